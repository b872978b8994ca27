/*
 * Holds one fixed case for checking the control-code generator: the invoice inputs and the code
 * they must produce. The constructor sets all fields and no setters exist, so a case cannot change
 * once built.
 */
package com.eldabex.facturador.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * One test case of the control-code generator: the invoice data and the code it must give.
 */
public class TestCodigoControl implements Serializable {

    /**
     * The numbers are kept as Strings, matching the String parameters of SinV7.getCode.
     */
    private String nro_autorizacion, nro_factura, nit, llave_dosificacion, codigo_control;
    private Date fecha_factura;
    private Double monto;

    /**
     * The parameter order is that of SinV7.getCode (authorization, invoice, nit, date, amount,
     * key), with the expected code added last. A case can therefore be fed to getCode argument by
     * argument.
     */
    public TestCodigoControl(String nro_autorizacion, String nro_factura, String nit, Date fecha_factura,
                             Double monto, String llave_dosificacion, String codigo_control) {
        this.nro_autorizacion = nro_autorizacion;
        this.nro_factura = nro_factura;
        this.nit = nit;
        this.fecha_factura = fecha_factura;
        this.monto = monto;
        this.llave_dosificacion = llave_dosificacion;
        this.codigo_control = codigo_control;
    }

    public String getCodigo_control() {
        return codigo_control;
    }

    public Date getFecha_factura() {
        return fecha_factura;
    }

    public String getLlave_dosificacion() {
        return llave_dosificacion;
    }

    public Double getMonto() {
        return monto;
    }

    public String getNit() {
        return nit;
    }

    public String getNro_autorizacion() {
        return nro_autorizacion;
    }

    public String getNro_factura() {
        return nro_factura;
    }
}
