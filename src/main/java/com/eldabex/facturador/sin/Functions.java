package com.eldabex.facturador.sin;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounding and the amount in words for invoices.
 */
public class Functions {

    private static final String[] UNIDADES = {"", "UN", "DOS", "TRES", "CUATRO", "CINCO", "SEIS", "SIETE",
            "OCHO", "NUEVE", "DIEZ", "ONCE", "DOCE", "TRECE", "CATORCE", "QUINCE", "DIECISEIS", "DIECISIETE",
            "DIECIOCHO", "DIECINUEVE", "VEINTE", "VEINTIUN", "VEINTIDOS", "VEINTITRES", "VEINTICUATRO",
            "VEINTICINCO", "VEINTISEIS", "VEINTISIETE", "VEINTIOCHO", "VEINTINUEVE"};
    private static final String[] DECENAS = {"", "", "", "TREINTA", "CUARENTA", "CINCUENTA", "SESENTA",
            "SETENTA", "OCHENTA", "NOVENTA"};
    private static final String[] CENTENAS = {"", "CIENTO", "DOSCIENTOS", "TRESCIENTOS", "CUATROCIENTOS",
            "QUINIENTOS", "SEISCIENTOS", "SETECIENTOS", "OCHOCIENTOS", "NOVECIENTOS"};

    /**
     * Rounds half up the decimal as it is written, so 1.005 gives 1.01.
     */
    public static Double Redondear(Double valor, int decimales) {
        return BigDecimal.valueOf(valor).setScale(decimales, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Rounds the binary value times 10^decimales, so 1.005 (stored as 1.00499...) gives 1.0.
     */
    public static double Round(double valor, int decimales) {
        double factor = Math.pow(10, decimales);
        return Math.round(valor * factor) / factor;
    }

    /**
     * The amount in Spanish words with the cents as a fraction, as on the "Son:" line: 2500.5
     * gives "DOS MIL QUINIENTOS 50/100" and 1 gives "UN 00/100".
     */
    public static String AmountToLiteral(double monto) {
        long centavos = Math.round(monto * 100);
        return literal(centavos / 100) + " " + String.format("%02d", centavos % 100) + "/100";
    }

    private static String literal(long numero) {
        if (numero == 0) {
            return "CERO";
        }
        long millones = numero / 1000000, miles = numero / 1000 % 1000, resto = numero % 1000;
        String texto = "";
        if (millones > 0) {
            texto += millones == 1 ? "UN MILLON " : literal(millones) + " MILLONES ";
        }
        if (miles > 0) {
            texto += (miles == 1 ? "" : hasta999((int) miles) + " ") + "MIL ";
        }
        return (texto + hasta999((int) resto)).trim();
    }

    private static String hasta999(int numero) {
        if (numero == 100) {
            return "CIEN";
        }
        int decenas = numero % 100;
        String texto = decenas < 30 ? UNIDADES[decenas]
                : DECENAS[decenas / 10] + (decenas % 10 > 0 ? " Y " + UNIDADES[decenas % 10] : "");
        return (CENTENAS[numero / 100] + " " + texto).trim();
    }
}
