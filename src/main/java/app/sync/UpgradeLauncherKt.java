/*
 * Checks an upgrade request and starts UpgradeDownloadService, passing the url and the normalized
 * checksum as intent extras, as a foreground service from API 26 and as a plain service before
 * that.
 */
package app.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dralera.client.ui.common.UpgradeDownloadService;

import app.model.AppUtils;

import service.ServiceStarter;

import kotlin.jvm.internal.Intrinsics;

public final class UpgradeLauncherKt {
    public static void startUpgrade(Context context, String str, String str2) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "url");
        Intrinsics.checkNotNullParameter(str2, "sha256");
        // Both checks throw IllegalArgumentException before any intent is built, so a rejected url
        // or checksum never starts the service.
        if (AppUtils.parseSecureUri(str) == null) {
            throw new IllegalArgumentException("\u5347\u7ea7\u5730\u5740\u5fc5\u987b\u4e3a HTTPS".toString());
        }
        String strNormalizeSha256 = AppUtils.normalizeSha256(str2);
        if (strNormalizeSha256 == null) {
            throw new IllegalArgumentException("\u5347\u7ea7\u5305\u7f3a\u5c11 SHA-256".toString());
        }
        // The service receives the normalized checksum, not the caller's raw string.
        Intent intentPutExtra = new Intent(context, (Class<?>) UpgradeDownloadService.class).putExtra("url", str).putExtra("sha256", strNormalizeSha256);
        if (Build.VERSION.SDK_INT >= 26) {
            ServiceStarter.startForegroundService(context, intentPutExtra);
        } else {
            context.startService(intentPutExtra);
        }
    }
}
