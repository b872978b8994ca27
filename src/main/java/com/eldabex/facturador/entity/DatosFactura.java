/*
 * Holds the data printed on an invoice. Every field except actividadEconomica comes from the
 * single constructor. Afterwards only actividadEconomica, importeTotalFactura and descuento can
 * change, through their setters, and nothing checks or derives any value.
 */
package com.eldabex.facturador.entity;

import java.io.Serializable;

/**
 * Issuer, branch, client and operator data of an invoice. Facturador fills actividadEconomica and
 * recomputes importeTotalFactura and descuento from the lines.
 */
public class DatosFactura implements Serializable {

    /**
     * Boxed codes, so any of them may be null.
     */
    private Long codigoCompania, codigoCliente, codigoUsuario;
    private String nombreEmpresa, nitFacturador, telefono, direccion, ciudad_pais;
    private String nombreSucursal, telefonoSucursal, direccionSucursal, ciudad_paisSucursal, piePagina;
    private String nitCICliente, nombreCliente, nombreUsuario, actividadEconomica;
    /**
     * Boxed amounts; null is allowed and prints as "null" in toString.
     */
    private Double importeTotalFactura, descuento;

    /**
     * Arguments run company code, issuer text, branch text and footer, then client code,
     * nitCICliente and name, then operator code and name, then total and discount, an order unlike
     * the field declarations; for example the twelfth argument is codigoCliente. Values are stored
     * as given.
     */
    public DatosFactura(Long codigoCompania, String nombreEmpresa, String nitFacturador, String telefono,
                        String direccion, String ciudad_pais, String nombreSucursal, String telefonoSucursal,
                        String direccionSucursal, String ciudad_paisSucursal, String piePagina,
                        Long codigoCliente, String nitCICliente, String nombreCliente, Long codigoUsuario,
                        String nombreUsuario, Double importeTotalFactura, Double descuento) {
        this.codigoCompania = codigoCompania;
        this.nombreEmpresa = nombreEmpresa;
        this.nitFacturador = nitFacturador;
        this.telefono = telefono;
        this.direccion = direccion;
        this.ciudad_pais = ciudad_pais;
        this.nombreSucursal = nombreSucursal;
        this.telefonoSucursal = telefonoSucursal;
        this.direccionSucursal = direccionSucursal;
        this.ciudad_paisSucursal = ciudad_paisSucursal;
        this.piePagina = piePagina;
        this.codigoCliente = codigoCliente;
        this.nitCICliente = nitCICliente;
        this.nombreCliente = nombreCliente;
        this.codigoUsuario = codigoUsuario;
        this.nombreUsuario = nombreUsuario;
        this.importeTotalFactura = importeTotalFactura;
        this.descuento = descuento;
    }

    @Override
    public String toString() {
        // Shows only six fields, the two parties and the amounts; with nitFacturador "1" and
        // importeTotalFactura 150.5 it starts "DatosFactura [nitFacturador=1," and contains
        // "importeTotalFactura=150.5".
        return "DatosFactura [nitFacturador=" + nitFacturador + ", nombreEmpresa=" + nombreEmpresa
                + ", nitCICliente=" + nitCICliente + ", nombreCliente=" + nombreCliente
                + ", importeTotalFactura=" + importeTotalFactura + ", descuento=" + descuento + "]";
    }

    /**
     * Null until setActividadEconomica runs, since the constructor does not take it.
     */
    public String getActividadEconomica() {
        return actividadEconomica;
    }

    public String getCiudad_pais() {
        return ciudad_pais;
    }

    public String getCiudad_paisSucursal() {
        return ciudad_paisSucursal;
    }

    public Long getCodigoCliente() {
        return codigoCliente;
    }

    public Long getCodigoCompania() {
        return codigoCompania;
    }

    public Long getCodigoUsuario() {
        return codigoUsuario;
    }

    public Double getDescuento() {
        return descuento;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getDireccionSucursal() {
        return direccionSucursal;
    }

    public Double getImporteTotalFactura() {
        return importeTotalFactura;
    }

    public String getNitCICliente() {
        return nitCICliente;
    }

    public String getNitFacturador() {
        return nitFacturador;
    }

    public String getNombreCliente() {
        return nombreCliente;
    }

    public String getNombreEmpresa() {
        return nombreEmpresa;
    }

    public String getNombreSucursal() {
        return nombreSucursal;
    }

    public String getNombreUsuario() {
        return nombreUsuario;
    }

    public String getPiePagina() {
        return piePagina;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getTelefonoSucursal() {
        return telefonoSucursal;
    }

    public void setActividadEconomica(String actividadEconomica) {
        this.actividadEconomica = actividadEconomica;
    }

    /**
     * Overwrites the constructor's value; nothing ties it to importeTotalFactura.
     */
    public void setDescuento(Double descuento) {
        this.descuento = descuento;
    }

    /**
     * Replaces the total given at construction; descuento is left as it was.
     */
    public void setImporteTotalFactura(Double importeTotalFactura) {
        this.importeTotalFactura = importeTotalFactura;
    }
}
