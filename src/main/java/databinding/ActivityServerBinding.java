/*
 * Inflates activity_server and looks up, once, the back view, about text, three buttons and ad
 * image the server screen uses. The lookups are not checked, so a view absent from the layout
 * leaves its field null until something touches it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dralera.client.R;

/** View binding of res/layout/activity_server.xml (written by hand: the views ServerActivity reads). */
public final class ActivityServerBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final View backView;
    public final TextView aboutText;
    public final Button playSettingButton;
    public final Button languageButton;
    public final Button deviceButton;
    public final ImageView adImage;

    /**
     * Lookups search only the inflated root's tree, so each id must be inside activity_server.
     */
    private ActivityServerBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.backView = rootView.findViewById(R.id.back_view);
        this.aboutText = rootView.findViewById(R.id.about_text);
        this.playSettingButton = rootView.findViewById(R.id.play_setting_button);
        this.languageButton = rootView.findViewById(R.id.language_button);
        this.deviceButton = rootView.findViewById(R.id.device_button);
        this.adImage = rootView.findViewById(R.id.ad_image);
    }

    public static ActivityServerBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the caller attaches the root; the cast throws if the layout's
        // root is not a FrameLayout.
        return new ActivityServerBinding((FrameLayout) inflater.inflate(R.layout.activity_server, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
