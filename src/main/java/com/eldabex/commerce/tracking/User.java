package com.eldabex.commerce.tracking;

import java.io.Serializable;

/**
 * The device's visitor record. Gson writes these fields under their own names; uid is the stored
 * UUID and type is the platform.
 */
public class User implements Serializable {

	private Long id;
	private String uid;
	private String country;
	private Long id_cliente;
	private String type;
	private Double latitude;
	private Double longitude;
	private String ip;

	public Double getLatitude() {
		return latitude;
	}

	public String getUid() {
		return uid;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setId_cliente(Long id_cliente) {
		this.id_cliente = id_cliente;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
