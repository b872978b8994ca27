/*
 * Holds one detail line of a transaction: code, description, activity code, quantity, unit price
 * and total, plus iva, ice, iehd, tasas and descuento amounts and three values suffixed _origen.
 * It extends Entity and exposes each value through plain getters and setters, with no validation
 * or derived arithmetic. The two constructors differ only in whether the five iva-to-descuento
 * values are given, and both start an empty map of extra values.
 */
package com.eldabex.facturador.entity;

import com.eldabex.reflectionpersistence.Entity;
import com.eldabex.reflectionpersistence.Ignore;

import java.util.HashMap;

public class TransaccionDetalle extends Entity{
	
	/**
	 * No constructor sets these, so they stay null until their setters are called.
	 */
	private Double descuento_origen, precio_unitario_origen, total_origen;
	private String codigo, descripcion, codigo_actividad;
	private Double cantidad, precio_unitario, total;
	
	@Ignore
	private HashMap<String, Object> hmExtraValues;
	
	private Double iva, ice, iehd, tasas, descuento;
	
	/**
	 * Boxed Double arguments may be null and are stored as given.
	 */
	public TransaccionDetalle(String codigo, String descripcion, String codigo_actividad, Double cantidad,
			Double precio_unitario, Double total, Double iva, Double ice, Double iehd, Double tasas, Double descuento) {
		super();
		this.codigo = codigo;
		this.descripcion = descripcion;
		this.codigo_actividad = codigo_actividad;
		this.cantidad = cantidad;
		this.precio_unitario = precio_unitario;
		this.total = total;
		this.iva = iva;
		this.ice = ice;
		this.iehd = iehd;
		this.tasas = tasas;
		this.descuento = descuento;
		// Starting with an empty map lets callers put entries straight into getHmExtraValues()
		// without a null check.
		this.hmExtraValues = new HashMap<>();
	}

	/**
	 * Leaves iva, ice, iehd, tasas and descuento null, so any caller that unboxes them to double
	 * gets a NullPointerException.
	 */
	public TransaccionDetalle(String codigo, String descripcion, String codigo_actividad, Double cantidad,
			Double precio_unitario, Double total) {
		super();
		this.codigo = codigo;
		this.descripcion = descripcion;
		this.codigo_actividad = codigo_actividad;
		this.cantidad = cantidad;
		this.precio_unitario = precio_unitario;
		this.total = total;
		this.hmExtraValues = new HashMap<>();
	}

	/**
	 * The _origen values and the extra-values map are left out of this text.
	 */
	@Override
	public String toString() {
		return "TransaccionDetalle [codigo=" + codigo + ", descripcion=" + descripcion + ", codigo_actividad="
				+ codigo_actividad + ", cantidad=" + cantidad + ", precio_unitario=" + precio_unitario + ", total="
				+ total + ", iva=" + iva + ", ice=" + ice + ", iehd=" + iehd + ", tasas=" + tasas + ", descuento="
				+ descuento + "]";
	}

	public Double getCantidad() {
		return cantidad;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getCodigo_actividad() {
		return codigo_actividad;
	}

	public String getDescripcion() {
		return descripcion;
	}
	
	public Double getDescuento() {
		return descuento;
	}
	
	public Double getDescuento_origen() {
		return descuento_origen;
	}
	
	/**
	 * Returns the held map itself, so entries a caller adds or removes change this entity.
	 */
	public HashMap<String, Object> getHmExtraValues() {
		return hmExtraValues;
	}
	
	public Double getIce() {
		return ice;
	}
	
	public Double getIehd() {
		return iehd;
	}
	
	public Double getIva() {
		return iva;
	}
	
	public Double getPrecio_unitario() {
		return precio_unitario;
	}

	public Double getPrecio_unitario_origen() {
		return precio_unitario_origen;
	}
	
	public Double getTasas() {
		return tasas;
	}
	
	public Double getTotal() {
		return total;
	}
	
	public Double getTotal_origen() {
		return total_origen;
	}

	public void setCantidad(Double cantidad) {
		this.cantidad = cantidad;
	}
	
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	
	public void setCodigo_actividad(String codigo_actividad) {
		this.codigo_actividad = codigo_actividad;
	}
	
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	
	public void setDescuento(Double descuento) {
		this.descuento = descuento;
	}
	
	public void setDescuento_origen(Double descuento_origen) {
		this.descuento_origen = descuento_origen;
	}
	
	/**
	 * Replaces the map outright; passing null makes the getter return null.
	 */
	public void setHmExtraValues(HashMap<String, Object> hmExtraValues) {
		this.hmExtraValues = hmExtraValues;
	}
	
	public void setIce(Double ice) {
		this.ice = ice;
	}
	
	public void setIehd(Double iehd) {
		this.iehd = iehd;
	}
	
	public void setIva(Double iva) {
		this.iva = iva;
	}
	
	public void setPrecio_unitario(Double precio_unitario) {
		this.precio_unitario = precio_unitario;
	}
	
	public void setPrecio_unitario_origen(Double precio_unitario_origen) {
		this.precio_unitario_origen = precio_unitario_origen;
	}
	
	public void setTasas(Double tasas) {
		this.tasas = tasas;
	}
	
	/**
	 * The total is not recomputed from quantity and unit price, so those can disagree after
	 * separate setter calls.
	 */
	public void setTotal(Double total) {
		this.total = total;
	}
	
	public void setTotal_origen(Double total_origen) {
		this.total_origen = total_origen;
	}
	
}
