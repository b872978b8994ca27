/*
 * Builds one sample invoice with fixed company, customer, payment and item data, then prints it.
 * The invoice goes into a single-element list, ModeloImpresionFactura turns the list into Report
 * objects, and each report is printed to a Zebra built from the stored printer address. Each
 * Report.print call connects, prints and disconnects on its own. Only thrown exceptions are
 * reported; a false result from print is not checked.
 */
package com.eldabex.print.examples;

import com.eldabex.facturador.entity.Factura;
import com.eldabex.facturador.entity.TransaccionDetalle;
import com.eldabex.print.Zebra;
import com.eldabex.print.report.Report;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TestPrint {

    /**
     * Hardware address of the target printer; a new Zebra is built from it for every report.
     */
    private String macAddress = "AC:3F:A4:18:58:DB";

    public void printTest() {

        Factura factura = new Factura();
        factura.setNombre_empresa("NOMBRE DE EMPRESA LARGO S.R.L.");
        factura.setNombre_sucursal("Sucursal Norte");
        factura.setDireccion("CALLE LOS ANDES KM6 CARETERA CBBA");
        factura.setCiudad_pais("SANTA CRUZ - BOLIVIA");
        factura.setNit_facturador("123456789");
        factura.setNumero_factura("987654321");
        factura.setNumero_autorizacion("333333333");
        // The three economic activities are one string, separated by '|' characters.
        factura.setActividad_economica("ELABORACION DE PRODUCTOS DE AUTOS|" +
                "VENTA DE REPUESTOS POR MAYOR|" +
                "VENTA DE VEHICULOS NUEVOS Y USADOS");
        factura.setNit_ci_cliente("000000");
        factura.setNombre_cliente("Mario Ejemplo Rojas");
        // The payment type comes from a constant on ModeloImpresionFactura, so it matches a value
        // that class knows.
        factura.setTipo_pago(ModeloImpresionFactura.TIPO_PAGO_EFECTIVO);
        factura.setMonto_recibido(1206.89);
        factura.setMonto_cambio(106.89);
        factura.setImporte_base_credito_fiscal(25.21);
        factura.setImporte_total_factura(1206.89);
        factura.setCodigo_control("AC-3D-5B-E3-43");
        factura.setFecha_limite(new Date());
        factura.setFecha_factura(new Date());
        factura.setContenido_QR("3199239015|127086|7904001516699|23/01/2016|270.00|35.10|DA-E2-26-28|9830580|0|0|0|0");
        factura.setCodigo_usuario(45L);
        factura.setNombre_usuario("Usuario Prueba");
        factura.setLeyenda("Ley No. 453:Los productos deben suministrarse en condiciones de inecuidad, calidad y seguridad.");

        factura.setPie_pagina("GRACIAS POR SU PREFERENCIA VUELVA PRONTO.");

        // Three detail rows are built with an empty third argument, and the list is attached to
        // the invoice before reports are generated.
        List<TransaccionDetalle>listaDetalleTransSin=new ArrayList<TransaccionDetalle>();
        listaDetalleTransSin.add(new TransaccionDetalle("123","Vinos Kolberg 400ML","",Double.valueOf(45),Double.valueOf(20),Double.valueOf(980)));
        listaDetalleTransSin.add(new TransaccionDetalle("222","Leche Pil Entera de 480 ML ","",Double.valueOf(1),Double.valueOf(3),Double.valueOf(3)));
        listaDetalleTransSin.add(new TransaccionDetalle("333","Galletas de Agua Nuevo Sabor torta","",Double.valueOf(125),Double.valueOf(418.8),Double.valueOf(52350.65)));
        factura.setListaTransaccionDetalle(listaDetalleTransSin);

        ModeloImpresionFactura mModeloImpresionFactura = new ModeloImpresionFactura();

        // obtenerReportesFactura takes a list, so the one invoice is wrapped first.
        List<Factura> listaFactura=new ArrayList<Factura>();
        listaFactura.add(factura);
        List<Report>listaReport=mModeloImpresionFactura.obtenerReportesFactura(listaFactura, 1);

        for (Report mReport : listaReport) {
            try {
                // The catch handles one report, so an exception there lets the loop go on to the
                // next report.
                mReport.print(new Zebra(macAddress));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }



}
