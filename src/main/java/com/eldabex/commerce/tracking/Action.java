/*
 * Serializable record of one tracked user action: the user uid, the action name, the uri where it
 * happened, date_time, optional parameters and id_ref. TrackingSender fills it and posts it
 * through Gson. By default Gson uses the field names as the JSON keys, so renaming a field changes
 * the payload.
 */
package com.eldabex.commerce.tracking;

import java.io.Serializable;

public class Action implements Serializable {

	private Long id;
	private String uid;
	private String action_;
	private String uri;
	/**
	 * Epoch milliseconds when TrackingSender creates the action; the duplicate window compares
	 * these values.
	 */
	private Long date_time;
	private String parameters;
	private Long id_ref;

	public String getAction_() {
		return action_;
	}

	public Long getDate_time() {
		return date_time;
	}

	public Long getId() {
		return id;
	}

	public Long getId_ref() {
		return id_ref;
	}

	public String getParameters() {
		return parameters;
	}

	public String getUid() {
		return uid;
	}

	public String getUri() {
		return uri;
	}

	public void setAction_(String action_) {
		this.action_ = action_;
	}

	public void setDate_time(Long date_time) {
		this.date_time = date_time;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setId_ref(Long id_ref) {
		this.id_ref = id_ref;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

}
