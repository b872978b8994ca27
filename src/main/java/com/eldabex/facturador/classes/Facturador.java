/*
 * Turns a sale's line items into one or more invoice records, one for each dosificación whose
 * activity code matches some items. generarFacturas first validates all inputs and gathers every
 * problem into a single FacturadorException. It then checks that each item's activity code has a
 * dosificación. For each group it sums totals and discounts into the shared DatosFactura and
 * DatosPago, computes tax totals through the CalculoImpuestos methods, gets a control code from
 * SinV7 and builds the pipe-separated QR text. Each dosificación that produced an invoice has its
 * next number advanced, so the caller's objects change. Static helpers also total items, list
 * activity codes and replay control-code test cases.
 */
package com.eldabex.facturador.classes;

import com.eldabex.facturador.AppFactura;
import com.eldabex.facturador.entity.DatosFactura;
import com.eldabex.facturador.entity.DatosPago;
import com.eldabex.facturador.entity.Dosificacion;
import com.eldabex.facturador.entity.Factura;
import com.eldabex.facturador.entity.FacturadorException;
import com.eldabex.facturador.entity.TestCodigoControl;
import com.eldabex.facturador.entity.TransaccionDetalle;
import com.eldabex.facturador.interfaces.CalculoImpuestos;
import com.eldabex.facturador.sin.Functions;
import com.eldabex.facturador.sin.SinV7;
import com.eldabex.facturador.utils.ReportUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Facturador implements CalculoImpuestos {

    /**
     * Maps activity code to dosificación. It is rebuilt on each generarFacturas call by
     * validarDosificacionPorTransaccion and only read there. If two dosificaciones share a code,
     * the later one in the list replaces the earlier one in the map.
     */
    private HashMap<String, Dosificacion> hmDosificaciones;

    public Facturador() {

    }

    public List<Factura> generarFacturas(List<TransaccionDetalle> listaTransaccionDetalle,
                                         List<Dosificacion> listaDosficaciones,
                                         DatosFactura datosFactura,
                                         DatosPago datosPago,
                                         boolean aplicarSinNombre) throws FacturadorException {
        // A call rejected by these two checks leaves every dosificación number untouched. A later
        // throw from obtenerDatosFactura or generarFactura can stop the loop after earlier
        // dosificaciones were already advanced.
        validarDatos(listaTransaccionDetalle, listaDosficaciones, datosFactura, datosPago);
        validarDosificacionPorTransaccion(listaDosficaciones, listaTransaccionDetalle);
        List<Factura> listaFacturas = new ArrayList<>();
        // With several dosificaciones the items are split by activity code, and a dosificación
        // with no matching items is skipped and keeps its number. With only one,
        // validarDosificacionPorTransaccion has already shown that every item carries its code, so
        // the whole list is used unfiltered.
        if (listaDosficaciones.size() > 1) {
            //generamos las multiples facturas
            for (Dosificacion dosificacion : listaDosficaciones) {
                List<TransaccionDetalle> listaDetalles = obtenerDetallePorDosificacion(dosificacion, listaTransaccionDetalle);
                if (!listaDetalles.isEmpty()) {
                    // datosFactura and datosPago are the caller's objects, overwritten in place
                    // for each group and returned as the same instances. generarFactura copies
                    // their values into the new Factura before the next iteration overwrites them.
                    DatosFactura datosFacturaTemp = obtenerDatosFactura(listaDetalles, dosificacion.getActividad_descripcion(), datosFactura);
                    DatosPago datosPagoTemp = obtenerDatosPago(listaDetalles, datosPago);
                    Factura factura = generarFactura(listaDetalles, dosificacion, datosFacturaTemp, datosPagoTemp, aplicarSinNombre);
                    listaFacturas.add(factura);
                    // The counter is advanced only after the invoice is built, so the number on
                    // the invoice and the one fed to SinV7 is the value before the increment. For
                    // example, nro_siguiente 15 yields invoice 15 and leaves 16.
                    dosificacion.setNro_siguiente(dosificacion.getNro_siguiente() + 1L);
                }
            }
        } else {
            //generamos solo una factura
            DatosFactura datosFacturaTemp = obtenerDatosFactura(listaTransaccionDetalle, listaDosficaciones.get(0).getActividad_descripcion(), datosFactura);
            Factura factura = generarFactura(listaTransaccionDetalle, listaDosficaciones.get(0), datosFacturaTemp, datosPago, aplicarSinNombre);
            listaFacturas.add(factura);
            listaDosficaciones.get(0).setNro_siguiente(listaDosficaciones.get(0).getNro_siguiente() + 1L);
        }
        return listaFacturas;
    }

    /**
     * Matching is exact and case-sensitive, the same rule the HashMap lookup in
     * validarDosificacionPorTransaccion applies.
     */
    private List<TransaccionDetalle> obtenerDetallePorDosificacion(Dosificacion dosificacion, List<TransaccionDetalle> listaTransaccionDetalle) {
        List<TransaccionDetalle> listaDetalleTemp = new ArrayList<>();
        for (TransaccionDetalle transaccionDetalle : listaTransaccionDetalle) {
            if (dosificacion.getCodigo_actividad().equals(transaccionDetalle.getCodigo_actividad())) {
                listaDetalleTemp.add(transaccionDetalle);
            }
        }
        return listaDetalleTemp;
    }

    /**
     * Resets the total and discount to zero and sums them from the given items. It then re-applies
     * the 3000 rule to the recomputed net amount, because validarDatosFactura only saw the
     * caller's figures. For example, items totalling 3500 with a 400 discount give a net of 3100,
     * so a NIT of "0" or a name of "S/N" (in any case) throws. A gross total of zero or less also
     * throws, whatever the discount.
     */
    private DatosFactura obtenerDatosFactura(List<TransaccionDetalle> listaTransaccionDetalle, String actividadEconomica, DatosFactura datosFactura) throws FacturadorException {
        datosFactura.setActividadEconomica(actividadEconomica);
        datosFactura.setImporteTotalFactura(0d);
        datosFactura.setDescuento(0d);
        for (TransaccionDetalle transaccionDetalle : listaTransaccionDetalle) {
            datosFactura.setImporteTotalFactura(datosFactura.getImporteTotalFactura() + transaccionDetalle.getTotal());
            datosFactura.setDescuento(datosFactura.getDescuento() + transaccionDetalle.getDescuento());
        }
        if (datosFactura.getImporteTotalFactura() - datosFactura.getDescuento() > 3000d) {
            if (datosFactura.getNitCICliente().equals("0") || datosFactura.getNombreCliente().equalsIgnoreCase("sin nombre") || datosFactura.getNombreCliente().equalsIgnoreCase("S/N")) {
                throw new FacturadorException("En Facturas de montos mayores a 3.000 Bs. debe ingresar razon social y NIT válidos, " + datosFactura.toString());
            }
        }
        if (datosFactura.getImporteTotalFactura() <= 0) {
            throw new FacturadorException("Importe de la factura no valido debe ser mayor a 0 (cero)");
        }
        return datosFactura;
    }

    /**
     * Sets montoRecibido to the sum of the item totals and discards whatever amount the caller had
     * set. Discounts are not subtracted.
     */
    private DatosPago obtenerDatosPago(List<TransaccionDetalle> listaTransaccionDetalle, DatosPago datosPago) {
        datosPago.setMontoRecibido(0d);
        for (TransaccionDetalle transaccionDetalle : listaTransaccionDetalle) {
            datosPago.setMontoRecibido(datosPago.getMontoRecibido() + transaccionDetalle.getTotal());
        }
        return datosPago;
    }

    /**
     * Copies issuer, client, dosificación and payment data into a new Factura, then fills the tax
     * amounts from the same item list.
     */
    private Factura generarFactura(List<TransaccionDetalle> listaTransaccionDetalle, Dosificacion dosificacion, DatosFactura datosFactura, DatosPago datosPago, boolean aplicarSinNombre) throws FacturadorException {
        Factura factura = new Factura();
        factura.setCodigo_compania(datosFactura.getCodigoCompania());
        factura.setNombre_empresa(datosFactura.getNombreEmpresa());
        factura.setNombre_sucursal(datosFactura.getNombreSucursal());
        factura.setTelefono(datosFactura.getTelefono());
        factura.setDireccion(datosFactura.getDireccion());
        factura.setCiudad_pais(datosFactura.getCiudad_pais());
        factura.setTelefono_sucursal(datosFactura.getTelefonoSucursal());
        factura.setDireccion_sucursal(datosFactura.getDireccionSucursal());
        factura.setCiudad_pais_sucursal(datosFactura.getCiudad_paisSucursal());
        factura.setPie_pagina(datosFactura.getPiePagina());

        factura.setId_dosificacion(dosificacion.getId());
        factura.setLlave_dosificacion(dosificacion.getLlave_dosificacion());
        factura.setNit_facturador(datosFactura.getNitFacturador());
        // The current nro_siguiente becomes the invoice number, and generarFacturas increments it
        // only after this method returns.
        factura.setNumero_factura(dosificacion.getNro_siguiente() + "");
        factura.setNumero_autorizacion(dosificacion.getNro_autorizacion() + "");
        factura.setActividad_economica(datosFactura.getActividadEconomica());
        factura.setFecha_limite(dosificacion.getFecha_expiracion());

        factura.setCodigo_cliente(datosFactura.getCodigoCliente());
        factura.setNit_ci_cliente(datosFactura.getNitCICliente());

        // When aplicarSinNombre is set, a client NIT of exactly "0" forces the name "S/N" whatever
        // name was given. Otherwise the given name is kept.
        if (aplicarSinNombre) {
            if (isValidString(factura.getNit_ci_cliente()) && factura.getNit_ci_cliente().equals("0")) {
                factura.setNombre_cliente("S/N");
            } else {
                factura.setNombre_cliente(datosFactura.getNombreCliente());
            }
        } else {
            factura.setNombre_cliente(datosFactura.getNombreCliente());
        }
        factura.setCodigo_usuario(datosFactura.getCodigoUsuario());
        factura.setNombre_usuario(datosFactura.getNombreUsuario());
        factura.setFecha_factura(AppFactura.getCurrentDate());
        // Each amount goes through Functions.Redondear with 2 decimals. The control-code base is
        // read back from the Factura below, so the code is computed from this processed value, not
        // the raw sum.
        factura.setImporte_total_factura(Functions.Redondear(datosFactura.getImporteTotalFactura(), 2));
        // Each tax is computed per item as total times percentage divided by 100, then summed. For
        // example, an item of 100 with iva 13 adds 13. Discounts are not applied to these figures.
        factura.setImporte_iva(Functions.Redondear(totalIVA(listaTransaccionDetalle), 2));
        factura.setImporte_ice(Functions.Redondear(totalICE(listaTransaccionDetalle), 2));
        factura.setImporte_iehd(Functions.Redondear(totalIEHD(listaTransaccionDetalle), 2));
        factura.setImporte_tasas(Functions.Redondear(totalTasas(listaTransaccionDetalle), 2));
        factura.setImporte_base_credito_fiscal(Functions.Redondear(totalImporteBaseCreditoFiscal(listaTransaccionDetalle), 2));
        factura.setImporte_base_no_sujeto_credito_fiscal(Functions.Redondear(totalImporteNoSujetoCreditoFiscal(listaTransaccionDetalle), 2));

        factura.setMonto_cambio(Functions.Redondear(datosPago.getMontoCambio(), 2));
        factura.setMonto_recibido(Functions.Redondear(datosPago.getMontoRecibido(), 2));
        factura.setDescuento(Functions.Redondear(datosFactura.getDescuento(), 2));
        factura.setTipo_cambio_moneda(datosPago.getTipoCambioMoneda());
        factura.setDescripcion_moneda(datosPago.getDescripcionMoneda());
        factura.setTipo_pago(datosPago.getTipoPago());
        factura.setNro_tarjeta(datosPago.getNroTarjeta());
        factura.setDetalle_tarjeta(datosPago.getDetalleTarjeta());
        factura.setNombre_banco(datosPago.getNombreBanco());
        // New invoices start with estado 1, enviado 0 and id_servidor 0.
        factura.setEstado(1);
        factura.setEnviado(0);
        factura.setId_servidor(0L);
        try {
            // The control code uses the dosificación's current, not yet incremented, number, which
            // matches numero_factura. The date comes from the Factura, so the code and the stored
            // date share one clock reading.
            String codigoControl = SinV7.getCode(String.valueOf(dosificacion.getNro_autorizacion()),
                    String.valueOf(dosificacion.getNro_siguiente()),
                    factura.getNit_ci_cliente(),
                    factura.getFecha_factura(),
                    factura.getImporte_base_credito_fiscal(),
                    dosificacion.getLlave_dosificacion());
            factura.setCodigo_control(codigoControl);
        } catch (Exception e){
            e.printStackTrace();
            throw new FacturadorException("ERROR AL GENERAR CODIGO DE CONTROL " +e.getMessage());
        }

        // generarQR reads codigo_control and the amount fields from the Factura, so it must run
        // after they are set above.
        factura.setContenido_QR(generarQR(factura, listaTransaccionDetalle));
        factura.setListaTransaccionDetalle(listaTransaccionDetalle);
        // The items are stored twice: as the live list and as Gson JSON text.
        factura.setContenido_transaccion(new Gson().toJson(listaTransaccionDetalle));
        factura.setLeyenda(dosificacion.getLeyenda());

        return factura;
    }

    /**
     * Fails on the first item whose activity code has no dosificación, reporting that item's
     * toString.
     */
    private void validarDosificacionPorTransaccion(List<Dosificacion> listaDosficaciones, List<TransaccionDetalle> listaTransaccionDetalle) throws FacturadorException {
        hmDosificaciones = new HashMap<>();
        for (Dosificacion dosificacion : listaDosficaciones) {
            hmDosificaciones.put(dosificacion.getCodigo_actividad(), dosificacion);
        }

        for (TransaccionDetalle transaccionDetalle : listaTransaccionDetalle) {
            if (hmDosificaciones.get(transaccionDetalle.getCodigo_actividad()) == null) {
                throw new FacturadorException("No se encontro la dosificacion para el detalle: " + transaccionDetalle.toString());
            }
        }
    }

    /**
     * Null or empty lists throw at once. Otherwise each item, each dosificación and the invoice
     * data are checked, and every failure message is joined with spaces into one exception, so the
     * caller sees all problems together. Payment data is not checked here.
     */
    private void validarDatos(List<TransaccionDetalle> listaTransaccionDetalle, List<Dosificacion> listaDosficaciones, DatosFactura datosFactura, DatosPago datosPago) throws FacturadorException {
        if (listaTransaccionDetalle == null || listaTransaccionDetalle.isEmpty()) {
            throw new FacturadorException("Lista de Transacciones Vacia.");
        }
        if (listaDosficaciones == null || listaDosficaciones.isEmpty()) {
            throw new FacturadorException("Lista de Dosificaciones Vacia.");
        }

        //VALIDANDO DETALLES
        String mensajeDetalle = "";
        for (TransaccionDetalle transaccionDetalle : listaTransaccionDetalle) {
            String validacionTransaccionDetalle = validarDetalle(transaccionDetalle);
            if (!validacionTransaccionDetalle.equals("OK")) {
                mensajeDetalle += validacionTransaccionDetalle + " ";
            }
        }

        //VALIDANDO DOSIFICACIONES
        String mensajeDosificacion = "";
        for (Dosificacion dosificacion : listaDosficaciones) {
            String validacionDosificacion = validarDosificacion(dosificacion);
            if (!validacionDosificacion.equals("OK")) {
                mensajeDosificacion += validacionDosificacion + " ";
            }
        }

        //VALIDAR FACTURA
        String mensajeFactura = "";
        // The 3000 rule inside validarDatosFactura uses the caller's totals as passed in.
        // obtenerDatosFactura repeats the rule after recomputing those totals from the items.
        String validacionFactura = validarDatosFactura(datosFactura);
        if (!validacionFactura.equals("OK")) {
            mensajeFactura = validacionFactura;
        }

        String mensaje = mensajeDetalle + mensajeDosificacion + mensajeFactura + "";
        if (!mensaje.isEmpty()) {
            throw new FacturadorException(mensaje);
        }
    }

    /**
     * Returns "OK" or a comma-separated list of failing fields. Any exception while reading the
     * fields, such as one from a null date, is reported instead as one message naming the
     * dosificación.
     */
    private String validarDosificacion(Dosificacion dosificacion) {
        if (dosificacion == null) {
            return "Dosificacion Nula.";
        }
        String resultado = "";
        try {
            if (dosificacion.getNro_autorizacion() <= 0) {
                resultado += "Nro de Autorizacion, ";
            }
            if (dosificacion.getNro_siguiente() <= 0) {
                resultado += "Nro Siguiente, ";
            }
            // The validity window is strict at both ends: the start must be before now and the
            // expiry after now. A dosificación starting or expiring at this exact millisecond is
            // therefore rejected.
            if (!dosificacion.getFecha_inicio().before(AppFactura.getCurrentDate())) {
                resultado += "Fecha de Inicio, ";
            }
            if (!dosificacion.getFecha_expiracion().after(AppFactura.getCurrentDate())) {
                resultado += "Fecha de Expiracion,";
            }
            if (!isValidString(dosificacion.getLlave_dosificacion())) {
                resultado += "Llave de Dosificacion no valida, ";
            }
            if (!isValidString(dosificacion.getCodigo_actividad())) {
                resultado += "Codigo Actividad no valido,";
            }
            if (!isValidString(dosificacion.getActividad_descripcion())) {
                resultado += "Descripcion Actividad no valida, ";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "Ocurrio una excepcion al validar la Dosificacion: " + dosificacion.toString();
        }
        if (resultado.isEmpty()) {
            return "OK";
        } else {
            return resultado;
        }
    }

    /**
     * Returns "OK" or the failing fields. The quantity must be strictly positive, while totals and
     * tax percentages are not checked.
     */
    private String validarDetalle(TransaccionDetalle transaccionDetalle) {
        if (transaccionDetalle == null) {
            return "Detalle de transaccion Nulo.";
        }
        String resultado = "";
        try {
            if (!isValidString(transaccionDetalle.getCodigo())) {
                resultado += "Codigo detalle no valido, ";
            }
            if (!isValidString(transaccionDetalle.getDescripcion())) {
                resultado += "Descripcion Detalle no valido, ";
            }
            if (!isValidString(transaccionDetalle.getCodigo_actividad())) {
                resultado += "Codigo Actividad no valido, ";
            }
            if (!(transaccionDetalle.getCantidad() > 0)) {
                resultado += "Cantidad detalle, ";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "Ocurrio una excepcion al validar el Detalle de Transaccion: " + transaccionDetalle.toString();
        }
        if (resultado.isEmpty()) {
            return "OK";
        } else {
            return resultado;
        }
    }

    /**
     * The issuer NIT must be non-empty and at most 12 characters. The client NIT must be "0" or at
     * least 3 characters, so "12" fails while "0" and "123" pass.
     */
    private String validarDatosFactura(DatosFactura datosFactura) {
        if (datosFactura == null) {
            return "Detalle de transaccion Nulo.";
        }
        String resultado = "";
        try {
            if (isValidString(datosFactura.getNitFacturador()) && datosFactura.getNitFacturador().length() <= 12) {

            } else {
                resultado += "Nit del Facturador no valido, ";
            }
            if (isValidString(datosFactura.getNitCICliente()) && (datosFactura.getNitCICliente().equals("0") || 3 <= datosFactura.getNitCICliente().length())) {

            } else {
                resultado += "Nit del Cliente no valido " + datosFactura.getNitCICliente() + ", ";
            }
            if (!isValidString(datosFactura.getNombreEmpresa())) {
                resultado += "Nombre de empresa no valido, ";
            }
            if (!isValidString(datosFactura.getCiudad_pais())) {
                resultado += "Ciudad Pais no valido, ";
            }
            if (!isValidString(datosFactura.getDireccion())) {
                resultado += "Dirección no válida, ";
            }

            if (!isValidString(datosFactura.getNombreCliente())) {
                resultado += "Razon social no válida, ";
            }
            if (!isValidString(datosFactura.getNitCICliente())) {
                resultado += "NIT/CI del cliente no válido, ";
            }
            if (!isValidString(datosFactura.getTelefono())) {
                resultado += "Teléfono no válido, ";
            }

            // A net amount strictly above 3000 needs a real client: a NIT of "0", or a name of
            // "sin nombre" or "S/N" in any case, fails. A net of exactly 3000 passes.
            if (datosFactura.getImporteTotalFactura() - datosFactura.getDescuento() > 3000d) {
                if (datosFactura.getNitCICliente().equals("0") || datosFactura.getNombreCliente().equalsIgnoreCase("sin nombre") || datosFactura.getNombreCliente().equalsIgnoreCase("S/N")) {
                    resultado += "En Facturas de montos mayores a 3.000 Bs. debe ingresar razon social y NIT válidos, ";
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "Ocurrio una excepcion al validar el Detalle de Transaccion: " + datosFactura.toString();
        }
        if (resultado.isEmpty()) {
            return "OK";
        } else {
            return resultado;
        }
    }

    private String validarDatosPago(DatosPago datosPago) {
        return "OK";
    }


    /**
     * Sums the gross item totals without subtracting discounts; an empty list gives 0.
     */
    public static double total(List<TransaccionDetalle> listaTransaccionDetalle) {
        double total = 0;
        for (TransaccionDetalle transaccionDetalle : listaTransaccionDetalle) {
            total += transaccionDetalle.getTotal();
        }
        return total;
    }

    public static double totalDescuento(List<TransaccionDetalle> listaTransaccionDetalle) {
        double totalDescuento = 0;
        for (TransaccionDetalle transaccionDetalle : listaTransaccionDetalle) {
            totalDescuento += transaccionDetalle.getDescuento();
        }
        return totalDescuento;
    }

    /**
     * The activity match ignores case, unlike obtenerDetallePorDosificacion. A null actividad
     * throws.
     */
    public double total(List<TransaccionDetalle> listaTransaccionDetalle, String actividad) {
        double total = 0;
        for (TransaccionDetalle transaccionDetalle : listaTransaccionDetalle) {
            if (actividad.equalsIgnoreCase(transaccionDetalle.getCodigo_actividad())) {
                total += transaccionDetalle.getTotal();
            }
        }
        return total;
    }

    @Override
    public double totalIVA(List<TransaccionDetalle> listaTransaccionDetalle) {
        double totalIVA = 0;
        for (TransaccionDetalle transaccionDetalle : listaTransaccionDetalle) {
            totalIVA += transaccionDetalle.getTotal() * transaccionDetalle.getIva() / 100;
        }
        return totalIVA;
    }

    @Override
    public double totalICE(List<TransaccionDetalle> listaTransaccionDetalle) {
        double totalICE = 0;
        for (TransaccionDetalle transaccionDetalle : listaTransaccionDetalle) {
            totalICE += transaccionDetalle.getTotal() * transaccionDetalle.getIce() / 100;
        }
        return totalICE;
    }

    @Override
    public double totalIEHD(List<TransaccionDetalle> listaTransaccionDetalle) {
        double totalIEHD = 0;
        for (TransaccionDetalle transaccionDetalle : listaTransaccionDetalle) {
            totalIEHD += transaccionDetalle.getTotal() * transaccionDetalle.getIehd() / 100;
        }
        return totalIEHD;
    }

    @Override
    public double totalTasas(List<TransaccionDetalle> listaTransaccionDetalle) {
        double totalTasas = 0;
        for (TransaccionDetalle transaccionDetalle : listaTransaccionDetalle) {
            totalTasas += transaccionDetalle.getTotal() * transaccionDetalle.getTasas() / 100;
        }
        return totalTasas;
    }

    /**
     * The base is the gross total minus discounts minus (ICE + IEHD + tasas). For example, a total
     * of 200 with a 10 discount and ICE at 5% gives ICE 10, so the non-subject part is 10 and the
     * base is 180. IVA is not subtracted.
     */
    @Override
    public double totalImporteBaseCreditoFiscal(List<TransaccionDetalle> listaTransaccionDetalle) {
        return total(listaTransaccionDetalle) - totalDescuento(listaTransaccionDetalle) - totalImporteNoSujetoCreditoFiscal(listaTransaccionDetalle);
    }

    @Override
    public double totalImporteNoSujetoCreditoFiscal(List<TransaccionDetalle> listaTransaccionDetalle) {
        return totalICE(listaTransaccionDetalle) + totalIEHD(listaTransaccionDetalle) + totalTasas(listaTransaccionDetalle);
    }

    /**
     * Returns the distinct activity codes in first-seen order; a null list yields an empty one.
     */
    public static List<String> listarCodigoActividad(List<TransaccionDetalle> listaTransaccionDetalle) {
        List<String> listaCodigoActividad = new ArrayList<>();
        if (listaTransaccionDetalle != null) {
            for (TransaccionDetalle transaccionDetalle : listaTransaccionDetalle) {
                if (!listaCodigoActividad.contains(transaccionDetalle.getCodigo_actividad())) {
                    listaCodigoActividad.add(transaccionDetalle.getCodigo_actividad());
                }
            }
            return listaCodigoActividad;
        }
        return listaCodigoActividad;

    }

    /**
     * Builds the QR text from values already stored on the Factura, so codigo_control, the date
     * and the amounts must be set first. Dates use dd/MM/yyyy. ICE, IEHD and tasas are summed into
     * one field, and every amount is formatted by ReportUtils.formatearDoubleQRFactura.
     */
    public static String generarQR(Factura factura, List<TransaccionDetalle> listaTransaccionDetalle) {
        String nit_facturador = factura.getNit_facturador();
        String numero_factura = factura.getNumero_factura();
        String numero_autorizacion = factura.getNumero_autorizacion();
        String fecha = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(factura.getFecha_factura());
        String importe_total_factura = ReportUtils.formatearDoubleQRFactura(factura.getImporte_total_factura());
        String importe_base_credito_fiscal = ReportUtils.formatearDoubleQRFactura(factura.getImporte_base_credito_fiscal());
        String codigo_control = factura.getCodigo_control();
        String nit_ci_cliente = factura.getNit_ci_cliente();
        String importe_ice_iehd_tasas = ReportUtils.formatearDoubleQRFactura(factura.getImporte_ice() + factura.getImporte_iehd() + factura.getImporte_tasas());
        String importe_base_no_sujeto_credito_fiscal = ReportUtils.formatearDoubleQRFactura(factura.getImporte_base_no_sujeto_credito_fiscal());
        String descuento = ReportUtils.formatearDoubleQRFactura(factura.getDescuento());

        //campos del QR separados por '|'
        String ver = nit_facturador + "|" + "" + numero_factura + "|" + numero_autorizacion +
                "|" + fecha + "|" + importe_total_factura + "|" + importe_base_credito_fiscal + "|" + codigo_control +
                "|" + nit_ci_cliente + "|" + importe_ice_iehd_tasas + "|0|" + importe_base_no_sujeto_credito_fiscal + "|" + descuento;

        return ver;
    }

    /**
     * Null, the empty string and the literal text "null" all count as missing.
     */
    private boolean isValidString(String campo) {
        if (campo == null || campo.isEmpty() || campo.equals("null")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Replays known control-code cases through SinV7 and returns true only if every result
     * matches. An empty list returns true, and the first mismatch or any exception returns false.
     */
    public boolean ejecutarPruebaDeDosificacion(List<TestCodigoControl> listaTestCodigoControl) {
        try {
            for (TestCodigoControl testCodigoControl : listaTestCodigoControl) {
                String codigoControlTemp = SinV7.getCode(testCodigoControl.getNro_autorizacion(),
                        testCodigoControl.getNro_factura(),
                        testCodigoControl.getNit(),
                        testCodigoControl.getFecha_factura(),
                        testCodigoControl.getMonto(),
                        testCodigoControl.getLlave_dosificacion());

                if (!codigoControlTemp.equals(testCodigoControl.getCodigo_control())) {
                    return false;
                }
            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
