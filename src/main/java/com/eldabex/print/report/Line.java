package com.eldabex.print.report;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * One line of a Report: its text, alignment, font size and the blank lines that follow it. A QR
 * line carries the QR bitmap, or only the text to encode when the printer draws QR codes itself.
 */
public class Line implements Serializable {

	/**
	 * Absolute prints the text as given, without padding.
	 */
	public enum Alignment {Left, Right, Center, Absolute}

	private String text;
	private Alignment to;
	private int fontSize;
	private int spaceBetweenLines;
	private transient Bitmap image;
	private boolean QR;

	public Line(String text, Alignment to) {
		this(text, to, 0, 0);
	}

	public Line(String text, Alignment to, int fontSize) {
		this(text, to, fontSize, 0);
	}

	public Line(String text, Alignment to, int fontSize, int spaceBetweenLines) {
		this.text = text;
		this.to = to;
		this.fontSize = fontSize;
		this.spaceBetweenLines = spaceBetweenLines;
	}

	public int getFontSize() {
		return fontSize;
	}

	public Bitmap getImage() {
		return image;
	}

	public int getSpaceBetweenLines() {
		return spaceBetweenLines;
	}

	public String getText() {
		return text;
	}

	public Alignment getTo() {
		return to;
	}

	public boolean isQR() {
		return QR;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setQR(boolean QR) {
		this.QR = QR;
	}

	public void setText(String text) {
		this.text = text;
	}
}
