package app.player;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dralera.client.R;

/** View binding of the login screen (layout activity_login). */
public final class LoginViewBinding implements ViewBinding {
    public final ScrollView root;
    public final Spinner envSpinner;
    public final EditText backendUrlInput;
    public final EditText accountInput;
    public final EditText passwordInput;
    public final Button loginButton;
    public final TextView statusText;
    public final EditText recoveryCodeInput;
    public final Button recoverButton;
    public final EditText cardNumberInput;
    public final EditText cardPasswordInput;
    public final Button cardLoginButton;
    public final EditText emailInput;
    public final EditText emailCodeInput;
    public final Button trialCodeButton;
    public final Button trialButton;
    public final Button emailRecoverCodeButton;
    public final Button emailRecoverButton;

    private LoginViewBinding(ScrollView root) {
        this.root = root;
        this.envSpinner = root.findViewById(R.id.env_spinner);
        this.backendUrlInput = root.findViewById(R.id.backend_url_input);
        this.accountInput = root.findViewById(R.id.account_input);
        this.passwordInput = root.findViewById(R.id.password_input);
        this.loginButton = root.findViewById(R.id.login_button);
        this.statusText = root.findViewById(R.id.status_text);
        this.recoveryCodeInput = root.findViewById(R.id.recovery_code_input);
        this.recoverButton = root.findViewById(R.id.recover_button);
        this.cardNumberInput = root.findViewById(R.id.card_number_input);
        this.cardPasswordInput = root.findViewById(R.id.card_password_input);
        this.cardLoginButton = root.findViewById(R.id.card_login_button);
        this.emailInput = root.findViewById(R.id.email_input);
        this.emailCodeInput = root.findViewById(R.id.email_code_input);
        this.trialCodeButton = root.findViewById(R.id.trial_code_button);
        this.trialButton = root.findViewById(R.id.trial_button);
        this.emailRecoverCodeButton = root.findViewById(R.id.email_recover_code_button);
        this.emailRecoverButton = root.findViewById(R.id.email_recover_button);
    }

    public static LoginViewBinding inflate(LayoutInflater inflater) {
        return new LoginViewBinding((ScrollView) inflater.inflate(R.layout.activity_login, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
