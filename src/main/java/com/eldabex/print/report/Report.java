package com.eldabex.print.report;

import android.graphics.Bitmap;
import android.util.Log;

import com.eldabex.print.classes.QRCodeEncoder;
import com.eldabex.print.report.Line.Alignment;
import com.google.zxing.BarcodeFormat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Clase que genera el string a imprimir en base a las lineas a
 * imprimir.
 */
public class Report implements Serializable {

	private int charactersPerLine;
	private List<Line> lstLines = new ArrayList<Line>();
	private String separator = "-";

	public Report() {
		// The default width is 42 characters. createSeparator reads the width, so it must run
		// after the width is set.
		charactersPerLine = 42;
		createSeparator();
	}

	public Report(int charactersPerLine) {
		this.charactersPerLine = charactersPerLine;
		createSeparator();
	}

	private void createSeparator() {
		StringBuffer sb = new StringBuffer();

		// Repeats the single "-" charactersPerLine times, for example 42 dashes. A width of 0
		// leaves the separator empty, and addSeparator(String) then throws on substring(0, 1).
		for (int i=0; i<charactersPerLine; i++) {
			sb.append(this.separator);
		}

		this.separator = sb.toString();
	}

	/**
	 * Agrega un separador por defecto
	 * (para separar contenido dentro del reporte).
	 */
	public void addSeparator() {
		lstLines.add(new Line(this.separator, Alignment.Center));
	}

	/**
	 * Agrega un separador con con el caracter indicado.
	 * @param separator
	 */
	public void addSeparator(String separator) {
		// Replaces every copy of the current first character, and the new separator stays for
		// later addSeparator() calls. A two-character argument doubles the length: 42 becomes 84.
		this.separator = this.separator.replace(
				this.separator.substring(0, 1), separator);
		lstLines.add(new Line(this.separator, Alignment.Center));
	}

    /**
     * Agrega una línea al reporte en base al texto y tamaño
     * establecidos.
     *
     * @param content
     */
	public void addLine(String content) {
		lstLines.add(new Line(content, Alignment.Left));
	}

	/**
	 * Agrega una línea al reporte en base al texto y tamaño
	 * establecidos.
	 *
	 * @param content
	 * @param align
	 */
	public void addLine(String content, Alignment align) {
		lstLines.add(new Line(content, align));
	}

	/**
	 * Agrega una línea al reporte en base al texto y tamaño
	 * establecidos.
	 * 
	 * @param content
	 * @param align
	 * @param size
	 */
	public void addLine(String content, Alignment align, int size) {
		lstLines.add(new Line(content, align, size));
	}

	/**
	 * Agrega una línea al reporte en base al texto
	 * establecido.
	 * 
	 * @param content
	 * @param align
	 * @param size
	 * @param spaceBetweenLines Número de lineas que se generan
	 * entre cada linea.
	 */
	public void addLine(String content, Alignment align, int size, int spaceBetweenLines) {

		Line mLine=new Line(content, align, size, spaceBetweenLines);
        lstLines.add(mLine);
	}

	/**
	 * Agrega una línea al reporte.
	 * @param line
	 */
	public void addLine(Line line) {
		lstLines.add(line);
	}

	/**
	 * Agrego la imagen en formato QR
	 *
	 */
	public void addQRImage(String QRCode) {
		try {
			QRCodeEncoder qrCodeEncoder=new QRCodeEncoder(QRCode, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), 300);
			Bitmap qrBitMap=qrCodeEncoder.encodeAsBitmap();
			// The line carries the QR text and its bitmap. setQR flags the line.
			Line mLine=new Line(QRCode, Alignment.Center);
			mLine.setImage(qrBitMap);
			mLine.setQR(true);
			lstLines.add(mLine);
		} catch (Exception e) {
			// Any failure is only logged, and no line is added.
			e.printStackTrace();
		}

	}

	/**
	 * Ejecuta la impresion del reporte con la impresora proporcionada
	 */
	public boolean print(Printer printer) throws InterruptedException {
		// The result of connectPrinter is ignored. Only getStatus decides whether lines are sent.
		printer.connectPrinter();

		if (printer.getStatus()) {
			for (Line l : lstLines) {
				// The first failed line ends the report. This return, and the printAfter one
				// below, call disconnectPrinter first.
				if (!printer.print(l)) {
					printer.disconnectPrinter();
					return false;
				}
			}
		} else {
			Log.i("Print", "Impresora no disponible.");
			return false;
		}
		if (!printer.printAfter()){
			printer.disconnectPrinter();
			return false;
		}


		printer.disconnectPrinter();
		return true;
	}

    /**
     * Ejecuta la impresión del reporte con la impresora proporcionada
     */
    @Deprecated
    public boolean print(Printer printer, boolean desconectar) throws InterruptedException {

        // The caller must already be connected. The method disconnects only when desconectar is
        // true. printListReport passes false and disconnects by itself.
        if (printer.getStatus()) {
            for (Line l : lstLines) {
                if (!printer.print(l))
                    return false;
            }
        } else {
            Log.i("Print", "Impresora no disponible.");
            return false;
        }

        if (!printer.printAfter())
            return false;
        if (desconectar)
		    printer.disconnectPrinter();

        return true;
    }
	/**
	 * Connects once and prints every report on that connection. The finally block disconnects on
	 * success, on a false result and on an exception alike. An empty list still connects,
	 * disconnects and returns true.
	 */
	public static boolean printListReport(Printer printer, List<Report> listaReport, long sleepMilis) throws Exception{

        try {
            printer.connectPrinter();
            for (int i = 0; i < listaReport.size(); i++) {

                boolean result = listaReport.get(i).print(printer,false);
                if (!result) {
                    return false;
                }
                // Sleeps only between reports: three reports give two pauses.
                if((i+1)<listaReport.size()) {
                    Thread.sleep(sleepMilis);
                }
            }
            return true;
        }catch (Exception e){
            throw e;
        }finally {
            printer.disconnectPrinter();
        }
    }
}
