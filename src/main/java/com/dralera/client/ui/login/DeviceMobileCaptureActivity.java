package com.dralera.client.ui.login;

import G3.x_2;

import R1.b_2;

import android.util.DisplayMetrics;
import android.view.View;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class DeviceMobileCaptureActivity extends CaptureActivity {
    @Override
    public DecoratedBarcodeView initializeContent() {
        this.setContentView(com.dralera.client.R.layout.device_mobile_scan);
        View viewById = this.findViewById(com.dralera.client.R.id.zxingBarcodeScanner);
        DecoratedBarcodeView decoratedBarcodeView = (DecoratedBarcodeView) viewById;
        DisplayMetrics displayMetrics = decoratedBarcodeView.getResources().getDisplayMetrics();
        // Square framing rect: 60% of the shorter screen side, at most 260dp
        decoratedBarcodeView.getBarcodeView().setFramingRectSize(new x_2(Math.min(b_2.L(Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.6f), b_2.L(displayMetrics.density * 260.0f)), Math.min(b_2.L(Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.6f), b_2.L(displayMetrics.density * 260.0f))));
        return (DecoratedBarcodeView) viewById;
    }
}
