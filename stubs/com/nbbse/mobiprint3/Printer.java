// Device stand-in for the MobiPrint 3 handheld's built-in printer: there is no printer here, so it
// reports itself connected (printer status 2) with paper (paper status 1) and keeps what it is
// given to print, in order: text lines as Strings, images as Bitmaps (getPrinted).
package com.nbbse.mobiprint3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Printer {
    private static final Printer instance = new Printer();
    private final List<Object> printed = Collections.synchronizedList(new ArrayList<>());

    public static Printer getInstance() {
        return instance;
    }

    public int getPrinterStatus() {
        return 2;
    }

    public int getPaperStatus() {
        return 1;
    }

    public void printText(String text) {
        printed.add(text);
    }

    public void printText(String text, int size, boolean bold) {
        printed.add(text);
    }

    /** Prints the image in the file; an unreadable file prints nothing. */
    public void printBitmap(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) printed.add(bitmap);
    }

    public List<Object> getPrinted() {
        return printed;
    }
}
