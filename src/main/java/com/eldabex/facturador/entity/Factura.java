/*
 * Carries one issued invoice as a plain bean. It holds the issuer and branch details,
 * authorization data, client and user, tax figures, payment details, control code, QR text and
 * lines. No constructor is declared, so every field starts null and is filled one setter at a
 * time. A getter returns null for any field nobody has set. The class holds no logic, so callers
 * copy in the values that also live in Dosificacion and DatosPago, under snake_case names here.
 */
package com.eldabex.facturador.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * An issued invoice: the figures Facturador computed, the control code and the QR text.
 * contenido_transaccion keeps the lines as JSON beside listaTransaccionDetalle.
 */
public class Factura implements Serializable {

    /**
     * These are boxed Longs, null until set. Nothing here checks that they point to existing
     * records.
     */
    private Long codigo_compania, id_dosificacion, codigo_cliente, codigo_usuario, id_servidor;
    /**
     * The company's own header fields. The three _sucursal fields on the next line are its branch
     * counterparts.
     */
    private String nombre_empresa, nombre_sucursal, telefono, direccion, ciudad_pais;
    private String telefono_sucursal, direccion_sucursal, ciudad_pais_sucursal, pie_pagina;
    /**
     * numero_factura and numero_autorizacion are Strings here, while Dosificacion keeps its
     * numbers as Long. Callers therefore convert them, and any leading zeros or formatting come
     * from that conversion.
     */
    private String llave_dosificacion, nit_facturador, numero_factura, numero_autorizacion, actividad_economica, leyenda;
    /**
     * Client and user come first. Then come the outputs computed during issuing: codigo_control,
     * contenido_QR, and the lines as JSON text in contenido_transaccion.
     */
    private String nit_ci_cliente, nombre_cliente, nombre_usuario, codigo_control, contenido_QR, contenido_transaccion;
    private String descripcion_moneda, nro_tarjeta, detalle_tarjeta, nombre_banco;
    /**
     * The Date objects are stored by reference, so changing a passed Date later also changes this
     * invoice.
     */
    private Date fecha_limite, fecha_factura;
    /**
     * CalculoImpuestos returns a primitive double, which autoboxes when stored here. Reading back
     * a field that was never set and unboxing it throws NullPointerException.
     */
    private Double importe_total_factura, importe_iva, importe_ice, importe_iehd, importe_tasas;
    private Double importe_base_credito_fiscal, importe_base_no_sujeto_credito_fiscal, descuento;
    /**
     * The payment fields match DatosPago's getters one for one.
     */
    private Double monto_cambio, monto_recibido, tipo_cambio_moneda;
    private Integer tipo_pago, estado, enviado;
    /**
     * Serializing the Factura also serializes this list. The List implementation and
     * TransaccionDetalle must therefore be serializable, or writing the object fails with
     * NotSerializableException.
     */
    private List<TransaccionDetalle> listaTransaccionDetalle;

    public String getActividad_economica() {
        return actividad_economica;
    }

    public void setActividad_economica(String actividad_economica) {
        this.actividad_economica = actividad_economica;
    }

    public String getCiudad_pais() {
        return ciudad_pais;
    }

    public void setCiudad_pais(String ciudad_pais) {
        this.ciudad_pais = ciudad_pais;
    }

    public void setCiudad_pais_sucursal(String ciudad_pais_sucursal) {
        this.ciudad_pais_sucursal = ciudad_pais_sucursal;
    }

    public void setCodigo_cliente(Long codigo_cliente) {
        this.codigo_cliente = codigo_cliente;
    }

    public void setCodigo_compania(Long codigo_compania) {
        this.codigo_compania = codigo_compania;
    }

    public String getCodigo_control() {
        return codigo_control;
    }

    /**
     * Stored as given, with no check on length or on the dash-separated format.
     */
    public void setCodigo_control(String codigo_control) {
        this.codigo_control = codigo_control;
    }

    public Long getCodigo_usuario() {
        return codigo_usuario;
    }

    public void setCodigo_usuario(Long codigo_usuario) {
        this.codigo_usuario = codigo_usuario;
    }

    public String getContenido_QR() {
        return contenido_QR;
    }

    public void setContenido_QR(String contenido_QR) {
        this.contenido_QR = contenido_QR;
    }

    /**
     * Plain text, neither parsed nor checked. This field and listaTransaccionDetalle are set
     * independently, so changing one leaves the other stale.
     */
    public void setContenido_transaccion(String contenido_transaccion) {
        this.contenido_transaccion = contenido_transaccion;
    }

    public void setDescripcion_moneda(String descripcion_moneda) {
        this.descripcion_moneda = descripcion_moneda;
    }

    public Double getDescuento() {
        return descuento;
    }

    public void setDescuento(Double descuento) {
        this.descuento = descuento;
    }

    public String getDetalle_tarjeta() {
        return detalle_tarjeta;
    }

    public void setDetalle_tarjeta(String detalle_tarjeta) {
        this.detalle_tarjeta = detalle_tarjeta;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setDireccion_sucursal(String direccion_sucursal) {
        this.direccion_sucursal = direccion_sucursal;
    }

    public void setEnviado(Integer enviado) {
        this.enviado = enviado;
    }

    public void setEstado(Integer estado) {
        this.estado = estado;
    }

    public Date getFecha_factura() {
        return fecha_factura;
    }

    /**
     * Keeps the caller's Date instance rather than a copy.
     */
    public void setFecha_factura(Date fecha_factura) {
        this.fecha_factura = fecha_factura;
    }

    public Date getFecha_limite() {
        return fecha_limite;
    }

    public void setFecha_limite(Date fecha_limite) {
        this.fecha_limite = fecha_limite;
    }

    public void setId_dosificacion(Long id_dosificacion) {
        this.id_dosificacion = id_dosificacion;
    }

    public void setId_servidor(Long id_servidor) {
        this.id_servidor = id_servidor;
    }

    public Double getImporte_base_credito_fiscal() {
        return importe_base_credito_fiscal;
    }

    public void setImporte_base_credito_fiscal(Double importe_base_credito_fiscal) {
        this.importe_base_credito_fiscal = importe_base_credito_fiscal;
    }

    public Double getImporte_base_no_sujeto_credito_fiscal() {
        return importe_base_no_sujeto_credito_fiscal;
    }

    public void setImporte_base_no_sujeto_credito_fiscal(Double importe_base_no_sujeto_credito_fiscal) {
        this.importe_base_no_sujeto_credito_fiscal = importe_base_no_sujeto_credito_fiscal;
    }

    public Double getImporte_ice() {
        return importe_ice;
    }

    public void setImporte_ice(Double importe_ice) {
        this.importe_ice = importe_ice;
    }

    public Double getImporte_iehd() {
        return importe_iehd;
    }

    public void setImporte_iehd(Double importe_iehd) {
        this.importe_iehd = importe_iehd;
    }

    public void setImporte_iva(Double importe_iva) {
        this.importe_iva = importe_iva;
    }

    public Double getImporte_tasas() {
        return importe_tasas;
    }

    public void setImporte_tasas(Double importe_tasas) {
        this.importe_tasas = importe_tasas;
    }

    public Double getImporte_total_factura() {
        return importe_total_factura;
    }

    /**
     * Any value is accepted, including negatives or null. This total is not checked against the
     * sum of the lines.
     */
    public void setImporte_total_factura(Double importe_total_factura) {
        this.importe_total_factura = importe_total_factura;
    }

    public String getLeyenda() {
        return leyenda;
    }

    public void setLeyenda(String leyenda) {
        this.leyenda = leyenda;
    }

    public List<TransaccionDetalle> getListaTransaccionDetalle() {
        return listaTransaccionDetalle;
    }

    /**
     * Stores the reference, so later edits to the caller's list show through. It does not rebuild
     * contenido_transaccion.
     */
    public void setListaTransaccionDetalle(List<TransaccionDetalle> listaTransaccionDetalle) {
        this.listaTransaccionDetalle = listaTransaccionDetalle;
    }

    public void setLlave_dosificacion(String llave_dosificacion) {
        this.llave_dosificacion = llave_dosificacion;
    }

    public Double getMonto_cambio() {
        return monto_cambio;
    }

    public void setMonto_cambio(Double monto_cambio) {
        this.monto_cambio = monto_cambio;
    }

    public Double getMonto_recibido() {
        return monto_recibido;
    }

    public void setMonto_recibido(Double monto_recibido) {
        this.monto_recibido = monto_recibido;
    }

    public String getNit_ci_cliente() {
        return nit_ci_cliente;
    }

    public void setNit_ci_cliente(String nit_ci_cliente) {
        this.nit_ci_cliente = nit_ci_cliente;
    }

    public String getNit_facturador() {
        return nit_facturador;
    }

    public void setNit_facturador(String nit_facturador) {
        this.nit_facturador = nit_facturador;
    }

    public void setNombre_banco(String nombre_banco) {
        this.nombre_banco = nombre_banco;
    }

    public String getNombre_cliente() {
        return nombre_cliente;
    }

    public void setNombre_cliente(String nombre_cliente) {
        this.nombre_cliente = nombre_cliente;
    }

    public String getNombre_empresa() {
        return nombre_empresa;
    }

    public void setNombre_empresa(String nombre_empresa) {
        this.nombre_empresa = nombre_empresa;
    }

    public String getNombre_sucursal() {
        return nombre_sucursal;
    }

    public void setNombre_sucursal(String nombre_sucursal) {
        this.nombre_sucursal = nombre_sucursal;
    }

    public String getNombre_usuario() {
        return nombre_usuario;
    }

    public void setNombre_usuario(String nombre_usuario) {
        this.nombre_usuario = nombre_usuario;
    }

    public void setNro_tarjeta(String nro_tarjeta) {
        this.nro_tarjeta = nro_tarjeta;
    }

    public String getNumero_autorizacion() {
        return numero_autorizacion;
    }

    public void setNumero_autorizacion(String numero_autorizacion) {
        this.numero_autorizacion = numero_autorizacion;
    }

    public String getNumero_factura() {
        return numero_factura;
    }

    /**
     * Takes the invoice number as text, so the caller decides its format.
     */
    public void setNumero_factura(String numero_factura) {
        this.numero_factura = numero_factura;
    }

    public String getPie_pagina() {
        return pie_pagina;
    }

    public void setPie_pagina(String pie_pagina) {
        this.pie_pagina = pie_pagina;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setTelefono_sucursal(String telefono_sucursal) {
        this.telefono_sucursal = telefono_sucursal;
    }

    public void setTipo_cambio_moneda(Double tipo_cambio_moneda) {
        this.tipo_cambio_moneda = tipo_cambio_moneda;
    }

    public Integer getTipo_pago() {
        return tipo_pago;
    }

    public void setTipo_pago(Integer tipo_pago) {
        this.tipo_pago = tipo_pago;
    }
}
