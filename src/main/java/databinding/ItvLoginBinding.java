/*
 * Inflates itv_login and resolves each of the fifteen views under its root once. The login screen
 * and its listeners then share one set of references to the form, inputs, buttons, status text and
 * progress bar. The lookups are unchecked, so an id missing from the layout leaves its field null
 * and fails only when that field is used.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dralera.client.R;

/**
 * View binding of res/layout/itv_login.xml (written by hand: the views ItvLoginActivity and its
 * listeners read).
 */
public final class ItvLoginBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LinearLayout loginForm;
    public final EditText accountInput;
    public final TextView emptyHint;
    public final EditText passwordInput;
    public final Button loginButton;
    public final Button recoverButton;
    public final Button scanCodeButton;
    public final Button pasteCodeButton;
    public final Button pickImageButton;
    public final LinearLayout codeButtonRow;
    public final Button exitButton;
    public final TextView statusText;
    public final ProgressBar progressBar;
    public final Button registerButton;
    public final TextView aboutUsText;

    /**
     * Each findViewById result is cast to its field's type on assignment. A view of another type
     * under the same id throws ClassCastException while the binding is built, while a missing id
     * just yields null.
     */
    private ItvLoginBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.loginForm = rootView.findViewById(R.id.itv_login_form);
        this.accountInput = rootView.findViewById(R.id.itv_account_input);
        this.emptyHint = rootView.findViewById(R.id.itv_empty_hint);
        this.passwordInput = rootView.findViewById(R.id.itv_password_input);
        this.loginButton = rootView.findViewById(R.id.itv_login_button);
        this.recoverButton = rootView.findViewById(R.id.itv_recover_button);
        this.scanCodeButton = rootView.findViewById(R.id.itv_scan_code_button);
        this.pasteCodeButton = rootView.findViewById(R.id.itv_paste_code_button);
        this.pickImageButton = rootView.findViewById(R.id.itv_pick_image_button);
        this.codeButtonRow = rootView.findViewById(R.id.itv_code_button_row);
        this.exitButton = rootView.findViewById(R.id.itv_exit_button);
        this.statusText = rootView.findViewById(R.id.itv_status_text);
        this.progressBar = rootView.findViewById(R.id.itv_progress_bar);
        this.registerButton = rootView.findViewById(R.id.itv_register_button);
        this.aboutUsText = rootView.findViewById(R.id.itv_about_us_text);
    }

    public static ItvLoginBinding inflate(LayoutInflater inflater) {
        // With a private constructor, this is the only way to get a binding. Inflation has no
        // parent, so the caller attaches the root, and the layout's root must be a FrameLayout.
        return new ItvLoginBinding((FrameLayout) inflater.inflate(R.layout.itv_login, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
