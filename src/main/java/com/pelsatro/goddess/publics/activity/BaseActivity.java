package com.pelsatro.goddess.publics.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Stand-in (the class is missing from the tree): the base of the legacy screens, with the members
 * they call: the back view, quitting the app and drawing a QR code.
 */
public class BaseActivity extends AppCompatActivity {

    /** The back view closes the screen; a title, when given, is the screen's title. */
    protected void initBackView(String title, View backView) {
        if (title != null) {
            setTitle(title);
        }
        if (backView != null) {
            backView.setOnClickListener(v -> finish());
        }
    }

    /** Closes every screen of the app's task. */
    protected void quitApp(Activity activity) {
        activity.finishAffinity();
    }

    /** A black-on-white QR code of the text, width x height pixels; null when it can't be encoded. */
    protected Bitmap createQrBitmap(String text, int width, int height) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
