// Stand-in for uCrop's crop screen: no one is there to move a crop frame, so it crops the centre of
// the source image to the requested aspect ratio (the whole image when none is set), writes it to
// the output Uri in the requested format and quality (JPEG 90 by default) and finishes at once with
// RESULT_OK and the output Uri, or UCrop.RESULT_ERROR when the image can't be read or written. The
// title and status bar colour are applied; the toolbar and controls colours have nothing to colour.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        if (request.hasExtra(UCrop.Options.TOOLBAR_TITLE)) setTitle(request.getStringExtra(UCrop.Options.TOOLBAR_TITLE));
        if (request.hasExtra(UCrop.Options.STATUS_BAR_COLOR))
            getWindow().setStatusBarColor(request.getIntExtra(UCrop.Options.STATUS_BAR_COLOR, 0));
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(request.getParcelableExtra(UCrop.EXTRA_INPUT_URI))) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) throw new IOException("Not an image");
            int width = source.getWidth(), height = source.getHeight();
            float ratioX = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), ratioY = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
            if (ratioX > 0 && ratioY > 0) {
                if (width * ratioY > height * ratioX) width = Math.max(1, Math.round(height * ratioX / ratioY));
                else height = Math.max(1, Math.round(width * ratioY / ratioX));
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            String format = request.getStringExtra(UCrop.Options.COMPRESSION_FORMAT);
            // A file Uri is written directly: the resolver would go through a file descriptor.
            try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                    : getContentResolver().openOutputStream(output)) {
                if (out == null || !cropped.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format),
                        request.getIntExtra(UCrop.Options.COMPRESSION_QUALITY, 90), out)) throw new IOException("Can't write " + output);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            Log.w("UCropActivity", "Crop failed", e);
            setResult(UCrop.RESULT_ERROR);
        }
        finish();
    }
}
