/*
 * Stores one invoicing authorization as a subclass of Entity. The constructor fills every field,
 * including the inherited id. After that, only nro_siguiente changes, through its setter. Readers
 * get the numbers, key, activity, legend and validity dates through getters, and toString gives a
 * one-line summary.
 */
package com.eldabex.facturador.entity;

import com.eldabex.reflectionpersistence.Entity;

import java.util.Date;

/**
 * Invoicing authorization of one economic activity: its numbers, key, validity and legend.
 * nro_siguiente is the number the next invoice takes.
 */
public class Dosificacion extends Entity {

	private Long nro_autorizacion, nro_siguiente;
	private String llave_dosificacion, codigo_actividad, actividad_descripcion, leyenda;
	private Date fecha_inicio, fecha_expiracion;

	public Dosificacion(Long id, Long nro_autorizacion, Long nro_siguiente, String llave_dosificacion,
			String codigo_actividad, String actividad_descripcion, String leyenda, Date fecha_inicio,
			Date fecha_expiracion) {
		super();
		// id is declared in Entity, which is in another package, so it must be protected or public
		// for this direct assignment to compile.
		this.id = id;
		this.nro_autorizacion = nro_autorizacion;
		this.nro_siguiente = nro_siguiente;
		this.llave_dosificacion = llave_dosificacion;
		this.codigo_actividad = codigo_actividad;
		this.actividad_descripcion = actividad_descripcion;
		this.leyenda = leyenda;
		this.fecha_inicio = fecha_inicio;
		this.fecha_expiracion = fecha_expiracion;
	}

	/**
	 * Leaves the key out.
	 */
	@Override
	public String toString() {
		// The activity description and legend are also left out. The dates print in the default
		// format of Date.toString.
		return "Dosificacion [id=" + id + ", nro_autorizacion=" + nro_autorizacion + ", nro_siguiente="
				+ nro_siguiente + ", codigo_actividad=" + codigo_actividad + ", fecha_inicio=" + fecha_inicio
				+ ", fecha_expiracion=" + fecha_expiracion + "]";
	}

	public String getActividad_descripcion() {
		return actividad_descripcion;
	}

	public String getCodigo_actividad() {
		return codigo_actividad;
	}

	public Date getFecha_expiracion() {
		return fecha_expiracion;
	}

	public Date getFecha_inicio() {
		return fecha_inicio;
	}

	public String getLeyenda() {
		return leyenda;
	}

	public String getLlave_dosificacion() {
		return llave_dosificacion;
	}

	public Long getNro_autorizacion() {
		return nro_autorizacion;
	}

	public Long getNro_siguiente() {
		return nro_siguiente;
	}

	/**
	 * nro_siguiente is the only field that can change. The setter stores the value without
	 * checking it against the current one.
	 */
	public void setNro_siguiente(Long nro_siguiente) {
		this.nro_siguiente = nro_siguiente;
	}
}
