/*
 * Starts UpgradeDownloadService for one upgrade package after checking its inputs. The service
 * receives the URL and the normalized SHA-256 as extras.
 */
package app.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.api.model.VodUtils;
import androidx.core.content.ContextCompat;
import com.dralera.client.ui.common.UpgradeDownloadService;
import kotlin.jvm.internal.Intrinsics;

public final class UpgradeLauncher {
    public final static void launchUpgrade(Context context, String url, String sha256) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(sha256, "sha256");
        // Rejects the URL with an IllegalArgumentException unless parseHttpsUrl accepts it, so no
        // service is started for it.
        if (VodUtils.parseHttpsUrl(url) == null) {
            throw new IllegalArgumentException("升级地址必须为 HTTPS".toString());
        }
        // The normalized hash, not the raw argument, is sent to the service. Input that cannot be
        // normalized is rejected.
        String normalized = VodUtils.normalizeSha256(sha256);
        if (normalized == null) {
            throw new IllegalArgumentException("升级包缺少 SHA-256".toString());
        }
        Intent intent = new Intent(context, UpgradeDownloadService.class).putExtra("url", url).putExtra("sha256", normalized);
        // Android 8.0 起以前台服务方式启动
        if (Build.VERSION.SDK_INT >= 26) {
            // After a foreground start, the service has to call startForeground within the
            // system's time limit, or Android stops it.
            ContextCompat.startForegroundService(context, intent);
            return;
        } else {
            context.startService(intent);
            return;
        }
    }
}
