/*
 * Runs the main screen of a TV video-on-demand app: a row of group tabs drives a paged set of
 * group fragments, with a top bar of search, settings and share buttons. onCreate reads the user,
 * about, push and install data from the launching Intent, then initUserInfo picks the user's
 * package and asks MainViewModel to load the groups. When they arrive, applyVodGroup adds live TV
 * and catch-up entries and rebuilds the tabs and pages. Fragments talk back through FragmentEvent
 * messages on the message bus, and timers and a Handler update the clock, network icon and
 * scrolling notices.
 */
package com.pelsatro.goddess.vod.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import account.AccountStore;

import adapter.GroupTabAdapter;

import api.VodApi;

import bus.DeliveryThread;
import bus.MessageBus;
import bus.Subscriber;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.pelsatro.goddess.catchUpTV.activity.ItvConchPlayBackMainActivity;
import com.pelsatro.goddess.corex.catchUp.CatchUPActivity;
import com.pelsatro.goddess.live.bean.AboutUs;
import com.pelsatro.goddess.live.bean.DeviceInfo;
import com.pelsatro.goddess.live.bean.MsgTypeBean;
import com.pelsatro.goddess.live.bean.PushBean;
import com.pelsatro.goddess.live.bean.User;
import com.pelsatro.goddess.live.bean.UserBean;
import com.pelsatro.goddess.live.bean.UserDataBean;
import com.pelsatro.goddess.live.view.UpdateDownloadView;
import com.pelsatro.goddess.publics.TVApplication;
import com.pelsatro.goddess.publics.activity.BaseActivity;
import com.pelsatro.goddess.publics.view.dialog.BurnDialog;
import com.pelsatro.goddess.publics.view.dialog.NoticeDialog;
import com.pelsatro.goddess.vod.ViewModel.MainViewModel;
import com.pelsatro.goddess.vod.model.Movie;
import com.pelsatro.goddess.vod.model.VodGroup;
import com.pelsatro.goddess.vod.model.VodMovieGroup;
import com.huishi.auxc.view.MarqueeText;
import com.owen.tvrecyclerview.widget.SimpleOnItemListener;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import databinding.ActivityMainBinding;

import event.FragmentEvent;

import expiry.ExpiryChecker;

import fragment.ControllablePage;
import fragment.EighthGroupFragment;
import fragment.EleventhGroupFragment;
import fragment.ExtraGroupFragment;
import fragment.FifthGroupFragment;
import fragment.FirstGroupFragment;
import fragment.FourthGroupFragment;
import fragment.NinthGroupFragment;
import fragment.RefreshablePage;
import fragment.SecondGroupFragment;
import fragment.SeventhGroupFragment;
import fragment.SixthGroupFragment;
import fragment.TenthGroupFragment;
import fragment.ThirdGroupFragment;
import fragment.TwelfthGroupFragment;

import helper.ExitHelper;
import helper.SlideAnimator;
import helper.ToastHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import locale.LocaleHelper;

import org.bouncycastle.util.encoders.Base64;

import pager.FragmentPageAdapter;

import res.Colors;
import res.Drawables;
import res.Icons;
import res.Ids;
import res.Strings;
import res.Styles;

import update.ApkDownloader;

import utils.DateUtils;
import utils.LogUtils;
import utils.NetUtils;

public class MainActivity_com extends BaseActivity {
    // region 字段声明 - 基础配置
    private Context context;
    /**
     * Serializable data passed in the launching Intent; it is forwarded unchanged to the catch-up
     * and playback screens.
     */
    private UserBean userBean;
    private AboutUs aboutUs;
    private PushBean pushBean;
    /**
     * Download address from the "installApp" extra; when present and the network is up, an update
     * download starts during initUserInfo.
     */
    private String installAppUrl = null;
    private String extraText = null;
    /**
     * Value of the "appType" extra, compared with the second part of a package name and passed on
     * to every screen this activity opens.
     */
    private String appType;

    // endregion

    // region 字段声明 - 业务数据
    private int comboId = 0;
    /**
     * Package id chosen by applyCombo; it stays 0 until a package of type 1 is found, and it is
     * the id used to load groups, search and open lists.
     */
    private VodGroup vodGroup;
    private final String[] fragmentClassNames = new String[]{
            FirstGroupFragment.class.getName(),
            FourthGroupFragment.class.getName()
    };
    /**
     * Shared list behind both the tab row and the page adapter, so tab index and page index refer
     * to the same group.
     */
    private List<VodMovieGroup> vodMovieGroups = new ArrayList<>();

    // endregion

    // region 字段声明 - UI组件
    private ActivityMainBinding binding;
    // endregion

    // region 字段声明 - 状态标志
    private boolean menuVisible = true;
    /**
     * Set after a settings-style return so that the next applyVodGroup resumes page 0 once the
     * pages are rebuilt.
     */
    private boolean needsReload = false;
    /**
     * Both flags start true and decide whether applyVodGroup inserts the live TV entry at index 1
     * and the catch-up entry at index 2.
     */
    private boolean addFirstGroup = true;
    private boolean addSecondGroup = true;
    // endregion

    // region 字段声明 - 线程和任务
    private Timer timer = null;
    /**
     * Runs on the main thread; showMessageToast posts marquee notices here, and the hide message
     * is scheduled here too.
     */
    private Handler handler = new MainHandler(this);
    // endregion

    // region 字段声明 - UI辅助
    private GroupTabAdapter tabAdapter = null;
    /**
     * Fragments in page order, filled by createFragment, so that the position-based refresh, stop,
     * pause and resume helpers can reach a page by its index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Time of the last Back press that showed the exit hint, used for the two-press exit window in
     * onKeyDown.
     */
    private long lastBackTime = 0;
    // endregion

    // region 字段声明
    private MainViewModel viewModel;
    private RelativeLayout progressLayout;
    private RoundCornerProgressBar updateProgressBar;
    private TextView updateProgressText;
    private MarqueeText marqueeText;
    private ImageView signalIcon;
    // endregion

    // region 状态分发
    private void handleMsgType(MsgTypeBean msgTypeBean) {
        if (msgTypeBean != null) {
            switch (msgTypeBean.getType()) {
                case 0:
                    showBurnDialog(msgTypeBean.getMsg());
                    break;
                case 1:
                    //轮播消息
                    showMessageToast(msgTypeBean);
                    break;
                case 2:
                    showBurnDialog(msgTypeBean.getMsg());
                    break;
                case 3:
                    showBurnDialog(msgTypeBean.getMsg());
                    break;
            }
        }
    }
    // endregion

    // region 加载数据
    private void updateSignalIcon() {
        // Called from the timer thread, so each branch switches to the UI thread before it touches
        // the icon. The checks run in order: ethernet, VPN, Wi-Fi, mobile. The first match wins,
        // and none matching shows the no-network icon.
        if (isEthernet(MainActivity_com.this)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    signalIcon.setImageResource(Icons.net_ethernet);
                }
            });
        } else if (isVpn(MainActivity_com.this)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    signalIcon.setImageResource(Icons.net_vpn);
                }
            });
        } else if (isWifi(MainActivity_com.this)) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            // Maps the Wi-Fi RSSI onto five buckets, 0 to 4, which are the exact cases
            // updateSignalLevel handles.
            final int i = WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 5);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateSignalLevel(i);
                }
            });
        } else if (isMobileData(MainActivity_com.this)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    signalIcon.setImageResource(Icons.net_mobile);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    signalIcon.setImageResource(Icons.net_none);
                }
            });
        }
    }

    /**
     * Only packages of type 1 are applied. The old observers are removed before the new one is
     * added, because this can run several times (once per matching package, and again after
     * onActivityResult); otherwise each call would add another callback.
     */
    private void applyCombo(UserDataBean userData) {
        if (userData.getComboType() == 1) {
            comboId = userData.getComboId();
            LogUtils.e("套餐" + userData.toString());
            TVApplication.setComboId(comboId);
            // Group loading is deferred until the view model reports its API is ready, and it then
            // uses the comboId set just above.
            viewModel.setOnApiReadyListener(this::loadGroupMovies);
            viewModel.getVodGroup().removeObservers(this);
            viewModel.getVodGroup().observe(this, group -> applyVodGroup((VodGroup) group));
        }
    }

    /**
     * The index is checked against the list, so a page that hasn't been created yet is skipped.
     * The entry must implement RefreshablePage or the cast throws.
     */
    private void refreshFragmentAt(int position) {
        if (position >= 0 && position < fragments.size()) {
            RefreshablePage fragment = (RefreshablePage) fragments.get(position);
            if (fragment != null) {
                fragment.refresh();
            }
        }
    }

    /**
     * The time string is built on the timer thread, and only the setText step is moved to the UI
     * thread.
     */
    private void updateTime() {
        String dataTime = DateUtils.getCurrentTime();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.timeText.setText(dataTime);
                doNothing();
            }
        });
    }

    private void setupListeners() {
        // Selecting a tab makes the top-bar buttons unfocusable, so D-pad moves stay in the tab
        // row, and switches the page without animation.
        binding.tabList.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, final int position) {
                binding.searchButton.setFocusable(false);
                binding.settingsButton.setFocusable(false);
                binding.shareButton.setFocusable(false);
                LogUtils.d("选中:" + position);
                binding.viewPager.setCurrentItem(position, false);
                // The listener is set again each time the item is selected, so it always holds
                // that item's current position.
                itemView.setOnKeyListener((view, keyCode, event) -> handleItemKey(position, view, keyCode, event));
            }

            private boolean handleItemKey(final int position, View view, int keyCode, KeyEvent event) {
                // D-pad down on a selected tab refreshes that tab's page and consumes the key. Any
                // other key or action returns false and follows normal focus handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    callRefreshFragment(MainActivity_com.this, position);
                    return true;
                }
                return false;
            }

            @Override
            public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
                super.onItemPreSelected(parent, itemView, position);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // For one brand, a click on the tab at index 2 (the catch-up entry that
                // applyVodGroup inserts there) opens the catch-up screen instead of switching the
                // page.
                if ("jinsha".equals(getResources().getString(Strings.app_brand)) && position == 2) {
                    callOpenCatchUpActivity(MainActivity_com.this);
                } else {
                    binding.tabList.setItemActivated(position);
                    binding.viewPager.setCurrentItem(position, false);
                }
            }

            @Override
            public boolean onLongItemClick(TvRecyclerView parent, View itemView, int position) {
                // Long-press on index 2 opens catch-up for either of two brand strings, and still
                // passes the event to the default handler.
                if ("jinsha".equals(getResources().getString(Strings.app_brand)) || "jinshaq".equals(getResources().getString(Strings.app_brand))) {
                    if (position == 2) {
                        callOpenCatchUpActivity(MainActivity_com.this);
                    }
                }
                return super.onLongItemClick(parent, itemView, position);
            }
        });
        binding.tabList.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event) {
                // D-pad up at the tab row's border makes the three top buttons focusable and moves
                // focus to search. Returning false lets the widget go on with its own handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        binding.searchButton.setFocusable(true);
                        binding.searchButton.requestFocus();
                        binding.settingsButton.setFocusable(true);
                        binding.shareButton.setFocusable(true);
                    }
                }
                return false;
            }
        });
        binding.searchButton.setOnClickListener(v -> onSearchClick(v));
        binding.settingsButton.setOnClickListener(v -> onSettingClick(v));
        // With no share text the share button is hidden. For the matching brand it is shown;
        // otherwise its visibility is left as the layout sets it.
        if (aboutUs.getShareedevice() == null) {
            binding.shareButton.setVisibility(View.GONE);
        } else if ("jinsha".contentEquals(getResources().getString(Strings.app_brand))) {
            binding.shareButton.setVisibility(View.VISIBLE);
        }
        binding.shareButton.setOnClickListener(v -> onShareClick(v));
    }

    /**
     * Walks the user's packages of type 1. A name with a dash is split on "-", and the part at
     * index 1 must equal a fixed tag or appType. For example "vod-x" with appType "x" is applied
     * and stops the loop. A name without a dash is applied but doesn't stop the loop, so a later
     * match can replace comboId.
     */
    private void loadUserCombos() {
        if (userBean.getUserData() == null) {
            LogUtils.e("----------------->>获取内容失败！！！");
            return;
        }
        for (UserDataBean userData : userBean.getUserData()) {
            if (userData.getComboType() != 1) {
                continue;
            }
            if (userData.getComboName().contains("-")) {
                String[] tag = userData.getComboName().split("-");
                if ("glbvods".equals(tag[1])) {
                    LogUtils.e("进入套餐" + userData.getComboName());
                    applyCombo(userData);
                    break;
                } else if (appType.equals(tag[1])) {
                    applyCombo(userData);
                    break;
                }
            } else {
                applyCombo(userData);
            }
        }
    }

    /**
     * Passed to the view model as the API-ready callback, using whatever comboId is set when it
     * fires.
     */
    private void loadGroupMovies(VodApi api) {
        viewModel.loadVodGroup(api, comboId);
    }

    private void onSearchClick(View view) {
        openSearch();
    }

    private void onSettingClick(View view) {
        openSettings();
    }

    private void onShareClick(View view) {
        if ("jinsha".contentEquals(getResources().getString(Strings.app_brand))) {
            showShareDialog();
        }
    }

    /**
     * Only levels 0 to 4 change the icon; any other value leaves the current icon in place.
     */
    public void updateSignalLevel(int level) {
        switch (level) {
            case 0:
                System.out.println("----wifi=" + level);
                signalIcon.setImageResource(Icons.wifi_level_0);
                break;
            case 1:
                signalIcon.setImageResource(Icons.wifi_level_1);
                break;
            case 2:
                signalIcon.setImageResource(Icons.wifi_level_2);
                break;
            case 3:
                signalIcon.setImageResource(Icons.wifi_level_3);
                break;
            case 4:
                signalIcon.setImageResource(Icons.wifi_level_4);
                break;
        }
    }


    private void doNothing() {

    }

    /**
     * Clears the cached fragments before giving the ViewPager2 a new adapter, so stale pages from
     * the previous group list are not controlled. The position argument is not read; the page
     * count comes from vodMovieGroups.
     */
    private void setupAdapter(int position) {
        LogUtils.d("进入一次");
        fragments.clear();
        FragmentPageAdapter adapter = new FragmentPageAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                Fragment fragment;
                switch (position) {
                    case 0:
                        fragment = new FirstGroupFragment();
                        break;
                    case 1:
                        fragment = new SecondGroupFragment();
                        break;
                    case 2:
                        fragment = new ThirdGroupFragment();
                        break;
                    case 3:
                        fragment = new FourthGroupFragment();
                        break;
                    case 4:
                        fragment = new FifthGroupFragment();
                        break;
                    case 5:
                        fragment = new SixthGroupFragment();
                        break;
                    case 6:
                        fragment = new SeventhGroupFragment();
                        break;
                    case 7:
                        fragment = new EighthGroupFragment();
                        break;
                    case 8:
                        fragment = new NinthGroupFragment();
                        break;
                    case 9:
                        fragment = new TenthGroupFragment();
                        break;
                    case 10:
                        fragment = new EleventhGroupFragment();
                        break;
                    case 11:
                        fragment = new TwelfthGroupFragment();
                        break;
                    default:
                        fragment = new ExtraGroupFragment();
                        break;
                }
                // Stores the new fragment at its page index, replacing an existing entry rather
                // than shifting the list.
                if (fragments.size() > position) {
                    fragments.set(position, fragment);
                } else {
                    fragments.add(position, fragment);
                }
                return fragment;
            }

            @Override
            public int getItemCount() {
                return vodMovieGroups.size();
            }
        };
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setUserInputEnabled(false);//禁止页面左右滑动
        // Keeps every other page alive off screen. For example 5 groups gives a limit of 4, so
        // switching tabs doesn't recreate fragments.
        binding.viewPager.setOffscreenPageLimit(vodMovieGroups.size() - 1);
    }

    /**
     * Builds the share code from the MAC without colons, upper-cased, joined with the device
     * serial by "&" and Base64-encoded. For example "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF&"
     * followed by the serial. The dialog shows the result as a 345 by 345 QR image, along with the
     * password text.
     */
    private void showShareDialog() {
        DeviceInfo deviceInfo = new DeviceInfo();
        String mac = AccountStore.getMacAddress();
        String wifimac = mac != null ? mac.replace(":", "").toUpperCase(Locale.ENGLISH) : "";
        String string = wifimac + "&" + deviceInfo.getSerial();
        String result = new String(Base64.encode(string.getBytes()));
        LogUtils.d("密文string===" + string);
        new NoticeDialog(this, Styles.share_dialog)
                .setTitle(Strings.share_device)
                .initViewText(null, passwordText, aboutUs.getQR(), createQrCode(result, 345, 345))
                .setMessage(aboutUs != null ? aboutUs.getShareedevice() : null).
                setNegativeButton(Strings.close, new NoticeDialog.DialogListener() {
                    @Override
                    public void onClick(View v, Dialog dialog) {
                        dialog.dismiss();
                    }
                }).showLarge();
    }

    private void showBurnDialog(String msg) {
        new BurnDialog(context)
                .setText(Strings.notice_title)
                .setContentMessage(msg)
                .setPositiveButton(Strings.confirm).build()
                .setCancelable(false).show();
    }

    private void openItvPlayback() {
        Intent intent = new Intent(this, ItvConchPlayBackMainActivity.class);
        intent.putExtra("userBean", userBean);
        intent.putExtra("aboutUs", aboutUs);
        intent.putExtra("pushBean", pushBean);
        intent.putExtra("appType", appType);
        startActivity(intent);
    }

    private void openCatchUpActivity() {
        Intent intent = new Intent(this, CatchUPActivity.class);
        intent.putExtra("pushBean", pushBean);
        intent.putExtra("aboutUs", aboutUs);
        intent.putExtra("userBean", userBean);
        intent.putExtra("appType", appType);
        startActivity(intent);
    }

    /**
     * Same detail screen as openMovieContent, but with the "activity" extra set to "history". Both
     * use request code 0, so their results reach onActivityResult.
     */
    private void openMovieHistory(Movie movie) {
        Intent intent = new Intent(this, MovieContentActivityHs.class);
        intent.putExtra("movie", movie);
        intent.putExtra("activity", "history");
        intent.putExtra("appType", appType);
        startActivityForResult(intent, 0);
    }

    private void openHistoryActivity() {
        Intent intent = new Intent(this, HistoryActivityHs.class);
        intent.putExtra("appType", appType);
        startActivityForResult(intent, 0);
    }

    private void openMovieContent(Movie movie) {
        Intent intent = new Intent(this, MovieContentActivityHs.class);
        intent.putExtra("movie", movie);
        intent.putExtra("appType", appType);
        startActivityForResult(intent, 0);
    }

    /**
     * TitlePosition is passed unchanged. onMessageEvent passes 2 for a plain group and the event
     * position plus 2 for a group-movie event.
     */
    private void openMovieList(VodMovieGroup movieGroup, int TitlePosition) {
        Intent intent = new Intent(this, MovieListActivityCorex.class);
        intent.putExtra("movieGroup", movieGroup);
        intent.putExtra("VodGroup", vodGroup);
        intent.putExtra("comboId", comboId);
        intent.putExtra("appType", appType);
        intent.putExtra("TitlePosition", TitlePosition);
        startActivityForResult(intent, 0);
    }

    private void openSearch() {
        Intent intent = new Intent(this, SearchActivityHs.class);
        intent.putExtra("type", "type");
        intent.putExtra("appType", appType);
        intent.putExtra("comboId", comboId);
        startActivityForResult(intent, 0);
    }

    private void openSettings() {
        Intent intent = new Intent(this, SettingActivity.class);
        intent.putExtra("aboutUs", aboutUs);
        intent.putExtra("appType", appType);
        startActivityForResult(intent, 0);
    }

    /**
     * The view model must be created before loadUserCombos, because applyCombo registers its
     * listener and observer on it. With no network, packages, push messages and the update
     * download are all skipped.
     */
    private void initUserInfo() {
        User mUser = AccountStore.getInstance().getUser();
        if (mUser == null) {
            mUser = AccountStore.getDefaultUser();
        }
        // Uses the alias when there is one, and otherwise the user ID, then adds the account label
        // in front.
        accountText = mUser.getAlias() == null ? mUser.getUserID() : mUser.getAlias();
        accountText = getResources().getString(Strings.account_label) + ":" + accountText;
        passwordText = getResources().getString(Strings.password_label) + mUser.getPassword();
        String daytime;
        // Only the first user data entry gives the remaining days; with no user data the text is
        // empty, and shouldRemind decides whether an expiry line is shown.
        if (userBean.getUserData() != null) {
            daytime = userBean.getUserData().get(0).getUserDay();
        } else {
            daytime = "";
        }
        if (ExpiryChecker.shouldRemind(daytime, aboutUs.getDaytime())) {
            expireText = getResources().getString(Strings.expire_label) + ":" + daytime + getResources().getString(Strings.days_suffix);
        } else {
            expireText = "";
        }

        viewModel = new ViewModelProvider(this).get(MainViewModel.class);

        if (NetUtils.isConnected(TVApplication.getInstance()))
        //有网络
        {
            loadUserCombos();
            onPushResult(pushBean);
            if (installAppUrl != null) {
                new ApkDownloadThread(installAppUrl).start();
            }
        }
    }


    /**
     * Passes the text to the Handler under code 0x10011, which shows it in the marquee and
     * schedules the hide.
     */
    private void showMessageToast(MsgTypeBean msgTypeBean) {
        LogUtils.e("--------msgTypeBean-------");
        Message message = new Message();
        message.what = 0x10011;
        message.obj = msgTypeBean.getMsg();
        handler.sendMessage(message);
    }
    // endregion

    // region 同步数据
    public void onPushResult(PushBean pushBean) {
        // Only code 2000 is handled. Each message in the list goes to handleMsgType, in list
        // order. Any other code is only logged.
        if (pushBean != null) {
            if (pushBean.getCode() == 2000) {
                //推送成功
                LogUtils.e("推送成功");
                LogUtils.e("pushBean" + pushBean.toString());
                List<MsgTypeBean> msglits = pushBean.getMsglits();
                for (MsgTypeBean msgTypeBean : msglits) {
                    LogUtils.e("msglits:" + msglits.toString());
                    handleMsgType(msgTypeBean);
                }
            } else {
                LogUtils.e("处理推送失败:" + pushBean.getCode());
            }
        }
    }

    /**
     * These three helpers use the same bounds check as refreshFragmentAt, and each cast needs the
     * page to implement ControllablePage.
     */
    public void stopFragmentAt(int position) {
        if (position >= 0 && position < fragments.size()) {
            ControllablePage fragment = (ControllablePage) fragments.get(position);
            if (fragment != null) {
                fragment.stopPage();
            }
        }
    }

    public void resumeFragmentAt(int position) {
        if (position >= 0 && position < fragments.size()) {
            ControllablePage fragment = (ControllablePage) fragments.get(position);
            if (fragment != null) {
                fragment.resumePage();
            }
        }
    }

    public void pauseFragmentAt(int position) {
        if (position >= 0 && position < fragments.size()) {
            ControllablePage fragment = (ControllablePage) fragments.get(position);
            if (fragment != null) {
                fragment.pausePage();
            }
        }
    }

    /**
     * A group whose list is null is ignored, and no state changes. The list needs at least one
     * server group, because the live entry goes in at index 1. For example server groups [A, B, C]
     * become [A, live TV, catch-up, B, C].
     */
    public void applyVodGroup(VodGroup vodGroup) {
        if (vodGroup.getVodMovieGroupList() == null) {
            return;
        }
        this.vodGroup = vodGroup;
        TVApplication.setVodGroup(vodGroup);
        vodMovieGroups = vodGroup.getVodMovieGroupList();
        if (addFirstGroup) {
            VodMovieGroup movieGroup = new VodMovieGroup();
            movieGroup.setColorId(Colors.live_tv_group);
            movieGroup.setDrawableId(Drawables.live_tv_group);
            movieGroup.setGroupName(context.getString(Strings.live_tv));
            movieGroup.setGroupNcn(context.getString(Strings.live_tv));
            movieGroup.setGroupNtw(context.getString(Strings.live_tv));
            movieGroup.setGroupNen(context.getString(Strings.live_tv));
            // The negative type strings "-11" and "-12" are how onMessageEvent recognises these
            // two added entries when a group event arrives.
            movieGroup.setType("-11");
            vodMovieGroups.add(1, movieGroup);
        }
        if (addSecondGroup) {
            VodMovieGroup movieGroup = new VodMovieGroup();
            movieGroup.setColorId(Colors.catch_up_group);
            movieGroup.setDrawableId(Drawables.catch_up_group);
            movieGroup.setGroupName(context.getString(Strings.catch_up));
            movieGroup.setGroupNcn(context.getString(Strings.catch_up));
            movieGroup.setGroupNtw(context.getString(Strings.catch_up));
            movieGroup.setGroupNen(context.getString(Strings.catch_up));
            movieGroup.setType("-12");
            vodMovieGroups.add(2, movieGroup);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first call creates the tab adapter and selects tab 0. Later calls only swap
                // the data and notify. The pages are rebuilt each time.
                if (tabAdapter == null) {
                    tabAdapter = new GroupTabAdapter(context);
                    tabAdapter.setGroups(vodMovieGroups);
                    binding.tabList.setAdapter(tabAdapter);
                    binding.tabList.setSelection(0);
                } else {
                    tabAdapter.setGroups(vodMovieGroups);
                    tabAdapter.notifyDataSetChanged();
                }
                setupAdapter(0);
                // Page 0 is resumed only after setupAdapter has replaced the adapter, and the flag
                // is cleared so later reloads don't resume it again.
                if (needsReload) {
                    resumeFragmentAt(0);
                    needsReload = false;
                }
            }
        });
    }

    // endregion

    // region 播放视频
    public void openPlayer(Class clazz, String voice, int position) {
        // Player screens get video_type 0, an optional voice string and a group position.
        // onMessageEvent passes -1 for the live TV entry.
        Intent playerIntent = new Intent(this, clazz);
        playerIntent.putExtra("video_type", 0);
        playerIntent.putExtra("voice", voice);
        playerIntent.putExtra("groupPosition", position);
        startActivityForResult(playerIntent, 0);
    }

    // endregion

    // region 重写方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK return re-applies the locale to the three top-bar labels, resets the view
        // model and loads packages again. needsReload makes the next group delivery resume page 0.
        // Codes 1001 and 1002 only resume page 1 or pause page 0.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            context = LocaleHelper.applyLocale(context);
            binding.settingsButton.setText(context.getString(Strings.settings));
            binding.searchButton.setText(context.getString(Strings.search));
            binding.shareButton.setText(context.getString(Strings.share_device));
            if (viewModel != null) {
                viewModel.reset();
            }
            loadUserCombos();
            needsReload = true;
        } else if (requestCode == 0 && resultCode == 1001) {
            resumeFragmentAt(1);
        } else if (requestCode == 0 && resultCode == 1002) {
            pauseFragmentAt(0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before the extras are read, because initUserInfo and
        // setupListeners use binding and the Intent data.
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        setContentView(rootView);
        setupLayout(null, binding.mainLayout);
        //初始化成员变量
        context = this;
        Intent intent = getIntent();
        userBean = (UserBean) intent.getSerializableExtra("userBean");
        aboutUs = (AboutUs) intent.getSerializableExtra("aboutUs");
        pushBean = (PushBean) intent.getSerializableExtra("pushBean");
        installAppUrl = intent.getStringExtra("installApp");
        appType = intent.getStringExtra("appType");
        String v = intent.getStringExtra("voice");
        // A non-empty "voice" extra is handled before the rest of the screen is set up.
        if (!TextUtils.isEmpty(v)) {
            handleVoice(v);
        }


        //初始化不变更的控件
        initUserInfo();
        initViews();
        setupListeners();
    }

    private void initViews() {
        progressLayout = findViewById(Ids.update_layout);
        updateProgressBar = findViewById(Ids.update_progress);
        updateProgressText = findViewById(Ids.update_text);
        marqueeText = findViewById(Ids.marquee_text);
        // signalIcon is set here, before the repeating timer starts, and the first tick comes 5
        // seconds later.
        signalIcon = binding.networkIcon;
        binding.tabList.setSpacingWithMargins(20, 20);
        timer = new Timer();
        // First runs after 5000 ms and then every 1000 ms on the timer's own thread. Each tick
        // updates the clock, then the network icon, or shows the no-network image when offline.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                updateTime();
                if (NetUtils.isConnected(TVApplication.getInstance())) {
                    updateSignalIcon();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            signalIcon.setImageResource(Colors.no_network);
                        }
                    });
                }
            }
        }, 5000, 1000);
        Timer timer1 = new Timer();
        // A one-shot task 2000 ms after start that cancels its own timer, then on the UI thread
        // shows a region notice only when the country code is "CN".
        timer1.schedule(new TimerTask() {
            @Override
            public void run() {
                timer1.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("CN".equals(TVApplication.getInstance().getCountryCode())) {
                            showRegionNotice(context, aboutUs.getCn());
                        }
                    }
                });
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the repeating clock and signal task, so it doesn't touch views after
        // the activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                LogUtils.d("顶部有焦点:" + binding.tabList.isFocusable());
                // A focusable tab row means the menu is showing. In that case Back leads to exit;
                // otherwise it stops page 0 and consumes the key.
                if (binding.tabList.isFocusable()) {
                    // When the exit text is set, a confirm dialog with account, password and
                    // expiry lines handles the exit. Without it, Back must be pressed twice within
                    // 2000 ms. For example a press at 10000 ms and another at 11500 ms (1500 ms
                    // apart) exits, while 13000 ms would only show the hint again.
                    if (!TextUtils.isEmpty(aboutUs.getTcyy())) {
                        new NoticeDialog(context, Styles.exit_dialog)
                                .setTitle(Strings.exit_title)
                                .initViewTextExitApp(accountText, passwordText, expireText)
                                .setMessage(aboutUs.getTcyy()).
                                setNegativeButton(Strings.cancel)
                                .setPositiveButton(Strings.confirm, new NoticeDialog.DialogListener() {
                                    @Override
                                    public void onClick(View v, Dialog dialog) {
                                        dialog.dismiss();
                                        LogUtils.e("退出播放器");
                                        LogUtils.e("-------------如果是单独直播版本直接退出app------------------");
                                        ExitHelper.onExit(context);
                                        finish();
                                    }
                                })
                                .showMed();
                        return true;
                    } else {
                        if (System.currentTimeMillis() - lastBackTime > 2000) {
                            ToastHelper.show(getResources().getString(Strings.press_again_to_exit), 1);
                            lastBackTime = System.currentTimeMillis();
                        } else {
                            ExitHelper.onExit(context);
                            finish();
                        }

                        return true;
                    }
                } else {
                    stopFragmentAt(0);
                    return true;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Delivered on the main thread while registered (between onStart and onStop). Events with a
     * type open screens; events without one use their position to show, hide or refocus the top
     * bar.
     */
    @Subscriber(threadMode = DeliveryThread.MAIN)
    public void onMessageEvent(FragmentEvent event) {
        LogUtils.d("接收fragment的信息:" + event.getPosition());
        LogUtils.d("接收fragment的信息:" + event.getType());
        if (event.getType() != null) {
            if ("history".equals(event.getType())) {
                openHistoryActivity();
            } else if ("history2".equals(event.getType())) {
                openMovieHistory(event.getMovie());
            } else if ("group".equals(event.getType())) {
                VodMovieGroup vodMovieGroup = event.getMovieGroup();
                // The live TV entry opens the player with no voice and group position -1. The
                // catch-up entry opens one of two catch-up screens, depending on the brand.
                if ("-11".equals(vodMovieGroup.getType())) {
                    openPlayer(IjkVideoPlayerActivity.class, null, -1);
                } else if ("-12".equals(vodMovieGroup.getType())) {
                    if ("jinsha".equals(getResources().getString(Strings.app_brand))
                            || "jinshaq".equals(getResources().getString(Strings.app_brand))) {
                        openCatchUpActivity();
                    } else {
                        openItvPlayback();
                    }
                } else {
                    openMovieList(vodMovieGroup, 2);
                }
            } else if ("groupMovie".equals(event.getType())) {
                openMovieList(event.getMovieGroup(), event.getPosition() + 2);
            } else if ("liveId".equals(event.getType())) {
                openPlayer(IjkVideoPlayerActivity.class, event.getVoice(), event.getGroupPosition());
            } else {
                openMovieContent(event.getMovie());
            }
        } else {
            // Position 0 or 1 shows the bar and tab row if hidden and makes the tabs focusable.
            // Position 2 hides them and makes every top control unfocusable. Position 3 shows them
            // and focuses the tab at the event's group position.
            if (1 >= event.getPosition()) {
                if (!binding.topBar.isShown()) {
                    SlideAnimator anim = new SlideAnimator();
                    anim.show(binding.topBar);
                    anim.show(binding.tabList);
                    binding.topBar.setVisibility(View.VISIBLE);
                    binding.tabList.setVisibility(View.VISIBLE);
                }
                binding.tabList.setFocusable(true);
                binding.tabList.setFocusableInTouchMode(true);
                menuVisible = true;
            } else if (event.getPosition() == 2) {
                if (binding.topBar.isShown()) {
                    SlideAnimator anim = new SlideAnimator();
                    anim.hide(binding.topBar);
                    anim.hide(binding.tabList);
                    // Visibility is set to GONE only when the slide-out ends; for showing, it is
                    // set to VISIBLE right away.
                    anim.setOnEndListener(new SlideAnimator.OnEndListener() {

                        @Override
                        public void onAnimationEnd() {
                            binding.topBar.setVisibility(View.GONE);
                            binding.tabList.setVisibility(View.GONE);
                        }

                    });
                    binding.tabList.setFocusable(false);
                    binding.tabList.setFocusableInTouchMode(false);
                    binding.searchButton.setFocusable(false);
                    binding.settingsButton.setFocusable(false);
                    binding.shareButton.setFocusable(false);
                    menuVisible = false;
                }
                LogUtils.d("消息event.getPosition():" + event.getPosition());
            } else if (event.getPosition() == 3) {
                if (!binding.topBar.isShown()) {
                    SlideAnimator anim = new SlideAnimator();
                    anim.show(binding.topBar);
                    anim.show(binding.tabList);
                    binding.topBar.setVisibility(View.VISIBLE);
                    binding.tabList.setVisibility(View.VISIBLE);
                }
                binding.tabList.setFocusable(true);
                binding.tabList.setFocusableInTouchMode(true);
                binding.tabList.setSelection(event.getGroupPosition());
                binding.tabList.requestFocus();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means fragment events are only
        // handled while the screen is started. The isRegistered check stops a second unregister.
        MessageBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (MessageBus.getDefault().isRegistered(this)) {
            MessageBus.getDefault().unregister(this);
        }
    }
    // endregion

    // region 内部类
    private class ApkDownloadThread extends Thread {
        private final String apkUrl;

        public ApkDownloadThread(String apkUrl) {
            this.apkUrl = apkUrl;
        }

        @Override
        public void run() {
            new ApkDownloader(context, new UpdateListener()).download(apkUrl);
        }
    }

    private class UpdateListener implements UpdateDownloadView {
        @Override
        public void onError(String msg) {
            LogUtils.e(msg);
        }

        @Override
        public void onException(Exception e) {
            LogUtils.e(e.toString());
        }

        @Override
        public void onFailure(String msg) {
            LogUtils.e(msg);
        }

        /**
         * Called from the download side, so the progress UI changes are moved to the UI thread.
         * The percentage is progress * 100 / total with whole numbers. For example 500 of 2000
         * bytes gives 25%.
         */
        @Override
        public void showProgress(final long total, final long progress) {
            LogUtils.e(total);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressLayout.setVisibility(View.VISIBLE);
                    updateProgressBar.setMax(total);
                    updateProgressBar.setProgress(progress);
                    updateProgressText.setText(getResources().getString(Strings.downloading) + (progress * 100 / total) + "%");
                }
            });
        }

        @Override
        public void showUpdateInfo(String url) {
            // A new address from the downloader starts another background download with the same
            // listener.
            new ApkDownloadThread(url).start();
        }

        @Override
        public void toInstallApp() {
            // Hides the progress view and opens the package installer on "Apk.apk" in the app's
            // files directory. On Android N and later it uses a FileProvider URI with the package
            // name plus ".fileProvider" as authority and a read grant; older versions get a plain
            // file URI.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressLayout.setVisibility(View.GONE);
                    File file = new File(context.getFilesDir().getAbsolutePath(), "Apk.apk");
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                        LogUtils.e("contentUri:" + contentUri);
                        install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    }
                    startActivity(install);
                }
            });
        }
    }

    /**
     * Static with a weak reference, so queued messages don't keep a finished activity in memory.
     * Messages that arrive after the activity is collected are dropped.
     */
    public static class MainHandler extends Handler {

        private WeakReference<MainActivity_com> activityRef = null;

        public MainHandler(MainActivity_com activity) {
            activityRef = new WeakReference<MainActivity_com>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            MainActivity_com activity = activityRef.get();
            if (activity == null) {
                LogUtils.e("--------finish--------");
                return;
            }
            switch (msg.what) {
                // Shows the text in the marquee. Any pending hide is cancelled first, so the
                // 360000 ms (6 minute) hide timer restarts with each new notice.
                case 0x10011://发送即时通知
                    LogUtils.e(msg.obj);
                    if (msg.obj == null) {
                        return;
                    }
                    activity.marqueeText.setVisibility(View.VISIBLE);
                    activity.marqueeText.setText(msg.obj.toString());
                    activity.handler.removeMessages(0x10012);
                    activity.handler.sendEmptyMessageDelayed(0x10012, 360000);
                    break;
                case 0x10012:
                    activity.marqueeText.setVisibility(View.INVISIBLE);
                    activity.handler.removeMessages(0x10012);
                    break;
                // Ends the whole process; nothing in this file sends this code.
                case 0x10013:
                    System.exit(0);
                    break;
            }
            super.handleMessage(msg);
        }
    }
    // endregion

    private static void callRefreshFragment(MainActivity_com activity, int position) {
        activity.refreshFragmentAt(position);
    }

    private static void callOpenCatchUpActivity(MainActivity_com activity) {
        activity.openCatchUpActivity();
    }

    /**
     * Returns true only when there is an active network and its type equals the given
     * ConnectivityManager constant; with no active network it returns false. The query goes
     * through the application's connectivity service.
     */
    public static boolean isNetworkType(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) TVApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.getType() == type) {
            return true;
        }
        return false;
    }

    public static boolean isEthernet(Context context) {
        return isNetworkType(context, ConnectivityManager.TYPE_ETHERNET);
    }

    public static boolean isWifi(Context context) {
        return isNetworkType(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobileData(Context context) {
        return isNetworkType(context, ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isVpn(Context context) {
        return isNetworkType(context, ConnectivityManager.TYPE_VPN);
    }
}
