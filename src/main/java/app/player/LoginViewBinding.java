/*
 * Wraps the login screen's inflated view tree. inflate builds the root from the layout, and the
 * private constructor looks up each named child once and keeps it in a public final field, so
 * callers read views from the binding instead of searching the tree again. getRoot hands back the
 * same ScrollView the lookups ran against. The binding holds no other state, and each field points
 * into that one tree.
 */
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

/** View binding of the login screen (layout activity_login): the mode tabs and one section per mode. */
public final class LoginViewBinding implements ViewBinding {
    /**
     * The inflated root itself; each findViewById below searches it and all of its descendants.
     */
    public final ScrollView root;
    public final TextView loginTitle;
    public final TextView deviceLabel;
    public final TextView noticeMarquee;
    public final LinearLayout modeTabs;
    public final Button tabAccount;
    public final Button tabTrial;
    public final Button tabCode;
    public final Button tabCard;
    public final Button tabEmail;
    public final Button tabServer;
    public final LinearLayout sectionAccount;
    public final EditText accountInput;
    public final EditText passwordInput;
    public final Button loginButton;
    public final LinearLayout sectionServer;
    /**
     * The server section's environment choice and backend address input; the binding only hands
     * out these views and reads nothing from them.
     */
    public final Spinner envSpinner;
    public final EditText backendUrlInput;
    public final LinearLayout sectionCode;
    public final EditText recoveryCodeInput;
    public final Button recoverButton;
    public final LinearLayout sectionCard;
    public final EditText cardNumberInput;
    public final EditText cardPasswordInput;
    public final Button cardLoginButton;
    public final LinearLayout sectionTrial;
    public final TextView trialDeviceLabel;
    public final EditText trialEmailInput;
    public final EditText trialEmailCodeInput;
    public final EditText referralInput;
    public final Button trialCodeButton;
    public final Button trialButton;
    public final LinearLayout sectionEmail;
    public final EditText emailInput;
    public final Button emailRecoverCodeButton;
    public final TextView statusText;
    public final TextView aboutUsText;

    /**
     * Each lookup searches the root depth-first and returns the first view with that id. Assigning
     * to a typed field makes Java cast the result, so an id that belongs to a view of another type
     * throws ClassCastException here. An id that is not found returns null, and that field stays
     * null with no error until something uses it.
     */
    private LoginViewBinding(ScrollView root) {
        this.root = root;
        this.loginTitle = root.findViewById(R.id.login_title);
        this.deviceLabel = root.findViewById(R.id.login_device_label);
        this.noticeMarquee = root.findViewById(R.id.login_notice_marquee);
        this.modeTabs = root.findViewById(R.id.login_mode_tabs);
        this.tabAccount = root.findViewById(R.id.tab_account);
        this.tabTrial = root.findViewById(R.id.tab_trial);
        this.tabCode = root.findViewById(R.id.tab_code);
        this.tabCard = root.findViewById(R.id.tab_card);
        this.tabEmail = root.findViewById(R.id.tab_email);
        this.tabServer = root.findViewById(R.id.tab_server);
        this.sectionAccount = root.findViewById(R.id.section_account);
        this.accountInput = root.findViewById(R.id.account_input);
        this.passwordInput = root.findViewById(R.id.password_input);
        this.loginButton = root.findViewById(R.id.login_button);
        this.sectionServer = root.findViewById(R.id.section_server);
        this.envSpinner = root.findViewById(R.id.env_spinner);
        this.backendUrlInput = root.findViewById(R.id.backend_url_input);
        this.sectionCode = root.findViewById(R.id.section_code);
        this.recoveryCodeInput = root.findViewById(R.id.recovery_code_input);
        this.recoverButton = root.findViewById(R.id.recover_button);
        this.sectionCard = root.findViewById(R.id.section_card);
        this.cardNumberInput = root.findViewById(R.id.card_number_input);
        this.cardPasswordInput = root.findViewById(R.id.card_password_input);
        this.cardLoginButton = root.findViewById(R.id.card_login_button);
        this.sectionTrial = root.findViewById(R.id.section_trial);
        this.trialDeviceLabel = root.findViewById(R.id.trial_device_label);
        this.trialEmailInput = root.findViewById(R.id.trial_email_input);
        this.trialEmailCodeInput = root.findViewById(R.id.trial_email_code_input);
        this.referralInput = root.findViewById(R.id.referral_input);
        this.trialCodeButton = root.findViewById(R.id.trial_code_button);
        this.trialButton = root.findViewById(R.id.trial_button);
        this.sectionEmail = root.findViewById(R.id.section_email);
        this.emailInput = root.findViewById(R.id.email_input);
        this.emailRecoverCodeButton = root.findViewById(R.id.email_recover_code_button);
        this.statusText = root.findViewById(R.id.status_text);
        this.aboutUsText = root.findViewById(R.id.about_us_text);
    }

    /**
     * Inflates with no parent and without attaching, so the caller decides where the tree goes.
     * The cast throws ClassCastException if the layout's root element is not a ScrollView.
     */
    public static LoginViewBinding inflate(LayoutInflater inflater) {
        return new LoginViewBinding((ScrollView) inflater.inflate(R.layout.activity_login, null, false));
    }

    @Override
    public View getRoot() {
        // The same ScrollView the fields were found in, so showing it shows exactly the views the
        // fields refer to.
        return root;
    }
}
