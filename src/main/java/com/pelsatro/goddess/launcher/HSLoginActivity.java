/*
 * Runs the launcher's startup and sign-in screen for a TV app. It picks per-package settings, gets
 * storage permission and the device MAC, then walks a chain of server calls: version check, key
 * negotiation, login, user data and push messages. It ends by starting a content activity chosen
 * from appType and the combos the user holds. Each network step is queued through
 * presenter.runWithTime, and its answer comes back through a LoginView callback such as
 * onCheckVersionResult, onLoginResult or onUserDataResult. That callback either moves to the next
 * step or shows a code and one of three panels: the account form, the activation-code/QR panel or
 * the registered-user panel. Fields set early are read by later steps: datas for its token,
 * aboutUs, appType, taskMode and isPresetApp. A static Handler carries marquee, exit and
 * version-list messages from worker threads back to the UI.
 */
package com.pelsatro.goddess.launcher;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.pelsatro.goddess.Mlvod.activity.MlBackMainActivity;
import com.pelsatro.goddess.NetworkResponse.AsyncRunner;
import com.pelsatro.goddess.NetworkResponse.BackgroundTask;
import com.pelsatro.goddess.NetworkResponse.NetworkCache;
import com.pelsatro.goddess.NetworkResponse.NetworkGithubUtils;
import com.pelsatro.goddess.NetworkResponse.RequestQueue;
import com.pelsatro.goddess.NetworkResponse.WhereAmIRequest;
import com.pelsatro.goddess.catchUpTV.activity.ConchPlayBackMainActivity;
import com.pelsatro.goddess.catchUpTV.activity.ItvConchPlayBackMainActivity;
import com.pelsatro.goddess.gson.GithubGson;
import com.pelsatro.goddess.live.activity.GoodLiveActivity;
import com.pelsatro.goddess.live.activity.RechargeActivity;
import com.pelsatro.goddess.live.activity.YMLLiveActivity;
import com.pelsatro.goddess.live.bean.AboutUs;
import com.pelsatro.goddess.live.bean.ActivateBean;
import com.pelsatro.goddess.live.bean.ActivateUser;
import com.pelsatro.goddess.live.bean.Bindpklist;
import com.pelsatro.goddess.live.bean.Datas;
import com.pelsatro.goddess.live.bean.DeviceInfo;
import com.pelsatro.goddess.live.bean.MsgTypeBean;
import com.pelsatro.goddess.live.bean.Parent;
import com.pelsatro.goddess.live.bean.PushBean;
import com.pelsatro.goddess.live.bean.User;
import com.pelsatro.goddess.live.bean.UserBean;
import com.pelsatro.goddess.live.bean.UserDataBean;
import com.pelsatro.goddess.live.liveTask.LiveTask;
import com.pelsatro.goddess.live.servers.IntentService.FeedbackIntentService;
import com.pelsatro.goddess.live.servers.IntentService.KeepIntentService;
import com.pelsatro.goddess.live.servers.QrEncoder;
import com.pelsatro.goddess.live.servers.StartImageLoader;
import com.pelsatro.goddess.live.servers.VersionUtil;
import com.pelsatro.goddess.live.view.UpdateDownloadView;
import com.pelsatro.goddess.publics.TVApplication;
import com.pelsatro.goddess.publics.activity.BaseActivity;
import com.pelsatro.goddess.publics.utils.CustomProgressBar;
import com.pelsatro.goddess.publics.utils.GifImageView;
import com.pelsatro.goddess.publics.view.base.EditTextWatcherLogin;
import com.pelsatro.goddess.publics.view.dialog.BurnDialog;
import com.pelsatro.goddess.publics.view.dialog.NoticeDialog;
import com.pelsatro.goddess.publics.view.dialog.TvCommonDialog;
import com.pelsatro.goddess.vod.activity.Hke360Activityhs;
import com.pelsatro.goddess.vod.activity.IjkVideoPlayerActivity;
import com.pelsatro.goddess.vod.activity.Love18CRActivity;
import com.pelsatro.goddess.vod.activity.Love69CRActivity;
import com.pelsatro.goddess.vod.activity.MainActivityHs;
import com.pelsatro.goddess.vod.activity.MlTVActivity;
import com.pelsatro.goddess.vod.activity.SmartMainActivityHs;
import com.pelsatro.goddess.vod.activity.XingChenActivity;
import com.pelsatro.goddess.vod.activity.YueActivity;
import com.pelsatro.goddess.vod.model.GithubApp;
import com.pelsatro.goddess.vod.model.GithubModel;
import com.google.common.base.Preconditions;
import com.google.gson.JsonArray;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huishi.auxc.assist.helperSharedPreferences;
import com.huishi.auxc.view.MarqueeText;

import common.CheckUtil;
import common.ServerSettings;

import crypto.KeyDecoder;

import data.AppStore;

import device.AppInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import login.LoginPresenter;
import login.LoginPresenterImpl;
import login.LoginView;
import login.RequestCallback;

import me.jessyan.autosize.AutoSize;

import mode.TaskMode;

import model.RequestContext;
import model.ServerConfig;

import org.bouncycastle.util.encoders.Base64;

import play.PlayMode;

import res.R;

import result.ResultLauncher;

import scanner.QrScanContract;
import scanner.QrScanOptions;
import scanner.QrScanResult;

import service.ApkDownloader;
import service.ContentLoader;

import task.UserDataTask;
import task.VersionTask;

import tools.AppCleaner;
import tools.MacAddressFetcher;
import tools.StartupRecorder;
import tools.ToastUtil;
import tools.ViewAnimator;

import util.LogUtil;
import util.NetworkUtil;
import util.RandomUtil;

import version.VersionInfo;

public class HSLoginActivity extends BaseActivity implements LoginView, View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Request code for the storage permission request. handlePermissionResult acts only on this
     * code, so a camera permission answer (100) leaves the flow where it was.
     */
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 0;
    /**
     * Request code for RechargeActivity, which is started from the recharge and renewal dialogs.
     * onActivityResult pairs it with RESULT_OK (reload user data) or RESULT_EXIT (restart
     * activation as a logout).
     */
    private static final int REQUEST_LOGIN_ACTIVITY = 1;
    /**
     * A result code rather than a request code. It is compared with resultCode, not requestCode,
     * when RechargeActivity returns.
     */
    private static final int RESULT_EXIT = 2;
    /**
     * Request code for the gallery picker started by pickImage. Its result is decoded as a QR
     * image in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 3;
    private static final int REQUEST_CAMERA_PERMISSION = 100;

    /**
     * The "what" values understood by MessageHandler. The show, hide and exit values are posted
     * from this activity. The two version values are posted from VersionCheckThread and
     * FuntvListThread.
     */
    private static final int MESSAGE_SHOW_SCROLLTEXT = 65553;
    private static final int MESSAGE_HIDE_SCROLLTEXT = 65554;
    private static final int MESSAGE_EXIT_APPLICATION = 65555;
    private static final int MESSAGE_VERSION_SUCCESS = 131092;
    private static final int MESSAGE_VERSION_FAILED = 131093;

    /**
     * Sent as the "sign" extra whenever RechargeActivity is opened from this screen.
     */
    private static final int MODE_LIVE = 0;

    //加滚动字幕-----------------
    private static Handler messageHandler;

    private Button activateButton;
    private Button refreshButton;
    //二维码----------------
    private ImageView qrImageView;
    private TextView messageText;
    private ImageView brandImage;
    private ImageView backgroundImage;
    private CustomProgressBar customProgressBar;
    private MarqueeText marqueeText;
    //下载安装布局
    private RelativeLayout downloadLayout;
    private RoundCornerProgressBar roundProgressBar;
    private TextView downloadText;
    private TextView tipText;
    private GifImageView gifImage;
    private View splashView;
    private View autoLoginView;
    /**
     * Bound only through bindPresenter/setPresenter, which reject null. Every network request in
     * this class goes through its runWithTime, so it must be bound before checkPermissionsAndStart
     * calls presenter.start.
     */
    private LoginPresenter presenter;
    /**
     * Result of the most recent version check, stored by onCheckVersionResult. Its token is read
     * by login, activation, comm-token and QR requests, so those paths expect a non-null value
     * here.
     */
    private Datas datas;
    /**
     * Server-side launcher settings stored by onAboutUsResult. The register-button flag, user-name
     * prefix, renewal text and redate rule are all read from it. Dialogs and form setup therefore
     * assume that callback has already run.
     */
    private AboutUs aboutUs;
    private UserBean userBean;
    /**
     * appId, rsaKey and appVersion are filled only by initAppConfig for preset packages. They are
     * passed together to checkPresetVersion.
     */
    private String appId;
    /**
     * Installed-app list collected by AppInfo. Special-purpose activation sends it, and mixed mode
     * sends null instead.
     */
    private JsonArray jsonArray;
    private String appVersion;
    private Context appContext;
    /**
     * Taken from the launching intent's "voice" extra. When present, initViews skips the splash
     * and starts at once. The value is then forwarded to whichever activity is launched next.
     */
    private String voice;
    private String macAddress;
    private StartImageLoader imageCache;
    private ProgressBar updateProgressBar;
    /**
     * Installed version, read in checkPermissionsAndStart before fetchMacAddress uses it for the
     * version label.
     */
    private VersionInfo localVersion;
    /**
     * Starts from the intent's "logout" extra. While true, loadSavedAccount only pre-fills the
     * form instead of logging in automatically. onBindResult and the refresh button clear it, and
     * a RESULT_EXIT from recharge sets it.
     */
    private boolean logoutFlag;
    private EditText pinInput;
    private EditText accountInput;
    private EditText passwordInput;
    private EditText aliasInput;
    private EditText codeInput;
    private View progressLayer;
    private View accountPanel;
    private View codePanel;
    private View userInfoPanel;
    private LinearLayout buttonLayout;
    private Button loginButton;
    private Button scanQrButton;
    private Button pickImageButton;
    private Button registerButton;
    /**
     * Created in checkPermissionsAndStart. handleExit and onDestroy destroy it and null it out, so
     * a second teardown skips it.
     */
    private LoginPresenterImpl loginHelper = null;
    private String activationKey = null;
    /**
     * First read from the intent's "type" extra, then overridden or defaulted by initAppConfig. It
     * drives layout variants, the PIN value, combo matching in selectCombo and the target chosen
     * in routeByAppType.
     */
    private String appType = null;
    private String installApp = null;
    /**
     * Default value; initTaskMode replaces it from a string resource before any login step reads
     * it.
     */
    private TaskMode taskMode = TaskMode.GENERAL_PURPOSE;
    /**
     * Chosen by selectCombo from the number of combos the user holds. It is read when routing the
     * "channel" type and passed to the video player.
     */
    private PlayMode playMode = PlayMode.VOD_MODE;
    /**
     * Set by showSpecialLogin. When true, the code panel registers a new account by code
     * (registerByCode). When false, it activates according to taskMode.
     */
    private boolean codeMode = true;
    /**
     * Cleared by applyLayoutByPackage for PIN-gated variants. While false,
     * checkPermissionsAndStart returns at once, until resumeInit sets it after the right PIN is
     * typed.
     */
    private boolean canStart = true;
    /**
     * Becomes false only when the storage request is denied. resumeInit uses it to choose between
     * starting directly and asking for permission again.
     */
    private boolean permissionGranted = true;
    /**
     * Time of the previous back press. handleExit uses it to require two presses within two
     * seconds.
     */
    private long lastBackTime = 0L;
    /**
     * Set false by handleExit and onDestroy. Download and combo callbacks check it so they skip UI
     * work once the screen is going away.
     */
    private boolean active = true;
    /**
     * Alias of the stored user, captured in loadSavedAccount. Special-purpose login pre-fills it,
     * and the register dialog writes it back.
     */
    private String savedAlias = null;
    private int domainRetryCount = 0;
    /**
     * Cleared by onCheckVersionResult just before checkMlBoxVersion is sent, so a later version
     * result is treated like a normal app. enableAndActivate can set it again when forcePreset is
     * on.
     */
    private boolean isPresetApp = false;  // 是否是预Mac激活APP
    /**
     * When false, startActivation, requestCommToken and fetchKeyAndActivate no longer move the
     * progress bar. enableAndActivate clears it when it restarts activation after a 6002 login
     * code.
     */
    private boolean progressEnabled = true;
    private boolean forcePreset = false;
    private String rsaKey = null;
    private boolean firstLaunch = true;
    /**
     * Counts onConnectFailed calls; a second call shows the connection error. The remote-config
     * retry path resets it.
     */
    private int errorCount = 0;
    /**
     * Counts failed remote-config downloads inside onConnectFailed. On the third failure it shows
     * the error and goes back to zero.
     */
    private int counter = 0;
    /**
     * Set by showLoginForm for three fixed package names. It switches the form to scan/pick-only
     * login and changes what showUserInfo and onBindResult do.
     */
    private boolean isSpecialPackage = false;
    /**
     * Registered as a field initializer, so registration happens while the activity is being
     * constructed, which registerForActivityResult requires. Scanner results are cast to
     * QrScanResult and handed to handleQrResult.
     */
    private final ResultLauncher launcher = registerForActivityResult(new QrScanContract(),
            result -> handleQrResult((QrScanResult) result));

    /**
     * Posts finish 1.2 seconds later on the calling thread's looper, so the activity just started
     * can come up before this screen goes away.
     */
    private void finishAfterDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1200L);
    }

    /**
     * Shows the shared error/status line, making it visible first if it was GONE. Later messages
     * replace earlier ones.
     */
    private void showMessage(String message) {
        if (messageText.getVisibility() == View.GONE) {
            messageText.setVisibility(View.VISIBLE);
        }
        messageText.setText(message);
    }

    /**
     * Resolves a class name and returns it only if it is an Activity subclass. It returns null
     * when the class is missing or of another type, and routeByAppType then starts nothing.
     */
    public static Class findActivityClass(String name) {
        try {
            Class<Activity> cls = Activity.class;
            Class c2 = Class.forName(name);
            if (cls.isAssignableFrom(c2)) {
                return c2;
            }
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        } catch (ClassCastException e2) {
            e2.printStackTrace();
        }
        return null;
    }

    /**
     * Branches on aboutUs.getRegisterBtn against three fixed strings. The first value, and any
     * value not listed, show the renewal dialog. The second shows the register dialog. The third
     * shows the renewal text and exits.
     */
    private void handleRegisterState() {
        if ("\u662f".equals(aboutUs.getRegisterBtn())) {
            showRenewalDialog();
        } else if ("\u5426".equals(aboutUs.getRegisterBtn())) {
            showRegisterDialog();
        } else if ("\u95ea\u9000".equals(aboutUs.getRegisterBtn())) {
            exitAfterRenewal();
        } else {
            showRenewalDialog();
        }
    }

    /**
     * Shows the remaining days next to the server's message. Recharge opens RechargeActivity with
     * REQUEST_LOGIN_ACTIVITY, so onActivityResult reloads user data when it returns OK. The other
     * button goes straight to the home screen with the user data already loaded.
     */
    private void showRechargeDialog(String nDay) {
        new NoticeDialog(this, R.layout.dialog_textq)
                .initViewTextqr(null, null, getResources().getString(R.string.tv_time_remaining) + nDay)
                .setMessage(aboutUs.getRedatems())
                .setPositiveButton(R.string.dialog_rechange, new NoticeDialog.DialogListener() {
                    @Override
                    public void onClick(View v, Dialog dialog) {
                        dialog.dismiss();
                        Intent intentLogin = new Intent(HSLoginActivity.this, RechargeActivity.class);
                        intentLogin.putExtra("sign", MODE_LIVE);
                        startActivityForResult(intentLogin, REQUEST_LOGIN_ACTIVITY);
                    }
                })
                .setNegativeButton(R.string.dialog_ok, new NoticeDialog.DialogListener() {
                    @Override
                    public void onClick(View v, Dialog dialog) {
                        dialog.dismiss();
                        enterHomeScreen(getUserBean());
                    }
                })
                .setCancelable(false).show();
    }

    /**
     * Two-pass decode that keeps the picked image at or below about 800 pixels on each side before
     * QR decoding. For example, 3000x2000 takes inSampleSize 1→2→4: at 4 the size is 750x500,
     * which fits, so the decoded bitmap is about 750x500.
     */
    private Bitmap decodeSampledBitmap(Uri imageUri) throws IOException {
        InputStream inputStream = getContentResolver().openInputStream(imageUri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int inSampleSize = 1;
        final int MAX_WIDTH = 800;
        final int MAX_HEIGHT = 800;

        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call fills only outWidth/outHeight and returns no
        // bitmap. It uses up the stream, which is why a second stream is opened below.
        BitmapFactory.decodeStream(inputStream, null, options);
        inputStream.close();

        // 计算采样率
        while ((options.outWidth / inSampleSize) > MAX_WIDTH ||
                (options.outHeight / inSampleSize) > MAX_HEIGHT) {
            // Doubling keeps the sample size a power of two, which is what BitmapFactory applies
            // exactly.
            inSampleSize *= 2;
        }

        // 使用采样率重新加载图片
        InputStream sampledStream = getContentResolver().openInputStream(imageUri);
        BitmapFactory.Options sampledOptions = new BitmapFactory.Options();
        sampledOptions.inSampleSize = inSampleSize;
        // ARGB_8888 matches the int-per-pixel array that decodeQrFromBitmap reads with getPixels.
        sampledOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeStream(sampledStream, null, sampledOptions);
        sampledStream.close();

        return bitmap;
    }

    /**
     * Shows the account panel and hides the others. The parameter controls the register button,
     * but aboutUs can override it: the first flag value forces it on and the second forces it off.
     * Special packages get a scan/pick-only form and return early. Otherwise focus goes to the
     * login button when both fields already hold six or more characters, or to the account field.
     */
    private void showLoginForm(boolean allowCodeLogin) {
        switchPanel(false, accountPanel);
        codePanel.setVisibility(View.GONE);
        userInfoPanel.setVisibility(View.GONE);
        customProgressBar.setVisibility(View.GONE);
        splashView.setVisibility(View.VISIBLE);
        autoLoginView.setVisibility(View.GONE);
        if ("\u662f".equals(aboutUs.getRegisterBtn())) {
            allowCodeLogin = true;
        } else if ("\u5426".equals(aboutUs.getRegisterBtn())) {
            allowCodeLogin = false;
        }
        LogUtil.e("-------------getLoginCode----------");
        if (getPackageName().equals("com.corexq.crm")) {
            isSpecialPackage = true;
        }
        if (getPackageName().contentEquals("com.pelsatro.iptvpro.q")) {
            isSpecialPackage = true;
        }
        if (getPackageName().equals("com.pelsatro.jinshaq")) {
            isSpecialPackage = true;
        }
        // Decided after the aboutUs override, so the server flag wins over the caller's choice.
        registerButton.setVisibility(allowCodeLogin ? View.VISIBLE : View.GONE);
        if (taskMode == TaskMode.SPECIAL_PURPOSE) {
            accountInput.setText(savedAlias);
            // Special-purpose mode pre-fills the stored alias and a fixed password, so the user
            // only needs to confirm.
            passwordInput.setText("123456");
        }
        // Special packages hide manual entry completely. The user can only scan a QR with the
        // camera or pick a QR image, and both end in loginWithAccount.
        if (isSpecialPackage) {
            accountInput.setVisibility(View.GONE);
            passwordInput.setVisibility(View.GONE);
            registerButton.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
            scanQrButton.setVisibility(View.VISIBLE);
            scanQrButton.setTextColor(ContextCompat.getColor(TVApplication.getInstance(), R.color.scan_text));
            scanQrButton.setFocusable(true);
            scanQrButton.setBackgroundResource(R.drawable.shape_maccanle_bg);
            pickImageButton.setVisibility(View.VISIBLE);
            return;
        }
        aliasInput.setVisibility(View.GONE);
        findViewById(R.id.et_remenber).setVisibility(View.GONE);
        // Six characters matches the password rule (length > 5). A pre-filled pair that is long
        // enough jumps straight to an enabled login button.
        if (accountInput.getText().length() >= 6 && passwordInput.getText().length() >= 6) {
            loginButton.requestFocus();
            loginButton.setEnabled(true);
            loginButton.setFocusable(true);
            return;
        }
        // Posted so the focus request runs after the visibility changes above have been laid out.
        accountInput.post(() -> focusAccountInput());
    }

    /**
     * Sets the progress bar to 10 and asks MacAddressFetcher for the MAC. A null, empty or "error"
     * result shows the MAC error dialog. A good value is stored, shown on screen and then starts
     * activation (startActivation). The callback is set before init and start so the first result
     * is not missed.
     */
    private void fetchMacAddress() {
        customProgressBar.setCurProgress(10);
        MacAddressFetcher fetcher = new MacAddressFetcher();
        fetcher.setCallback(new MacAddressFetcher.MacCallback() {
            @Override
            public void onMac(String mac) {
                if (mac != null && !mac.equals("")) {
                    if (mac.equals("error")) {
                        showMacErrorDialog();
                        return;
                    }
                    LogUtil.e("mac:" + mac);
                    setMacAddress(mac);
                    // Trimmed before saving, but the untrimmed value is what setMacAddress keeps
                    // for activateDevice.
                    AppStore.saveMac(mac.trim());
                    LogUtil.e("\u4fdd\u5b58mac:" + mac);
                    ((TextView) findViewById(R.id.tv_mac))
                            .setText(mac.replace(":", "").toUpperCase(Locale.ENGLISH));
                    ((TextView) findViewById(R.id.tv_version))
                            .setText("V" + localVersion.getVersionName());
                    // Activation begins only after a usable MAC is known; every MAC failure stops
                    // here with the dialog.
                    startActivation();
                    return;
                }
                showMacErrorDialog();
            }
        });
        fetcher.init();
        fetcher.start();
    }

    private void startFeedbackService() {
        startService(new Intent(this, FeedbackIntentService.class));
    }

    /**
     * Cross-fades panel and progressLayer in opposite directions, over the system short animation
     * time. Visibility is set both before the fade and again in onAnimationEnd, so the end state
     * holds even if another change happened during the fade. setListener replaces any earlier
     * listener, so when calls overlap, the last call decides the final visibility.
     */
    private void switchPanel(boolean switchToProgress, View panel) {
        int duration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        panel.setVisibility(switchToProgress ? View.GONE : View.VISIBLE);
        panel.animate().setDuration(duration).alpha(switchToProgress ? 0.0F : 1.0F).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                panel.setVisibility(switchToProgress ? View.GONE : View.VISIBLE);
            }
        });
        progressLayer.setVisibility(switchToProgress ? View.VISIBLE : View.GONE);
        progressLayer.animate().setDuration(duration).alpha(switchToProgress ? 1.0F : 0.0F).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressLayer.setVisibility(switchToProgress ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Shows the code panel with normalMode stored in codeMode. The label text changes with the
     * mode. In activation (non-normal) mode it also collects the installed-app list for
     * activateSpecial. It then loads a QR for the current version-check token, so datas must
     * already be set.
     */
    private void showSpecialLogin(boolean normalMode) {
        codeMode = normalMode;
        switchPanel(false, codePanel);
        accountPanel.setVisibility(View.GONE);
        userInfoPanel.setVisibility(View.GONE);
        customProgressBar.setVisibility(View.GONE);
        splashView.setVisibility(View.VISIBLE);
        autoLoginView.setVisibility(View.GONE);
        codeInput.requestFocus();
        codeInput.setText("");
        ((TextView) findViewById(R.id.login_code_text)).setText(getResources().getString(normalMode ? R.string.login_code_text1 : R.string.login_code_text));
        if (!normalMode) {
            jsonArray = new AppInfo().getAppList(TVApplication.getInstance());
        }
        // The QR is requested through presenter.runWithTime and drawn later by generateQrCode. The
        // panel shows before the image arrives.
        loadQrCode(getDatas().getToken());
    }

    /**
     * Code panel for activation through a companion app. It uses the token saved under
     * "getTokenQR" by onCompanionVersionResult rather than datas. The confirm button runs
     * LoginTimeTask, which sends whatever is in codeInput when the request fires.
     */
    private void showActivateQr(Datas update) {
        switchPanel(false, codePanel);
        loginButton.setVisibility(View.GONE);
        accountPanel.setVisibility(View.GONE);
        activateButton.setVisibility(View.GONE);
        userInfoPanel.setVisibility(View.GONE);
        customProgressBar.setVisibility(View.GONE);
        splashView.setVisibility(View.VISIBLE);
        autoLoginView.setVisibility(View.GONE);
        codeInput.requestFocus();
        codeInput.setText("");
        Button buttonConfirm = (Button) findViewById(R.id.button_code);
        buttonConfirm.setVisibility(View.VISIBLE);
        // Ties the confirm button's state to codeInput through EditTextWatcherLogin.
        codeInput.addTextChangedListener(new EditTextWatcherLogin(codeInput, buttonConfirm));
        ((TextView) findViewById(R.id.login_code_text)).setText(getResources().getString(R.string.activate_sale));
        jsonArray = new AppInfo().getAppList(TVApplication.getInstance());
        String token = helperSharedPreferences.getString("getTokenQR", TVApplication.getInstance());
        loadQrCode(token);
        buttonConfirm.setOnClickListener(v -> requestLoginAction(token, update, v));
    }

    //=========套餐相关===========
    private void loadLive(UserDataBean userData) {
        LogUtil.e("\u52a0\u8f7d\u76f4\u64ad");
        if (userData.getComboType() == 0) {//直播套餐
            final int comboId = userData.getComboId();
            //记录id
            TVApplication.setLiveComboId(comboId);
            final LiveTask liveTask = LiveTask.getInstance();
            liveTask.runWithTime(new RequestCallback() {
                @Override
                public void onTime(RequestContext request) {
                    if (active) {
                        liveTask.loadCombo(request, comboId);
                    }
                }
            });
        }
    }

    /**
     * Fills the registered-user panel. Special packages show no account text. Others show the
     * alias, or the user ID when the alias is empty, plus the password. The first pklist entry
     * supplies combo name and days. Without pklist, the first bindpklist entry does. When neither
     * exists, both labels are hidden.
     */
    private void showUserInfo(User user, boolean togglePW) {
        switchPanel(false, userInfoPanel);
        accountPanel.setVisibility(View.GONE);
        codePanel.setVisibility(View.GONE);
        customProgressBar.setVisibility(View.GONE);
        refreshButton.requestFocus();
        if (togglePW) {
            ((TextView) findViewById(R.id.tv_register_text)).setText(getResources().getString(R.string.registered_text));
        }
        if (isSpecialPackage) {
            TextView passwordText = (TextView) findViewById(R.id.tv_password);
        } else {
            ((TextView) findViewById(R.id.textview_account)).setText(TextUtils.isEmpty(user.getAlias()) ? user.getUserID() : user.getAlias());
            ((TextView) findViewById(R.id.textview_password)).setText(user.getPassword());
        }

        List pklist = user.getPklist();
        if (pklist != null && pklist.size() != 0) {
            ActivateUser.PklistBean pk = (ActivateUser.PklistBean) pklist.get(0);
            // A first pklist entry without a combo name hides both labels and returns without
            // looking at bindpklist.
            if (pk.getComboName() == null) {
                findViewById(R.id.tv_order_t).setVisibility(View.GONE);
                findViewById(R.id.tv_regist_t).setVisibility(View.GONE);
                return;
            }
            ((TextView) findViewById(R.id.tv_order_t)).setText(pk.getComboName());
            ((TextView) findViewById(R.id.tv_regist_t)).setText(pk.getTime() + "\u5929");
            // Days are passed as text with aboutUs' daytime; toggleDayTime shows the check-order
            // button when CheckUtil.isWithinDays accepts them.
            toggleDayTime("" + pk.getTime(), aboutUs.getDaytime());
            return;
        }
        List bindpklists = user.getBindpklist();
        if (bindpklists != null && bindpklists.size() != 0) {
            Bindpklist bind = (Bindpklist) bindpklists.get(0);
            ((TextView) findViewById(R.id.tv_order_t)).setText(bind.getPkid());
            ((TextView) findViewById(R.id.tv_regist_t)).setText(bind.getPknum() + "\u5929");
            toggleDayTime(bind.getPknum(), aboutUs.getDaytime());
            return;
        }
        findViewById(R.id.tv_order_t).setVisibility(View.GONE);
        findViewById(R.id.tv_regist_t).setVisibility(View.GONE);
    }

    //二维码图像加载===========================
    private void handleScanResult(String result) {
        LogUtil.d("\u626b\u63cf\u7ed3\u679c\uff1a" + result);
        if (!result.isEmpty()) {
            if (CheckUtil.isUnsupportedCode(result)) {
                ToastUtil.show("\u4e0d\u652f\u6301\u7684\u4e8c\u7ef4\u7801");
                return;
            }
            String originalStr = new String(Base64.decode(result));
            if (originalStr.contains("&")) {
                ToastUtil.show("\u626b\u63cf\u6210\u529f");
                String[] strings = originalStr.split("&");
                LogUtil.d("----\u5904\u7406\u626b\u7801\u7ed3\u679c------" + originalStr);
                LogUtil.d("----\u5904\u7406\u626b\u7801\u7ed3\u679c------" + strings[0] + "," + strings[1]);
                String alias = strings[0];
                saveUser(alias, strings[1], alias);
                loginWithAccount(strings[0], strings[1]);
                return;
            }
            ToastUtil.show("\u4e0d\u652f\u6301\u7684\u4e8c\u7ef4\u7801");
        }
    }

    /**
     * Two package names skip the dialog and go to exitAfterRenewal instead. For others, cancel
     * finishes this screen and confirm opens RechargeActivity, whose result comes back through
     * onActivityResult.
     */
    private void showRenewalDialog() {
        if (!"com.pelsatro.mainfunbox".equals(getPackageName()) && !"cy.love.mediabox".equals(getPackageName())) {
            TvCommonDialog dialog = new TvCommonDialog(this);
            dialog.setTitle(appContext.getResources().getString(R.string.dialog_title));
            dialog.setContent(aboutUs.getRenewal());
            dialog.setButtonText(getResources().getString(R.string.dialog_quxiao), getResources().getString(R.string.dialog_rechange));
            dialog.setOnDialogActionListener(new TvCommonDialog.OnDialogActionListener() {
                @Override
                public void onCancel() {
                    beforeFinish();
                    finish();
                }

                @Override
                public void onConfirm() {
                    Intent intentLogin = new Intent(HSLoginActivity.this, RechargeActivity.class);
                    intentLogin.putExtra("sign", MODE_LIVE);
                    startActivityForResult(intentLogin, REQUEST_LOGIN_ACTIVITY);
                }
            });
            dialog.setCancelable(false);
            dialog.show();
            return;
        }
        exitAfterRenewal();
    }

    private void hideErrorMessage() {
        if (messageText.getVisibility() == View.VISIBLE) {
            messageText.setVisibility(View.GONE);
        }
    }

    /**
     * Any appType other than "channel" maps to a fixed target: the video player for several types,
     * or a specific activity (carrying userBean and pushBean) for the rest. Types not listed
     * return without starting anything. For "channel", playMode set by selectCombo decides: VOD
     * opens the activity named by the vod_activity resource, and LIVE opens the video player.
     */
    private void routeByAppType(UserBean userBean, PushBean pushBean) {
        LogUtil.e("===appType==" + appType);
        if (!appType.equals("channel")) {
            if ("vntv".equals(appType)) {
                startIjkPlayer();
                return;
            }
            if ("ymlive".equals(appType)) {
                startAppActivity(userBean, pushBean, YMLLiveActivity.class);
                return;
            }
            if ("rztv".equals(appType)) {
                startIjkPlayer();
                return;
            }
            if ("korean".equals(appType)) {
                startIjkPlayer();
                return;
            }
            if ("japan".equals(appType)) {
                startIjkPlayer();
                return;
            }
            if ("goodtv".equals(appType)) {
                startAppActivity(userBean, pushBean, GoodLiveActivity.class);
                return;
            }
            if ("favback".equals(appType)) {
                startAppActivity(userBean, pushBean, ItvConchPlayBackMainActivity.class);
                return;
            }
            if ("xingchen".equals(appType)) {
                startAppActivity(userBean, pushBean, XingChenActivity.class);
                return;
            }
            if ("yueyu".equals(appType)) {
                startAppActivity(userBean, pushBean, YueActivity.class);
                return;
            }
            if ("twtv".equals(appType)) {
                startIjkPlayer();
                return;
            }
            if ("love".equals(appType)) {
                startAppActivity(userBean, pushBean, Love69CRActivity.class);
                return;
            }
            if ("love69plus".equals(appType)) {
                startAppActivity(userBean, pushBean, Love18CRActivity.class);
                return;
            }
            if ("malaysia".equals(appType)) {
                startIjkPlayer();
                return;
            }
            if ("funcanada".equals(appType)) {
                startIjkPlayer();
                return;
            }
            if ("funhongkong".equals(appType)) {
                startIjkPlayer();
                return;
            }
            if ("funbox".equals(appType)) {
                startAppActivity(userBean, pushBean, MlTVActivity.class);
                return;
            }
            if ("magiebacklook".equals(appType)) {
                startAppActivity(userBean, pushBean, ConchPlayBackMainActivity.class);
                return;
            }
            if ("cooltv".equals(appType)) {
                LogUtil.e("com_pelsatro_cooltv \u7248\u672c");
                startAppActivity(userBean, pushBean, MlTVActivity.class);
                return;
            }
            if ("mltv".equals(appType)) {
                LogUtil.e("com_pelsatro_mltv \u7248\u672c");
                startAppActivity(userBean, pushBean, MlTVActivity.class);
                return;
            }
            if ("tstv".equals(appType)) {
                LogUtil.e("com_pelsatro_ts \u7248\u672c");
                startAppActivity(userBean, pushBean, MlTVActivity.class);
                return;
            }
            if ("firetv".equals(appType)) {
                LogUtil.e("com_pelsatro_firetv \u7248\u672c");
                startAppActivity(userBean, pushBean, MlTVActivity.class);
                return;
            }
            if ("mlvideo".equals(appType)) {
                LogUtil.e("mlvideo \u7248\u672c");
                startAppActivity(userBean, pushBean, MainActivityHs.class);
                return;
            }
            if ("hkecr".equals(appType)) {
                LogUtil.e("hke360cr \u7248\u672c");
                startAppActivity(userBean, pushBean, Love18CRActivity.class);
                return;
            }
            if ("sllbox".equals(appType)) {
                LogUtil.e("sllboxcr \u7248\u672c");
                startAppActivity(userBean, pushBean, Love18CRActivity.class);
                return;
            }
            if ("love360Plus".equals(appType)) {
                LogUtil.e("hke360cr \u7248\u672c");
                startAppActivity(userBean, pushBean, Love18CRActivity.class);
                return;
            }
            if ("canada".equals(appType)) {
                startIjkPlayer();
                return;
            }
            if ("box".equals(appType)) {
                startAppActivity(userBean, pushBean, Hke360Activityhs.class);
                return;
            }
            if ("brtv".equals(appType)) {
                startAppActivity(userBean, pushBean, GoodLiveActivity.class);
                return;
            }
            if ("global".equals(appType)) {
                startAppActivity(userBean, pushBean, SmartMainActivityHs.class);
                return;
            }
            if ("globallive".equals(appType)) {
                startAppActivity(userBean, pushBean, SmartMainActivityHs.class);
                return;
            }
            if ("globalhk".equals(appType)) {
                startAppActivity(userBean, pushBean, MlBackMainActivity.class);
                return;
            }
            if ("globalwy".equals(appType)) {
                startAppActivity(userBean, pushBean, Love18CRActivity.class);
                return;
            }
            if ("gblive".equals(appType)) {
                startAppActivity(userBean, pushBean, SmartMainActivityHs.class);
                return;
            }
            if ("gbmovie".equals(appType)) {
                startAppActivity(userBean, pushBean, SmartMainActivityHs.class);
                return;
            }
            if ("gbseries".equals(appType)) {
                startAppActivity(userBean, pushBean, SmartMainActivityHs.class);
                return;
            }
            if ("gbvariety".equals(appType)) {
                startAppActivity(userBean, pushBean, SmartMainActivityHs.class);
                return;
            }
            if ("gbsprots".equals(appType)) {
                startAppActivity(userBean, pushBean, SmartMainActivityHs.class);
                return;
            }
            if ("gbcartoon".equals(appType)) {
                startAppActivity(userBean, pushBean, SmartMainActivityHs.class);
                return;
            }
            "banana".equals(appType);
            return;
        }
        // Stores the mode globally before launching, so the activity that opens can read it.
        TVApplication.getInstance().setPlayMode(playMode);
        if (playMode == PlayMode.VOD_MODE) {
            LogUtil.e("=================\u8fdb\u5165\u70b9\u64ad===============");
            // The class name comes from a string resource. If it is not an Activity,
            // findActivityClass returns null and this screen stays open.
            Class cls = findActivityClass(appContext.getString(R.string.vod_activity));
            if (cls != null) {
                startAppActivity(userBean, pushBean, cls);
            }
            return;
        }
        LogUtil.e("=================\u8fdb\u5165\u76f4\u64ad===============");
        startIjkPlayer();
    }

    /**
     * TaskMode.valueOf needs the resource string to match an enum constant name exactly, including
     * case; any other text throws IllegalArgumentException.
     */
    private void initTaskMode() {
        setTaskMode(TaskMode.valueOf(appContext.getString(R.string.taskMode)));
        LogUtil.d("----TaskMode-----" + taskMode + ",ttt:");
    }

    /**
     * Moves the progress bar to 100 and asks for push messages; onPushResult later does the
     * routing. selectCombo sets playMode and starts loading the matching live combo. Content
     * loading and the keep-alive and feedback services start here as well.
     */
    private void enterHomeScreen(UserBean userBean) {
        LogUtil.e("-------\u5f00\u542f\u5fc3\u8df3------");
        finishProgress();
        // 先加载最外层直播套餐
        selectCombo(userBean);
        // 内容加载接口加载，完成后进入首页
        ContentLoader.loadAll();
        startService(new Intent(this, KeepIntentService.class));
        startFeedbackService();
    }

    //应用配置
    private void initAppConfig() {
        if ("com.pelsatro.mltv".equals(getPackageName())) {
            isPresetApp = true;
            appType = "mlvideo";
            rsaKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA6dFRtdeujFvjmoHeJjqNDdWyeWLIRolkuoV7LaeZ1SGDJxchIrEzjN8bYgLQcqpoTREjzJWuvwBed5wlIJZ8U6PseEo6CEJdPHz3AwiN8JuOcnT0vnqQ5guYpurxkgj+0aNkDw70SpKc6dPxmRT84m3B3iZbLrZLUXbmzbMhvvnMkufDrwRjiGlqFFmuMae/UoB0VGXpfNqT6UpHERdG4i1z+UznNoUHwa79JqEsQ0hYbfh6RuPe6c1zdMPU5GtLZ1+V2LyPICbriS1hpcsgNBtf24n5Q+vNIYetFBgP23LsjGkBHWTIjI1qFR2+s16P7NZ+RWJjjmFIcyVsVjWWLwIDAQAB";
            appId = "YOUR_APP_ID_1";
            appVersion = "3.1.1";
        } else if ("com.oneyue.cooL".equals(getPackageName())) {
            isPresetApp = true;
            appType = "cooltv";
            rsaKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA6dFRtdeujFvjmoHeJjqNDdWyeWLIRolkuoV7LaeZ1SGDJxchIrEzjN8bYgLQcqpoTREjzJWuvwBed5wlIJZ8U6PseEo6CEJdPHz3AwiN8JuOcnT0vnqQ5guYpurxkgj+0aNkDw70SpKc6dPxmRT84m3B3iZbLrZLUXbmzbMhvvnMkufDrwRjiGlqFFmuMae/UoB0VGXpfNqT6UpHERdG4i1z+UznNoUHwa79JqEsQ0hYbfh6RuPe6c1zdMPU5GtLZ1+V2LyPICbriS1hpcsgNBtf24n5Q+vNIYetFBgP23LsjGkBHWTIjI1qFR2+s16P7NZ+RWJjjmFIcyVsVjWWLwIDAQAB";
            appId = "YOUR_APP_ID_1";
            appVersion = "3.1.1";
        } else if ("com.oneyue.ml".equals(getPackageName())) {
            isPresetApp = true;
            appType = "mltv";
            rsaKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA6dFRtdeujFvjmoHeJjqNDdWyeWLIRolkuoV7LaeZ1SGDJxchIrEzjN8bYgLQcqpoTREjzJWuvwBed5wlIJZ8U6PseEo6CEJdPHz3AwiN8JuOcnT0vnqQ5guYpurxkgj+0aNkDw70SpKc6dPxmRT84m3B3iZbLrZLUXbmzbMhvvnMkufDrwRjiGlqFFmuMae/UoB0VGXpfNqT6UpHERdG4i1z+UznNoUHwa79JqEsQ0hYbfh6RuPe6c1zdMPU5GtLZ1+V2LyPICbriS1hpcsgNBtf24n5Q+vNIYetFBgP23LsjGkBHWTIjI1qFR2+s16P7NZ+RWJjjmFIcyVsVjWWLwIDAQAB";
            appId = "YOUR_APP_ID_1";
            appVersion = "3.1.1";
        } else if ("com.oneyue.ts".equals(getPackageName())) {
            isPresetApp = true;
            appType = "tstv";
            rsaKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA6dFRtdeujFvjmoHeJjqNDdWyeWLIRolkuoV7LaeZ1SGDJxchIrEzjN8bYgLQcqpoTREjzJWuvwBed5wlIJZ8U6PseEo6CEJdPHz3AwiN8JuOcnT0vnqQ5guYpurxkgj+0aNkDw70SpKc6dPxmRT84m3B3iZbLrZLUXbmzbMhvvnMkufDrwRjiGlqFFmuMae/UoB0VGXpfNqT6UpHERdG4i1z+UznNoUHwa79JqEsQ0hYbfh6RuPe6c1zdMPU5GtLZ1+V2LyPICbriS1hpcsgNBtf24n5Q+vNIYetFBgP23LsjGkBHWTIjI1qFR2+s16P7NZ+RWJjjmFIcyVsVjWWLwIDAQAB";
            appId = "YOUR_APP_ID_1";
            appVersion = "3.1.1";
        } else if ("com.cjtv.app".equals(getPackageName())) {
            isPresetApp = true;
            appType = getString(R.string.type_cjtv);
            rsaKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA6dFRtdeujFvjmoHeJjqNDdWyeWLIRolkuoV7LaeZ1SGDJxchIrEzjN8bYgLQcqpoTREjzJWuvwBed5wlIJZ8U6PseEo6CEJdPHz3AwiN8JuOcnT0vnqQ5guYpurxkgj+0aNkDw70SpKc6dPxmRT84m3B3iZbLrZLUXbmzbMhvvnMkufDrwRjiGlqFFmuMae/UoB0VGXpfNqT6UpHERdG4i1z+UznNoUHwa79JqEsQ0hYbfh6RuPe6c1zdMPU5GtLZ1+V2LyPICbriS1hpcsgNBtf24n5Q+vNIYetFBgP23LsjGkBHWTIjI1qFR2+s16P7NZ+RWJjjmFIcyVsVjWWLwIDAQAB";
            appId = "YOUR_APP_ID_1";
            appVersion = "3.1.1";
            LogUtil.e("--cjtv--" + appType);
        } else if ("com.oneyue.firetv".equals(getPackageName())) {
            isPresetApp = true;
            appType = "firetv";
            rsaKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA6dFRtdeujFvjmoHeJjqNDdWyeWLIRolkuoV7LaeZ1SGDJxchIrEzjN8bYgLQcqpoTREjzJWuvwBed5wlIJZ8U6PseEo6CEJdPHz3AwiN8JuOcnT0vnqQ5guYpurxkgj+0aNkDw70SpKc6dPxmRT84m3B3iZbLrZLUXbmzbMhvvnMkufDrwRjiGlqFFmuMae/UoB0VGXpfNqT6UpHERdG4i1z+UznNoUHwa79JqEsQ0hYbfh6RuPe6c1zdMPU5GtLZ1+V2LyPICbriS1hpcsgNBtf24n5Q+vNIYetFBgP23LsjGkBHWTIjI1qFR2+s16P7NZ+RWJjjmFIcyVsVjWWLwIDAQAB";
            appId = "YOUR_APP_ID_1";
            appVersion = "3.1.1";
        } else if ("com.pelsatro.dreamlive".equals(getPackageName())) {
            isPresetApp = true;
            appType = "dreamlive";
            rsaKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAyRGTNrFDVqR4zulhfdzTDsDfEm18lBDhucHWgNwnEc7lJoZooe85AdtQTBlo8msm3ltNt0KPc4XgTNDJVAK6cHthgtOIwzZ9jzS3qybbYrBiAh03dIurIQeLZm0+mJknn6qaQK7c3ogu5b7DkOwl54gysQLxKXfmH4V57f0NJLxu1HYX6rsBNXaQqaFL3MiY7xlHzcYhuiOyC7fZD/qz627nWwBahkm4C8Mty+9Ga4+/2f+Q853DdKHqhfSmAerm919FXyDe8g5CfN54TZINpwzepxn+ulxrh5o9hYfqu+hdZaOXcl6ebu36vU4UW0hn0UZrGaXALe0WRvY3VGurxwIDAQAB";
            appId = "YOUR_APP_ID_2";
            appVersion = "3.2.2";
        } else if ("com.pelsatro.dreamhk".equals(getPackageName())) {
            isPresetApp = true;
            appType = "dreamhk";
            rsaKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAyRGTNrFDVqR4zulhfdzTDsDfEm18lBDhucHWgNwnEc7lJoZooe85AdtQTBlo8msm3ltNt0KPc4XgTNDJVAK6cHthgtOIwzZ9jzS3qybbYrBiAh03dIurIQeLZm0+mJknn6qaQK7c3ogu5b7DkOwl54gysQLxKXfmH4V57f0NJLxu1HYX6rsBNXaQqaFL3MiY7xlHzcYhuiOyC7fZD/qz627nWwBahkm4C8Mty+9Ga4+/2f+Q853DdKHqhfSmAerm919FXyDe8g5CfN54TZINpwzepxn+ulxrh5o9hYfqu+hdZaOXcl6ebu36vU4UW0hn0UZrGaXALe0WRvY3VGurxwIDAQAB";
            appId = "YOUR_APP_ID_2";
            appVersion = "3.2.2";
        } else if ("com.pelsatro.dreambox".equals(getPackageName())) {
            isPresetApp = true;
            appType = "dreamvod";
            rsaKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAyRGTNrFDVqR4zulhfdzTDsDfEm18lBDhucHWgNwnEc7lJoZooe85AdtQTBlo8msm3ltNt0KPc4XgTNDJVAK6cHthgtOIwzZ9jzS3qybbYrBiAh03dIurIQeLZm0+mJknn6qaQK7c3ogu5b7DkOwl54gysQLxKXfmH4V57f0NJLxu1HYX6rsBNXaQqaFL3MiY7xlHzcYhuiOyC7fZD/qz627nWwBahkm4C8Mty+9Ga4+/2f+Q853DdKHqhfSmAerm919FXyDe8g5CfN54TZINpwzepxn+ulxrh5o9hYfqu+hdZaOXcl6ebu36vU4UW0hn0UZrGaXALe0WRvY3VGurxwIDAQAB";
            appId = "YOUR_APP_ID_2";
            appVersion = "3.2.2";
        }
        // 包名未匹配时，使用默认配置
        String installType = "global";
        // Only runs when neither the intent nor a preset gave a type. Example: the box package
        // launched with no "type" extra gets appType "box" and installType "channel"; an unknown
        // package gets "channel" for both.
        if (appType == null) {
            if ("com.pelsatro.sllbox".equals(getPackageName())) {
                appType = "box";
                installType = "channel";
            } else if ("com.pelsatro.global.box".equals(getPackageName())) {
                appType = "global";
            } else if ("com.pelsatro.mainfunbox".equals(getPackageName())) {
                installType = getResources().getString(R.string.type_cjtv);
                appType = installType;
                LogUtil.e("appType:" + appType);
            } else {
                appType = "channel";
                installType = "channel";
            }
        } else if (!"com.pelsatro.global.box".equals(getPackageName())) {
            installType = appType;
        }
        AppStore.saveAppType(appType);
        AppStore.saveInstallApp(installType);
    }

    /**
     * Opens the video player with video_type 0, the current playMode and voice, then finishes this
     * screen after the usual delay.
     */
    private void startIjkPlayer() {
        Intent intent = new Intent(this, IjkVideoPlayerActivity.class);
        intent.putExtra("video_type", 0);
        intent.putExtra("taskVodMode", playMode);
        intent.putExtra("voice", voice);
        startActivity(intent);
        finishAfterDelay();
    }

    /**
     * Runs from onCreate. It reads the type, logout and voice extras and shows the cached launcher
     * background saved by an earlier onAboutUsResult, falling back to the built-in image; one
     * package skips the background entirely. With voice present it starts at once. One package
     * plays a GIF first, and everything else starts after the splash is shown.
     */
    private void initViews() {
        backgroundImage = (ImageView) findViewById(R.id.iv_startLogo);
        splashView = findViewById(R.id.splash_view);
        autoLoginView = findViewById(R.id.login_view);
        Intent intentMain = getIntent();
        appType = intentMain.getStringExtra("type");
        logoutFlag = intentMain.getBooleanExtra("logout", false);
        voice = intentMain.getStringExtra("voice");
        LogUtil.d("\u5165\u53e3\u4f20\u7ed9type\uff1a" + appType);
        if (!"com.pelsatro.mainfunbox".equals(getPackageName())) {
            imageCache = new StartImageLoader(appContext, backgroundImage);
            // Loads the file that onAboutUsResult caches under this name, so a new server
            // background appears from the following launch on.
            Bitmap localBackground = imageCache.loadLocal("ic_start_bg.jpg");
            LogUtil.d("=====\u672c\u5730==bitmap=========" + localBackground);
            if (localBackground != null) {
                backgroundImage.setImageBitmap(localBackground);
            } else {
                backgroundImage.setImageResource(R.drawable.ic_start_bg);
            }
        }
        if (voice != null) {
            splashView.setVisibility(View.GONE);
            autoLoginView.setVisibility(View.VISIBLE);
            initAfterPermissions();
            return;
        }
        autoLoginView.setVisibility(View.INVISIBLE);
        splashView.setVisibility(View.VISIBLE);
        if ("com.pelsatro.alltv".equals(getPackageName())) { // 特定包显示启动动画
            showGifStart();
            return;
        }
        initAfterPermissions();
    }

    /**
     * Passes user, settings, push data, install/app type and voice to the target activity.
     * NEW_TASK plus CLEAR_TASK clears the back stack, so back from the target never returns here.
     * This screen is still finished after the delay.
     */
    private void startAppActivity(UserBean userBean, PushBean pushBean, Class targetCls) {
        Intent playbackMain = new Intent(this, targetCls);
        playbackMain.putExtra("userBean", userBean);
        playbackMain.putExtra("aboutUs", aboutUs);
        playbackMain.putExtra("pushBean", pushBean);
        playbackMain.putExtra("installApp", installApp);
        playbackMain.putExtra("appType", appType);
        playbackMain.putExtra("voice", voice);
        playbackMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(playbackMain);
        finishAfterDelay();
    }

    /**
     * 初始化监听
     */
    private void setListeners() {
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        activateButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        qrImageView.setOnClickListener(this);
        scanQrButton.setOnClickListener(this);
        pickImageButton.setOnClickListener(this);
        loginButton.setOnFocusChangeListener(this);
        accountInput.setOnFocusChangeListener(this);
        passwordInput.setOnFocusChangeListener(this);
        codeInput.setOnFocusChangeListener(this);
        aliasInput.setOnFocusChangeListener(this);
        scanQrButton.setOnFocusChangeListener(this);
        pickImageButton.setOnFocusChangeListener(this);
        qrImageView.setFocusable(true);

        loginButton.setEnabled(false);
        loginButton.setFocusable(false);
        // The account watcher also gets the password field, so the login button's state can depend
        // on both fields.
        accountInput.addTextChangedListener(new EditTextWatcherLogin(accountInput, passwordInput, loginButton));
        passwordInput.addTextChangedListener(new EditTextWatcherLogin(passwordInput, loginButton));
        aliasInput.addTextChangedListener(new EditTextWatcherLogin(aliasInput, loginButton));
        codeInput.addTextChangedListener(new EditTextWatcherLogin(codeInput, activateButton));
        hideKeyboard(pinInput);
        pinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.e(s);
                // Default PIN; the branches below replace it for specific appType values, and any
                // other type keeps the default.
                String pinCode = "1258";
                if ("hkecr".equals(appType)) {
                    pinCode = "3690";
                } else if ("love".equals(appType)) {
                    pinCode = "12580";
                } else if ("sllbox".equals(appType)) {
                    pinCode = "3690";
                } else if ("banana".equals(appType)) {
                    pinCode = "2580";
                } else if ("globalwy".equals(appType)) {
                    pinCode = "2929";
                }
                // Compared on every edit, so the check passes as soon as the typed text equals the
                // PIN, with no confirm key.
                if (pinCode.equals(s.toString())) {
                    resumeInit();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Opens the scanner for QR codes only, with camera 0 and a beep on success. The result comes
     * back through the launcher field to handleQrResult.
     */
    private void startQrScan() {
        QrScanOptions options = new QrScanOptions();
        options.setDesiredBarcodeFormats("QR_CODE");
        options.setPrompt("\u5bf9\u51c6\u4e8c\u7ef4\u7801\u626b\u63cf");
        options.setCameraId(0);
        options.setBeepEnabled(true);
        launcher.launch(options);
    }

    /*
     检查并启动服务
     */
    private void checkPermissionsAndStart() {
        // PIN-gated variants stop here until resumeInit sets canStart back to true.
        if (!canStart) {
            return;
        }
        // 记录软件启动
        StartupRecorder.record(this, true);
        loginHelper = new LoginPresenterImpl(this);
        localVersion = VersionUtil.getLocalVersion();
        // With a connection it starts the version-list and update checks, then presenter.start,
        // then the MAC lookup that leads to startActivation. Without one, it only shows a dialog
        // that opens system settings, and nothing in this method retries afterwards.
        if (NetworkUtil.isConnected(TVApplication.getInstance())) {
            setupAppService();
            presenter.start();
            fetchMacAddress();
            return;
        }
        new NoticeDialog(appContext)
                .setMessage(R.string.cjwl_failed)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.setNet, new NoticeDialog.DialogListener() {
                    @Override
                    public void onClick(View v, Dialog dialog) {
                        // 跳转到系统的网络设置界面
                        startActivity(new Intent("android.settings.SETTINGS"));
                        dialog.dismiss();
                    }
                })
                .setCancelable(false).show();
    }

    /**
     * Marks the activation state as "activate" in shared preferences and logs in with the stored
     * user. It is reached after a mobile-side unbind or companion re-activation.
     */
    private void loginSavedUser() {
        showMessage(getResources().getString(R.string.login_ing));
        helperSharedPreferences.putString("activateQR", "activate", TVApplication.getInstance());
        User defaultUser = AppStore.getInstance(appContext).getUser();
        loginWithAccount(defaultUser.getUserID(), defaultUser.getPassword());
    }

    private void initEmpty() {
    }

    /**
     * Sets the progress to 60 on the UI thread, because callers include callbacks and scan
     * results. It then sends a login with the version-check token, and the answer arrives in
     * onLoginResult.
     */
    private void loginWithAccount(String userName, String password) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                customProgressBar.setCurProgress(60);
            }
        });
        presenter.runWithTime(new RequestCallback() {
            @Override
            public void onTime(RequestContext request) {
                presenter.login(request, getDatas().getToken(), userName, password);
            }
        });
    }

    /**
     * Decodes the activation key from server settings. A null or "error" result only shows a fixed
     * code on the status line; startup continues either way.
     */
    private void initActivationKey() {
        activationKey = KeyDecoder.decode(ServerSettings.get().getKeyData());
        if (activationKey == null || "error".equals(activationKey)) {
            showMessage("X0-ZBSZB-BS-CLXKF");
        }
    }

    /**
     * Sends the companion-flow token saved under "getTokenQR", the MAC without colons in upper
     * case (empty if no MAC is known) and the device serial.
     */
    private void activateDevice() {
        presenter.runWithTime(new RequestCallback() {
            @Override
            public void onTime(RequestContext request) {
                DeviceInfo info = new DeviceInfo();
                String token = helperSharedPreferences.getString("getTokenQR", TVApplication.getInstance());
                String macAddrFormatted = getMacAddress() != null
                        ? getMacAddress().replace(":", "").toUpperCase(Locale.ENGLISH) : "";
                presenter.activateDevice(request, token, macAddrFormatted, info.getSerial());
            }
        });
    }

    /**
     * Must run after initViews, because it reads backgroundImage, and before anything that calls
     * showMessage or moves the progress bar. The progress bar is scaled 0–100, so the
     * setCurProgress values used elsewhere (10, 15/20, 40, 50, 60, 80, 90, 100) read as
     * percentages.
     */
    private void bindViews() {
        accountInput = (EditText) findViewById(R.id.editText_account);
        passwordInput = (EditText) findViewById(R.id.editText_password);
        codeInput = (EditText) findViewById(R.id.editText_code);
        aliasInput = (EditText) findViewById(R.id.editText_alias);
        if (!backgroundImage.isShown()) {
            backgroundImage.setVisibility(View.VISIBLE);
        }
        loginButton = (Button) findViewById(R.id.button_account);
        registerButton = (Button) findViewById(R.id.button_register);
        activateButton = (Button) findViewById(R.id.button_activate);
        refreshButton = (Button) findViewById(R.id.button_login);
        scanQrButton = (Button) findViewById(R.id.button_scan_qr);
        pickImageButton = (Button) findViewById(R.id.button_pick_image);
        qrImageView = (ImageView) findViewById(R.id.iv_qr_code);
        messageText = (TextView) findViewById(R.id.errorMessage);
        progressLayer = findViewById(R.id.progress_layer);
        accountPanel = findViewById(R.id.panel_account);
        codePanel = findViewById(R.id.panel_code);
        userInfoPanel = findViewById(R.id.panel_registered);
        marqueeText = (MarqueeText) findViewById(R.id.scrolltext);
        pinInput = (EditText) findViewById(R.id.editText_pin);
        brandImage = (ImageView) findViewById(R.id.unified_search_clear);
        brandImage.setVisibility(View.VISIBLE);
        buttonLayout = (LinearLayout) findViewById(R.id.llButton);
        tipText = (TextView) findViewById(R.id.tv_hottip);
        customProgressBar = (CustomProgressBar) findViewById(R.id.progress_bar);
        customProgressBar.setMaxProgress(100);
        customProgressBar.setProgressColor(Color.parseColor("#706e6b"));
        customProgressBar.setVisibility(View.VISIBLE);
        //下载安装布局
        downloadLayout = (RelativeLayout) findViewById(R.id.rl_download);
        roundProgressBar = (RoundCornerProgressBar) findViewById(R.id.round_PB);
        downloadText = (TextView) findViewById(R.id.tv_progress);
    }

    /**
     * Starts a download only when the package is installed (VersionUtil returns 0 otherwise) and
     * the server's version code is strictly greater. For example, installed 310 and remote 311
     * downloads, while equal codes do nothing.
     */
    private void checkLocalVersion(VersionInfo updateUtil) {
        if (updateUtil != null) {
            int oldVername = VersionUtil.getVersionCode(updateUtil.getPackageName());
            LogUtil.e("oldVername+" + oldVername);
            if (oldVername != 0) {
                int newVername = Integer.valueOf(updateUtil.getVersionCode());
                LogUtil.e("newVername=" + newVername + ",oldVername+" + oldVername);
                if (newVername > oldVername) {
                    new UpdateDownloadThread(updateUtil.getDownloadUrl()).start();
                }
            }
        }
    }

    /**
     * Shows the check-order button only when CheckUtil.isWithinDays accepts the day count against
     * aboutUs' daytime.
     */
    private void toggleDayTime(String pknum, String daytime) {
        if (CheckUtil.isWithinDays(pknum, daytime)) {
            findViewById(R.id.btn_check_order).setVisibility(View.VISIBLE);
            return;
        }
        findViewById(R.id.btn_check_order).setVisibility(View.GONE);
    }

    /**
     * Walks the version list posted by FuntvListThread. The entry for this app's own package goes
     * to checkLocalVersion, and the entry for one fixed package goes to checkMainFunBoxVersion.
     * Other entries are ignored, and a null or empty list does nothing.
     */
    private void checkAppVersions(ArrayList versions) {
        String packName = AppInfo.getPackageName(TVApplication.getInstance());
        LogUtil.e("packageName=" + packName + ",versions+" + versions);
        if (packName != null && versions != null && !versions.isEmpty()) {
            for (int i = 0; i < versions.size(); i++) {
                VersionInfo updateUtil = (VersionInfo) versions.get(i);
                if (packName.equals(updateUtil.getPackageName())) {
                    checkLocalVersion(updateUtil);
                } else if ("com.pelsatro.mainfunbox".equals(updateUtil.getPackageName())) {
                    checkMainFunBoxVersion(updateUtil);
                }
            }
        }
    }

    //========================检测版本==================================
    private void checkVersion() {
        // The check runs on a background thread and reports through messageHandler.
        new VersionCheckThread().start();
    }

    /**
     * General purpose, and any other value, shows the account form with the register button
     * allowed. Special and mixed modes open the code panel in activation mode, which also collects
     * the installed-app list.
     */
    private void showLoginByTaskMode() {
        switch (taskMode) {
            case GENERAL_PURPOSE:
                showLoginForm(true);
                return;
            case SPECIAL_PURPOSE:
                showSpecialLogin(false);
                return;
            case MIXED_MODE:
                showSpecialLogin(false);
                return;
            default:
                showLoginForm(true);
                return;
        }
    }

    /**
     * Passwords need at least six characters.
     */
    private boolean isValidPassword(String password) {
        return password.length() > 5;
    }

    /**
     * Accounts need at least three characters.
     */
    private boolean isValidAccount(String account) {
        return account.length() > 2;
    }

    /**
     * Passes when no prefix is configured or the input is blank, so the blank case is left to the
     * required-field check. Otherwise the configured prefix must occur anywhere in the input: with
     * a prefix of "ab", "xab12" passes and "x12" fails.
     */
    private boolean matchesUserHead(String userHead) {
        if (aboutUs.getUserHead() == null) {
            return true;
        }
        if (CheckUtil.hasText(userHead)) {
            return userHead.contains(aboutUs.getUserHead());
        }
        return true;
    }

    /**
     * Handles the camera scanner result. Base64 failures and payloads with fewer than two
     * "&"-separated parts show the unsupported toast. The first part is saved as user ID and
     * alias, the second as password, and any further parts are ignored. A null or empty result
     * does nothing.
     */
    private void handleQrResult(QrScanResult scanResult) {
        if (scanResult.getContents() != null) {
            String result = scanResult.getContents();
            if (!result.isEmpty()) {
                String originalStr;
                try {
                    originalStr = new String(Base64.decode(result));
                } catch (RuntimeException e) {
                    ToastUtil.show("\u4e0d\u652f\u6301\u7684\u4e8c\u7ef4\u7801");
                    return;
                }
                String[] strings = originalStr.split("&");
                if (strings.length < 2) {
                    ToastUtil.show("\u4e0d\u652f\u6301\u7684\u4e8c\u7ef4\u7801");
                    return;
                }
                LogUtil.d("----\u5904\u7406\u626b\u7801\u7ed3\u679c------" + originalStr);
                LogUtil.d("----\u5904\u7406\u626b\u7801\u7ed3\u679c------" + strings[0] + "," + strings[1]);
                String alias = strings[0];
                saveUser(alias, strings[1], alias);
                loginWithAccount(strings[0], strings[1]);
            }
        }
    }

    /**
     * Puts the cursor after any pre-filled prefix or name.
     */
    private void focusAccountInput() {
        accountInput.requestFocus();
        accountInput.setFocusable(true);
        accountInput.setSelection(accountInput.length());
    }

    /**
     * Only messages of type 1 reach the marquee; other types and null are skipped.
     */
    private void handleMsgType(MsgTypeBean msgTypeBean) {
        if (msgTypeBean != null && msgTypeBean.getType() == 1) {
            sendMessageToHandler(msgTypeBean);
        }
    }

    /**
     * The view argument is not read. LoginTimeTask reads codeInput when the timed request fires,
     * not at click time.
     */
    private void requestLoginAction(String token, Datas data, View v) {
        presenter.runWithTime(new LoginTimeTask(this, token, data));
    }

    // 处理权限结果
    private void handlePermissionResult(int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_READ_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
                checkPermissionsAndStart();
                return;
            }
            permissionGranted = false;
            LogUtil.d("-=-=-=--=-=-=-=-=-=-=-===:\u6ca1\u6388\u6743");
            new BurnDialog(appContext).setText(R.string.dialog_title)
                    .setContentMessage("\u542f\u52a8\u5e94\u7528\u5fc5\u987b\u83b7\u53d6\u5b58\u50a8\u6743\u9650!")
                    .setPositiveButton(R.string.dialog_quxiao, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            System.exit(0);
                        }
                    }).buildWind();
        }
    }

    /**
     * Applies display settings in three layers, each able to undo the one before: resource flags
     * first, then package-name overrides, then appType overrides. Several variants clear canStart
     * and show pinInput, which holds startup until the right PIN is typed. R.bool values are read
     * as strings, so only "true" in any case counts as true.
     */
    private void applyLayoutByPackage() {
        //============默认显示===============
        if (Boolean.parseBoolean(appContext.getString(R.bool.show_logo))) {
            brandImage.setVisibility(View.VISIBLE);
        } else {
            brandImage.setVisibility(View.GONE);
        }
        if (Boolean.parseBoolean(appContext.getString(R.bool.show_progress))) {
            customProgressBar.setVisibility(View.VISIBLE);
        } else {
            customProgressBar.setVisibility(View.GONE);
        }
        //=========按照包名================
        if ("com.pelsatro.eight".equals(TVApplication.getInstance().getPackageName())) {
            brandImage.setVisibility(View.GONE);
        } else if ("com.pelsatro.sllbox".equals(getPackageName()) || "com.pelsatro.sll".equals(getPackageName())) {
            // Inside this pair of packages the logo is shown, then hidden again for the second
            // package. canada shows it once more, and the PIN-gated types hide it.
            brandImage.setVisibility(View.VISIBLE);
            if ("com.pelsatro.sll".equals(getPackageName())) {
                brandImage.setVisibility(View.GONE);
            }
            if ("canada".equals(appType)) {
                brandImage.setVisibility(View.VISIBLE);
                backgroundImage.setBackgroundResource(R.drawable.start_nadabg);
                brandImage.setImageResource(R.drawable.logo_cnd);
            } else if ("sllbox".equals(appType) || "love360Plus".equals(appType) || "hkecr".equals(appType)) {
                brandImage.setVisibility(View.GONE);
                canStart = false;
                backgroundImage.setBackgroundResource(R.drawable.shouyebg);
                pinInput.setVisibility(View.VISIBLE);
                customProgressBar.setVisibility(View.GONE);
            }
        } else if ("com.pelsatro.aitv".equals(getPackageName())) {
            brandImage.setVisibility(View.GONE);
        } else if ("com.pelsatro.tone".equals(getPackageName())) {
            brandImage.setVisibility(View.GONE);
        } else if ("com.pelsatro.lokstv".equals(TVApplication.getInstance().getPackageName())) {
            brandImage.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) customProgressBar.getLayoutParams();
            params.bottomMargin = (int) getResources().getDimension(R.dimen.x40);
            customProgressBar.setLayoutParams(params);
        } else if ("com.pelsatro.dreambox".equals(getPackageName())
                || "com.pelsatro.dreamlive".equals(getPackageName())
                || "com.pelsatro.dreamhk".equals(getPackageName())) {
            brandImage.setVisibility(View.GONE);
        } else if ("com.pelsatro.beidi".equals(TVApplication.getInstance().getPackageName())) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) brandImage.getLayoutParams();
            params.width = (int) getResources().getDimension(R.dimen.x110);
            params.height = (int) getResources().getDimension(R.dimen.x110);
        } else if ("com.pelsatro.tying".equals(TVApplication.getInstance().getPackageName())) {
            brandImage.setVisibility(View.GONE);
        } else if ("com.pelsatro.itv".equals(TVApplication.getInstance().getPackageName())) {
            brandImage.setVisibility(View.GONE);
        } else if ("com.pelsatro.mltv".equals(TVApplication.getInstance().getPackageName())) {
            brandImage.setVisibility(View.GONE);
        } else if ("com.oneyue.cooL".equals(TVApplication.getInstance().getPackageName())) {
            brandImage.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) customProgressBar.getLayoutParams();
            params.bottomMargin = (int) getResources().getDimension(R.dimen.y30);
            customProgressBar.setLayoutParams(params);
        } else if ("com.oneyue.ml".equals(getPackageName())) {
            brandImage.setVisibility(View.GONE);
        } else if ("com.oneyue.ts".equals(getPackageName())) {
            brandImage.setVisibility(View.GONE);
        } else if ("com.oneyue.firetv".equals(getPackageName())) {
            brandImage.setVisibility(View.GONE);
        } else if ("com.cjtv.app".equals(getPackageName())) {
            backgroundImage.setVisibility(View.GONE);
            tipText.setText(getResources().getString(R.string.noticedel));
        } else if ("com.pelsatro.soda".equals(getPackageName())) {
            brandImage.setVisibility(View.GONE);
        } else if ("com.pelsatro.sodabox".equals(getPackageName())) {
            brandImage.setVisibility(View.GONE);
            if ("banana".equals(appType)) {
                backgroundImage.setBackgroundResource(R.drawable.startbgbanana);
                pinInput.setVisibility(View.VISIBLE);
                canStart = false;
            }
        } else if ("com.pelsatro.itv".equals(getPackageName())) {
            brandImage.setVisibility(View.GONE);
        } else if ("com.pelsatro.tv".equals(getPackageName())) {
            brandImage.setVisibility(View.GONE);
        } else if ("com.wifipad.crm".equals(getPackageName())) {
            brandImage.setVisibility(View.GONE);
        } else if ("com.pelsatro.smart".equals(getPackageName())) {
            customProgressBar.setProgressColor(Color.parseColor("#165eb3"));
            customProgressBar.setVisibility(View.GONE);
            if ("gblive".equals(appType)) {
                brandImage.setImageResource(R.drawable.startlogo);
                tipText.setText(getResources().getString(R.string.gbtiptext));
            } else if ("gbmovie".equals(appType)) {
                brandImage.setImageResource(R.drawable.logomovie);
                tipText.setText(getResources().getString(R.string.gbtiptextmovie));
            } else if ("gbseries".equals(appType)) {
                brandImage.setImageResource(R.drawable.logoseries);
                tipText.setText(getResources().getString(R.string.gbtiptextseries));
            } else if ("gbvariety".equals(appType)) {
                brandImage.setImageResource(R.drawable.logovariety);
                tipText.setText(getResources().getString(R.string.gbtiptextvariety));
            } else if ("gbsprots".equals(appType)) {
                brandImage.setImageResource(R.drawable.logosprots);
                tipText.setText(getResources().getString(R.string.gbtiptextsprots));
            } else if ("gbcartoon".equals(appType)) {
                brandImage.setImageResource(R.drawable.logocartoon);
                tipText.setText(getResources().getString(R.string.gbtiptextcartoon));
            }
        }
        //================type按照业务================
        if (!appType.equals("channel")) {
            if ("ymlive".equals(appType)) {
                brandImage.setVisibility(View.GONE);
                backgroundImage.setBackgroundResource(R.drawable.startbgym);
            } else if ("vntv".equals(appType)) {
                brandImage.setImageResource(R.drawable.logo4);
                backgroundImage.setBackgroundResource(R.drawable.start_tvbg);
            } else if ("rztv".equals(appType)) {
                canStart = false;
                brandImage.setVisibility(View.GONE);
                backgroundImage.setBackgroundResource(R.drawable.startbgbanana);
                pinInput.setVisibility(View.VISIBLE);
            } else if ("korean".equals(appType)) {
                brandImage.setImageResource(R.drawable.startlogokoren);
                backgroundImage.setBackgroundResource(R.drawable.startbgauto);
            } else if ("japan".equals(appType)) {
                brandImage.setImageResource(R.drawable.startlogojapan);
                backgroundImage.setBackgroundResource(R.drawable.startbgjapan);
            } else if ("goodtv".equals(appType)) {
                brandImage.setVisibility(View.GONE);
                backgroundImage.setBackgroundResource(R.drawable.start_brazilbg);
            } else if ("favback".equals(appType)) {
                brandImage.setVisibility(View.GONE);
                backgroundImage.setBackgroundResource(R.drawable.backgroundblink);
            } else if ("xingchen".equals(appType)) {
                brandImage.setVisibility(View.GONE);
                backgroundImage.setBackgroundResource(R.drawable.startxingchen);
            } else if ("yueyu".equals(appType)) {
                brandImage.setVisibility(View.GONE);
                backgroundImage.setBackgroundResource(R.drawable.shouyebgyueyu);
            } else if ("twtv".equals(appType)) {
                brandImage.setImageResource(R.drawable.startlogotwtv);
                backgroundImage.setBackgroundResource(R.drawable.start_tvbg);
            } else if ("malaysia".equals(appType)) {//马来西亚
                brandImage.setImageResource(R.drawable.logomalaysia);
                backgroundImage.setBackgroundResource(R.drawable.startbgmalaysia);
            } else if ("funhongkong".equals(appType)) {
                brandImage.setImageResource(R.drawable.loghongkong);
                backgroundImage.setBackgroundResource(R.drawable.main_bg_hongkong);
            } else if ("funcanada".equals(appType)) {
                brandImage.setImageResource(R.drawable.logocanada);
                backgroundImage.setBackgroundResource(R.drawable.start_canadabg);
            } else if ("love".equals(appType)) {//情人
                canStart = false;
                brandImage.setVisibility(View.GONE);
                backgroundImage.setBackgroundResource(R.drawable.bg_loveo);
                pinInput.setVisibility(View.VISIBLE);
            } else if ("love69plus".equals(appType)) {//情人
                canStart = false;
                customProgressBar.setVisibility(View.GONE);
                brandImage.setVisibility(View.GONE);
                backgroundImage.setBackgroundResource(R.drawable.bg_loveo);
                pinInput.setVisibility(View.VISIBLE);
            } else if ("brtv".equals(appType)) {
                brandImage.setVisibility(View.GONE);
                backgroundImage.setBackgroundResource(R.drawable.start_main_brtv);
            } else if ("brvod".equals(appType)) {
                brandImage.setVisibility(View.GONE);
                backgroundImage.setBackgroundResource(R.drawable.start_main_brvod);
            } else if ("globalwy".equals(appType)) {
                brandImage.setVisibility(View.GONE);
                backgroundImage.setBackgroundResource(R.drawable.bgport);
                canStart = false;
                customProgressBar.setVisibility(View.GONE);
                pinInput.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);
            } else if ("globallive".equals(appType)) {
                brandImage.setImageResource(R.drawable.logolive);
            } else if ("globalhk".equals(appType)) {
                brandImage.setImageResource(R.drawable.logohk);
            } else if ("global".equals(appType)) {
                brandImage.setImageResource(R.drawable.logomain);
            }
        }
    }

    //分组型应用启动
    private void setupAppService() {
        if ("com.pelsatro.mainfunbox".equals(getPackageName())) {
            loadFuntvList(ServerSettings.get().mac);
        } else if ("com.pelsatro.sllbox".equals(getPackageName())) {
            loadFuntvList(ServerSettings.get().mac);
        } else if ("com.pelsatro.eyuebox".equals(getPackageName())) {
            loadFuntvList(ServerSettings.get().mac);
        } else if ("com.pelsatro.sodabox".equals(getPackageName())) {
            loadFuntvList(ServerSettings.get().mac);
        } else if ("com.pelsatro.sll".equals(getPackageName())) {
            loadFuntvList(ServerSettings.get().mac);
        } else if ("com.pelsatro.ifunstv".equals(getPackageName())) {
            loadFuntvList(ServerSettings.get().mac);
        } else if ("com.pelsatro.itv".equals(getPackageName())) {
            loadFuntvList(ServerSettings.get().mac);
        } else if ("com.pelsatro.tv".equals(getPackageName())) {
            loadFuntvList(ServerSettings.get().mac);
        } else if ("com.pelsatro.lokstv".equals(getPackageName())) {
            loadFuntvList(ServerSettings.get().mac);
        } else if ("com.pelsatro.tying".equals(getPackageName())) {
            loadFuntvList(ServerSettings.get().mac);
        } else if ("com.pelsatro.cozan".equals(getPackageName())) {
            loadFuntvList(ServerSettings.get().mac);
        }
        //================检测版本逻辑=====================
        checkVersion();
    }

    //加载绑定数据
    private void initUi() {
        applyLayoutByPackage();
        initEmpty();
        setListeners();
        continueStartup();
    }

    /**
     * 显示更新对话框
     */
    private void showUpdateDialog(final Datas update) {
        new BurnDialog(appContext)
                .setText(R.string.dialog_now_upgrade)
                .setContentMessage(update.getRemark())
                .setPositiveButton(R.string.dialog_up, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new UpdateDownloadThread(update.getAppurl()).start();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        fetchKeyAndActivate(update);
                    }
                }).buildWind();
    }

    /**
     * Plays the startup GIF. When it finishes, the background is shown, and a ViewAnimator on the
     * GIF hides it and then starts the normal init when its animation ends.
     */
    private void showGifStart() {
        gifImage = (GifImageView) findViewById(R.id.gif_imageview);
        gifImage.setVisibility(View.VISIBLE);
        gifImage.play(R.drawable.simple_x, new GifImageView.PlayListener() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                backgroundImage.setVisibility(View.VISIBLE);
                ViewAnimator animation = new ViewAnimator();
                animation.setTarget(gifImage);
                animation.setListener(new ViewAnimator.AnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        gifImage.setVisibility(View.GONE);
                        initAfterPermissions();
                    }
                });
            }
        });
    }

    /*账号登录*/
    private void loginByAccount() {
        accountInput.setError(null);
        passwordInput.setError(null);
        String userName = accountInput.getText().toString();
        String password = passwordInput.getText().toString();

        boolean hasErrors = false;
        View focusView = null;

        // 账号验证
        if (TextUtils.isEmpty(userName)) {
            accountInput.setError(getString(R.string.error_field_required));
            focusView = accountInput;
            hasErrors = true;
        }
        if (!matchesUserHead(userName)) {
            accountInput.setError(getString(R.string.error_field_head));
            focusView = accountInput;
            hasErrors = true;
        }
        if (!TextUtils.isEmpty(userName) && !isValidAccount(userName)) {
            accountInput.setError(getString(R.string.error_length_account));
            focusView = accountInput;
            hasErrors = true;
        }
        // 密码验证
        if (!TextUtils.isEmpty(password) && !isValidPassword(password)) {
            passwordInput.setError(getString(R.string.error_length_password));
            focusView = passwordInput;
            hasErrors = true;
        }
        if (TextUtils.isEmpty(password)) {
            passwordInput.setError(getString(R.string.error_field_required));
            focusView = passwordInput;
            hasErrors = true;
        }

        if (hasErrors) {
            focusView.requestFocus();
            return;
        }

        switchPanel(true, accountPanel);
        saveUser(userName, password, userName);
        loginWithAccount(userName, password);
    }

    //加载保存账号
    private void loadSavedAccount() {
        User defaultUser = AppStore.getInstance(appContext).getUser();
        if (defaultUser == null) {
            defaultUser = AppStore.getMacUser();
            if (defaultUser != null) {
                saveUser(defaultUser.getUserID(), defaultUser.getPassword(), defaultUser.getAlias());
            }
        }
        LogUtil.e("----------" + defaultUser);

        if (defaultUser == null) {
            accountInput.setText(aboutUs.getUserHead());
            showLoginByTaskMode();
            return;
        }

        String userId = defaultUser.getUserID();
        String password = defaultUser.getPassword();
        String alias = defaultUser.getAlias();
        savedAlias = alias;

        if (logoutFlag) {
            if (userId != null && password != null) {
                accountInput.setText(alias != null ? alias : userId);
                passwordInput.setText("");
            }
            showLoginForm(true);
            return;
        }
        // Login is queued before the fields are filled, but the fields are only set on the UI
        // thread here and the request reads its own arguments.
        if (userId != null && password != null) {
            loginWithAccount(userId, password);
            accountInput.setText(userId);
            passwordInput.setText(password);
            return;
        }
        if (userId != null) {
            accountInput.setText(userId);
            showLoginByTaskMode();
            return;
        }
        accountInput.setText(aboutUs.getUserHead());
        showLoginByTaskMode();
    }

    /*验证码登陆*/
    private void loginByCode() {
        String specCode = codeInput.getText().toString();
        String userName = accountInput.getText().toString();
        String password = passwordInput.getText().toString();

        boolean hasErrors = false;
        View focusView = null;

        // 验证码验证
        if (TextUtils.isEmpty(specCode)) {
            codeInput.setError(getString(R.string.error_field_required));
            focusView = codeInput;
            hasErrors = true;
        }

        if (hasErrors) {
            focusView.requestFocus();
            return;
        }

        // The panel switches to progress before the mode checks, so on a validation failure
        // showLoginForm has to bring the form back.
        switchPanel(true, codePanel);

        if (codeMode) {
            presenter.runWithTime(new RequestCallback() {
                @Override
                public void onTime(RequestContext request) {
                    presenter.registerByCode(request, getDatas().getToken(), specCode);
                }
            });
            return;
        }

        switch (taskMode) {
            case GENERAL_PURPOSE:
                // 验证账号
                if (TextUtils.isEmpty(userName)) {
                    accountInput.setError(getString(R.string.error_field_required));
                    focusView = accountInput;
                    hasErrors = true;
                }
                // 验证密码
                if (TextUtils.isEmpty(password)) {
                    passwordInput.setError(getString(R.string.error_field_required));
                    focusView = passwordInput;
                    hasErrors = true;
                }
                if (hasErrors) {
                    showLoginForm(false);
                    focusView.requestFocus();
                    return;
                }
                presenter.runWithTime(new RequestCallback() {
                    @Override
                    public void onTime(RequestContext request) {
                        presenter.activateAccount(request, getDatas().getToken(), userName, password, specCode);
                    }
                });
                return;
            case SPECIAL_PURPOSE:
                LogUtil.e("-------------\u4e13\u7528\u6fc0\u6d3b--------------------------------");
                presenter.runWithTime(new RequestCallback() {
                    @Override
                    public void onTime(RequestContext request) {
                        presenter.activateSpecial(request, getDatas().getToken(), specCode, jsonArray, false);
                    }
                });
                return;
            case MIXED_MODE:
                presenter.runWithTime(new RequestCallback() {
                    @Override
                    public void onTime(RequestContext request) {
                        presenter.activateSpecial(request, getDatas().getToken(), specCode, null, true);
                    }
                });
                return;
            default:
                showMessage("\u7a0b\u5e8f\u51fa\u4e86\u70b9\u95ee\u9898");
                return;
        }
    }

    /**
     * Hides the PIN box and lifts the canStart gate. The permission request already ran during
     * continueStartup, where checkPermissionsAndStart stopped at the gate. So when permission was
     * granted, startup simply continues; when it was denied, continueStartup asks again.
     */
    private void resumeInit() {
        pinInput.setVisibility(View.GONE);
        canStart = true;
        if (permissionGranted) {
            checkPermissionsAndStart();
            return;
        }
        continueStartup();
    }

    //========================重试登录==================================
    private void retryLogin(String code) {
        activateWithCode(code);
    }

    /**
     * Register clears the cached register data, saves the typed account with a null password and
     * the saved alias, empties the password and shows the form; showLoginForm(false) still lets
     * aboutUs turn the register button on. Cancel ends the process.
     */
    private void showRegisterDialog() {
        new BurnDialog(appContext)
                .setText(R.string.dialog_title)
                .setContentMessage(aboutUs.getRegisterText())
                .setPositiveButton(R.string.dialog_regist, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        NetworkCache.setRegisterData(null);
                        saveUser(accountInput.getText().toString(), null, savedAlias);
                        passwordInput.setText("");
                        hideErrorMessage();
                        showLoginForm(false);
                    }
                })
                .setNegativeButton(R.string.dialog_quxiao, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        System.exit(0);
                    }
                })
                .buildWind();
    }

    /**
     * Reached after a 6002 login code. It optionally marks the app as preset again, turns off
     * progress updates so the bar does not jump back, and restarts from the version check.
     */
    private void enableAndActivate() {
        if (forcePreset) {
            isPresetApp = true;
        }
        progressEnabled = false;
        startActivation();
    }

    /**
     * Order matters. The task mode and app config must exist before views are styled. bindViews
     * must run before initActivationKey, which may call showMessage. initUi comes last because it
     * can start the network flow.
     */
    private void initAfterPermissions() {
        initTaskMode();//配置应用模式
        initAppConfig();//App应用配置
        bindViews();//绑定view
        initActivationKey();// 初始化激活密钥
        initUi();//初始化UI显示
    }

    // 检查相机权限
    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sends the message text to the marquee through the handler. The handler shows it and hides it
     * again after two minutes.
     */
    private void sendMessageToHandler(MsgTypeBean msgTypeBean) {
        LogUtil.e("--------msgTypeBean-------");
        Message message = new Message();
        message.what = MESSAGE_SHOW_SCROLLTEXT;
        message.obj = msgTypeBean.getMsg();
        messageHandler.sendMessage(message);
    }

    /**
     * Shows a modal progress dialog, clears all app data (clearData true) or only the cache in the
     * background, then steps the bar from 0 to 100 with 30 ms pauses, about three seconds in all.
     * When it is done the process ends. The loop returns 101, which onDone does not use.
     */
    private void runUpdateProgress(final boolean clearData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
        builder.setTitle(R.string.promote);
        builder.setMessage(R.string.upgrading);
        updateProgressBar = new ProgressBar(appContext, null, android.R.attr.progressBarStyleHorizontal);
        updateProgressBar.setIndeterminate(false);
        builder.setView(updateProgressBar);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        AsyncRunner.run(new BackgroundTask() {
            @Override
            public void onPostExecute(Object result) {
                onDone((Integer) result);
            }

            @Override
            public Integer doInBackground() {
                if (clearData) {
                    AppCleaner.clearData(TVApplication.getInstance());
                } else {
                    AppCleaner.clearCache(TVApplication.getInstance());
                }
                int value;
                for (value = 0; value <= 100; value++) {
                    updateProgressBar.setProgress(value);
                    try {
                        Thread.sleep(30L);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
                return value;
            }

            public void onDone(Integer value) {
                dialog.dismiss();
                System.exit(0);
            }
        });
    }

    /**
     * The chosen image comes back to onActivityResult under REQUEST_PICK_IMAGE.
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * Puts back the configured user-name prefix and clears the password, ready for the next
     * attempt.
     */
    private void clearLoginFields() {
        LogUtil.e("\u6e05\u7406\u767b\u5f55\u6846---");
        accountInput.setText(aboutUs.getUserHead());
        passwordInput.setText("");
    }

    /**
     * Sends the given code or QR info with the version-check token as a companion activation.
     */
    private void activateWithCode(String qrInfo) {
        presenter.runWithTime(new RequestCallback() {
            @Override
            public void onTime(RequestContext request) {
                presenter.activateCompanion(request, qrInfo, getDatas().getToken());
            }
        });
    }

    /**
     * "Verify again" clears all app data and ends the process, so the next launch starts fresh.
     * Cancel ends the process without clearing.
     */
    public void showMacErrorDialog() {
        showMessage("...mac error");
        new BurnDialog(appContext)
                .setText(R.string.dialog_title)
                .setContentMessage(R.string.mac_Authentication)
                .setPositiveButton(R.string.verify_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        runUpdateProgress(true);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        System.exit(0);
                    }
                })
                .buildWind();
    }

    //请求扫码权限
    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            LogUtil.d("----------\u8bf7\u6c42\u626b\u7801\u6743\u9650");
            return;
        }
        LogUtil.d("----------\u5df2\u7ecf\u83b7\u53d6\u626b\u7801\u6743\u9650");
    }

    /**
     * Reads every pixel into an int array, which is at most 640,000 entries for the 800x800
     * bitmaps decodeSampledBitmap produces. It turns them into luminance, binarizes with
     * HybridBinarizer and asks ZXing's QR reader with TRY_HARDER and UTF-8. Returns null for a
     * null bitmap, when no code is found, or on checksum or format errors.
     */
    private String decodeQrFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return reader.decode(binaryBitmap, hints).getText();
        } catch (NotFoundException | ChecksumException | FormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Non-preset special-purpose apps skip the storage permission request and go straight to
     * checkPermissionsAndStart. Everything else asks for permission first.
     */
    private void continueStartup() {
        if (!isPresetApp && getTaskMode() == TaskMode.SPECIAL_PURPOSE) {
            checkPermissionsAndStart();
            return;
        }
        requestStoragePermissions();
    }

    /**
     * 实现两次返回退出应用
     */
    private void handleExit() {
        if (System.currentTimeMillis() - lastBackTime > 2000L) {
            ToastUtil.show(getResources().getString(R.string.double_back), 0);
            lastBackTime = System.currentTimeMillis();
            return;
        }
        active = false;
        if (loginHelper != null) {
            loginHelper.destroy();
            loginHelper = null;
        }
        beforeExit();
        messageHandler.sendEmptyMessage(MESSAGE_EXIT_APPLICATION);
    }

    //===== 用户信息保存=========
    private void saveUser(String userId, String password, String alias) {
        LogUtil.e("user:" + userId + ",alias:" + alias);
        User user = new User();
        user.setUserID(userId);
        user.setPassword(password);
        user.setAlias(alias);
        AppStore.getInstance(appContext).saveUser(user);
    }

    /**
     * Moves the bar to 50 unless progress is disabled, then asks for a communication token; the
     * answer comes to onCommTokenResult.
     */
    public void requestCommToken() {
        if (progressEnabled) {
            customProgressBar.setCurProgress(50);
        }
        presenter.runWithTime(new RequestCallback() {
            @Override
            public void onTime(RequestContext request) {
                presenter.requestCommToken(request, getDatas().getToken());
            }
        });
    }

    /**
     * Sends the update broadcast with key "funtv", then shows the renewal text and ends the
     * process three seconds later.
     */
    private void sendFuntvBroadcast() {
        LogUtil.d("-------------\u53d1\u9001\u5e7f\u64adfuntv");
        Intent intent = new Intent();
        intent.putExtra("strkey", "funtv");
        intent.setAction("com.pelsatro.main.update.receiver");
        sendBroadcast(intent);
        exitAfterRenewal();
    }

    /**
     * Sends the preset app's id, key string and version from initAppConfig, so it only makes sense
     * for preset packages.
     */
    private void checkMlBoxVersion() {
        LogUtil.e("\u68c0\u67e5MlBox\u7248\u672c");
        presenter.runWithTime(new RequestCallback() {
            @Override
            public void onTime(RequestContext request) {
                presenter.checkPresetVersion(request, appId, rsaKey, appVersion);
            }
        });
    }

    /**
     * More than one combo selects VOD mode, and a single combo selects LIVE. The loop then looks
     * at type-0 combos for the live combo to load. A name with a "-" is loaded when its second
     * part equals appType or "live", and other dashed names are skipped. The first name without a
     * dash is loaded, except for one package. Example: with appType "box", "a-sports" is skipped
     * and "b-box" is loaded.
     */
    private void selectCombo(UserBean userBean) {
        List<UserDataBean> list = userBean.getUserData();
        LogUtil.d("userData:" + list.size());
        if (list.size() > 1) { // 多个套餐，进入点播模式
            playMode = PlayMode.VOD_MODE;
        } else {
            playMode = PlayMode.LIVE_MODE;
        }
        for (UserDataBean userData : list) {
            // For one package, a type-1 combo whose name ends its first "-" part with the VOD
            // marker supplies the VOD combo id. This runs before the type filter below, which
            // would otherwise skip it.
            if (userData.getComboType() == 1 && "com.pelsatro.mainfunbox".equals(getPackageName())
                    && userData.getComboName().contains("-") && userData.getComboName().split("-")[1].equals("funbox")) { //点播套餐
                int comboId = userData.getComboId();
                LogUtil.e("\u70b9\u64ad\u5957\u9910\uff1a" + comboId);
                TVApplication.setVodComboId(comboId);
            }
            if (userData.getComboType() != 0) {
                continue;
            }
            // This package ignores live combos without a dash, so only tagged combos can be
            // chosen.
            if ("com.pelsatro.sllbox".equals(getPackageName()) && !userData.getComboName().contains("-")) {
                LogUtil.e("\u8df3\u51fa\u5957\u9910\u5faa\u73af\u7ee7\u7eed\u4e0b\u6b21\u5faa\u73af..................");
                continue;
            }
            if (userData.getComboName().contains("-")) {
                LogUtil.d("\u6240\u6709\u5957\u9910" + userData.getComboName());
                String[] typestr = userData.getComboName().split("-");
                if (typestr[1].equals(appType)) {
                    LogUtil.d("\u8fdb\u5165\u5957\u9910" + userData.getComboName());
                    loadLive(userData);
                    return;
                }
                if (typestr[1].equals("live")) {//默认
                    LogUtil.d("\u8fdb\u5165\u5957\u9910" + userData.getComboName());
                    loadLive(userData);
                    return;
                }
                continue;
            }
            if (!"com.pelsatro.mainfunbox".equals(getPackageName())) {
                loadLive(userData);
                break;
            }
        }
    }

    //=================登录===============================
    private void startActivation() {
        hideErrorMessage();
        if (progressEnabled) {
            if (isPresetApp) {
                customProgressBar.setCurProgress(15);
            } else {
                customProgressBar.setCurProgress(20);
            }
        }
        helperSharedPreferences.putString("activateQR", "activate", TVApplication.getInstance());
        presenter.runWithTime(new RequestCallback() {
            @Override
            public void onTime(RequestContext request) {
                presenter.checkVersion(request);
            }
        });
    }

    /**
     * Runs the list fetch on its own thread; the result comes back as MESSAGE_VERSION_SUCCESS.
     */
    private void loadFuntvList(final String mac) {
        new FuntvListThread(mac).start();
    }

    /**
     * Moves the bar to 40, creates a new 24-character random string and stores it under "comm_str"
     * before negotiating a key with the version data and this app's key string.
     */
    private void fetchKeyAndActivate(final Datas update) {
        if (progressEnabled) {
            customProgressBar.setCurProgress(40);
        }
        String commStr = RandomUtil.randomString(24);
        LogUtil.e("getAgreed=" + update.getAgreed());
        helperSharedPreferences.putString("comm_str", commStr, TVApplication.getInstance());
        presenter.runWithTime(new RequestCallback() {
            @Override
            public void onTime(RequestContext request) {
                presenter.negotiateKey(request, update, rsaKey);
            }
        });
    }

    /**
     * Setting 100 marks login as complete. The push request that follows leads to onPushResult,
     * which does the routing.
     */
    private void finishProgress() {
        customProgressBar.setCurProgress(100);
        presenter.runWithTime(new RequestCallback() {
            @Override
            public void onTime(RequestContext request) {
                presenter.loadPush(request);
            }
        });
    }

    /**
     * Picks the companion app id, key string and version from the type_cjtv resource value, among
     * three known values. Any other value sends no request.
     */
    private void activateWithOtherApp() {
        LogUtil.e("\u68c0\u67e5\u7248\u672c\u53bb\u6fc0\u6d3b\u914d\u5957\u79fb\u52a8app");
        presenter.runWithTime(new RequestCallback() {
            @Override
            public void onTime(RequestContext request) {
                if ("corex".contentEquals(getResources().getString(R.string.type_cjtv))) {
                    presenter.activateCompanionApp(request, "YOUR_APP_ID_3",
                            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3kE8NgecgP4vcDPgTralSjcmqVzT625iO7WAte/I3q95BSsUG3GVToGiMjgl/iq3VsXhcOrJ6T7PZqO6S+GSn777nsJ48fd9N4TCLQDhfkqGmRkpjS2DGKveA2mjTowubT092n/g4tTKmHhgO6GMBzKqqKoc1iG9aZ5fybb01D5tyuaIASvX2G58ERGSjYb+qI8gVGo7970jcXNj1Qkl8/Gu97FN4/LgRDugjVZsBIu92epC1MXsSIuhW/TgPwYJGALqVi3SBOnCqJAiSiQUHs43qsXiSFxl3G3vYFHgnv371KRQMhhc9vggC6EwEsqO3EUnRS8XwtTuxdeQBb+4UQIDAQAB",
                            "5.0.3");
                    return;
                }
                if ("iptvpro".contentEquals(getResources().getString(R.string.type_cjtv))) {
                    LogUtil.e("-----\u6fc0\u6d3b--iptvpro--------------");
                    presenter.activateCompanionApp(request, "YOUR_APP_ID_4",
                            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuuppII/pBVID5JVwNy+ShH5JoLL80ASIrvVwleeIezwE3PidKpivM2losTJDNJDiFWFB4BPxnqXT0C9niEJHQf1VUfygLa3tgZBMt6I+OBRBAwcvCPpAtX1Jvy9FDsKGpK3BZtbs0qBJ1pq4RASSfkcoyM7MwNCZlJr9XYW6WYYArg9KaCk4Pna5OLEx7fWb3zNgTtc6DHrMXo6tTZU9mHoJY8bXA43Yc+fq5Mfk3jdCKO+kw1uBdv3pTXqts/x8EtSeWy1NzTHLDGVj5civAoXCyUN8kH6ENxPuzxJQlhSkahecKkhcvzbr3AtLzs2+eLAE3I0MGRI/zGi+nzc6yQIDAQAB",
                            "5.0.4");
                    return;
                }
                if ("jinsha".contentEquals(getResources().getString(R.string.type_cjtv))) {
                    LogUtil.e("-----\u6fc0\u6d3b--jinsha\u79fb\u52a8\u7248--------------");
                    presenter.activateCompanionApp(request, "YOUR_APP_ID_5",
                            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwF3HCmHxC/CmWVUDB8yaObhdW58EV2R47IWNMz5HIqiys6hQ9lgNaxIn/RNdlHrO+nJ4sinNC+0M89+m7IS8fuIRzl2vLnwDAilejNRkD7qg4eZ5WNXZ9MOfzRksIqclSb7ABy/t22Cr3r4U3meS1lgZfel7tKDgx3Lo/LU5Vzqnw5NO6KFyU1kOJHBxKUvBcIk7pCW4XXS8kryI2At6ga7jPg+al2Oktf5ucRzY3nr80BtkB6GOHr97Yuvu0dwmtMFbYgyB40TWcCfNbvYalX0TdfHJZzyxwfmJFQGJJlkT9IluhhZsjBDurPOZS4hY7IIlbkpR8bwmvZyOUrAREwIDAQAB",
                            "5.2.0");
                }
            }
        });
    }

    /**
     * Compares versions as digit strings turned into ints. The installed name has its dots
     * removed, and the remote name goes through CheckUtil.versionDigits. Example: installed
     * "3.1.1" gives 311 and remote 3.1.2 gives 312, so a download starts. Equal values do nothing,
     * and a null argument or no installed info is skipped.
     */
    private void checkMainFunBoxVersion(VersionInfo updateUtil) {
        if (updateUtil != null) {
            VersionInfo installed = VersionUtil.getLocalVersion();
            if (installed != null) {
                int newVername = Integer.valueOf(CheckUtil.versionDigits(updateUtil.getVersionName()));
                int oldVername = Integer.valueOf(installed.getVersionName().replace(".", ""));
                LogUtil.e("newVername=" + newVername + ",oldVername+" + oldVername);
                if (newVername > oldVername) {
                    new UpdateDownloadThread(updateUtil.getDownloadUrl()).start();
                }
            }
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserData() {
        customProgressBar.setCurProgress(80);
        UserDataTask.getInstance().setCallback(new UserDataTask.Callback() {
            @Override
            public void onResult(UserBean userBean) {
                onUserDataResult(userBean);
            }
        }).execute();
    }

    /**
     * Shows the renewal text, then ends the process after three seconds. The delay is posted on
     * the progress bar, so it runs on the UI thread.
     */
    private void exitAfterRenewal() {
        new BurnDialog(appContext).setContentMessage(aboutUs.getRenewal()).buildWind();
        customProgressBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("\u8fd9\u8981\u641e\u4e8b");
                System.exit(0);
            }
        }, 3000L);
    }

    /**
     * Builds the QR image bytes in the background from the token and web path. An encode error is
     * reported and gives an empty array, which leaves the current image as it is. Otherwise the
     * bytes are decoded to a bitmap and shown, and focus goes back to codeInput.
     */
    private void generateQrCode(String token, String absWebPath) {
        AsyncRunner.run(new BackgroundTask() {
            @Override
            public void onPostExecute(Object result) {
                onResult((byte[]) result);
            }

            @Override
            public byte[] doInBackground() {
                QrEncoder encodeUtil = new QrEncoder();
                try {
                    byte[] bytes = encodeUtil.encode(token, absWebPath);
                    LogUtil.e("str:" + bytes);
                    return bytes;
                } catch (Exception e) {
                    TVApplication.getInstance().reportError("-1", "-1", e.getMessage());
                    return new byte[0];
                }
            }

            public void onResult(byte[] bytes) {
                if (bytes.length > 0) {
                    Bitmap qrBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            qrImageView.setImageBitmap(qrBitmap);
                            codeInput.requestFocus();
                        }
                    });
                }
            }
        });
    }

    /**
     * Hides every panel and the progress layer and brings back the progress bar (if enabled)
     * before the refresh button reloads the saved account.
     */
    private void updateProgressVisibility() {
        userInfoPanel.setVisibility(View.GONE);
        progressLayer.setVisibility(View.GONE);
        accountPanel.setVisibility(View.GONE);
        codePanel.setVisibility(View.GONE);
        if (Boolean.parseBoolean(appContext.getString(R.bool.show_progress))) {
            customProgressBar.setVisibility(View.VISIBLE);
            return;
        }
        customProgressBar.setVisibility(View.GONE);
    }

    /**
     * Answer to companion key negotiation. Null shows the login error. Anything else opens the
     * companion activation QR panel with that data.
     */
    @Override
    public void onCompanionKeyResult(Datas datas) {
        LogUtil.d("----\u914d\u5957APP\u6fc0\u6d3b\u5230\u5bc6\u94a5\u534f\u5546\u5904\u7406\u7ed3\u679c:");
        if (datas == null) {
            showMessage(getResources().getString(R.string.login_error));
            return;
        }
        LogUtil.e("Code:" + datas.getCode());
        showActivateQr(datas);
    }

    /**
     * One package replaces the server answer with a fixed local object. Null stops the flow with a
     * message. Otherwise the settings are stored here and globally, the launcher and background
     * images are cached for the next launch, a location request is started, and loadSavedAccount
     * begins the login step.
     */
    @Override
    public void onAboutUsResult(AboutUs aboutUs) {
        if ("com.pelsatro.demo".equals(getPackageName())) {
            aboutUs = new AboutUs();
            aboutUs.setContactUs("\u8054\u7cfb\u5929\u5751");
            aboutUs.setAboutUs("\u5173\u4e8e\u5929\u5751");
        }
        if (aboutUs == null) {
            showMessage("\u8fd8\u6ca1\u6709\u914d\u7f6e\u4fe1\u606f");
            return;
        }
        setAboutUs(aboutUs);
        TVApplication.setAboutUs(this.aboutUs);
        LogUtil.d("--aboutus.getLauncherImageBg():" + aboutUs.getLauncherImageBg());
        if (imageCache != null && aboutUs.getLauncherImageBg() != null) {
            imageCache.saveLauncherImage(aboutUs.getLauncherImageBg(), "ic_start_bg.jpg");
        }
        LogUtil.d("--aboutus.getBgImage():" + aboutUs.getBgImage());
        if (imageCache != null && aboutUs.getBgImage() != null) {
            imageCache.saveBackground(aboutUs.getBgImage(), "ic_bg.jpg");
        }
        String api = ServerSettings.get().getApi() + "/whereami";
        // The request is only constructed on a new thread; nothing here reads its result.
        new Thread(() -> new WhereAmIRequest(api)).start();
        loadSavedAccount();
    }

    public TaskMode getTaskMode() {
        return taskMode;
    }

    public Datas getDatas() {
        return datas;
    }

    /**
     * An empty data code means success: the user is saved and the registered panel is shown. 1107
     * picks its text from the message field. 1103 reloads the QR and stays in code-registration
     * mode. 1106 goes back to the form, and other known codes only show a message.
     */
    @Override
    public void onRegisterResult(User user) {
        if (user == null) {
            return;
        }
        LogUtil.d("--\u6ce8\u518c---" + user.getDataCode());
        if (TextUtils.isEmpty(user.getDataCode())) {
            saveUser(user.getUserID(), user.getPassword(), user.getAlias());
            showUserInfo(user, false);
            return;
        }
        if (user.getDataCode().equals("1107")) {
            if ("_CURRENT_".equals(user.getMsg())) {
                showMessage("\u8be5\u8bbe\u5907\u5df2\u7ecf\u88ab\u672c\u673a\u6ce8\u518c\u4e86\uff0c\u8bf7\u8054\u7cfb\u9500\u552e\u5546\u627e\u56de\u8d26\u53f7\u5bc6\u7801");
            } else {
                showMessage("\u8be5\u8bbe\u5907\u5df2\u7ecf\u88ab\u6ce8\u518c\u4e86\uff0c\u8bf7\u8054\u7cfb\u9500\u552e\u5546");
            }
            showLoginForm(false);
        } else if (user.getDataCode().equals("1101")) {
            showMessage("1101 \u64cd\u4f5c\u6743\u9650\u9519\u8bef");
        } else if (user.getDataCode().equals("1102")) {
            showMessage("1102 \u901a\u4fe1\u4ee4\u724c\u9519\u8bef");
        } else if (user.getDataCode().equals("1103")) {
            showMessage("\u9a8c\u8bc1\u7801\u9519\u8bef");
            loadQrCode(getDatas().getToken());
            showSpecialLogin(true);
        } else if (user.getDataCode().equals("1104")) {
            showMessage("1104 MAC\u6821\u9a8c\u5931\u8d25");
        } else if (user.getDataCode().equals("1105")) {
            showMessage("1105 \u83b7\u53d6\u6279\u6b21\u4fe1\u606f\u9519\u8bef");
        } else if (user.getDataCode().equals("1106")) {
            showMessage("1106 \u5f53\u524d\u8bbe\u5907\u65e0\u6ce8\u518c\u6743\u9650");
            showLoginForm(false);
        } else if (user.getDataCode().equals("1108")) {
            showMessage(TVApplication.getContext().getString(R.string.register_error));
        } else if (user.getDataCode().equals("1109")) {
            showMessage("1109 \u522b\u540d\u5df2\u7ecf\u88ab\u4f7f\u7528");
        }
    }

    /**
     * A non-null data code is matched against known codes. 9004 and a 4040 code clear the form,
     * 9010 reloads the QR in activation mode, and unknown codes show the code and the form.
     * Without a data code, 2000 logs in through loginByAccount, which reads the fields again, and
     * 4040 resets the form.
     */
    @Override
    public void onActivateResult(ActivateBean activateBean) {
        if (activateBean == null) {
            showMessage(getResources().getString(R.string.activate_failed));
            return;
        }
        LogUtil.e("\u666e\u901a\u6fc0\u6d3b\uff1a" + activateBean.getDataCode());
        if (activateBean.getDataCode() != null) {
            if (activateBean.getDataCode().equals("9001")) {
                showMessage("9001\u64cd\u4f5c\u6743\u9650\u9519\u8bef\uff08RSA\u4e0d\u662f\u6700\u65b0\uff09");
            } else if (activateBean.getDataCode().equals("9002")) {
                showMessage("9002\u901a\u4fe1\u4ee4\u724c\u9519\u8bef\uff08comm_token\uff09");
            } else if (activateBean.getDataCode().equals("9003")) {
                showMessage(" 9003MAC\u6821\u9a8c\u5931\u8d25");
            } else if (activateBean.getDataCode().equals("9004")) {
                showMessage("9004 \u8bbe\u5907\u6821\u9a8c\u5931\u8d25");
                clearLoginFields();
                showLoginForm(true);
            } else if (activateBean.getDataCode().equals("9005")) {
                showMessage("9005\u83b7\u53d6\u8bbe\u5907\u6279\u6b21\u5931\u8d25");
            } else if (activateBean.getDataCode().equals("9006")) {
                showMessage("9006\u5f53\u524d\u8bbe\u5907\u65e0\u6821\u9a8c\u6743\u9650");
            } else if (activateBean.getDataCode().equals("9007")) {
                showMessage("9007\u5f53\u524d\u8bbe\u5907\u4e0e\u5e94\u7528\u4e0d\u5339\u914d");
            } else if (activateBean.getDataCode().equals("9008")) {
                showMessage("9008\u9884\u5e94\u7528\u6570\u636e\u4e0e\u5f53\u524d\u5e94\u7528\u4e0d\u5339\u914d");
            } else if (activateBean.getDataCode().equals("9009")) {
                showMessage("9009\u521b\u5efa\u8bbe\u5907\u9519\u8bef");
            } else if (activateBean.getDataCode().equals("9010")) {
                showMessage("9010\u9a8c\u8bc1\u7801\u9519\u8bef");
                loadQrCode(getDatas().getToken());
                showSpecialLogin(false);
            } else if (activateBean.getDataCode().equals("9014")) {
                showMessage("9014\u8d26\u53f7\u6216\u8bbe\u5907\u5df2\u7ecf\u5b58\u5728");
            } else if (activateBean.getCode().equals("4040")) {
                showMessage(activateBean.getDataCode());
                clearLoginFields();
                showLoginForm(true);
            } else if (activateBean.getDataCode().equals("9016")) {
                showMessage("9016 \u8bbe\u5907\u5df2\u88ab\u4f7f\u7528");
            } else {
                showMessage(activateBean.getDataCode());
                showLoginForm(true);
            }
            return;
        }
        if (activateBean.getCode().equals("2000")) {
            loginByAccount();
            return;
        }
        if (activateBean.getCode().equals("4040")) {
            showMessage("4040 \u8bbe\u5907\u6821\u9a8c\u5931\u8d25" + activateBean.getDataCode());
            clearLoginFields();
            showLoginForm(true);
        }
    }

    public String getMacAddress() {
        return macAddress;
    }

    @Override
    public void bindPresenter(Object presenter) {
        setPresenter((LoginPresenter) presenter);
    }

    public UserBean getUserBean() {
        return userBean;
    }

    /**
     * Code-specific handling only happens when the data code is non-null; a null data code always
     * ends in a generic failure. 4060 retries as a companion activation, 6002 restarts activation,
     * 6004 opens the code panel and 6005 offers only exit. A 2000 code, reached when no listed
     * data code matched, loads user data on the UI thread.
     */
    @Override
    public void onLoginResult(Parent parent) {
        if (parent == null) {
            showMessage(TVApplication.getContext().getString(R.string.login_failed));
            return;
        }
        if (parent.getDataCode() != null) {
            if (parent.getCode() == 4060) {
                showMessage("4060 \u8bf7\u7a0d\u5019...");
                retryLogin(parent.getDataCode());
            } else if (parent.getDataCode().equals("6008")) {
                showMessage("6008 \u5f53\u524d\u7528\u6237\u65e0\u6743\u9650\u7ed1\u5b9a\u5f53\u524d\u8bbe\u5907");
                clearLoginFields();
                if (taskMode == TaskMode.SPECIAL_PURPOSE) {
                    showLoginForm(false);
                } else {
                    showLoginForm(true);
                }
            } else if (parent.getDataCode().equals("6005")) {
                showMessage("6005 \u7528\u6237\u53d7\u9650");
                new BurnDialog(appContext)
                        .setText(R.string.dialog_title)
                        .setContentMessage(aboutUs.getRestrictedProfiles())
                        .setPositiveButton(R.string.dialog_quxiao, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                System.exit(0);
                            }
                        })
                        .buildWind();
            } else if (parent.getDataCode().equals("6015")) {
                showMessage("6015 \u8bbe\u5907\u8ba4\u8bc1\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u9500\u552e\u5546");
            } else if (parent.getDataCode().equals("6001")) {
                showMessage("6001 \u64cd\u4f5c\u6743\u9650\u9519\u8bef");
            } else if (parent.getDataCode().equals("6002")) {
                showMessage("6002 \u901a\u4fe1\u4ee4\u724c\u9519\u8bef");
                enableAndActivate();
            } else if (parent.getDataCode().equals("6003")) {
                showMessage("6003 MAC\u6821\u9a8c\u5931\u8d25");
            } else if (parent.getDataCode().equals("6004")) {
                showMessage("6004 \u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801\u5b8c\u6210\u767b\u5f55");
                switch (taskMode) {
                    case GENERAL_PURPOSE:
                        showSpecialLogin(false);
                        break;
                    case SPECIAL_PURPOSE:
                        showSpecialLogin(false);
                        break;
                    case MIXED_MODE:
                        showSpecialLogin(false);
                        break;
                    default:
                        showLoginForm(true);
                        break;
                }
            } else if (parent.getDataCode().equals("6006")) {
                showMessage("6006 \u7528\u6237\u5bc6\u7801\u9519\u8bef");
                if (taskMode == TaskMode.SPECIAL_PURPOSE) {
                    clearLoginFields();
                    showSpecialLogin(false);
                } else {
                    showLoginForm(true);
                }
            } else if (parent.getDataCode().equals("6007")) {
                showMessage("6007 \u5f53\u524d\u7528\u6237\u767b\u9646\u6570\u8d85\u51fa");
            } else if (parent.getDataCode().equals("6008")) {
                showMessage("6008 \u5f53\u524d\u8bbe\u5907\u7ed1\u5b9amac\u4fe1\u606f\u4e0d\u6b63\u786e");
                clearLoginFields();
                if (taskMode == TaskMode.SPECIAL_PURPOSE) {
                    showLoginForm(false);
                } else {
                    showLoginForm(true);
                }
            } else if (parent.getDataCode().equals("6009")) {
                showMessage("6009 \u5f53\u524d\u8bbe\u5907\u4e0e\u5e94\u7528\u4e0d\u5339\u914d");
            } else if (parent.getDataCode().equals("6010")) {
                showMessage("6010 \u5f53\u524d\u8bbe\u5907\u65e0\u767b\u9646\u6743\u9650");
            } else if (parent.getDataCode().equals("6011")) {
                showMessage("6011 \u5f53\u524d\u8bbe\u5907\u65e0\u6548");
            } else if (parent.getDataCode().equals("6012")) {
                showMessage("6012 \u8bbe\u7f6e\u5b58\u50a8\u6570\u636e\u9519\u8bef");
            } else if (parent.getDataCode().equals("6013")) {
                showMessage("6013 \u5f53\u524d\u767b\u9646\u5e94\u7528\u4e0e\u7528\u6237\u652f\u6301\u5e94\u7528\u4e0d\u5339\u914d");
            } else if (parent.getDataCode().equals("9016")) {
                // The same code gets different text in special-purpose mode than in other modes.
                if (taskMode == TaskMode.SPECIAL_PURPOSE) {
                    showMessage("9016 \u8bf7\u8054\u7cfb\u4ee3\u7406\u5546");
                } else {
                    showMessage("9016 \u767b\u5f55\u5931\u8d25,\u8bbe\u5907\u5df2\u5b58\u5728");
                }
            } else if (parent.getCode() == 2000) {
                LogUtil.e("\u767b\u9646\u6210\u529f");
                hideErrorMessage();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadUserData();
                    }
                });
            } else {
                showMessage(TVApplication.getContext().getString(R.string.login_failed));
                if (taskMode == TaskMode.SPECIAL_PURPOSE) {
                    showLoginForm(false);
                } else {
                    showLoginForm(true);
                }
            }
            return;
        }
        showMessage(TVApplication.getContext().getString(R.string.login_failed));
        LogUtil.e("\u767b\u9646\u5931\u8d25" + parent.getDataCode());
        if (taskMode == TaskMode.SPECIAL_PURPOSE) {
            showLoginForm(false);
            return;
        }
        showLoginForm(true);
    }

    /**
     * Companion version answer. It stores a fresh 24-character string under "comm_strQR", the
     * answer's token under "getTokenQR" (later read by showActivateQr and activateDevice) and the
     * "activateQR" state. It then negotiates the companion key using the key string picked from
     * the type_cjtv resource, with a default for other values.
     */
    @Override
    public void onCompanionVersionResult(Datas update) {
        String commStr = RandomUtil.randomString(24);
        LogUtil.e("getAgreed=" + update.getAgreed());
        LogUtil.d("----\u914d\u5957APP\u6fc0\u6d3b\u5230\u68c0\u67e5\u7248\u672c\u7ed3\u679c:");
        helperSharedPreferences.putString("comm_strQR", commStr, TVApplication.getInstance());
        helperSharedPreferences.putString("getTokenQR", update.getToken(), TVApplication.getInstance());
        helperSharedPreferences.putString("activateQR", "activateQR", TVApplication.getInstance());
        presenter.runWithTime(new RequestCallback() {
            @Override
            public void onTime(RequestContext request) {
                if ("iptvpro".contentEquals(getResources().getString(R.string.type_cjtv))) {
                    presenter.negotiateCompanionKey(request, update, commStr,
                            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuuppII/pBVID5JVwNy+ShH5JoLL80ASIrvVwleeIezwE3PidKpivM2losTJDNJDiFWFB4BPxnqXT0C9niEJHQf1VUfygLa3tgZBMt6I+OBRBAwcvCPpAtX1Jvy9FDsKGpK3BZtbs0qBJ1pq4RASSfkcoyM7MwNCZlJr9XYW6WYYArg9KaCk4Pna5OLEx7fWb3zNgTtc6DHrMXo6tTZU9mHoJY8bXA43Yc+fq5Mfk3jdCKO+kw1uBdv3pTXqts/x8EtSeWy1NzTHLDGVj5civAoXCyUN8kH6ENxPuzxJQlhSkahecKkhcvzbr3AtLzs2+eLAE3I0MGRI/zGi+nzc6yQIDAQAB");
                    return;
                }
                if ("jinsha".contentEquals(getResources().getString(R.string.type_cjtv))) {
                    presenter.negotiateCompanionKey(request, update, commStr,
                            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwF3HCmHxC/CmWVUDB8yaObhdW58EV2R47IWNMz5HIqiys6hQ9lgNaxIn/RNdlHrO+nJ4sinNC+0M89+m7IS8fuIRzl2vLnwDAilejNRkD7qg4eZ5WNXZ9MOfzRksIqclSb7ABy/t22Cr3r4U3meS1lgZfel7tKDgx3Lo/LU5Vzqnw5NO6KFyU1kOJHBxKUvBcIk7pCW4XXS8kryI2At6ga7jPg+al2Oktf5ucRzY3nr80BtkB6GOHr97Yuvu0dwmtMFbYgyB40TWcCfNbvYalX0TdfHJZzyxwfmJFQGJJlkT9IluhhZsjBDurPOZS4hY7IIlbkpR8bwmvZyOUrAREwIDAQAB");
                    return;
                }
                presenter.negotiateCompanionKey(request, update, commStr,
                        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3kE8NgecgP4vcDPgTralSjcmqVzT625iO7WAte/I3q95BSsUG3GVToGiMjgl/iq3VsXhcOrJ6T7PZqO6S+GSn777nsJ48fd9N4TCLQDhfkqGmRkpjS2DGKveA2mjTowubT092n/g4tTKmHhgO6GMBzKqqKoc1iG9aZ5fybb01D5tyuaIASvX2G58ERGSjYb+qI8gVGo7970jcXNj1Qkl8/Gu97FN4/LgRDugjVZsBIu92epC1MXsSIuhW/TgPwYJGALqVi3SBOnCqJAiSiQUHs43qsXiSFxl3G3vYFHgnv371KRQMhhc9vggC6EwEsqO3EUnRS8XwtTuxdeQBb+4UQIDAQAB");
            }
        });
    }

    //=======================二维码===========================
    public void loadQrCode(final String token) {
        presenter.runWithTime(new RequestCallback() {
            @Override
            public void onTime(RequestContext request) {
                generateQrCode(token, request.getWebPath());
            }
        });
    }

    /**
     * Null shows the network error and the form. 2000 clears the logout flag, then logs the stored
     * user in directly for special packages or reloads the saved account for others. Other answers
     * show the text for their 7001–7012 data code. A null data code shows nothing, and 5100 is
     * checked only when no data code matched.
     */
    @Override
    public void onBindResult(Parent parent) {
        if (parent == null) {
            showMessage(getResources().getString(R.string.cjwl_failed));
            showLoginForm(false);
            return;
        }
        if (parent.getCode() == 2000) {
            LogUtil.e("\u7ed1\u5b9a\u6210\u529f!");
            showMessage(TVApplication.getContext().getString(R.string.wire_up_sccuess));
            logoutFlag = false;
            if (isSpecialPackage) {
                User user = AppStore.getInstance(appContext).getUser();
                loginWithAccount(user.getUserID(), user.getPassword());
                return;
            }
            loadSavedAccount();
            return;
        }
        if (parent.getDataCode() == null) {
            return;
        }
        if (parent.getDataCode().equals("7001")) showMessage("7001 \u64cd\u4f5c\u6743\u9650\u9519\u8bef");
        else if (parent.getDataCode().equals("7002")) showMessage("7002 \u901a\u4fe1\u4ee4\u724c\u9519\u8bef");
        else if (parent.getDataCode().equals("7003")) showMessage("7003 \u7ed1\u5b9a\u4ee4\u724c\u9519\u8bef");
        else if (parent.getDataCode().equals("7004")) showMessage("7004 \u8bbe\u5907\u4ee4\u724c\u9519\u8bef");
        else if (parent.getDataCode().equals("7005")) showMessage("7005 \u83b7\u53d6\u8bbe\u5907\u6279\u6b21\u9519\u8bef1");
        else if (parent.getDataCode().equals("7006")) showMessage("7006 \u8bbe\u5907\u72b6\u6001\u65e0\u6548(\u5f55\u5165\u4fe1\u606f\u65e0\u6548)");
        else if (parent.getDataCode().equals("7007")) showMessage("7007 \u83b7\u53d6\u8bbe\u5907\u6279\u6b21\u5931\u8d25");
        else if (parent.getDataCode().equals("7008")) showMessage("7008 \u8bbe\u5907\u6279\u6b21\u4e0e\u5e94\u7528\u4fe1\u606f\u4e0d\u5339\u914d");
        else if (parent.getDataCode().equals("7009")) showMessage("7009 \u5f53\u524d\u8bbe\u5907\u65e0\u7ed1\u5b9a\u6743\u9650");
        else if (parent.getDataCode().equals("7010")) showMessage("7010 \u8bbe\u5907\u7ed1\u5b9a\u6570\u4e0d\u8db3");
        else if (parent.getDataCode().equals("7011")) showMessage("7011 \u627e\u4e0d\u5230\u53ef\u7528\u7684\u6279\u6b21");
        else if (parent.getDataCode().equals("7012")) showMessage("7012\u5f53\u524d\u7ed1\u5b9a\u8bbe\u5907\u5df2\u88ab\u4f7f\u7528");
        else if (parent.getCode() == 5100) showMessage("5100 \u60a8\u7684\u8bbe\u5907\u5df2\u88ab\u5360\u7528\uff0c\u8bf7\u8054\u7cfb\u9500\u552e\u5546");
    }

    @Override
    public boolean isActive() {
        return active;
    }

    /**
     * A null answer shows an error. On 2000 the cached bind data is cleared and the stored user
     * logs in again.
     */
    @Override
    public void onMobileLoginResult(Parent parent) {
        LogUtil.d("\u79fb\u52a8\u7aef\u767b\u5f55\u6210\u529f");
        if (parent == null) {
            showMessage("\u79fb\u52a8\u7aef\u767b\u5f55\u5f02\u5e38");
            return;
        }
        if (parent.getCode() == 2000) {
            LogUtil.d("\u89e3\u7ed1\u8d26\u53f7\u6210\u529f");
            NetworkCache.setBindData(null);
            loginSavedUser();
        }
    }

    // 动态存储权限获取
    public void requestStoragePermissions() {
        List<String> permsToRequest = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 34) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                permsToRequest.add(Manifest.permission.READ_MEDIA_VIDEO);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permsToRequest.add(Manifest.permission.READ_PHONE_STATE);
            }
        } else if (Build.VERSION.SDK_INT >= 33) {
            // Android 13：使用细粒度媒体权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                permsToRequest.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                permsToRequest.add(Manifest.permission.READ_MEDIA_VIDEO);
            }
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Android 12 及以下：传统外部存储权限
            permsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        if (permsToRequest.isEmpty()) {
            // 已授权，直接执行后续逻辑
            LogUtil.e("----------\u5df2\u7ecf\u83b7\u53d6\u6743\u9650-");
            checkPermissionsAndStart();
            return;
        }
        LogUtil.e("----------\u8bf7\u6c42\u5b58\u50a8\u6743\u9650\u4e2d-");
        ActivityCompat.requestPermissions(this, permsToRequest.toArray(new String[0]), REQUEST_READ_EXTERNAL_STORAGE);
    }

    /**
     * Companion activation answer. Unlike onActivateResult, 9004 here counts as success and logs
     * in the stored user. Without a data code, 2000 activates this device with the saved companion
     * token, and 4040 resets the form.
     */
    @Override
    public void onCompanionActivateResult(ActivateBean activateBean) {
        if (activateBean == null) {
            showMessage(getResources().getString(R.string.activate_failed));
            return;
        }
        LogUtil.e("\u914d\u5957\u79fb\u52a8\u7aef\u6fc0\u6d3b\uff1a" + activateBean.getDataCode());

        if (activateBean.getDataCode() != null) {
            if (activateBean.getDataCode().equals("9001")) {
                showMessage("9001\u64cd\u4f5c\u6743\u9650\u9519\u8bef\uff08RSA\u4e0d\u662f\u6700\u65b0\uff09");
            } else if (activateBean.getDataCode().equals("9002")) {
                showMessage("9002\u901a\u4fe1\u4ee4\u724c\u9519\u8bef\uff08comm_token\uff09");
            } else if (activateBean.getDataCode().equals("9003")) {
                showMessage(" 9003MAC\u6821\u9a8c\u5931\u8d25");
            } else if (activateBean.getDataCode().equals("9004")) {
                LogUtil.d("-----\u79fb\u52a8\u7aef\u518d\u6b21\u6fc0\u6d3b\u6210\u529f\uff0c\u767b\u5f55\u4e13\u673a");
                loginSavedUser();
            } else if (activateBean.getDataCode().equals("9005")) {
                showMessage("9005\u83b7\u53d6\u8bbe\u5907\u6279\u6b21\u5931\u8d25");
            } else if (activateBean.getDataCode().equals("9006")) {
                showMessage("9006\u5f53\u524d\u8bbe\u5907\u65e0\u6821\u9a8c\u6743\u9650");
            } else if (activateBean.getDataCode().equals("9007")) {
                showMessage("9007\u5f53\u524d\u8bbe\u5907\u4e0e\u5e94\u7528\u4e0d\u5339\u914d");
            } else if (activateBean.getDataCode().equals("9008")) {
                showMessage("9008\u9884\u5e94\u7528\u6570\u636e\u4e0e\u5f53\u524d\u5e94\u7528\u4e0d\u5339\u914d");
            } else if (activateBean.getDataCode().equals("9009")) {
                showMessage("9009\u521b\u5efa\u8bbe\u5907\u9519\u8bef");
            } else if (activateBean.getDataCode().equals("9010")) {
                showMessage("9010\u9a8c\u8bc1\u7801\u9519\u8bef");
                loadQrCode(getDatas().getToken());
                showSpecialLogin(false);
            } else if (activateBean.getDataCode().equals("9014")) {
                showMessage("9014\u8d26\u53f7\u6216\u8bbe\u5907\u5df2\u7ecf\u5b58\u5728");
            } else if (activateBean.getCode().equals("4040")) {
                showMessage(activateBean.getDataCode());
                clearLoginFields();
                showLoginForm(true);
            } else if (activateBean.getDataCode().equals("9016")) {
                showMessage("9016 \u8bbe\u5907\u5df2\u88ab\u4f7f\u7528");
            } else {
                showMessage(activateBean.getDataCode());
                showLoginForm(true);
            }
            return;
        }
        if (activateBean.getCode().equals("2000")) {
            LogUtil.d("-----\u79fb\u52a8\u7aef\u6fc0\u6d3b\u6210\u529f\uff0c\u767b\u5f55\u4e13\u673a");
            activateDevice();   //激活
        } else if (activateBean.getCode().equals("4040")) {
            showMessage("4040 \u8bbe\u5907\u6821\u9a8c\u5931\u8d25" + activateBean.getDataCode());
            clearLoginFields();
            showLoginForm(true);
        }
    }

    /**
     * First failure: download the remote config. On a download error, "null" comes back, server
     * settings reset, counter goes up, errorCount is cleared and the method calls itself, so the
     * config is tried up to three times before the error shows. A second plain call shows the
     * error directly.
     */
    @Override
    public void onConnectFailed(int ecode) {
        if (++errorCount == 2) {
            showError(ecode + ":\u8fde\u63a5\u5931\u8d25,\u8bf7\u68c0\u67e5\u670d\u52a1\u4fe1\u606f\uff01");
            ServerSettings.reset();
            return;
        }
        AsyncRunner.run(new BackgroundTask() {
            @Override
            public void onPostExecute(Object result) {
                onResult((String) result);
            }

            @Override
            public String doInBackground() {
                try {
                    // An IOException is turned into the "null" literal, which onResult below
                    // matches with ==; both sides refer to the same string constant.
                    return NetworkGithubUtils.getUrlContent("https://config.example/github.json");
                } catch (IOException e) {
                    return "null";
                }
            }

            public void onResult(String json) {
                if ("null" == json) {
                    ServerSettings.reset();
                    counter++;
                    if (counter == 3) {
                        counter = 0;
                        showError(ecode + ":\u8fde\u63a5\u5931\u8d25,\u65e0\u6548\u94fe\u63a5...");
                        return;
                    }
                    LogUtil.e("\u8bbf\u95ee\u6b21\u6570nember:" + counter);
                    errorCount = 0;
                    onConnectFailed(ecode);
                    return;
                }
                if (json == null) {
                    counter = 0;
                    showError(ecode + ":\u8fde\u63a5\u5931\u8d25,\u65e0\u6548\u94fe\u63a5...");
                    ServerSettings.reset();
                    return;
                }
                showError("\u66f4\u65b0\u6210\u529f\uff0c\u6b63\u5728\u91cd\u65b0\u8fde\u63a5...");
                GithubModel githubs = GithubGson.gitGson(json);
                // Only the first entry whose app name equals this package is used. Its first
                // address becomes the new api, pic and update servers, which are saved. The
                // presenter then restarts and activation runs again.
                if (!githubs.getGithubApps().isEmpty()) {
                    NetworkCache.clear();
                    String api = null;
                    for (GithubApp app : githubs.getGithubApps()) {
                        if (!app.getAppName().equals(getPackageName())) {
                            continue;
                        }
                        GithubApp.Address address = (GithubApp.Address) app.getAddressList().get(0);
                        ServerConfig setting = ServerSettings.get();
                        setting.setApi(address.getApi());
                        setting.setPic(address.getPic());
                        setting.setUpdate(address.getUpdate());
                        AppStore.getInstance(TVApplication.getInstance()).saveServerConfig(setting);
                        LogUtil.d("HSLoginActivity---\u83b7\u53d6\u57df\u540d\u6210\u529f--\u91cd\u65b0\u542f\u52a8--------" + address.getApi());
                        api = address.getApi();
                        presenter.start();
                        startActivation();
                        break;
                    }
                    if (api == null) {
                        LogUtil.e("HSLoginActivity---\u6ca1\u6709\u5bf9\u5e94\u7684\u57df\u540d-------");
                        showError(ecode + ":\u8fde\u63a5\u5931\u8d25\uff0c\u4fe1\u606f\u5f02\u5e38...");
                        ServerSettings.reset();
                        counter = 0;
                    }
                    return;
                }
                showError(ecode + ":\u8fde\u63a5\u5931\u8d25\uff0c\u4fe1\u606f\u5f02\u5e38...");
                ServerSettings.reset();
                counter = 0;
            }
        });
    }

    /**
     * OK from recharge reloads user data. RESULT_EXIT sets the logout flag and restarts
     * activation, which leads to a pre-filled form. A picked image is decoded at reduced size and
     * scanned for a QR. No code, a missing file and other errors each show their own toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("---------onActivityResult-------" + requestCode + "," + resultCode);
        if (resultCode == RESULT_OK && requestCode == REQUEST_LOGIN_ACTIVITY) { // 登录
            loadUserData();
            return;
        }
        if (resultCode == RESULT_EXIT && requestCode == REQUEST_LOGIN_ACTIVITY) {
            hideErrorMessage();
            logoutFlag = true;
            startActivation();
            return;
        }
        // 处理相册结果
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_IMAGE) {
            try {
                String qrResult = decodeQrFromBitmap(decodeSampledBitmap(data.getData()));
                if (!TextUtils.isEmpty(qrResult)) {
                    handleScanResult(qrResult);
                    return;
                }
                ToastUtil.show("\u56fe\u7247\u4e2d\u672a\u68c0\u6d4b\u5230\u4e8c\u7ef4\u7801");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastUtil.show("\u56fe\u7247\u52a0\u8f7d\u5931\u8d25");
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show("\u4e0d\u652f\u6301\u7684\u4e8c\u7ef4\u7801");
            }
        }
    }

    /**
     * Stores the data first so later steps can read its token. Forced updates download at once.
     * Otherwise the update and RSA cases are tried in order: preset apps download silently or
     * switch once to the preset version check, while others get the update dialog or go on to key
     * negotiation. Any data code is then shown as its own message.
     */
    @Override
    public void onCheckVersionResult(Datas datas) {
        LogUtil.e("\u5230\u8fd9\u91cc" + datas);
        if (datas == null) {
            LogUtil.e("\u68c0\u67e5\u7248\u672c\u5931\u8d25");
            showMessage(getResources().getString(R.string.login_error));
            return;
        }
        setDatas(datas);

        if (datas.getApptype() != null && datas.getApptype().equals("App_Forced_Update") && datas.getAppurl() != null) {
            LogUtil.e("\u8868\u793aCode\u4e3a4030 \u5e94\u7528\u5f3a\u5236\u66f4\u65b0");
            new UpdateDownloadThread(datas.getAppurl()).start();
        } else if (datas.getApptype() != null && datas.getAppver() != null && datas.getAppurl() != null
                && datas.getRsaUpdate() != null && datas.getToken() != null && datas.getAgreed() != null) {
            LogUtil.e("\u60c5\u51b54:\u6709\u5e94\u7528\u66f4\u65b0\u3001\u6709RSA\u66f4\u65b0\u3001\u8ba4\u8bc1\u901a\u8fc7");
            if (isPresetApp) {
                new UpdateDownloadThread(datas.getAppurl()).start();
                return;
            }
            showUpdateDialog(datas);
        } else if (datas.getRsaUpdate() != null && datas.getToken() != null && datas.getAgreed() != null) {
            if (isPresetApp) {
                isPresetApp = false;
                checkMlBoxVersion();
                return;
            }
            fetchKeyAndActivate(datas);
        } else if (datas.getApptype() != null && datas.getAppver() != null && datas.getAppurl() != null
                && datas.getToken() != null && datas.getAgreed() != null) {
            LogUtil.e("\u60c5\u51b52:\u6709\u5e94\u7528\u66f4\u65b0\u3001\u65e0RSA\u66f4\u65b0\u3001\u8ba4\u8bc1\u901a\u8fc7");
            if (isPresetApp) {
                new UpdateDownloadThread(datas.getAppurl()).start();
                return;
            }
            showUpdateDialog(datas);
        } else if (datas.getToken() != null && datas.getAgreed() != null) {
            LogUtil.e("\u60c5\u51b51:\u65e0\u5e94\u7528\u66f4\u65b0\u3001\u65e0RSA\u66f4\u65b0\u3001\u8ba4\u8bc1\u901a\u8fc7");
            if (isPresetApp) {
                isPresetApp = false;
                checkMlBoxVersion();
                return;
            }
            fetchKeyAndActivate(datas);
        }
        if (datas.getDataCode() != null) {
            if (datas.getDataCode().equals("1006")) {
                showMessage("1006 \u627e\u4e0d\u5230\u5f53\u524d\u7248\u672c\u7684RSA\uff08\u5f53\u524d\u7248\u672c\u6ca1\u6709RSA\uff09");
            } else if (datas.getDataCode().equals("1002")) {
                showMessage("1002 \u627e\u4e0d\u5230\u5339\u914d\u5e94\u7528");
            } else if (datas.getDataCode().equals("1003")) {
                showMessage("1003 \u5339\u914d\u7684\u5e94\u7528\u65e0\u6548");
            } else if (datas.getDataCode().equals("1004")) {
                // For one package and two type_cjtv values, a 1004 code also resets server
                // settings, so the next connection starts from the defaults.
                if ("com.corex.crm".equals(getPackageName())) {
                    ServerSettings.reset();
                }
                if ("iptvpro".contentEquals(getResources().getString(R.string.type_cjtv))) {
                    ServerSettings.reset();
                }
                if ("jinsha".contentEquals(getResources().getString(R.string.type_cjtv))) {
                    ServerSettings.reset();
                }
                showMessage("1004 \u627e\u4e0d\u5230\u5339\u914d\u7248\u672c");
            } else if (datas.getDataCode().equals("1005")) {
                showMessage("1005 \u5339\u914d\u7684\u7248\u672c\u65e0\u6548");
            } else if (datas.getDataCode().equals("1007")) {
                showMessage("1007 \u65e0\u6cd5\u8bbe\u7f6e\u4e34\u65f6\u5b58\u50a8");
            } else if (datas.getDataCode().equals("1008")) {
                showMessage("1008 \u8bbe\u7f6e\u5b58\u50a8\u6570\u636e\u9519\u8bef");
            } else if (datas.getDataCode().equals("1009")) {
                showMessage("1009 \u6570\u636e\u7b7e\u540d\u6821\u9a8c\u5931\u8d25");
            } else {
                showMessage(datas.getDataCode());
            }
        }
    }

    /**
     * Routes clicks. Scanning and picking both need camera permission and ask for it otherwise.
     * Refresh hides the panels and reloads the saved account as a fresh login. Tapping the QR
     * image requests a new one.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.button_account) {
            hideErrorMessage();
            loginByAccount();
        } else if (viewId == R.id.button_scan_qr) {
            //扫码
            if (hasCameraPermission()) {
                startQrScan();
            } else {
                requestCameraPermission();
            }
        } else if (viewId == R.id.button_pick_image) {
            if (hasCameraPermission()) {
                pickImage();
            } else {
                requestCameraPermission();
            }
        } else if (viewId == R.id.button_register) {
            hideErrorMessage();
            //切到激活
            showSpecialLogin(true);
        } else if (viewId == R.id.button_activate) {
            hideErrorMessage();
            loginByCode();
        } else if (viewId == R.id.button_login) {
            hideErrorMessage();
            updateProgressVisibility();
            logoutFlag = false;
            loadSavedAccount();
        } else if (viewId == R.id.iv_qr_code) {
            hideErrorMessage();
            loadQrCode(getDatas().getToken());
        }
    }

    /**
     * AutoSize is initialised here if the application has not done it yet. appContext and the
     * shared handler must be set before initViews, which may start the whole flow.
     */
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_main);
        if (AutoSize.checkInit()) {
            LogUtil.e("\u6709\u521d\u59cb\u5316AutoSize");
        } else {
            LogUtil.e("\u6ca1\u6709\u521d\u59cb\u5316AutoSize");
            // 尚未进行初始化，调用 init 方法进行初始化
            AutoSize.checkAndInit(TVApplication.getInstance());
        }
        appContext = this;
        messageHandler = new MessageHandler(this);
        initViews();//初始化view
        if (!CheckUtil.isTv(this) && CheckUtil.isPhone(this)) {
            LogUtil.e("----------\u8fdb\u5165\u624b\u673a\u6a21\u5f0f----");
        }
        LogUtil.d("----------\u8fdb\u5165\u624b\u673a\u5e8f\u5217\u53f7----" + new DeviceInfo().getSerial());
    }

    /**
     * Marks the screen inactive, destroys the presenter helper, drops pending handler messages and
     * cancels queued network requests, so no callback acts on a dead screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
        if (loginHelper != null) {
            loginHelper.destroy();
            loginHelper = null;
        }
        messageHandler.removeMessages(MESSAGE_SHOW_SCROLLTEXT);
        messageHandler.removeMessages(MESSAGE_HIDE_SCROLLTEXT);
        messageHandler.removeMessages(MESSAGE_EXIT_APPLICATION);
        RequestQueue.getInstance().cancelAll();
    }

    /**
     * Moves the cursor to the end of a focused field and gives the login button its focused
     * background.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int viewId = v.getId();
        if (viewId == R.id.editText_account) {
            if (hasFocus) {
                accountInput.setSelection(accountInput.getText().length());
            }
        } else if (viewId == R.id.editText_password) {
            if (hasFocus) {
                passwordInput.setSelection(passwordInput.getText().length());
            }
        } else if (viewId == R.id.button_account && hasFocus) {
            v.requestFocus();
            v.setBackgroundResource(R.drawable.shape_maccanle_bg);
        }
    }

    /**
     * Back never reaches super, so the default handler never finishes this screen; handleExit
     * decides between a toast and ending the process.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TVApplication.onActivityPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.e("2025\u5e74----------\u8fd0\u884c\u6210\u529f,requestCode:" + requestCode + ",grantResults" + (grantResults.length > 0 ? String.valueOf(grantResults[0]) : ""));
        handlePermissionResult(requestCode, grantResults);
    }

    /**
     * Orientation is left to the system unless the activity was locked to landscape.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        TVApplication.onActivityResume(this);
    }

    /**
     * Null shows the network error. On 2000 with no combos, the register state decides what
     * follows. One package also checks aboutUs' redate rule "op&days": a badly formed rule
     * broadcasts and exits, and "<&7" with 5 days left shows the recharge dialog, while 10 days
     * goes on. All other cases enter the home screen. Known data codes show messages, and 1303
     * also runs the register state.
     */
    public void onUserDataResult(UserBean userBean) {
        if (userBean == null) {
            showMessage(getResources().getString(R.string.cjwl_failed));
            return;
        }
        setUserBean(userBean);
        TVApplication.setUserBean(userBean);
        LogUtil.e("\u76f4\u63a5\u4e0d\u663e\u793a" + appType);
        if (userBean.getCode().equals("2000")) {
            customProgressBar.setCurProgress(90);
            LogUtil.e("-------------\u83b7\u53d6\u6210\u529f" + userBean);
            if (userBean.getUserData().isEmpty()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customProgressBar.setVisibility(View.GONE);
                        handleRegisterState();
                    }
                });
                return;
            }
            if ("com.pelsatro.mainfunbox".equals(getPackageName())) {
                String userDay;
                if (userBean.getUserData() != null) {
                    // Only the first combo's day count is used for the recharge rule.
                    userDay = ((UserDataBean) userBean.getUserData().get(0)).getUserDay();
                } else {
                    userDay = "0";
                }
                LogUtil.e("----funtv\u5929\u6570---" + userDay);
                String redate = aboutUs.getRedate();
                if (redate != null) {
                    String[] strarr = redate.split("&");
                    if (strarr.length != 2) {
                        sendFuntvBroadcast();
                        return;
                    }
                    // Non-numeric or empty day counts skip the rule and go straight to the home
                    // screen.
                    if (!TextUtils.isEmpty(userDay) && CheckUtil.isNumeric(userDay)) {
                        int nDay = Integer.parseInt(userDay);
                        if (strarr[0].equals("<") && nDay <= Integer.parseInt(strarr[1])) {
                            showRechargeDialog(userDay);
                            return;
                        }
                    }
                }
            }
            enterHomeScreen(userBean);
            return;
        }
        if (userBean.getDataCode() != null) {
            if (userBean.getDataCode().equals("1301")) {
                LogUtil.e("\u7528\u6237\u6570\u636e\u83b7\u53d6\u9519\u8bef");
                showMessage("1301 \u7528\u6237\u6570\u636e\u83b7\u53d6\u9519\u8bef");
            } else if (userBean.getDataCode().equals("1302")) {
                LogUtil.e("\u8bbe\u5907\u4ee4\u724c\u9519\u8bef");
                showMessage("1302 \u8bbe\u5907\u4ee4\u724c\u9519\u8bef");
            } else if (userBean.getDataCode().equals("1303")) {
                showMessage("1303 \u7528\u6237\u6ca1\u6709\u5957\u9910\u6570\u636e");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customProgressBar.setVisibility(View.GONE);
                        handleRegisterState();
                    }
                });
            }
        }
    }

    public void setAboutUs(AboutUs aboutUs) {
        this.aboutUs = aboutUs;
    }

    public void setTaskMode(TaskMode taskMode) {
        this.taskMode = taskMode;
    }

    //封装错误显示
    @Override
    public void showError(String error) {
        LogUtil.e("\u51fa\u9519\u4e86..." + error);
        showMessage(error);
    }

    /**
     * Null shows the login error. A non-null RSA update stops here with only a log entry.
     * Otherwise another communication token is requested.
     */
    @Override
    public void onCommTokenResult(Datas datas) {
        LogUtil.e("\u5bc6\u94a5\u534f\u5546\u5904\u7406");
        if (datas == null) {
            showMessage(getResources().getString(R.string.login_error));
            return;
        }
        if (datas.getRsaUpdate() != null) {
            LogUtil.e("\u5f00\u59cb\u8c03\u7528\u66f4\u65b0\u516c\u94a5");
            return;
        }
        LogUtil.e("Code:" + datas.getCode());
        requestCommToken();
    }

    public void setDatas(Datas datas) {
        this.datas = datas;
    }

    /**
     * A data code shows its message. 9004 depends on the mode, and mixed mode switches to code
     * registration. 9010 reloads the QR. Unknown codes show the failure text and go back to the
     * activation panel. On 2000 the returned user is saved. Special mode then either activates the
     * companion app (for one package or two type values) or logs in, and other modes show the
     * registered panel.
     */
    @Override
    public void onSpecialActivateResult(ActivateUser activateUser) {
        if (activateUser == null) {
            showMessage(getResources().getString(R.string.activate_failed));
            return;
        }
        LogUtil.e(activateUser.getCode());

        if (activateUser.getDataCode() != null) {
            if (activateUser.getDataCode().equals("9001")) {
                showMessage("9001 \u64cd\u4f5c\u6743\u9650\u9519\u8bef\uff08RSA\u4e0d\u662f\u6700\u65b0\uff09");
            } else if (activateUser.getDataCode().equals("9002")) {
                showMessage("9002 \u901a\u4fe1\u4ee4\u724c\u9519\u8bef\uff08comm_token\uff09");
            } else if (activateUser.getDataCode().equals("9003")) {
                showMessage(" 9003 MAC\u6821\u9a8c\u5931\u8d25");
            } else if (activateUser.getDataCode().equals("9004")) {
                switch (taskMode) {
                    case SPECIAL_PURPOSE:
                        showMessage("9004 \u8bbe\u5907\u6821\u9a8c\u5931\u8d25");
                        break;
                    case MIXED_MODE:
                        showMessage("9004 \u8bbe\u5907\u6821\u9a8c\u901a\u8fc7\u8bf7\u6ce8\u518c");
                        showSpecialLogin(true);
                        break;
                    default:
                        showMessage("9004 \u8bbe\u5907\u6821\u9a8c\u5931\u8d25");
                        showLoginForm(true);
                        break;
                }
            } else if (activateUser.getDataCode().equals("9005")) {
                showMessage("9005 \u83b7\u53d6\u8bbe\u5907\u6279\u6b21\u5931\u8d25");
            } else if (activateUser.getDataCode().equals("9006")) {
                showMessage("9006 \u5f53\u524d\u8bbe\u5907\u65e0\u6821\u9a8c\u6743\u9650");
            } else if (activateUser.getDataCode().equals("9007")) {
                showMessage("9007 \u5f53\u524d\u8bbe\u5907\u4e0e\u5e94\u7528\u4e0d\u5339\u914d");
            } else if (activateUser.getDataCode().equals("9008")) {
                showMessage("9008 \u9884\u5e94\u7528\u6570\u636e\u4e0e\u5f53\u524d\u5e94\u7528\u4e0d\u5339\u914d");
            } else if (activateUser.getDataCode().equals("9009")) {
                showMessage("9009 \u521b\u5efa\u8bbe\u5907\u9519\u8bef");
            } else if (activateUser.getDataCode().equals("9010")) {
                showMessage("9010 \u9a8c\u8bc1\u7801\u9519\u8bef");
                loadQrCode(getDatas().getToken());
                showSpecialLogin(true);
            } else if (activateUser.getDataCode().equals("9011")) {
                showMessage("9011 Rand\u6c60\u9519\u8bef");
            } else if (activateUser.getDataCode().equals("9012")) {
                showMessage("9012 \u53c2\u6570\u8868\u9519\u8bef");
            } else if (activateUser.getDataCode().equals("9013")) {
                showMessage("9013 \u73af\u5883\u5f02\u5e38");
            } else if (activateUser.getDataCode().equals("9015")) {
                showMessage("9015 \u8bbe\u5907\u4fe1\u606f\u4e0d\u7b26\u5408");
            } else if (activateUser.getDataCode().equals("9016")) {
                showMessage("9016 \u8bf7\u8054\u7cfb\u4ee3\u7406\u5546");
            } else {
                showMessage(activateUser.getDataCode() + " " + TVApplication.getContext().getString(R.string.activate_failed));
                showSpecialLogin(false);
            }
            return;
        }

        if (activateUser.getCode().equals("2000")) {
            User user = new User();
            user.setUserID(activateUser.getUser().getUserName());
            user.setAlias(activateUser.getUser().getName());
            user.setPassword(activateUser.getUser().getPssword());
            LogUtil.e("id=" + user.getUserID() + ",Alias=" + user.getAlias());
            saveUser(user.getUserID(), user.getPassword(), user.getAlias());
            if (taskMode == TaskMode.SPECIAL_PURPOSE) {
                if ("com.corex.crm".contentEquals(getPackageName())) {
                    activateWithOtherApp();
                } else if ("iptvpro".contentEquals(getResources().getString(R.string.type_cjtv))) {
                    activateWithOtherApp();
                } else if ("jinsha".contentEquals(getResources().getString(R.string.type_cjtv))) {
                    activateWithOtherApp();
                } else {
                    loginWithAccount(user.getUserID(), user.getPassword());
                }
                return;
            }
            user.setPklist(activateUser.getPklist());
            showUserInfo(user, true);
            return;
        }
        if (activateUser.getCode().equals("4040")) {
            showMessage("4040 \u8bbe\u5907\u6821\u9a8c\u5931\u8d25");
            clearLoginFields();
            if (taskMode != TaskMode.SPECIAL_PURPOSE) {
                showLoginForm(true);
            }
        }
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * Guava's checkNotNull throws NullPointerException on null, so a missing presenter fails at
     * bind time instead of at the first request.
     */
    public void setPresenter(LoginPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    /**
     * On 2000, each type-1 message goes to the marquee, then routeByAppType picks the next
     * activity. Any other code shows a network error with that code and leaves this screen open.
     */
    @Override
    public void onPushResult(PushBean pushBean) {
        if (pushBean == null) {
            showMessage(getResources().getString(R.string.cjwl_failed));
            return;
        }
        if (pushBean.getCode() == 2000) {
            LogUtil.e(pushBean.toString());
            List msgList = pushBean.getMsglits();
            if (!msgList.isEmpty()) {
                for (MsgTypeBean msgTypeBean : (List<MsgTypeBean>) msgList) {
                    LogUtil.e("msglits:" + msgList.toString());
                    handleMsgType(msgTypeBean);
                }
            }
            LogUtil.e("\u8fdb\u5165\u9996\u9875");
            routeByAppType(userBean, pushBean);
            return;
        }
        LogUtil.e("\u5904\u7406\u63a8\u9001\u5931\u8d25:" + pushBean.getCode());
        showMessage("\u7f51\u7edc\u51fa\u4e86\u70b9\u95ee\u9898\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5" + pushBean.getCode());
    }

    /**
     * Holds the activity weakly, so a pending message does not keep a destroyed screen alive;
     * messages arriving after collection are dropped. It reschedules through the static
     * messageHandler, which onCreate points at the newest instance.
     */
    public static class MessageHandler extends Handler {
        private final WeakReference activityRef;

        public MessageHandler(HSLoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            HSLoginActivity activity = (HSLoginActivity) activityRef.get();
            if (activity == null) {
                LogUtil.e("----------view------" + activity);
                return;
            }
            switch (message.what) {
                case MESSAGE_SHOW_SCROLLTEXT:
                    LogUtil.e("----------\u5f00\u59cb\u8dd1\u9a6c\u706f------" + message.obj);
                    if (message.obj == null) {
                        return;
                    }
                    activity.marqueeText.setVisibility(View.VISIBLE);
                    activity.marqueeText.setText(message.obj.toString());
                    messageHandler.removeMessages(MESSAGE_HIDE_SCROLLTEXT);
                    // Each new marquee message cancels the pending hide and starts a fresh
                    // two-minute timer, so the last message stays up for the full two minutes.
                    messageHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_SCROLLTEXT, 120000L);
                    break;
                case MESSAGE_HIDE_SCROLLTEXT:
                    activity.marqueeText.setVisibility(View.INVISIBLE);
                    messageHandler.removeMessages(MESSAGE_HIDE_SCROLLTEXT);
                    break;
                case MESSAGE_EXIT_APPLICATION:
                    System.exit(0);
                    break;
                case MESSAGE_VERSION_SUCCESS:
                    if (message.getData() == null) {
                        return;
                    }
                    // The list is read from the bundle, not message.obj, even though
                    // FuntvListThread sets both.
                    ArrayList list = (ArrayList) message.getData().getSerializable("list");
                    LogUtil.e("\u83b7\u53d6\u6210\u529f" + list);
                    activity.checkAppVersions(list);
                    break;
                case MESSAGE_VERSION_FAILED:
                    LogUtil.e("\u5730\u5740\u4e0d\u5b58\u5728");
                    Object obj = message.obj;
                    if (obj == null) {
                        return;
                    }
                    // Anything other than a VersionInfo is passed as null, which
                    // checkMainFunBoxVersion ignores.
                    activity.checkMainFunBoxVersion(obj instanceof VersionInfo ? (VersionInfo) obj : null);
                    break;
                default:
                    break;
            }
            super.handleMessage(message);
        }
    }

    /**
     * For one package it always fetches the "version" entry and posts it. Other packages fetch it
     * only when checkUpdate(null) returns false. Both cases post MESSAGE_VERSION_FAILED, which the
     * handler sends to checkMainFunBoxVersion.
     */
    private static class VersionCheckThread extends Thread {
        @Override
        public void run() {
            VersionTask listTask = new VersionTask();
            if ("com.pelsatro.mainfunbox".equals(TVApplication.getInstance().getPackageName())) {
                VersionInfo versionBean = listTask.fetchVersion("version");
                Message message = new Message();
                message.what = MESSAGE_VERSION_FAILED;
                message.obj = versionBean;
                messageHandler.sendMessage(message);
                return;
            }
            if (!listTask.checkUpdate(null)) {
                VersionInfo versionBean = listTask.fetchVersion("version");
                Message message = new Message();
                message.what = MESSAGE_VERSION_FAILED;
                message.obj = versionBean;
                messageHandler.sendMessage(message);
            }
        }
    }

    /**
     * Fetches the version list for the given MAC off the UI thread. A null list posts nothing.
     * Otherwise the list travels both as obj and as the serializable "list" bundle entry.
     */
    private static class FuntvListThread extends Thread {
        private String mac;

        public FuntvListThread(String mac) {
            this.mac = mac;
        }

        @Override
        public void run() {
            ArrayList version = new VersionTask().fetchVersionList("funtv", mac);
            if (version == null) {
                return;
            }
            Message message = new Message();
            message.what = MESSAGE_VERSION_SUCCESS;
            message.obj = version;
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", version);
            message.setData(bundle);
            messageHandler.sendMessage(message);
        }
    }

    /**
     * An inner class so it can reach appContext and the listener. Each instance runs one download
     * of its URL on its own thread.
     */
    private class UpdateDownloadThread extends Thread {
        private String url;

        public UpdateDownloadThread(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            new ApkDownloader(appContext, new UpdateDownloadListener()).download(url);
        }
    }

    //自定义接口实现下载
    private class UpdateDownloadListener implements UpdateDownloadView {
        /**显示错误信息*/
        @Override
        public void onError(String msg) {
            LogUtil.e(msg);
            if (active && TVApplication.showErrors) {
                showMessage(msg);
            }
        }

        /**异常*/
        @Override
        public void onException(Exception ex) {
            LogUtil.e(ex.toString());
            if (active && TVApplication.showErrors) {
                showMessage(ex.getMessage());
            }
        }

        /**下载出错*/
        @Override
        public void onFailure(String msg) {
            if (!active) {
                return;
            }
            showMessage("...\u4e0b\u8f7d\u51fa\u9519\u4e86");
        }

        /**
         * 显示下载进度
         * @param max 总共
         * @param progress 当前进度
         */
        @Override
        public void showProgress(long max, long progress) {
            LogUtil.e(max);
            if (active) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadLayout.setVisibility(View.VISIBLE);
                        roundProgressBar.setMax(max);
                        roundProgressBar.setProgress(progress);
                        // Integer percentage: progress 500,000 of max 2,000,000 gives 50,000,000 /
                        // 2,000,000 = 25%.
                        downloadText.setText(getResources().getString(R.string.tv_progress) + progress * 100L / max + "%");
                    }
                });
                return;
            }
            LogUtil.d("=======\u6ca1\u6709\u754c\u9762=====:");
        }

        @Override
        public void showUpdateInfo(String urlStr) {
            // Starts a second download thread for the URL the downloader reports.
            new UpdateDownloadThread(urlStr).start();
        }

        /**安装apk*/
        @Override
        public void toInstallApp() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (active) {
                        downloadLayout.setVisibility(View.GONE);
                    } else {
                        LogUtil.d("=======\u6ca1\u6709\u754c\u9762=====:");
                    }
                    // The downloader is expected to have written the APK under this fixed name in
                    // the app's files directory.
                    File file = new File(appContext.getFilesDir().getAbsolutePath(), "Apk.apk");
                    LogUtil.d("============:" + file.toString());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // From API 24, file URIs cannot be shared with the installer, so a
                    // FileProvider content URI with a read grant is used. Its authority, package
                    // name plus ".fileProvider", must match a provider declared in the manifest,
                    // or getUriForFile throws.
                    if (Build.VERSION.SDK_INT >= 24) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri contentUri = FileProvider.getUriForFile(appContext,
                                appContext.getPackageName() + ".fileProvider", file);
                        LogUtil.e("contentUri:" + contentUri);
                        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    }
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 提交激活码
     */
    public static class LoginTimeTask implements RequestCallback {
        private final HSLoginActivity activity;
        private final String token;
        private final Datas data;

        public LoginTimeTask(HSLoginActivity activity, String token, Datas data) {
            this.activity = activity;
            this.token = token;
            this.data = data;
        }

        @Override
        public void onTime(RequestContext request) {
            activity.presenter.activateCompanion(request, activity.codeInput.getText().toString(), token);
        }
    }
}
