package com.dravitro.futplayersapp.legacy;

/**
 * One HTTP answer as Web reads it: status code, request url and method, body text, the Location
 * header and the id taken from it (null when none could be read).
 */
public class Response {

    private int code;
    private String url;
    private String method;
    private String message;
    private String location;
    private Long locationId;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    @Override
    public String toString() {
        return method + " " + url + " -> " + code + " " + message;
    }
}
