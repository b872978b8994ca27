/*
 * Builds a print job for a Star printer as a list of byte chunks and sends it through a StarIO
 * port. Each print(Line) call appends alignment, size and text bytes, or a QR block, to byteList.
 * printAfter joins the list into one array, writes it, ends the port's checked block, reads the
 * status and then resets the list. connectPrinter must open the port before getStatus or
 * printAfter can use it, and disconnectPrinter releases it. The static helpers append QR or bitmap
 * commands to whatever list they are given.
 */
package com.eldabex.print;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.eldabex.print.classes.MiniPrinterFunctions;
import com.eldabex.print.classes.StarBitmap;
import com.eldabex.print.report.Line;
import com.eldabex.print.report.Printer;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class StarIO  implements  Printer, Serializable {
    private Context context;
    /**
     * Stays null until connectPrinter opens a port, and goes back to null after a successful
     * release.
     */
    private StarIOPort port = null;
    private StarPrinterStatus status;
    private String portName = "";
    /**
     * This default is kept only by the one- and two-argument constructors.
     */
    private String portSettings = "portable;escpos";
    /**
     * Pending command chunks, joined in order by printAfter. Empty arrays add no bytes.
     */
    private ArrayList<byte[]> byteList;

    public StarIO(Context context, String portName, String portSettings)
    {
        this.context = context;
        this.portName = portName;
        this.portSettings = portSettings;

        initByteList();
    }

    public StarIO(Context context, String portName)
    {
        this.context = context;
        this.portName += portName;
        initByteList();
    }

    public StarIO(Context context)
    {
        this.context = context;
        initByteList();
    }

    /**
     * Resets the job to the same three header chunks. The constructors call it, and printAfter
     * calls it after every send, so each job starts clean.
     */
    private void initByteList() {
        byteList = new ArrayList<byte[]>();
        byte[] initializeOrder = {0x1c, 0x43, 0x00};
        byteList.add(initializeOrder);
        byte[] orden = {};
        byteList.add(orden);
        // Horizontal tab positions
        byte[] ordenadorInit = {0x1b, 0x44, 0x2, 0x10, 34, 0x00};
        byteList.add(ordenadorInit);
    }

    /**
     * Returns true only when the port reports online, cover closed and paper present. Any
     * exception gives false, including the null port before connectPrinter has run.
     */
    public boolean getStatus()
    {
        try {
            status = port.beginCheckedBlock();
            if (status.offline || status.coverOpen || status.receiptPaperEmpty) {
                return false;
            }
            else {
                return true;
            }
        } catch (Exception e) {
            Log.e("StarIO Printer", e.getMessage());
            return false;
        }
    }

    public boolean connectPrinter()
    {
        try {
            // A new port is opened only when none exists or the existing one reports offline. On
            // an existing port, this check also begins a checked block.
            if (port == null || port.beginCheckedBlock().offline) {
                port =
                        StarIOPort.getPort(portName,
                                portSettings, 20000, context);

                if (port == null)
                    return false;
                else
                    return true;
            }
            return true;
        } catch (Exception e) {
            Log.e("StarIO Printer", e.getMessage());
        }
        return false;
    }

    /**
     * Returns false when no port is open or the release fails. On failure the field keeps the old
     * port.
     */
    public boolean disconnectPrinter()
    {
        if (this.port != null){
            try {
                StarIOPort.releasePort(this.port);
                this.port = null;
                return true;
            } catch (StarIOPortException e) {
                Log.e("StarIO Printer", e.getMessage());
                return false;
            }
        }
        return false;
    }

    /**
     * Adds an empty chunk, then the header model, level, cell size, low length byte and high
     * length byte, followed by the data. For 300 data bytes the length bytes are 300 % 256 = 44
     * and 300 / 256 = 1. A correction option outside the four cases leaves the level byte 0.
     */
    public static void PrintQrcode(ArrayList<byte[]> list, MiniPrinterFunctions.CorrectionLevelOption correction, byte model, byte cellsize, byte[] barcodeStr) {
        byte[] orden = {};
        list.add(orden);
        byte[] printarea = new byte[barcodeStr.length + 7];
        printarea[0] = 0x1b;    // ESC
        printarea[1] = 0x5a;    // Z
        printarea[2] = model;
        switch (correction) {
            case Low:
                printarea[3] = (byte) 'L';
                break;
            case Middle:
                printarea[3] = (byte) 'M';
                break;
            case Q:
                printarea[3] = (byte) 'Q';
                break;
            case High:
                printarea[3] = (byte) 'H';
                break;
        }
        printarea[4] = cellsize;
        printarea[5] = (byte) (barcodeStr.length % 256);
        printarea[6] = (byte) (barcodeStr.length / 256);
        System.arraycopy(barcodeStr, 0, printarea, 7, barcodeStr.length);

        list.add(printarea);
    }


    /**
     * If StarBitmap conversion throws, the stack trace is printed and the list gains only the
     * empty chunk, which adds no bytes.
     */
    public static void PrintBitmap(ArrayList<byte[]> list, Bitmap bitmap, int width, boolean rotation, boolean compression){
        StarBitmap starbitmap = new StarBitmap(bitmap, false, width);
        try {
            byte[] orden = {};
            list.add(orden);
            byte[] data = starbitmap.getImageEscPosDataForPrinting(rotation, compression);
            list.add(data);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits up to 30 s for the checked block to end. The first status flag found (cover, paper,
     * offline) becomes a toast message. Only StarIOPortException is caught, and the list is reset
     * whether or not the send succeeded.
     */
    public boolean printAfter(){
        boolean result = false;
        try {
            byte[] bytesF = convertFromListByteArrayTobyteArray(byteList);
            port.writePort(bytesF, 0, bytesF.length);
            port.setEndCheckedBlockTimeoutMillis(30000);
            status = port.endCheckedBlock();

            if (status.coverOpen) {
                throw new StarIOPortException("La tapa de la impresora esta abierta.");
            } else if (status.receiptPaperEmpty) {
                throw new StarIOPortException("Problemas del papel.");
            } else if (status.offline) {
                throw new StarIOPortException("Impresora desconectada.");
            }
            else
                result = true;
        }
        catch (StarIOPortException e) {
            Toast.makeText(context, "Error de impresión " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        initByteList();
        return result;
    }

    /**
     * Makes two passes: one sums the lengths, the other copies each chunk at a running offset.
     * Chunks of 3, 0 and 6 bytes give 9 bytes, copied at offsets 0, 3 and 3.
     */
    private static byte[] convertFromListByteArrayTobyteArray(List<byte[]> ByteArray) {
        int dataLength = 0;
        for (int i = 0; i < ByteArray.size(); i++) {
            dataLength += ByteArray.get(i).length;
        }
        int distPosition = 0;
        byte[] byteArray = new byte[dataLength];
        for (int i = 0; i < ByteArray.size(); i++) {
            System.arraycopy(ByteArray.get(i), 0,
                    byteArray, distPosition, ByteArray.get(i).length);
            distPosition += ByteArray.get(i).length;
        }
        return byteArray;
    }

    /**
     * Falls back to the platform default charset if Windows-1252 is unavailable.
     */
    private byte[] createCp1252(String str)
    {
        byte[] byteArray;
        try {
            byteArray = str.getBytes("Windows-1252");
        }
        catch (UnsupportedEncodingException e)
        {
            byteArray = str.getBytes();
        }
        return byteArray;
    }

    @Override
    public boolean print(String s, Line.Alignment alignment, int fontSize, int bold, int underLined) {
        return true;
    }

    @Override
    public boolean print(Line mLine) {

        // QR lines use Middle correction, model 0 and cell size 6. The text goes through getBytes
        // with the default charset rather than createCp1252, and two line endings follow.
        if (mLine.isQR()){
            try {
                byteList.add("".getBytes());
                PrintQrcode(byteList, MiniPrinterFunctions.CorrectionLevelOption.Middle
                        , (byte) 0, (byte) 6, mLine.getText().getBytes());
                byteList.add(createCp1252("\r\n"));
                byteList.add(createCp1252(" \r\n"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        // Left, right and center map to 0, 2 and 1. Any other value adds no alignment chunk.
        if(mLine.getTo() == Line.Alignment.Left)
        {
            byte[] message = {0x1b, 0x61, 0x00};
            byteList.add(message);
        }
        else if(mLine.getTo() == Line.Alignment.Right) {
            byte[] message = {0x1b, 0x61, 0x02};
            byteList.add(message);
        }
        else if(mLine.getTo() == Line.Alignment.Center)
        {
            byte[] message = {0x1b, 0x61, 0x01};
            byteList.add(message);
        }

        if (mLine.getFontSize() > 0)
        {
            // The size value is copied into both nibbles, so 1 gives 0x11 and 2 gives 0x22. Values
            // above 15 spill over: 16 gives 272, which the byte cast cuts to 0x10.
            byte[] message = {0x1d, (byte)0x21, (byte)((mLine.getFontSize() | (mLine.getFontSize() << 4)))};
            byteList.add(message);
        }
        else
        {
            byte[] message = {0x1d, (byte)0x21, 0x00};
            byteList.add(message);
        }
        // Encodes the text as Windows-1252 and ends it with CRLF so each Line prints on its own
        // row.
        byteList.add(createCp1252(mLine.getText() + "\r\n"));
        return true;
    }

    @Override
    public boolean printSeparator() {
        return true;
    }

    @Override
    public boolean printQR(String s) {
        return true;
    }

    @Override
    public boolean printImage(String s, int i, int i1, int i2, int i3, int i4) {
        return true;
    }

    @Override
    public void setSharedPreferences(SharedPreferences preferences) {}

    @Override
    public void setCharactersPerLine(int i) {}


}
