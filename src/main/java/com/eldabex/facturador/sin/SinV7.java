package com.eldabex.facturador.sin;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Control code of Impuestos Nacionales (SIN), specification version 7: Verhoeff check digits,
 * Alleged RC4 and the specification's own base 64.
 */
public class SinV7 {

    private static final int[][] MULTIPLICACION = {
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 2, 3, 4, 0, 6, 7, 8, 9, 5}, {2, 3, 4, 0, 1, 7, 8, 9, 5, 6},
            {3, 4, 0, 1, 2, 8, 9, 5, 6, 7}, {4, 0, 1, 2, 3, 9, 5, 6, 7, 8}, {5, 9, 8, 7, 6, 0, 4, 3, 2, 1},
            {6, 5, 9, 8, 7, 1, 0, 4, 3, 2}, {7, 6, 5, 9, 8, 2, 1, 0, 4, 3}, {8, 7, 6, 5, 9, 3, 2, 1, 0, 4},
            {9, 8, 7, 6, 5, 4, 3, 2, 1, 0}};
    private static final int[][] PERMUTACION = {
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 5, 7, 6, 2, 8, 3, 0, 9, 4}, {5, 8, 0, 3, 7, 9, 6, 1, 4, 2},
            {8, 9, 1, 6, 0, 4, 3, 5, 2, 7}, {9, 4, 5, 3, 1, 2, 6, 8, 7, 0}, {4, 2, 8, 6, 5, 7, 3, 9, 0, 1},
            {2, 7, 9, 3, 8, 0, 6, 4, 1, 5}, {7, 0, 4, 6, 9, 1, 3, 2, 5, 8}};
    private static final int[] INVERSO = {0, 4, 3, 2, 1, 5, 6, 7, 8, 9};
    private static final String DICCIONARIO = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz+/";

    /**
     * The amount is rounded half up to a whole number and the date written as yyyyMMdd. Returns
     * the code as dash-separated hex pairs, e.g. "6A-DC-53-05-14".
     */
    public static String getCode(String nroAutorizacion, String nroFactura, String nit, Date fecha,
                                 Double monto, String llave) {
        // Paso 1: dos digitos Verhoeff a cada dato y cinco a su suma
        String factura = agregarVerhoeff(nroFactura, 2);
        String nitCliente = agregarVerhoeff(nit, 2);
        String fechaTexto = agregarVerhoeff(new SimpleDateFormat("yyyyMMdd", Locale.US).format(fecha), 2);
        String montoTexto = agregarVerhoeff(BigDecimal.valueOf(monto).setScale(0, RoundingMode.HALF_UP).toPlainString(), 2);
        BigInteger suma = new BigInteger(factura).add(new BigInteger(nitCliente))
                .add(new BigInteger(fechaTexto)).add(new BigInteger(montoTexto));
        String sumaVerhoeff = agregarVerhoeff(suma.toString(), 5);
        String digitos = sumaVerhoeff.substring(sumaVerhoeff.length() - 5);

        // Paso 2: a cada dato se le agrega un tramo de la llave, de largo digito + 1
        String[] datos = {nroAutorizacion, factura, nitCliente, fechaTexto, montoTexto};
        StringBuilder cadena = new StringBuilder();
        int inicio = 0;
        for (int i = 0; i < 5; i++) {
            int largo = digitos.charAt(i) - '0' + 1;
            cadena.append(datos[i]).append(llave, inicio, inicio + largo);
            inicio += largo;
        }

        // Paso 3: cifrado con la llave mas los cinco digitos
        String cifrado = allegedRC4(cadena.toString(), llave + digitos, "");

        // Paso 4: suma total y cinco sumas parciales de los codigos ASCII
        long total = 0;
        long[] parciales = new long[5];
        for (int i = 0; i < cifrado.length(); i++) {
            total += cifrado.charAt(i);
            parciales[i % 5] += cifrado.charAt(i);
        }

        // Paso 5: base 64 de la suma de total * parcial / (digito + 1)
        long producto = 0;
        for (int i = 0; i < 5; i++) {
            producto += total * parciales[i] / (digitos.charAt(i) - '0' + 1);
        }

        // Paso 6: cifrado final con guiones
        return allegedRC4(base64(producto), llave + digitos, "-");
    }

    private static String agregarVerhoeff(String numero, int cantidad) {
        for (int i = 0; i < cantidad; i++) {
            int check = 0;
            for (int j = 0; j < numero.length(); j++) {
                int digito = numero.charAt(numero.length() - 1 - j) - '0';
                check = MULTIPLICACION[check][PERMUTACION[(j + 1) % 8][digito]];
            }
            numero += INVERSO[check];
        }
        return numero;
    }

    private static String allegedRC4(String mensaje, String llave, String separador) {
        int[] estado = new int[256];
        for (int i = 0; i < 256; i++) {
            estado[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + estado[i] + llave.charAt(i % llave.length())) % 256;
            int temporal = estado[i];
            estado[i] = estado[j];
            estado[j] = temporal;
        }
        StringBuilder cifrado = new StringBuilder();
        for (int k = 0, x = 0, y = 0; k < mensaje.length(); k++) {
            x = (x + 1) % 256;
            y = (y + estado[x]) % 256;
            int temporal = estado[x];
            estado[x] = estado[y];
            estado[y] = temporal;
            if (k > 0) {
                cifrado.append(separador);
            }
            cifrado.append(String.format("%02X", mensaje.charAt(k) ^ estado[(estado[x] + estado[y]) % 256]));
        }
        return cifrado.toString();
    }

    private static String base64(long numero) {
        String texto = "";
        do {
            texto = DICCIONARIO.charAt((int) (numero % 64)) + texto;
            numero /= 64;
        } while (numero > 0);
        return texto;
    }
}
