/*
 * Output-device contract driven by Report. Report.print calls connectPrinter, getStatus,
 * print(Line) for each line, printAfter, then disconnectPrinter, and treats false as failure.
 */
package com.eldabex.print.report;

import android.content.SharedPreferences;

import com.eldabex.print.report.Line.Alignment;

public interface Printer {

	/**
	 * Interface fields are implicitly static final, so this stays 0 whatever setCharactersPerLine
	 * does.
	 */
	int charactersPerLine = 0;

	void setCharactersPerLine(int charactersPerLine);
	boolean print(String text, Alignment align, int size, int spaceBetweenLines, int indentation);
	boolean print(Line line);
	boolean printSeparator();
	boolean printQR(String content);
	boolean connectPrinter();
	boolean disconnectPrinter();
	boolean printImage(String url, int width, int height, int indentation, int negro, int rotacion);
	boolean getStatus();
	boolean printAfter();
    void setSharedPreferences(SharedPreferences sPref);
}
