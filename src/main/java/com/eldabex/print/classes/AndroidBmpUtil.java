package com.eldabex.print.classes;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes a bitmap as an uncompressed 24-bit BMP file, the format the handheld printer reads.
 */
public class AndroidBmpUtil {

    public static void save(Bitmap bitmap, String path) throws IOException {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        // Each row holds 3 bytes a pixel (blue, green, red), padded to a multiple of 4.
        int rowSize = (width * 3 + 3) & ~3;
        ByteBuffer buffer = ByteBuffer.allocate(54 + rowSize * height).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) 'B').put((byte) 'M').putInt(buffer.capacity()).putInt(0).putInt(54);
        buffer.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 24)
                .putInt(0).putInt(rowSize * height).putInt(2835).putInt(2835).putInt(0).putInt(0);
        // Rows are stored bottom-up.
        for (int y = height - 1; y >= 0; y--) {
            for (int x = 0; x < width; x++) {
                int pixel = bitmap.getPixel(x, y);
                buffer.put((byte) pixel).put((byte) (pixel >> 8)).put((byte) (pixel >> 16));
            }
            buffer.position(buffer.position() + rowSize - width * 3);
        }
        FileOutputStream out = new FileOutputStream(path);
        try {
            out.write(buffer.array());
        } finally {
            out.close();
        }
    }
}
