package app.account;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dralera.client.R;

/**
 * View binding of the cross-platform login panel (layout dialog_cross_platform_login) that
 * CrossPlatformLoginController fills: the two QR captions, the two QR images and the share lines.
 */
public final class CrossPlatformLoginBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView qr1Label;
    public final TextView qr2Label;
    /** The first QR: the setshare qr1url. */
    public final ImageView bindQrImage;
    /** The second QR: "MAC:<device>\nCODE:<recovery code>", scanned by the phone that logs in. */
    public final ImageView loginQrImage;
    public final TextView shareText;

    private CrossPlatformLoginBinding(LinearLayout root) {
        this.root = root;
        this.qr1Label = root.findViewById(R.id.cross_login_qr1_label);
        this.qr2Label = root.findViewById(R.id.cross_login_qr2_label);
        this.bindQrImage = root.findViewById(R.id.cross_login_qr1_image);
        this.loginQrImage = root.findViewById(R.id.cross_login_qr2_image);
        this.shareText = root.findViewById(R.id.cross_login_share_text);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static CrossPlatformLoginBinding inflate(LayoutInflater inflater) {
        return new CrossPlatformLoginBinding((LinearLayout) inflater.inflate(R.layout.dialog_cross_platform_login, null, false));
    }
}
