/*
 * Sends a multipart/form-data POST over one HttpURLConnection. The constructor sets the method and
 * the boundary header, addFormField and addFilePart append parts in call order, and prepareToSend
 * writes the closing boundary and closes the body. Each part starts with "--" plus the boundary,
 * and the closing line adds "--" after it.
 */
package com.eldabex.webservice;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Builds a multipart/form-data POST. The output stream opens at the first part, so request
 * headers can still be set on getHttpConn() after construction.
 */
public class MultipartUtility
{
	private static final String LINE_FEED = "\r\n";
	private final String boundary;
	private final String charset;
	private HttpURLConnection httpConn;
	private OutputStream outputStream;

	public MultipartUtility(String requestURL, String charset) throws IOException
	{
		this.charset = charset;
		// The boundary is the current milliseconds between "===" marks, and every part delimiter
		// is built from it.
		boundary = "===" + System.currentTimeMillis() + "===";
		httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
		httpConn.setUseCaches(false);
		httpConn.setDoOutput(true);
		httpConn.setDoInput(true);
		httpConn.setRequestMethod("POST");
		httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
	}

	public HttpURLConnection getHttpConn()
	{
		return httpConn;
	}

	public void addFormField(String name, String value) throws IOException
	{
		write("--" + boundary + LINE_FEED
				+ "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_FEED
				+ "Content-Type: text/plain; charset=" + charset + LINE_FEED + LINE_FEED
				+ value + LINE_FEED);
	}

	public void addFilePart(String fieldName, File uploadFile) throws IOException
	{
		String fileName = uploadFile.getName();
		String contentType = URLConnection.guessContentTypeFromName(fileName);
		// The header goes through write first, so the stream is open before the file bytes are
		// written to outputStream directly; the content type is guessed from the file name, else
		// application/octet-stream.
		write("--" + boundary + LINE_FEED
				+ "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"" + LINE_FEED
				+ "Content-Type: " + (contentType != null ? contentType : "application/octet-stream") + LINE_FEED
				+ "Content-Transfer-Encoding: binary" + LINE_FEED + LINE_FEED);
		FileInputStream inputStream = new FileInputStream(uploadFile);
		try
		{
			byte[] buffer = new byte[4096];
			int bytesRead;
			while ((bytesRead = inputStream.read(buffer)) != -1)
			{
				// File bytes are copied raw in 4096-byte chunks, not encoded with the charset.
				outputStream.write(buffer, 0, bytesRead);
			}
		}
		finally
		{
			inputStream.close();
		}
		write(LINE_FEED);
	}

	/**
	 * Closes the body; the response is then read from getHttpConn().
	 */
	public void prepareToSend() throws IOException
	{
		write("--" + boundary + "--" + LINE_FEED);
		outputStream.close();
	}

	private void write(String text) throws IOException
	{
		// The stream opens at the first write, which sends the request headers; the charset also
		// encodes every text part, and an unknown charset name fails here with
		// UnsupportedEncodingException.
		if (outputStream == null)
		{
			outputStream = httpConn.getOutputStream();
		}
		outputStream.write(text.getBytes(charset));
	}
}
