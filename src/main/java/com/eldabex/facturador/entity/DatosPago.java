/*
 * Holds how one sale was paid: the payment type, the amounts received and returned, the exchange
 * rate and currency, and the card and bank details. The constructor sets every field, and after
 * that only montoRecibido can change.
 */
package com.eldabex.facturador.entity;

import java.io.Serializable;

/**
 * How the client paid. montoRecibido is replaced by the line totals when the lines go to several
 * dosificaciones.
 */
public class DatosPago implements Serializable {

    /**
     * These are boxed types, so any of them can be null, and code that unboxes one into a double
     * must check for null first.
     */
    private Double montoRecibido, montoCambio, tipoCambioMoneda;
    private String descripcionMoneda, nroTarjeta, detalleTarjeta, nombreBanco;
    private Integer tipoPago;

    /**
     * Arguments come in three groups: tipoPago, then the three amounts, then the four strings.
     * Swapping two arguments of the same type still compiles.
     */
    public DatosPago(Integer tipoPago, Double montoRecibido, Double montoCambio, Double tipoCambioMoneda,
                     String descripcionMoneda, String nroTarjeta, String detalleTarjeta, String nombreBanco) {
        this.tipoPago = tipoPago;
        this.montoRecibido = montoRecibido;
        this.montoCambio = montoCambio;
        this.tipoCambioMoneda = tipoCambioMoneda;
        this.descripcionMoneda = descripcionMoneda;
        this.nroTarjeta = nroTarjeta;
        this.detalleTarjeta = detalleTarjeta;
        this.nombreBanco = nombreBanco;
    }

    public String getDescripcionMoneda() {
        return descripcionMoneda;
    }

    public String getDetalleTarjeta() {
        return detalleTarjeta;
    }

    public Double getMontoCambio() {
        return montoCambio;
    }

    public Double getMontoRecibido() {
        return montoRecibido;
    }

    public String getNombreBanco() {
        return nombreBanco;
    }

    public String getNroTarjeta() {
        return nroTarjeta;
    }

    public Double getTipoCambioMoneda() {
        return tipoCambioMoneda;
    }

    public Integer getTipoPago() {
        return tipoPago;
    }

    /**
     * This is the only setter, so it is the one way the payment changes after construction.
     */
    public void setMontoRecibido(Double montoRecibido) {
        this.montoRecibido = montoRecibido;
    }
}
