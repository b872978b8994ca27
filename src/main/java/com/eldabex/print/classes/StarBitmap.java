package com.eldabex.print.classes;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A picture as printer dots, for the ESC/POS raster command GS v 0.
 */
public class StarBitmap {

    private int width, height;
    private boolean[] dots;

    /**
     * Pictures wider than maxWidth dots are scaled down, keeping their proportions. Gray levels
     * become dots at the 50% threshold, or by Floyd-Steinberg error diffusion with dithering.
     */
    public StarBitmap(Bitmap picture, boolean dithering, int maxWidth) {
        if (picture.getWidth() > maxWidth) {
            picture = Bitmap.createScaledBitmap(picture, maxWidth, picture.getHeight() * maxWidth / picture.getWidth(), true);
        }
        width = picture.getWidth();
        height = picture.getHeight();
        int[] gray = new int[width * height];
        dots = new boolean[width * height];
        for (int i = 0; i < gray.length; i++) {
            int pixel = picture.getPixel(i % width, i / width);
            // Transparent pixels count as paper.
            gray[i] = Color.alpha(pixel) < 128 ? 255
                    : (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        }
        for (int i = 0; i < gray.length; i++) {
            dots[i] = gray[i] < 128;
            if (dithering) {
                int error = gray[i] - (dots[i] ? 0 : 255), x = i % width;
                if (x + 1 < width) gray[i + 1] += error * 7 / 16;
                if (i + width < gray.length) {
                    if (x > 0) gray[i + width - 1] += error * 3 / 16;
                    gray[i + width] += error * 5 / 16;
                    if (x + 1 < width) gray[i + width + 1] += error / 16;
                }
            }
        }
    }

    /**
     * rotation turns the picture 90 degrees clockwise; compression leaves out the blank rows at
     * the top and the bottom.
     */
    public byte[] getImageEscPosDataForPrinting(boolean rotation, boolean compression) {
        int w = rotation ? height : width, h = rotation ? width : height;
        int first = 0, last = h - 1;
        while (compression && first <= last && !hasDots(first, w, rotation)) first++;
        while (compression && last >= first && !hasDots(last, w, rotation)) last--;
        int bytesPerRow = (w + 7) / 8, rows = last - first + 1;
        byte[] data = new byte[8 + bytesPerRow * rows];
        byte[] command = {0x1d, 0x76, 0x30, 0x00, (byte) (bytesPerRow % 256), (byte) (bytesPerRow / 256),
                (byte) (rows % 256), (byte) (rows / 256)};
        System.arraycopy(command, 0, data, 0, command.length);
        for (int y = first; y <= last; y++) {
            for (int x = 0; x < w; x++) {
                if (dot(x, y, rotation)) {
                    data[8 + (y - first) * bytesPerRow + x / 8] |= 0x80 >> (x % 8);
                }
            }
        }
        return data;
    }

    private boolean hasDots(int y, int w, boolean rotation) {
        for (int x = 0; x < w; x++) {
            if (dot(x, y, rotation)) return true;
        }
        return false;
    }

    private boolean dot(int x, int y, boolean rotation) {
        // Turned clockwise, column x of a row comes from the picture's row height - 1 - x.
        return rotation ? dots[(height - 1 - x) * width + y] : dots[y * width + x];
    }
}
