/*
 * Static helpers for printed report text: they check and cut strings, wrap words into lines of a
 * given width, format amounts and strip accents. Every amount formatter first passes the value
 * through Functions.Round with 2 and uses English symbols, so output always uses '.' for decimals
 * and ',' for grouping, whatever the device locale.
 */
package com.eldabex.facturador.utils;

import com.eldabex.facturador.sin.Functions;
import com.eldabex.print.report.Line;
import com.eldabex.print.report.Report;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class ReportUtils {


    /**
     * True only for a non-null, non-empty string that is not the literal text "null".
     */
    public static boolean validarCadena(String cadena) {
        if (cadena != null && !cadena.isEmpty() && !cadena.equals("null"))
            return true;
        else
            return false;
    }

    public static String obtenerTextoCortado(String text, int length) {
        String returnText="";
        if(text.length()>length){
            returnText = text.substring(0, length);
        }else{
            returnText=text;
        }
        return returnText;
    }

    /**
     * Greedy wrap on single spaces: a word joins the line while line length plus word plus one
     * stays below the limit. With limit 10, "aa bbb cccc" gives "aa bbb " (7 characters), then
     * 7+4+1=12 closes that line and "cccc " starts the next. Lines keep a trailing space, and a
     * word longer than the limit is never split.
     */
    public static List<String> obtenerTextoMultilinea(String string, int maxCharactersPertLine) {

        String[] wordList = string.split(Pattern.quote(" "));
        String line = "";
        List<String> lineList = new ArrayList<>();
        for (String word : wordList) {
            if (line.length() + word.length() + 1 >= maxCharactersPertLine) {
                lineList.add(line + "");
                line = word + " ";
            } else {//Word fits, append it to the current line
                line += word + " ";
            }
        }
        lineList.add(line); //last line
        return lineList;
    }

    public static void escribirTextoMultilinea(Report objReport, String text, int maxChars, Line.Alignment alineacion) {
        List<String> lineList = obtenerTextoMultilinea(text, maxChars);
        for (String line : lineList) {
            objReport.addLine(" " + line, alineacion);
        }
    }


    /**
     * The pattern depends on whether a fraction remains after rounding: 12.5 uses ".00" and gives
     * "12.50", while 12.0 uses ".##" and gives "12". Neither pattern groups thousands.
     */
    public static String formatearDoubleQRFactura(Double montoFactura) {
        montoFactura = Functions.Round(montoFactura, 2);
        DecimalFormat decimalFormat;
        if (montoFactura - (montoFactura.intValue()) > 0) {

            decimalFormat = new DecimalFormat("######.00", new DecimalFormatSymbols(Locale.ENGLISH));
        } else {
            decimalFormat = new DecimalFormat("######.##", new DecimalFormatSymbols(Locale.ENGLISH));
        }

        return decimalFormat.format(montoFactura);
    }

    /**
     * Always two decimals with grouping: 1234.5 becomes "1,234.50".
     */
    public static String formatearDouble(Double montoFactura) {
        montoFactura = Functions.Round(montoFactura, 2);


        DecimalFormat decimalFormat = new DecimalFormat("###,###.00", new DecimalFormatSymbols(Locale.ENGLISH));
        return decimalFormat.format(montoFactura);
    }

    /**
     * Decimals are optional here: 1234.5 gives "1,234.5" and 1000.0 gives "1,000".
     */
    public static String formatearDoubleSinCeroDecimal(Double montoFactura) {
        montoFactura = Functions.Round(montoFactura, 2);

        DecimalFormat decimalFormat = new DecimalFormat("###,###.##", new DecimalFormatSymbols(Locale.ENGLISH));
        return decimalFormat.format(montoFactura);
    }

    public static String formatearDoubleConPatron(Double valor,String patron) {
        valor = Functions.Round(valor, 2);

        DecimalFormat decimalFormat = new DecimalFormat(patron, new DecimalFormatSymbols(Locale.ENGLISH));
        return decimalFormat.format(valor);
    }


    /**
     * Characters are mapped by position between the two strings, so both must keep the same length
     * and order; any other character is left unchanged.
     */
    public static String eliminarCaracteresEspeciales(String cadena) {
        String original = "áàäéèëíìïóòöúùüñÁÀÄÉÈËÍÌÓÒÖÚÙÜÑçÇ".toString(),
                ascii = "aaaeeeiiiooouuunAAAEEEIIOOOUUUNcC".toString();
        for (int i = 0; i < original.length(); i++) {
            cadena = cadena.replace(original.charAt(i), ascii.charAt(i));
        }
        return cadena;
    }


    /**
     * NFD splits an accented letter into its base letter plus a combining mark, and the marks are
     * then removed as non-ASCII. A character with no ASCII base is removed entirely.
     */
    public static String normalizerText(String text) {
        String finalText;
        finalText=Normalizer.normalize(text, Normalizer.Form.NFD);
        finalText=finalText.replaceAll("[^\\p{ASCII}]", "");
        return finalText;
    }

}
