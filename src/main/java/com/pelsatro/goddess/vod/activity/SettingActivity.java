/*
 * Shows a TV settings list whose entries depend on the current account and on the about-us data
 * passed in the intent. onCreate builds the account, password and valid-days labels, then
 * checkUserDays builds the focus border and decides whether the user-info entry appears,
 * setupItems builds the list and its click handling, and a delayed task focuses the first item.
 * Each entry carries a fixed numeric id, and clicks are dispatched by that id to open another
 * screen, show a dialog, change the language or quit the app. Pause and resume are reported to the
 * application object.
 */
package com.pelsatro.goddess.vod.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;

import com.pelsatro.goddess.live.bean.AboutUs;
import com.pelsatro.goddess.live.bean.Setting;
import com.pelsatro.goddess.live.bean.User;
import com.pelsatro.goddess.live.bean.UserBean;
import com.pelsatro.goddess.publics.TVApplication;
import com.pelsatro.goddess.publics.activity.BaseActivity;
import com.pelsatro.goddess.publics.focus.FocusBorder;
import com.pelsatro.goddess.publics.view.dialog.BurnDialog;
import com.pelsatro.goddess.publics.view.dialog.NoticeDialog;
import com.pelsatro.goddess.publics.view.dialog.TvCommonDialog;
import com.owen.tvrecyclerview.widget.SimpleOnItemListener;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import account.AccountManager;

import adapters.SettingAdapter;

import databinding.ActivitySettingBinding;

import date.DayUtils;

import java.util.ArrayList;
import java.util.List;

import locale.LanguageUtils;

import logging.Logger;


import usercenter.UserManager;

import util.LogRecorder;

import com.dralera.client.R;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    private Context context; //上下文
    private ActivitySettingBinding binding;

    /**
     * Built in checkUserDays and used by animateFocus to draw a colored border and shadow around
     * the focused list item.
     */
    private FocusBorder focusHelper;

    private AboutUs aboutUs;

    private String userName = null;
    private String passwordText = null;
    private String dayText = null;
    private SettingAdapter adapter;
    /**
     * Read by setupItems to decide whether the user-info entry (id 2) is added; checkUserDays sets
     * it first.
     */
    private boolean showExtraSettings = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;

        Intent it = getIntent();
        aboutUs = (AboutUs) it.getSerializableExtra("aboutUs");
        initBackView(null, binding.backView);

        UserBean userBean_new = UserManager.getInstance().getUserBean();

        Logger.debug("-----------userBean---" + userBean_new);
        // A missing user bean returns before checkUserDays and setupItems, so the list stays empty
        // and the focus border is never built.
        if (userBean_new == null) {
            return;
        }

        User user = AccountManager.getInstance().getUser();
        if (user == null) {
            user = AccountManager.getDefaultUser();
        }
        // The alias is used when present and the user ID otherwise; the account label prefix is
        // added a few lines below.
        userName = user.getAlias() == null ? user.getUserID() : user.getAlias();
        passwordText = getResources().getString(R.string.password_label) + user.getPassword();
        String day = "";
        // Only the first user-data entry gives the day value, and an empty or null list leaves it
        // as "".
        if (userBean_new.getUserData() != null && !userBean_new.getUserData().isEmpty()) {
            day = userBean_new.getUserData().get(0).getUserDay();
        }
        userName = getResources().getString(R.string.account_label) + userName;
        if (DayUtils.isWithinDays(day, aboutUs.getDaytime())) {
            dayText = getResources().getString(R.string.valid_days_prefix) +day +getResources().getString(R.string.days_suffix);
        }else{
            dayText = "";
        }
        // The order matters: checkUserDays must set showExtraSettings and focusHelper before
        // setupItems reads them, and focusFirstItem is only posted here, so it runs 500 ms later,
        // after setupItems has attached the adapter.
        checkUserDays();
        focusFirstItem();
        setupItems();
    }

    private void showLanguageDialog() {
        final String[] languages = TVApplication.getAppResources().getStringArray(R.array.languages);//取出string的值
        ArrayAdapter<String> ad = new ArrayAdapter<>(this, R.layout.item_language, R.id.language_name, languages);
        // Language positions map to codes: 1 gives zh-HK, 2 gives en-US, 3 gives en-MY, and
        // anything else gives zh-CN. The choice is stored, RESULT_OK is set for the caller and the
        // screen finishes.
        BurnDialog burnDialog = new BurnDialog(this).setAdapterO(ad, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Logger.info("-----语言选择--------" + which);
                LogRecorder.record("语言选择:" + languages[which]);
                String language = "zh-CN";
                if (which == 1) {
                    language = "zh-HK";
                } else if (which == 2) {
                    language = "en-US";
                } else if (which == 3) {
                    language = "en-MY";
                } else {
                    language = "zh-CN";
                }
                LanguageUtils.setLanguage(getApplicationContext(), language);
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        burnDialog.setCancelable(true);
    }

    private void openMyPlaySettings() {
        Intent intent1 = new Intent(SettingActivity.this, MyPlaySettingActivity.class);
        startActivity(intent1);
    }

    /**
     * Used by the logout confirmation; it quits 3000 ms later through a runnable posted to the
     * settings list, which runs on the UI thread.
     */
    private void exitAfterDelay() {
        binding.settingList.postDelayed(new Runnable() {
            @Override
            public void run() {
                quitApp(SettingActivity.this);
            }
        }, 3000);
    }

    /**
     * Clears the session first, then quits through runOnUiThread, which runs at once when already
     * on the UI thread; the change-device dialog's exit button uses this path.
     */
    private void exitApp() {
        com.pelsatro.goddess.NetworkResponse.SessionStore.setSession(null);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                quitApp(SettingActivity.this);
            }
        });
    }

    /**
     * The delay lets the adapter set in setupItems fill the list before focus and selection are
     * moved to the first entry.
     */
    private void focusFirstItem() {
        binding.settingList.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.settingList.setFocusable(true);
                binding.settingList.requestFocus();
                binding.settingList.setSelection(0);
            }
        }, 500);
    }

    private void checkUserDays() {
        // The border is built only once, so running this method again keeps the existing helper.
        if (focusHelper == null) {
            focusHelper = new FocusBorder.Builder()
                    .asColor()
                    .borderColor(ContextCompat.getColor(context,
                            R.color.focus_border))
                    .borderWidth(1, 2.0F)
                    .shadowColor(ContextCompat.getColor(context, R.color.focus_shadow))
                    .shadowWidth(1, 18.0F)
                    .build(this);
        }
        UserBean userBean_new = UserManager.getInstance().getUserBean();
        if (userBean_new == null) {
            return;
        }
        String day = "";
        if (userBean_new.getUserData() != null && !userBean_new.getUserData().isEmpty()) {
            day = userBean_new.getUserData().get(0).getUserDay();
        }
        if("com.pelsatro.sllbox".equals(getPackageName())) {
            showExtraSettings = false;
        }else if("com.pelsatro.sodabox".equals(getPackageName())) {
            showExtraSettings = false;
        }else if("com.pelsatro.global.box".equals(getPackageName())) {
            showExtraSettings = false;
        }else{
            showExtraSettings = true;
        }
        // The day check against aboutUs.getDaytime() sets the flag in both of its branches, so the
        // user-info entry appears only when DayUtils.isWithinDays accepts the day.
        if (DayUtils.isWithinDays(day, aboutUs.getDaytime())) {
            showExtraSettings = true;
        }else{
            showExtraSettings = false;
        }
    }

    /**
     * Entries 1, 3, 4 and 5 are always added. Entry 2 needs showExtraSettings, entry 6 needs the
     * logout flag from aboutUs, and entries 7 and 8 need non-empty change-device and system-info
     * text.
     */
    private void setupItems() {
        List<Setting> settings = new ArrayList<>();
        Setting setting1 = new Setting();
        setting1.setId(1);
        setting1.setName(context.getResources().getString(R.string.play_settings));
        setting1.setImage(R.drawable.ic_play_settings);
        settings.add(setting1);

        if (showExtraSettings){
            Setting setting2 = new Setting();
            setting2.setId(2);
            setting2.setName(context.getResources().getString(R.string.user_info));
            setting2.setImage(R.drawable.ic_user_info);
            settings.add(setting2);
        }

        Setting setting3 = new Setting();
        setting3.setId(3);
        setting3.setName(context.getResources().getString(R.string.about_us));
        setting3.setImage(R.drawable.ic_about_us);
        settings.add(setting3);

        Setting setting4 = new Setting();
        setting4.setId(4);
        setting4.setName(context.getResources().getString(R.string.system_settings));
        setting4.setImage(R.drawable.ic_system_settings);
        settings.add(setting4);

        Setting setting5 = new Setting();
        setting5.setId(5);
        setting5.setName(context.getResources().getString(R.string.language));
        setting5.setImage(R.drawable.ic_language);
        settings.add(setting5);

        // The logout entry is shown only when aboutUs.getLogoutBtn() equals this fixed marker
        // string exactly; any other value, including null, hides it.
        if("是".equals(aboutUs.getLogoutBtn())){
            Setting setting6 = new Setting();
            setting6.setId(6);
            setting6.setName(context.getResources().getString(R.string.logout));
            setting6.setImage(R.drawable.ic_account);
            settings.add(setting6);
        }
        if(!TextUtils.isEmpty(aboutUs.getChangedevice())){
            Setting setting7 = new Setting();
            setting7.setId(7);
            setting7.setName(context.getResources().getString(R.string.change_device));
            setting7.setImage(R.drawable.ic_account);
            settings.add(setting7);
        }

        if(!TextUtils.isEmpty(aboutUs.getSysInfo())) {
            Setting setting = new Setting();
            setting.setId(8);
            setting.setName(context.getResources().getString(R.string.system_info));
            setting.setImage(R.drawable.ic_system_info);
            settings.add(setting);
        }
        //设定横向间距
        binding.settingList.setSpacingWithMargins(10, 0);
        adapter = new SettingAdapter(this);
        adapter.setItems(settings);
        binding.settingList.setAdapter(adapter);
        // Focus changes call animateFocus with scale 1.0 and elevation 0, so the border is drawn
        // without enlarging the item.
        binding.settingList.setOnItemListener(new SimpleOnItemListener() {
            //itemview获取焦点时触发的事件
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                animateFocus(itemView, 1.0f, 0.0f);
            }

            //选中后触发的事件
            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                if (null != adapter) {
                    // Clicks are matched by item id, not by position, because the optional entries
                    // shift positions. For example, when entry 2 is hidden, position 1 holds id 3
                    // and opens the about screen.
                    if (1 == adapter.getItem(position).getId()) {
                        openMyPlaySettings();
                    } else if (2 == adapter.getItem(position).getId()) {
                        openInfo();
                    } else if (3 == adapter.getItem(position).getId()) {
                        openAboutUs();
                    } else if (4 == adapter.getItem(position).getId()) {
                        // Opens the device's own system settings screen through the platform
                        // settings action.
                        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    } else if (5 == adapter.getItem(position).getId()) {
                        showLanguageDialog();
                    } else if (6 == adapter.getItem(position).getId()) {
                        showLogoutConfirmDialog();
                    } else if (7 == adapter.getItem(position).getId()) {
                        showQrConfirmDialog();
                    } else if (8 == adapter.getItem(position).getId()) {
                        // Builds the system-info text from the screen width and height in pixels,
                        // the logical density and the pixel value of the access_folder dimension
                        // resource.
                        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                        float logicalDensity = displayMetrics.density;
                        String message = "分辨率:" + displayMetrics.widthPixels + "x" + displayMetrics.heightPixels + "\n" +
                                "密度:" + logicalDensity + "\n" +
                                "访问文件夹:" + getResources().getDimension(R.dimen.access_folder);
                        showInfoDialog(message);
                    }
                }
            }
        });
    }

    /**
     * Unlike the other screen, this account dialog also shows the valid-days text; "exit app"
     * dismisses it and quits at once through exitApp.
     */
    private void showQrConfirmDialog() {
        new NoticeDialog(this, R.layout.dialog_account_qr)
                .initViewTextqr(userName, null, dayText)
                .setMessage(aboutUs == null ? null : aboutUs.getChangedevice())
                .setNegativeButton(R.string.close, new NoticeDialog.DialogListener() {
                    @Override
                    public void onClick(View view, Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.exit_app, new NoticeDialog.DialogListener() {
                    @Override
                    public void onClick(View view, Dialog dialog) {
                        dialog.dismiss();
                        exitApp();
                    }
                }).showLarge();
    }

    /**
     * The confirmation cannot be dismissed by cancelling, so only its two buttons close it;
     * confirm starts the 3000 ms delayed quit.
     */
    private void showLogoutConfirmDialog() {
        new BurnDialog(context).setContentMessage(getResources().getString(R.string.exit_app) + "?")
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        exitAfterDelay();
                    }
                }).build()
                .setCancelable(false).show();
    }

    /**
     * Shows the given text in a cancellable dialog titled with the system-info string, with cancel
     * and confirm labels passed to the dialog.
     */
    private void showInfoDialog(String message) {
        TvCommonDialog dialog = new TvCommonDialog(context);
        dialog.setTitle(context.getResources().getString(R.string.system_info));
        dialog.setContent(message);
        dialog.setButtonText(context.getResources().getString(R.string.cancel), context.getResources().getString(R.string.confirm));
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Forwards the original "aboutUs" extra from the launching intent instead of the field read
     * from it.
     */
    private void openAboutUs() {
        Intent intent = new Intent(SettingActivity.this, AboutUsActivity.class);
        intent.putExtra("aboutUs", getIntent().getSerializableExtra("aboutUs"));
        startActivity(intent);
    }

    private void openInfo() {
        Intent intent = new Intent(SettingActivity.this, InfoActivity.class);
        intent.putExtra("aboutUs", aboutUs);
        startActivity(intent);
    }

    /**
     * Pause and resume are reported to TVApplication after the base-class handling, so it knows
     * which activity is in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        TVApplication.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TVApplication.onActivityResume(this);
    }

    /**
     * Does nothing while focusHelper is null, for example when onCreate returned before
     * checkUserDays; otherwise the same scale is used for both axes.
     */
    protected void animateFocus(View itemView, float scale, float elevation) {
        if (this.focusHelper != null) {
            this.focusHelper.onFocus(itemView, FocusBorder.OptionsFactory.get(scale, scale, elevation));
        }
    }

}
