package com.eldabex.webservice;

/**
 * Outcome of one HTTP call: status code, URL, method and body (the error body on failure).
 */
public class Response
{
	private int code;
	private String url;
	private String method;
	private String message;

	public int getCode()
	{
		return code;
	}

	public String getMessage()
	{
		return message;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public void setMethod(String method)
	{
		this.method = method;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	@Override
	public String toString()
	{
		return method + " " + url + " " + code + ": " + message;
	}
}
