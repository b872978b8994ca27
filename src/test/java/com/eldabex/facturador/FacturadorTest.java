/*
 * Unit tests for Facturador's invoice generation and its helpers. Small builders make a
 * dosification, the invoice data, single-unit lines and a fixed payment, and facturar passes them
 * to generarFacturas. The tests check the control code and QR text of one invoice, the split into
 * one invoice per matching dosification, the validation messages, a discount within the 3000
 * limit, the tax totals, the dosification test run, rounding, amounts in words and number formats.
 * factura() is public because PrintTest prints the invoice it builds.
 */
package com.eldabex.facturador;

import static org.junit.Assert.*;

import com.eldabex.facturador.classes.Facturador;
import com.eldabex.facturador.entity.*;
import com.eldabex.facturador.sin.Functions;
import com.eldabex.facturador.sin.SinV7;
import com.eldabex.facturador.utils.ReportUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class FacturadorTest {
    static final String LLAVE = "9rCB7Sv4X29d)5k7N%3ab89p-3(5[A", LLAVE50 = "A3Fs4s$)2cvD(eY667A5C4A2rsdf53kw9654E2B23s24df35F5";

    /**
     * The int n is widened to long before multiplying, so large day counts do not overflow;
     * dias(-30) is 30 days before now.
     */
    static Date dias(int n) {
        return new Date(System.currentTimeMillis() + n * 86400000L);
    }

    static Dosificacion dosificacion(String actividad, long siguiente) {
        // The dosification is valid from 30 days ago to 30 days ahead, so invoices dated now fall
        // inside it; siguiente becomes the invoice number and then advances, as the second test
        // shows with 10 going to 11.
        return new Dosificacion(1L, 29040011007L, siguiente, LLAVE50, actividad, "VENTA " + actividad, "Ley 453", dias(-30), dias(30));
    }

    static DatosFactura datos(String nit, String nombre) {
        return new DatosFactura(1L, "EMPRESA", "1028627025", "7000000", "CALLE 1", "LA PAZ - BOLIVIA", null, null,
                null, null, "GRACIAS", 5L, nit, nombre, 45L, "Operador", 0d, 0d);
    }

    static TransaccionDetalle linea(String actividad, double total, double descuento) {
        // Quantity is 1 and price equals subtotal; the 13 sits in the IVA slot and the last
        // argument is the discount, matching the argument order used in the tax test.
        return new TransaccionDetalle("P1", "Producto", actividad, 1d, total, total, 13d, 0d, 0d, 0d, descuento);
    }

    static List<Factura> facturar(List<TransaccionDetalle> lineas, DatosFactura datos, Dosificacion... d) throws FacturadorException {
        return new Facturador().generarFacturas(lineas, Arrays.asList(d), datos, new DatosPago(1, 3000d, 500d, 1d, "Bs", null, null, null), true);
    }

    public static Factura factura() throws FacturadorException {
        // A single 2500 line under activity A, with the next invoice number 1503, gives exactly
        // one invoice.
        return facturar(Arrays.asList(linea("A", 2500, 0)), datos("4189179011", "Perez"), dosificacion("A", 1503)).get(0);
    }

    @Test
    public void generaFacturaConCodigoDeControlYQr() throws Exception {
        Factura f = factura();
        // The control code is computed again from the same authorization number, invoice number,
        // client NIT, date, amount and key, and the invoice must hold the same value.
        String codigo = SinV7.getCode("29040011007", "1503", "4189179011", f.getFecha_factura(), 2500d, LLAVE50);
        assertEquals(codigo, f.getCodigo_control());
        // The control code is four or five pairs of uppercase hex digits separated by dashes.
        assertTrue(codigo.matches("([0-9A-F]{2}-){3,4}[0-9A-F]{2}"));
        String fecha = new SimpleDateFormat("dd/MM/yyyy").format(f.getFecha_factura());
        // The QR text joins with pipes the issuer NIT, number, authorization, date as dd/MM/yyyy,
        // the total twice without decimals, the code, the client NIT and four zero fields.
        assertEquals("1028627025|1503|29040011007|" + fecha + "|2500|2500|" + codigo + "|4189179011|0|0|0|0", f.getContenido_QR());
        assertEquals(3000d, f.getMonto_recibido(), 0);
    }

    @Test
    public void unaFacturaPorDosificacionYAvanzaNumeros() throws Exception {
        Dosificacion a = dosificacion("A", 10), b = dosificacion("B", 20);
        // Lines A 100, B 50 and A 30 are grouped by activity, so A gives one invoice of 130 and B
        // one of 50 numbered 20. A client NIT of "0" replaces the name with "S/N", and
        // dosification a advances once, from 10 to 11.
        List<Factura> f = facturar(Arrays.asList(linea("A", 100, 0), linea("B", 50, 0), linea("A", 30, 0)), datos("0", "Juan"), a, b);
        assertEquals(2, f.size());
        assertEquals(130d, f.get(0).getImporte_total_factura(), 0);
        assertEquals("S/N", f.get(0).getNombre_cliente());
        assertEquals("20", f.get(1).getNumero_factura());
        assertEquals(50d, f.get(1).getMonto_recibido(), 0);
        assertEquals(11L, (long) a.getNro_siguiente());
    }

    @Test
    public void validaDatos() {
        assertError("Lista de Transacciones Vacia.", Arrays.<TransaccionDetalle>asList(), datos("0", "x"), dosificacion("A", 1));
        // A 3100 total is over the 3000 limit.
        assertError("mayores a 3.000", Arrays.asList(linea("A", 3100, 0)), datos("0", "x"), dosificacion("A", 1));
        // No dosification matches activity B.
        assertError("No se encontro la dosificacion", Arrays.asList(linea("B", 10, 0)), datos("0", "x"), dosificacion("A", 1));
        // The end date was yesterday.
        Dosificacion vencida = new Dosificacion(1L, 1L, 1L, LLAVE50, "A", "VENTA", "", dias(-30), dias(-1));
        assertError("Fecha de Expiracion", Arrays.asList(linea("A", 10, 0)), datos("0", "x"), vencida);
        TransaccionDetalle sinCantidad = linea("A", 10, 0);
        sinCantidad.setCantidad(0d);
        // A zero quantity and the NIT "12" are reported together in one message, so the checks
        // collect errors rather than stopping at the first.
        assertError("Cantidad detalle,  Nit del Cliente no valido 12", Arrays.asList(sinCantidad), datos("12", "x"), dosificacion("A", 1));
    }

    @Test
    public void descuentoCuentaEnElLimiteDe3000() throws Exception {
        // 3100 less a 150 discount leaves a base of 2950, which is under the limit that rejects a
        // plain 3100 line.
        Factura f = facturar(Arrays.asList(linea("A", 3100, 150)), datos("0", "x"), dosificacion("A", 1)).get(0);
        assertEquals(2950d, f.getImporte_base_credito_fiscal(), 0);
        assertEquals(150d, f.getDescuento(), 0);
    }

    @Test
    public void impuestos() {
        TransaccionDetalle l = new TransaccionDetalle("P", "D", "A", 1d, 100d, 100d, 13d, 5d, 2d, 1d, 10d);
        Facturador f = new Facturador();
        // The tax totals work out as follows: IVA is the 13 field; the non-creditable amount is 5
        // + 2 + 1 = 8; and the base is 100 - 8 - 10 (discount) = 82.
        assertEquals(13d, f.totalIVA(Arrays.asList(l)), 1e-9);
        assertEquals(8d, f.totalImporteNoSujetoCreditoFiscal(Arrays.asList(l)), 1e-9);
        assertEquals(82d, f.totalImporteBaseCreditoFiscal(Arrays.asList(l)), 1e-9);
    }

    @Test
    public void pruebaDeDosificacion() throws Exception {
        SimpleDateFormat d = new SimpleDateFormat("yyyyMMdd");
        TestCodigoControl spec = new TestCodigoControl("29040011007", "1503", "4189179011", d.parse("20070702"), 2499.5, LLAVE, "6A-DC-53-05-14");
        TestCodigoControl otro = new TestCodigoControl("79040011859", "152", "1026469026", d.parse("20070728"), 135d, LLAVE50, "FB-A6-E4-78");
        // This case changes the invoice number and the amount but keeps the expected code, so its
        // code no longer matches. A single mismatching case makes the whole run return false.
        TestCodigoControl malo = new TestCodigoControl("29040011007", "1504", "4189179011", d.parse("20070702"), 2500d, LLAVE, "6A-DC-53-05-14");
        assertTrue(new Facturador().ejecutarPruebaDeDosificacion(Arrays.asList(spec, otro)));
        assertFalse(new Facturador().ejecutarPruebaDeDosificacion(Arrays.asList(spec, malo)));
    }

    @Test
    public void redondeoYMontoEnLetras() {
        // 1.005 has no exact double value; Redondear gives 1.01 for it, while Round gives 1.0.
        assertEquals(1.01, Functions.Redondear(1.005, 2), 0);
        assertEquals(1.0, Functions.Round(1.005, 2), 0);
        // Amounts in words carry the cents as NN/100, and "UN" is used before MIL and at the end,
        // as in 21031.99.
        assertEquals("DOS MIL QUINIENTOS 00/100", Functions.AmountToLiteral(2500));
        assertEquals("VEINTIUN MIL TREINTA Y UN 99/100", Functions.AmountToLiteral(21031.99));
        assertEquals("UN MILLON CIENTO UN 05/100", Functions.AmountToLiteral(1000101.05));
        assertEquals("CIEN 00/100", Functions.AmountToLiteral(100));
        assertEquals("12", ReportUtils.formatearDoubleQRFactura(12d));
        // The QR format drops ".0", while formatearDouble adds comma thousands separators and two
        // decimals.
        assertEquals("1,234.50", ReportUtils.formatearDouble(1234.5));
    }

    private static void assertError(String esperado, List<TransaccionDetalle> lineas, DatosFactura datos, Dosificacion d) {
        try {
            facturar(lineas, datos, d);
            // fail() throws AssertionError, which the catch below does not take, so an invoice
            // that generates without error fails the test.
            fail();
        } catch (FacturadorException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(esperado));
        }
    }
}
