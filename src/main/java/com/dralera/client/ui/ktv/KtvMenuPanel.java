/*
 * Builds a right-side settings panel inside the given FrameLayout root: a hidden, scrollable
 * column holding a title, three switch rows, four action rows and a version line, plus a separate
 * header text view. Rows come from inflateItem, which records each row view in menuItems so the
 * constructor can chain vertical focus through them, and each row's RowBinder is kept in
 * menuBindings. refresh uses the active flag and the loaded PlaybackSettings to set the player's
 * buffering display, restart the refresh task, and lazily create or toggle a monitor overlay above
 * the player view. showTrackPicker keeps its dialog in dialog so hide can dismiss it before hiding
 * the panel.
 */
package com.dralera.client.ui.ktv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.media3.ui.PlayerView;

import bindings.ChannelLabels;

import kotlin_collections.ArrayUtils;
import kotlin_collections.ArraysKt2;
import kotlin_collections.CollectionUtils2;
import kotlin_collections.CollectionUtils3;
import kotlin_collections.ListUtils;

import kotlin_core.EpisodeContext;

import kotlin.jvm.functions.Function0;
import kotlin_functions.Fetcher;

import kotlin_ranges.IntProgressionIterator;
import kotlin_ranges.IntRange;


import media_common.TrackFormat;

import app.model.AppContainer;
import app.model.AppUtils;
import app.model.LoginResponse;

import app.playback.DebugBufferOverlay;
import app.playback.ItemClickListener;
import playback.MonitorCallbacks;
import playback.PlaybackSettings;
import playback.RefreshTask;
import playback.RowClickListener;
import playback.SettingsHolder;
import playback.SongItemBinding;

import app.sync.NetSpeedMeter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import kotlin.ranges.RangesKt;

/**
 * KTV 侧滑设置面板（自建 View）。
 */
public final class KtvMenuPanel {

    /**
     * Read by refresh: while false, the header is hidden, refreshTask is not run and the monitor
     * overlay is disabled. It is only read in this class.
     */
    public boolean active;

    // 监视数据视图
    public DebugBufferOverlay monitorView;

    /**
     * The last chooser opened by showTrackPicker; hide dismisses it and sets it back to null.
     */
    public AlertDialog dialog;

    public final AppCompatActivity activity;
    public final FrameLayout rootLayout;
    public final PlaybackController playback;
    public final PlayerView playerView;
    public final Callback onDismiss;

    /**
     * The vertical column that holds the title, the rows and the version line; it is the only
     * child added to scrollView.
     */
    public final LinearLayout itemContainer;
    public final ScrollView scrollView;
    public final TextView headerView;

    public final Handler handler;

    /**
     * Loaded once from SettingsHolder at construction; refresh reads bufferingIndicator and
     * monitorData from it.
     */
    public PlaybackSettings state;

    public final MonitorCallbacks monitorCallbacks;
    public final NetSpeedMeter tickState;

    /**
     * Row views in creation order, filled by inflateItem; the constructor uses this order for the
     * up/down focus chain.
     */
    public final ArrayList<View> menuItems;
    /**
     * One RowBinder per row, added by addActionItem and addSwitchItem.
     */
    public final ArrayList<RowBinder> menuBindings;

    /**
     * A 24-hour clock with seconds, formatted in the device's default locale.
     */
    public final SimpleDateFormat timeFormat;
    public final RefreshTask refreshTask;

    public KtvMenuPanel(AppCompatActivity activity, FrameLayout root, PlaybackController playback, PlayerView playerView, MenuDismissCallback onDismiss) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(root, "root");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playback, "playback");
        this.activity = activity;
        this.rootLayout = root;
        this.playback = playback;
        this.playerView = playerView;
        this.onDismiss = onDismiss;

        LinearLayout itemContainer2 = new LinearLayout(activity);
        itemContainer2.setOrientation(LinearLayout.VERTICAL);
        this.itemContainer = itemContainer2;

        // 初始化 设置面板 滚动视图
        ScrollView scrollView2 = new ScrollView(activity);
        scrollView2.setBackgroundColor(0x60000000);
        int h = dp(18);
        int v = dp(27);
        int h2 = dp(18);
        int v2 = dp(28);
        scrollView2.setPadding(h, v, h2, v2);
        scrollView2.setFillViewport(true);
        scrollView2.setOverScrollMode(2);
        // Starts gone, so isShowing returns false until something makes the scroll view visible.
        scrollView2.setVisibility(View.GONE);
        scrollView2.addView(itemContainer2);
        this.scrollView = scrollView2;

        // 初始化 右上角标题视图
        TextView headerView2 = new TextView(activity);
        headerView2.setTextSize(23.0f);
        headerView2.setTextColor(-1);
        headerView2.setPadding(dp(16), dp(10), dp(16), 0);
        headerView2.setGravity(8388613);
        headerView2.setVisibility(View.GONE);
        this.headerView = headerView2;

        // Bound to the main looper, so refreshTask runs on the UI thread, where views may be
        // changed.
        this.handler = new Handler(Looper.getMainLooper());
        this.state = SettingsHolder.instance.load(activity);
        this.monitorCallbacks = new MonitorCallbacks();
        this.tickState = new NetSpeedMeter();
        this.menuItems = new ArrayList<>();
        this.menuBindings = new ArrayList<>();
        this.timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        this.refreshTask = new RefreshTask(11, this);

        // 添加标题视图
        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(-2, -2, 8388661);
        // The header's top margin of dp(48) matches the top margin the monitor overlay gets in
        // refresh.
        headerParams.topMargin = dp(48);
        root.addView(this.headerView, headerParams);

        // 添加滚动视图
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(dp(375), -1, 8388613);
        // The panel is a fixed dp(375) wide (750 px at density 2) and matches the root's height.
        root.addView(this.scrollView, scrollParams);

        // 构造标题：名称 + 剩余天数（为空的部分不显示）
        LoginResponse loginData = AppContainer.of(activity).auth.currentLogin();
        TextView titleView = new TextView(activity);
        titleView.setTextSize(23.0f);
        titleView.setTextColor(-1);
        String displayName = AppContainer.of(activity).config.getDisplayName();
        String expiry;
        Number num;
        String suffixStr;
        // The day-count suffix needs all three of these: a login, its expiry date, and a non-null
        // result from daysUntil. If any one is missing, the title shows only the display name.
        if (loginData != null && (expiry = loginData.expiryDate) != null && (num = AppUtils.daysUntil(expiry)) != null) {
            suffixStr = AppUtils.formatCount(activity, num.intValue());
        } else {
            suffixStr = null;
        }
        // Nulls are dropped before the parts are joined with two spaces, so a missing part leaves
        // no stray separator. If both parts are null, the title text is empty.
        titleView.setText(CollectionUtils2.joinToString(ArrayUtils.filterNotNull(new String[]{displayName, suffixStr}), "  ", null, null, null, 62));
        titleView.setPadding(0, 0, 0, dp(12));
        itemContainer2.addView(titleView);

        // 开关项
        addSwitchItem(2131952074, 2131231168, new MonitorValueProvider(this, 7), new SwitchToggleAction(this, 0));
        addSwitchItem(2131952078, 2131231166, new MonitorValueProvider(this, 8), new SwitchToggleAction(this, 1));
        addSwitchItem(2131952073, 2131231139, new MonitorValueProvider(this, 9), new SwitchToggleAction(this, 2));

        // 动作项
        addActionItem(2131952075, 2131231123, new MonitorValueProvider(this, 10), new MonitorValueProvider(this, 0));
        addActionItem(2131952416, 2131231112, new MonitorValueProvider(this, 1), new MonitorValueProvider(this, 2));
        addActionItem(2131952452, 2131231167, new MonitorValueProvider(this, 3), new MonitorValueProvider(this, 4));
        addActionItem(2131952079, 2131231154, new MonitorValueProvider(this, 5), new MonitorValueProvider(this, 6));

        // 焦点只在菜单项之间上下移动，首尾项指向自身
        int i = 0;
        // With the seven rows added above, row 0's up target is itself and row 6's down target is
        // itself. Left and right always point to the row itself, so D-pad focus cannot leave the
        // column sideways.
        for (View view : menuItems) {
            int next = i + 1;
            // This is an index-overflow guard for the counting loop; i starts at 0 and only grows,
            // so it can only trip past Integer.MAX_VALUE.
            if (i < 0) {
                ArraysKt2.throwIndexOverflow();
                throw null;
            }
            // getOrNull returns null at both ends of the list, and in that case the row's own id
            // is used.
            View view2 = (View) CollectionUtils2.getOrNull(menuItems, i - 1);
            view.setNextFocusUpId(view2 != null ? view2.getId() : view.getId());
            View view3 = (View) CollectionUtils2.getOrNull(menuItems, next);
            view.setNextFocusDownId(view3 != null ? view3.getId() : view.getId());
            view.setNextFocusLeftId(view.getId());
            view.setNextFocusRightId(view.getId());
            i = next;
        }

        // 版本号
        TextView versionView = new TextView(this.activity);
        versionView.setText("V6.1.7");
        versionView.setTextSize(23);
        versionView.setTextColor(-1);
        versionView.setPadding(0, dp(18), 0, 0);
        // Added after the rows, so it appears below them; it is not in menuItems and so not in the
        // focus chain.
        itemContainer2.addView(versionView);
    }

    // 选择音轨/字幕/伴唱：1 音轨，3 伴唱，其它为字幕
    public static final void showTrackPicker(KtvMenuPanel panel, int n) {
        Iterable groups = panel.playback.player.getGroups().groups;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(groups, "getGroups(...)");

        // 按类型筛选轨道组
        ArrayList filtered = new ArrayList<>();
        for (Object element : groups) {
            // Keeps only the groups whose type equals n.
            if (((n0.c0_2) element).info.type == n) {
                filtered.add(element);
            }
        }

        // 收集每组中受支持的轨道 (组, 下标)
        ArrayList entries = new ArrayList<>();
        for (n0.c0_2 element : (ArrayList<n0.c0_2>) filtered) {
            // Tests every index from 0 up to, but not including, length, and keeps only supported
            // ones; a group with no supported track adds nothing to entries.
            IntRange indices = RangesKt.until(0, element.length);
            ArrayList indexList = new ArrayList<>();
            IntProgressionIterator intProgressionIterator = indices.iterator();
            while (intProgressionIterator.hasNext) {
                Object index = intProgressionIterator.next();
                if (element.isTrackSupported(((Number) index).intValue())) {
                    indexList.add(index);
                }
            }
            ArrayList arrayList = new ArrayList<>(CollectionUtils3.copyOf(indexList));
            for (Number num2 : (ArrayList<Number>) indexList) {
                Integer index = num2.intValue();
                // Each entry pairs a group with a track index; the labels, and so the dialog's
                // choices, follow this order.
                arrayList.add(new EpisodeContext(element, index));
            }
            ListUtils.addAll(entries, arrayList);
        }

        boolean empty = entries.isEmpty();
        boolean accompaniment = true;
        Context activity = panel.activity;
        if (empty) {
            // When no supported track of this type exists, a short toast is shown instead of a
            // dialog: n == 1 selects one message and every other n selects the other.
            Toast.makeText(activity, n == 1 ? 2131952429 : 2131952431, Toast.LENGTH_SHORT).show();
        } else {
            // Only type 3 gets the extra leading choice.
            if (n != 3) {
                accompaniment = false;
            }
            // 轨道名称：label，其次 id，最后用序号
            ArrayList labels = new ArrayList<>(CollectionUtils3.copyOf(entries));
            for (EpisodeContext element : (ArrayList<EpisodeContext>) entries) {
                n0.c0_2 tempTrack = (n0.c0_2) element.group;
                int tempIndex = ((Number) element.index).intValue();
                TrackFormat format = tempTrack.getTrackFormat(tempIndex);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "getTrackFormat(...)");
                String label = format.label;
                // Fallback chain: the format's label, then its id, then the track's 1-based
                // position in its group. For example, index 0 with neither label nor id becomes
                // "1".
                if (label == null) {
                    label = format.id;
                    if (label == null) {
                        tempIndex++;
                        label = String.valueOf(tempIndex);
                    }
                }
                labels.add(label);
            }
            ArrayList items = CollectionUtils2.toMutableList(labels);
            if (accompaniment) {
                // Inserted at position 0, so when accompaniment is true, dialog position p
                // corresponds to entries at p - 1. The listener receives the flag together with
                // entries.
                items.add(0, activity.getString(2131952453));
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The dialog's title follows the same flag.
            builder.b(accompaniment ? 2131952452 : 2131952416);
            CharSequence[] sequences = (CharSequence[]) items.toArray(new String[0]);
            TrackSelectListener listener = new TrackSelectListener(panel, n, accompaniment, entries);
            AlertController.AlertParams params = builder.P;
            params.mItems = sequences;
            params.s = listener;
            AlertDialog dialog = builder.create();
            dialog.show();
            // Stored so that hide can dismiss it later.
            panel.dialog = dialog;
        }
    }

    // 添加动作项
    public final void addActionItem(int i, int i2, Callback callback, Callback callback2) {
        // i and i2 are passed on to inflateItem, which uses them as the row's text and its left
        // drawable.
        SongItemBinding binding = inflateItem(i, i2);

        // Created with kind 0 (switch rows use kind 1) and added to menuBindings before its first
        // bind, whereas switch rows are bound first.
        RowBinder rowBinder = new RowBinder(binding, callback, 0);
        menuBindings.add(rowBinder);
        ItemClickListener itemClickListener = new ItemClickListener(callback2, 25, this);
        ((LinearLayout) binding.target).setOnClickListener(itemClickListener);
        rowBinder.bind();
    }

    // 根据当前状态刷新缓冲提示、标题计时和监视数据视图
    public final void refresh() {
        // Passes 0 when the panel is active and bufferingIndicator is on; in every other case it
        // passes 1.
        int showBuffering = active && state.bufferingIndicator ? 0 : 1;
        PlayerView playerView = this.playerView;
        playerView.setShowBuffering(showBuffering);
        Handler handler = this.handler;
        RefreshTask refreshTask = this.refreshTask;
        // Any pending post of refreshTask is removed first, so repeated refresh calls do not stack
        // scheduled runs.
        handler.removeCallbacks(refreshTask);
        NetSpeedMeter tickState = this.tickState;
        // Resets the speed meter's stored bytes to -1 and its time to 0, so its next reading
        // starts from a fresh baseline.
        tickState.lastBytes = -1L;
        tickState.lastTime = 0L;
        if (active) {
            // When active, the task runs at once within this call rather than being posted.
            refreshTask.run();
        } else {
            headerView.setVisibility(View.GONE);
        }

        boolean shouldShowMonitor;
        // The overlay is wanted only when the panel is active and the monitorData setting is on.
        if (active && state.monitorData) {
            shouldShowMonitor = true;
        } else {
            shouldShowMonitor = false;
        }
        // 首次需要时创建监视数据视图，放在播放器视图之上
        if (shouldShowMonitor && monitorView == null) {
            MonitorValueProvider provider11 = new MonitorValueProvider(this, 11);
            MonitorValueProvider provider12 = new MonitorValueProvider(this, 12);
            MonitorValueProvider provider13 = new MonitorValueProvider(this, 13);
            MonitorValueProvider provider14 = new MonitorValueProvider(this, 14);
            MonitorMode first = MonitorMode.first;
            MonitorMode second = MonitorMode.second;
            MonitorValueProvider provider15 = new MonitorValueProvider(this, 15);
            AppCompatActivity activity = this.activity;
            MonitorCallbacks monitorCallbacks = this.monitorCallbacks;
            DebugBufferOverlay overlay = new DebugBufferOverlay(activity, provider11, provider12, provider13, provider14, first, second, monitorCallbacks, provider15);
            // It starts disabled; the call at the end of this method enables it when
            // shouldShowMonitor is true.
            overlay.setMonitoringEnabled(false);
            monitorView = overlay;
            ViewGroup root = this.rootLayout;
            // Inserting right after playerView in the root's child order draws the overlay above
            // the player. If playerView is null or not a child, indexOfChild gives -1 and the
            // index becomes 0.
            int index = root.indexOfChild(playerView) + 1;
            int maxWidth = dp(640);
            int limit = (int) (this.activity.getResources().getDisplayMetrics().widthPixels * 0.7F);
            // Width is the smaller of dp(640) and 70% of the screen width. At density 2 on a 1920
            // px screen, 1280 against 1344 gives 1280; on a 1280 px screen, 1280 against 896 gives
            // 896.
            int width = maxWidth > limit ? limit : maxWidth;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, -2, 8388659);
            layoutParams.setMarginStart(dp(16));
            layoutParams.topMargin = dp(48);
            root.addView(overlay, index, layoutParams);
        }

        DebugBufferOverlay current = monitorView;
        if (current != null) {
            // This also runs when the panel is inactive, so an existing overlay is switched off.
            current.setMonitoringEnabled(shouldShowMonitor);
        }
    }

    // dp 转 px
    public final int dp(int i) {
        // Multiplies by the display density and truncates. At density 1.5, dp(18) is 27, and
        // dp(27) is 40 because 40.5 is cut down.
        return (int) (i * activity.getResources().getDisplayMetrics().density);
    }

    // 关闭弹出的对话框并收起面板
    public final void hide() {
        // The dialog is dismissed and forgotten even when the panel is already hidden.
        AlertDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.dialog = null;
        // onDismiss fires only when the panel goes from visible to hidden, so calling hide twice
        // invokes it once.
        if (!isShowing()) {
            return;
        }

        // 隐藏滚动视图
        View scrollView = this.scrollView;
        scrollView.setVisibility(View.GONE);
        // 清除焦点
        scrollView.clearFocus();
        onDismiss.invoke();
    }

    // 显示状态
    public final boolean isShowing() {
        // 0 is View.VISIBLE, so INVISIBLE counts as not showing, just like GONE.
        return scrollView.getVisibility() == 0;
    }

    // 创建菜单项视图
    public final SongItemBinding inflateItem(int i, int i2) {
        // Inflates the row into itemContainer's layout params without attaching it, then looks up
        // five required children in turn. i3 holds the id being looked up, so the error names the
        // first one that is missing.
        LayoutInflater inflate = activity.getLayoutInflater();
        LinearLayout linearLayout = itemContainer;
        View inflate2 = inflate.inflate(2131558507, linearLayout, false);
        int i3 = 2131362784;
        TextView textView = (TextView) ChannelLabels.findChildViewById(inflate2, 2131362784);
        if (textView != null) {
            i3 = 2131362785;
            SwitchCompat switchCompat = (SwitchCompat) ChannelLabels.findChildViewById(inflate2, 2131362785);
            if (switchCompat != null) {
                i3 = 2131362786;
                TextView textView2 = (TextView) ChannelLabels.findChildViewById(inflate2, 2131362786);
                if (textView2 != null) {
                    i3 = 2131362787;
                    FrameLayout frameLayout = (FrameLayout) ChannelLabels.findChildViewById(inflate2, 2131362787);
                    if (frameLayout != null) {
                        i3 = 2131362788;
                        TextView textView3 = (TextView) ChannelLabels.findChildViewById(inflate2, 2131362788);
                        if (textView3 != null) {
                            LinearLayout linearLayout2 = (LinearLayout) inflate2;
                            SongItemBinding songItemBinding = new SongItemBinding(linearLayout2, textView, switchCompat, textView2, frameLayout, textView3);
                            // The generated id gives each row a distinct id, which the
                            // constructor's focus chain depends on.
                            linearLayout2.setId(View.generateViewId());
                            // Lets the row take focus in touch mode too, so focus movement keeps
                            // working after touch input.
                            linearLayout2.setFocusableInTouchMode(true);
                            textView.setText(i);
                            textView.setCompoundDrawablesWithIntrinsicBounds(i2, 0, 0, 0);
                            linearLayout.addView(linearLayout2);
                            menuItems.add(linearLayout2);
                            return songItemBinding;
                        }
                    }
                }
            }
        }
        String resourceName = inflate2.getResources().getResourceName(i3);
        // Reached when any child lookup fails; at this point nothing has been added to
        // itemContainer or menuItems.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // 添加开关项
    public final void addSwitchItem(int i, int i2, Callback callback, Fetcher fetcher) {
        // Switch rows hide the state text and show the sink frame instead.
        SongItemBinding binding = inflateItem(i, i2);
        ((TextView) binding.state).setVisibility(View.GONE);
        ((FrameLayout) binding.sink).setVisibility(View.VISIBLE);
        // This binder uses kind 1 and is bound before it is registered in menuBindings.
        RowBinder rowBinder = new RowBinder(binding, callback, 1);
        rowBinder.bind();

        // Clicking the row goes to RowClickListener with the binding. Changes to the switch go to
        // MonitorToggleListener, which receives the value callback, the fetcher action, this panel
        // and the binder.
        menuBindings.add(rowBinder);

        // 设置开关项点击事件
        RowClickListener rowClickListener = new RowClickListener(10, binding);
        ((LinearLayout) binding.target).setOnClickListener(rowClickListener);

        // 设置开关项状态变化监听器
        MonitorToggleListener monitorToggleListener = new MonitorToggleListener(callback, fetcher, this, rowBinder);
        ((SwitchCompat) binding.store).setOnCheckedChangeListener(monitorToggleListener);
    }
}
