/*
 * Barcode scanning screen that inflates its own layout and sizes the scanner's square framing
 * rectangle from the display metrics.
 */
package com.dralera.client.ui.login;

import android.util.DisplayMetrics;
import android.view.View;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.Size;

import kotlin.math.MathKt;

public final class DeviceMobileCaptureActivity extends CaptureActivity {
    @Override
    public DecoratedBarcodeView initializeContent() {
        // The layout must contain a DecoratedBarcodeView with id zxingBarcodeScanner, or the cast
        // or lookup below fails.
        this.setContentView(com.dralera.client.R.layout.device_mobile_scan);
        View viewById = this.findViewById(com.dralera.client.R.id.zxingBarcodeScanner);
        DecoratedBarcodeView decoratedBarcodeView = (DecoratedBarcodeView) viewById;
        DisplayMetrics displayMetrics = decoratedBarcodeView.getResources().getDisplayMetrics();
        // Square framing rect: 60% of the shorter screen side, at most 260dp
        decoratedBarcodeView.getBarcodeView().setFramingRectSize(new Size(Math.min(MathKt.roundToInt(Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.6f), MathKt.roundToInt(displayMetrics.density * 260.0f)), Math.min(MathKt.roundToInt(Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.6f), MathKt.roundToInt(displayMetrics.density * 260.0f))));
        // This is the same view that was just configured, returned for the base capture activity
        // to drive.
        return (DecoratedBarcodeView) viewById;
    }
}
