/*
 * Drives one Bluetooth printer, addressed by MAC, through the Printer interface. connectPrinter
 * opens an RFCOMM socket and keeps its output stream. Each print call builds line-mode text or a
 * CPCL label and hands it to write, and printAfter flushes. The socket and stream are transient
 * fields shared by every call. connectPrinter must therefore succeed before printing, and after
 * deserialization only the address and line width survive, so a reconnect is needed.
 */
package com.eldabex.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.eldabex.print.report.Line;
import com.eldabex.print.report.Printer;
import com.eldabex.print.report.Util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.UUID;

/**
 * Zebra mobile printer over Bluetooth (serial port profile). Text goes out in line print mode;
 * QR codes and bitmaps go out as CPCL labels.
 */
public class Zebra implements Printer, Serializable {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    // 203 dpi printers: 48 columns of the default font across 576 dots.
    private static final int DOTS_PER_CHARACTER = 12;

    private String macAddress;
    /**
     * The default of 48 columns times DOTS_PER_CHARACTER gives 576 dots, the width printBitmap
     * centres on. Changing this value moves both the text padding and the image centring.
     */
    private int charactersPerLine = 48;
    private transient BluetoothSocket socket;
    private transient OutputStream outputStream;

    public Zebra(String macAddress) {
        this.macAddress = macAddress;
    }

    @Override
    public boolean connectPrinter() {
        try {
            socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress)
                    .createRfcommSocketToServiceRecord(SPP_UUID);
            // connect blocks until the link is up or throws. Every failure, including a device
            // without an adapter, ends in the catch below.
            socket.connect();
            outputStream = socket.getOutputStream();
            return true;
        } catch (Exception e) {
            Log.e("Zebra Printer", String.valueOf(e.getMessage()));
            // Closing the half-open socket releases the channel, and setting socket to null makes
            // getStatus report false.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            socket = null;
            return false;
        }
    }

    @Override
    public boolean disconnectPrinter() {
        if (socket == null) {
            return false;
        }
        try {
            // The stream closes before the socket. The finally block clears socket even when a
            // close fails, so a second disconnect returns false.
            outputStream.close();
            socket.close();
            return true;
        } catch (IOException e) {
            Log.e("Zebra Printer", String.valueOf(e.getMessage()));
            return false;
        } finally {
            socket = null;
        }
    }

    @Override
    public boolean getStatus() {
        return socket != null && socket.isConnected();
    }

    @Override
    public boolean print(Line line) {
        if (line.isQR()) {
            // A prebuilt image takes priority over the QR text. Without one, the text is encoded
            // by the printer.
            return line.getImage() != null ? printBitmap(line.getImage()) : printQR(line.getText());
        }
        // Text lines always print with no indentation.
        return print(line.getText(), line.getTo(), line.getFontSize(), line.getSpaceBetweenLines(), 0);
    }

    /**
     * size above 0 magnifies the font that many times, so fewer characters fit the line.
     */
    @Override
    public boolean print(String text, Line.Alignment align, int size, int spaceBetweenLines, int indentation) {
        // Magnification divides the line width. For example, size 2 with indentation 4 gives 48 /
        // 2 - 4 = 20 columns. Sizes 0 and 1 both count as 1, giving 48. Left alignment leaves the
        // text unpadded.
        int columns = charactersPerLine / Math.max(size, 1) - indentation;
        if (align == Line.Alignment.Right) {
            text = Util.padLeft(text, columns);
        } else if (align == Line.Alignment.Center) {
            text = Util.padCenter(text, columns);
        }
        StringBuilder sb = new StringBuilder();
        // SETMAG is set before the text and reset to 0 after it, so the magnification does not
        // carry into the next line.
        if (size > 0) {
            sb.append("! U1 SETMAG ").append(size).append(" ").append(size).append("\r\n");
        }
        sb.append(indentation > 0 ? Util.padLeft("", indentation) : "").append(text).append("\r\n");
        if (size > 0) {
            sb.append("! U1 SETMAG 0 0\r\n");
        }
        for (int i = 0; i < spaceBetweenLines; i++) {
            sb.append("\r\n");
        }
        return write(sb.toString());
    }

    @Override
    public boolean printSeparator() {
        // new char[n] holds n '\0' characters, each replaced by '-', giving a rule as wide as the
        // line.
        return write(new String(new char[charactersPerLine]).replace('\0', '-') + "\r\n");
    }

    @Override
    public boolean printQR(String content) {
        // The label runs from header to PRINT in one write, and the content is inserted after
        // "MA," without escaping.
        return write("! 0 200 200 300 1\r\nCENTER\r\nB QR 0 20 M 2 U 6\r\nMA," + content + "\r\nENDQR\r\nPRINT\r\n");
    }

    @Override
    public boolean printImage(String url, int width, int height, int indentation, int negro, int rotacion) {
        return false;
    }

    @Override
    public boolean printAfter() {
        try {
            // If no connection was ever made, outputStream is null. The resulting
            // NullPointerException is caught, and the method returns false.
            outputStream.flush();
            return true;
        } catch (Exception e) {
            Log.e("Zebra Printer", String.valueOf(e.getMessage()));
            return false;
        }
    }

    @Override
    public void setCharactersPerLine(int charactersPerLine) {
        this.charactersPerLine = charactersPerLine;
    }

    @Override
    public void setSharedPreferences(SharedPreferences sPref) {
    }

    /**
     * CPCL EG graphic, one bit a dot (dark pixels print), centred on the paper.
     */
    private boolean printBitmap(Bitmap bitmap) {
        // The width rounds up to whole bytes. A 100-pixel row needs 13 bytes, and the 4 unused low
        // bits of the last byte stay 0 and print blank.
        int widthBytes = (bitmap.getWidth() + 7) / 8;
        StringBuilder data = new StringBuilder();
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int b = 0; b < widthBytes; b++) {
                int value = 0;
                for (int bit = 0; bit < 8 && b * 8 + bit < bitmap.getWidth(); bit++) {
                    int pixel = bitmap.getPixel(b * 8 + bit, y);
                    // A pixel is dark when the sum of red, green and blue is below 384, an average
                    // below 128. Alpha is ignored, so fully transparent black pixels print.
                    if (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 384) {
                        // Pixels are packed from the most significant bit down: the leftmost pixel
                        // of each group of 8 sets 0x80.
                        value |= 0x80 >> bit;
                    }
                }
                data.append(String.format("%02X", value));
            }
        }
        // Example: a 400-dot image gives x = (576 - 400) / 2 = 88. An image wider than the paper
        // gets x = 0.
        int x = Math.max(0, (charactersPerLine * DOTS_PER_CHARACTER - bitmap.getWidth()) / 2);
        return write("! 0 200 200 " + bitmap.getHeight() + " 1\r\nEG " + widthBytes + " " + bitmap.getHeight()
                + " " + x + " 0 " + data + "\r\nPRINT\r\n");
    }

    private boolean write(String text) {
        try {
            // Windows-1252 stores one byte per character, covering the accented Spanish letters. A
            // null stream or an encoding error is caught and reported as false.
            outputStream.write(text.getBytes("Windows-1252"));
            return true;
        } catch (Exception e) {
            Log.e("Zebra Printer", String.valueOf(e.getMessage()));
            return false;
        }
    }
}
