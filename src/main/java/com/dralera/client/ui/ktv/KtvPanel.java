/*
 * Builds a side settings panel over a player view and wires its rows to player settings and track
 * selection. The constructor creates a hidden scroll panel holding an account header, switch rows,
 * action rows and a version label, and chains D-pad focus through the rows in the order they were
 * added. refreshMonitor applies isActive and the loaded settings to the buffering indicator, the
 * clock task and a lazily created debug overlay. showTrackPicker lists the supported tracks of one
 * type in a dialog, and selectTrack applies the choice through the player's track selection
 * parameters.
 */
package com.dralera.client.ui.ktv;

import app.playback.DebugOverlayView;
import app.playback.ItvPosterItemBinding;
import app.playback.LabeledCount;
import app.playback.MonitorSnapshot;
import app.playback.PlaybackStore;
import app.util.ChannelLabelFormatter;
import app.api.model.AppContainer;
import app.api.model.MeResp;
import app.api.model.VodUtils;
import app.upgrade.NetworkSpeedMeter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.media3.ui.PlayerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.ranges.RangesKt;

public final class KtvPanel {
    public final AppCompatActivity activity;
    public final FrameLayout contentRoot;
    /**
     * Invoked by hide, only when the panel was actually visible.
     */
    public final Function0 callbacks;
    public final PlayerView player;
    public final KtvPlayback playback;
    public final LinearLayout listContainer;
    public final ScrollView scrollPanel;
    public final TextView titleView;
    public final Handler mainHandler;
    /**
     * refreshMonitor removes pending posts of this task from mainHandler and runs it directly only
     * while isActive.
     */
    public final KtvPanelClockTask hideTask;
    /**
     * Created on the first refreshMonitor call that needs monitoring and kept afterwards; later
     * calls only enable or disable it.
     */
    public DebugOverlayView monitor;
    public MonitorSnapshot settings;
    public final LabeledCount tracker;
    public final NetworkSpeedMeter progress;
    /**
     * Root view of every inflated row in insertion order; this order defines the vertical focus
     * chain.
     */
    public final ArrayList buttons;
    /**
     * One ToggleBinder per row, for both switch and action rows.
     */
    public final ArrayList rows;
    /**
     * Track picker dialog currently shown, if any, so hide can dismiss it.
     */
    public androidx.appcompat.app.AlertDialog dialog;
    /**
     * Gates the clock task, the buffering override and the network monitor in refreshMonitor.
     */
    public boolean isActive;
    public final SimpleDateFormat timeFormat;

    public KtvPanel(AppCompatActivity appCompatActivity, FrameLayout frameLayout, KtvPlayback ktvPlayback, PlayerView playerView, PlayerSettingsAction playerSettingsAction) {
        Intrinsics.checkNotNullParameter(appCompatActivity, "activity");
        Intrinsics.checkNotNullParameter(frameLayout, "root");
        Intrinsics.checkNotNullParameter(ktvPlayback, "playback");
        this.activity = appCompatActivity;
        this.contentRoot = frameLayout;
        this.playback = ktvPlayback;
        this.player = playerView;
        this.callbacks = playerSettingsAction;
        LinearLayout linearLayout = new LinearLayout(appCompatActivity);
        linearLayout.setOrientation(1);
        this.listContainer = linearLayout;
        ScrollView scrollView = new ScrollView(appCompatActivity);
        scrollView.setBackgroundColor(1610612736);
        scrollView.setPadding(dp(18), dp(27), dp(18), dp(28));
        scrollView.setFillViewport(true);
        scrollView.setOverScrollMode(2);
        // Starts gone (8), so isVisible is false until the panel is shown elsewhere.
        scrollView.setVisibility(8);
        scrollView.addView(linearLayout);
        this.scrollPanel = scrollView;
        TextView textView = new TextView(appCompatActivity);
        textView.setTextSize(23.0f);
        textView.setTextColor(-1);
        textView.setPadding(dp(16), dp(10), dp(16), 0);
        textView.setGravity(8388613);
        textView.setVisibility(8);
        this.titleView = textView;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.settings = PlaybackStore.controllerHelper.loadPlayerSettings(appCompatActivity);
        this.tracker = new LabeledCount();
        this.progress = new NetworkSpeedMeter();
        this.buttons = new ArrayList();
        this.rows = new ArrayList();
        this.timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        this.hideTask = new KtvPanelClockTask(this);
        // Title text sits at the top end corner, 48dp below the top.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2, 8388661);
        layoutParams.topMargin = dp(48);
        frameLayout.addView(textView, layoutParams);
        // Panel is 375dp wide, full height, and aligned to the end side.
        frameLayout.addView(scrollView, new FrameLayout.LayoutParams(dp(375), -1, 8388613));
        MeResp meResp = AppContainer.from(appCompatActivity).meStore.getMe();
        TextView textView2 = new TextView(appCompatActivity);
        textView2.setTextSize(23.0f);
        textView2.setTextColor(-1);
        String accountName = AppContainer.from(appCompatActivity).session.getAccountName();
        String expiresAt;
        Number daysUntilExpiry;
        // The expiry part is dropped when the profile, its expiresAt or the computed day count is
        // null; the header then shows only the account name.
        if (!(meResp == null || (expiresAt = meResp.expiresAt) == null || (daysUntilExpiry = VodUtils.daysUntilExpiry(expiresAt)) == null)) {
            expiresAt = VodUtils.formatEpisodeCount(appCompatActivity, daysUntilExpiry.intValue());
        } else {
            expiresAt = null;
        }
        // Null parts are filtered out and the rest joined by two spaces; a limit of -1 means no
        // truncation.
        textView2.setText(CollectionsKt.joinToString(kotlin.collections.ArraysKt.filterNotNull(new String[]{accountName, expiresAt}), "  ", "", "", -1, "...", null));
        textView2.setPadding(0, 0, 0, dp(12));
        linearLayout.addView(textView2);
        // In each row call, the first function goes to the row's ToggleBinder and the second to
        // its change or click handling; the order of these calls sets the order of rows and of
        // focus.
        addSwitchRow(2131952053, 2131231167, new PlayerSettingsProvider(this, 7), new SettingsToggleHandler(this, 0));
        addSwitchRow(2131952057, 2131231165, new PlayerSettingsProvider(this, 8), new SettingsToggleHandler(this, 1));
        addSwitchRow(2131952052, 2131231138, new PlayerSettingsProvider(this, 9), new SettingsToggleHandler(this, 2));
        addActionRow(2131952054, 2131231122, new PlayerSettingsProvider(this, 10), new PlayerSettingsProvider(this, 0));
        addActionRow(2131952393, 2131231111, new PlayerSettingsProvider(this, 1), new PlayerSettingsProvider(this, 2));
        addActionRow(2131952429, 2131231166, new PlayerSettingsProvider(this, 3), new PlayerSettingsProvider(this, 4));
        addActionRow(2131952058, 2131231153, new PlayerSettingsProvider(this, 5), new PlayerSettingsProvider(this, 6));
        // Chain vertical focus between the rows; left and right stay on the same row.
        int i = 0;
        for (Object next : this.buttons) {
            int i2 = i + 1;
            // Guards against the index overflowing past Int.MAX_VALUE while counting.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            View view = (View) next;
            int i3 = i - 1;
            View view2 = (View) CollectionsKt.getOrNull(this.buttons, i3);
            // The first row points up to itself and the last points down to itself, so vertical
            // focus cannot leave the list; with three rows, row 0 goes down to 1 and up to itself.
            view.setNextFocusUpId(view2 != null ? view2.getId() : view.getId());
            View view3 = (View) CollectionsKt.getOrNull(this.buttons, i2);
            view.setNextFocusDownId(view3 != null ? view3.getId() : view.getId());
            view.setNextFocusLeftId(view.getId());
            view.setNextFocusRightId(view.getId());
            i = i2;
        }
        TextView textView3 = new TextView(appCompatActivity);
        // Added after the focus chain is built and not through inflateRow, so it is not focusable
        // as a row.
        textView3.setText("V6.1.7");
        textView3.setTextSize(23.0f);
        textView3.setTextColor(-1);
        textView3.setPadding(0, dp(18), 0, 0);
        linearLayout.addView(textView3);
    }

    public final boolean isVisible() {
        // Only VISIBLE (0) counts; invisible and gone both return false.
        if (this.scrollPanel.getVisibility() == 0) {
            return true;
        }
        return false;
    }

    public final void hide() {
        androidx.appcompat.app.AppCompatDialog shownDialog = this.dialog;
        // The dialog is dismissed even when the panel is already hidden.
        if (shownDialog != null) {
            shownDialog.dismiss();
        }
        this.dialog = null;
        // The visibility check makes repeated hide calls invoke callbacks only once.
        if (isVisible()) {
            this.scrollPanel.setVisibility(8);
            this.scrollPanel.clearFocus();
            this.callbacks.invoke();
        }
    }

    public final void refreshMonitor() {
        boolean z;
        boolean z2 = this.isActive;
        boolean z3 = true;
        // Buffering stays on unless the panel is active and the hide-loading-overlay setting is
        // enabled.
        if (!z2 || !this.settings.hideLoadingOverlayEnabled) {
            z = true;
        } else {
            z = false;
        }
        // In Media3, 1 shows buffering while playing and 0 never shows it.
        this.player.setShowBuffering(z ? 1 : 0);
        // Cancels pending posts before the task may run again, so refreshes do not stack duplicate
        // runs.
        this.mainHandler.removeCallbacks(this.hideTask);
        NetworkSpeedMeter meter = this.progress;
        // Resets the meter's stored last sample (-1 bytes, time 0) on every refresh.
        meter.lastRxBytes = -1;
        meter.lastTimestamp = 0;
        if (z2) {
            this.hideTask.run();
        } else {
            this.titleView.setVisibility(8);
        }
        // Monitoring needs both isActive and the network monitor setting.
        if (!z2 || !this.settings.networkMonitorEnabled) {
            z3 = false;
        }
        if (z3 && this.monitor == null) {
            PlayerSettingsProvider provider11 = new PlayerSettingsProvider(this, 11);
            PlayerSettingsProvider provider12 = new PlayerSettingsProvider(this, 12);
            PlayerSettingsProvider provider13 = new PlayerSettingsProvider(this, 13);
            PlayerSettingsProvider provider14 = new PlayerSettingsProvider(this, 14);
            ProviderLambda provider15 = ProviderLambda.returnEmptyObject;
            ProviderLambda provider16 = ProviderLambda.returnSeven;
            PlayerSettingsProvider provider17 = new PlayerSettingsProvider(this, 15);
            DebugOverlayView debugOverlayView = new DebugOverlayView(this.activity, provider11, provider12, provider13, provider14, provider15, provider16, this.tracker, provider17);
            // Created disabled; the final step below enables it only when monitoring is wanted.
            debugOverlayView.setMonitoringEnabled(false);
            this.monitor = debugOverlayView;
            FrameLayout frameLayout = this.contentRoot;
            // Inserted just after the player, so it draws above the video but below views added
            // later; if the player is not a child, indexOfChild gives -1 and the overlay goes to
            // index 0.
            int indexOfChild = frameLayout.indexOfChild(this.player) + 1;
            // Width is the smaller of 640dp and 70% of the screen width; at density 2 on a 1920px
            // screen, 1280 beats 1344, while on 1280px, 896 wins.
            int dp = dp(640);
            int i = (int) (((float) this.activity.getResources().getDisplayMetrics().widthPixels) * 0.7f);
            if (dp > i) {
                dp = i;
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dp, -2, 8388659);
            layoutParams.setMarginStart(dp(16));
            layoutParams.topMargin = dp(48);
            frameLayout.addView(debugOverlayView, indexOfChild, layoutParams);
        }
        DebugOverlayView debugOverlayView2 = this.monitor;
        if (debugOverlayView2 != null) {
            debugOverlayView2.setMonitoringEnabled(z3);
        }
    }

    public final int dp(int i) {
        // Truncates toward zero; 18dp at density 1.5 gives 27px, and 7dp at 1.5 gives 10.
        return (int) (((float) i) * this.activity.getResources().getDisplayMetrics().density);
    }

    public final void addSwitchRow(int i, int i2, Function0 function0, Function1 function1) {
        ItvPosterItemBinding inflateRow = inflateRow(i, i2);
        ((TextView) inflateRow.valueText).setVisibility(8);
        ((FrameLayout) inflateRow.toggleFrame).setVisibility(0);
        // The row's value text is hidden and its toggle shown, since a switch row shows its state
        // through the toggle.
        ToggleBinder toggleBinder = new ToggleBinder(inflateRow, function0, 1);
        // Refreshed before the check listener is attached, so any state it sets is not reported to
        // the handler.
        toggleBinder.refresh();
        this.rows.add(toggleBinder);
        ((LinearLayout) inflateRow.root).setOnClickListener(view -> inflateRow.toggle.toggle());
        ((SwitchCompat) inflateRow.toggle).setOnCheckedChangeListener(new SettingsCheckListener(function0, function1, this, toggleBinder));
    }

    public final ItvPosterItemBinding inflateRow(int i, int i2) {
        // Inflated without attaching; the root is added to listContainer by hand below.
        View inflate = this.activity.getLayoutInflater().inflate(2131558507, this.listContainer, false);
        // i3 tracks the ID being looked up, so the exception names the first missing child view.
        int i3 = 2131362777;
        TextView textView = (TextView) ChannelLabelFormatter.findChildView(inflate, 2131362777);
        if (textView != null) {
            i3 = 2131362778;
            SwitchCompat switchCompat = (SwitchCompat) ChannelLabelFormatter.findChildView(inflate, 2131362778);
            if (switchCompat != null) {
                i3 = 2131362779;
                TextView textView2 = (TextView) ChannelLabelFormatter.findChildView(inflate, 2131362779);
                if (textView2 != null) {
                    i3 = 2131362780;
                    FrameLayout frameLayout = (FrameLayout) ChannelLabelFormatter.findChildView(inflate, 2131362780);
                    if (frameLayout != null) {
                        i3 = 2131362781;
                        TextView textView3 = (TextView) ChannelLabelFormatter.findChildView(inflate, 2131362781);
                        if (textView3 != null) {
                            ItvPosterItemBinding binding = new ItvPosterItemBinding((LinearLayout) inflate, textView, switchCompat, textView2, frameLayout, textView3);
                            LinearLayout root = (LinearLayout) inflate;
                            // A generated ID is needed because the focus chain links rows by view
                            // ID.
                            root.setId(View.generateViewId());
                            // Lets the row take focus in touch mode as well as with the D-pad.
                            root.setFocusableInTouchMode(true);
                            textView.setText(i);
                            textView.setCompoundDrawablesWithIntrinsicBounds(i2, 0, 0, 0);
                            this.listContainer.addView(root);
                            // Each row is appended to both the visible list and buttons, keeping
                            // their orders aligned.
                            this.buttons.add(root);
                            return binding;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i3)));
    }

    public final void addActionRow(int i, int i2, Function0 function0, Function0 function02) {
        ItvPosterItemBinding inflateRow = inflateRow(i, i2);
        // Action rows keep their value text visible, showing what the first function provides.
        ToggleBinder toggleBinder = new ToggleBinder(inflateRow, function0, 0);
        this.rows.add(toggleBinder);
        ((LinearLayout) inflateRow.root).setOnClickListener(new KtvPanelRowClick(function02, this));
        toggleBinder.refresh();
    }

    public static final void showTrackPicker(KtvPanel ktvPanel, int i) {
        ArrayList arrayList = new ArrayList();
        // Gathers (group, track index) pairs for every supported track of the given type across
        // all groups.
        Iterable iterable = ktvPanel.playback.player.getCurrentTracks().getGroups();
        Intrinsics.checkNotNullExpressionValue(iterable, "getGroups(...)");
        ArrayList arrayList2 = new ArrayList();
        for (Object next : iterable) {
            if (((androidx.media3.common.Tracks.Group) next).getType() == i) {
                arrayList2.add(next);
            }
        }
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            androidx.media3.common.Tracks.Group group = (androidx.media3.common.Tracks.Group) it.next();
            kotlin.ranges.IntRange trackRange = RangesKt.until(0, group.length);
            ArrayList arrayList3 = new ArrayList();
            Iterator it2 = trackRange.iterator();
            while (it2.hasNext()) {
                Object next2 = it2.next();
                if (group.isTrackSupported(((Number) next2).intValue())) {
                    arrayList3.add(next2);
                }
            }
            ArrayList arrayList4 = new ArrayList(arrayList3.size());
            Iterator it3 = arrayList3.iterator();
            while (it3.hasNext()) {
                arrayList4.add(new Pair(group, (Integer) it3.next()));
            }
            arrayList.addAll(arrayList4);
        }
        if (arrayList.isEmpty()) {
            // No supported track of this type: a toast is shown and no dialog opens.
            Toast.makeText(ktvPanel.activity, i == 1 ? 2131952406 : 2131952408, 0).show();
            return;
        }
        // In Media3, type 3 is text; only text pickers get an extra first item for turning the
        // type off.
        boolean z2 = i == 3;
        ArrayList arrayList5 = new ArrayList(arrayList.size());
        Iterator it4 = arrayList.iterator();
        while (it4.hasNext()) {
            Pair trackRef = (Pair) it4.next();
            androidx.media3.common.Tracks.Group trackGroup = (androidx.media3.common.Tracks.Group) trackRef.getFirst();
            int intValue = ((Number) trackRef.getSecond()).intValue();
            androidx.media3.common.Format format = trackGroup.getTrackFormat(intValue);
            Intrinsics.checkNotNullExpressionValue(format, "getTrackFormat(...)");
            // Label falls back to language, then to the 1-based index within its group; a second
            // track with neither shows "2", so labels from different groups can repeat.
            String str = format.label;
            if (str == null) {
                str = format.language;
                if (str == null) {
                    str = String.valueOf(intValue + 1);
                }
            }
            arrayList5.add(str);
        }
        ArrayList labels = new ArrayList(arrayList5);
        if (z2) {
            // Inserting at 0 shifts every dialog index by one, which selectTrack undoes when
            // withOff is set.
            labels.add(0, ktvPanel.activity.getString(2131952430));
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ktvPanel.activity);
        // The dialog title reuses the label resource of the row that opens it.
        builder.setTitle(z2 ? 2131952429 : 2131952393);
        CharSequence[] charSequenceArr = (CharSequence[]) labels.toArray(new String[0]);
        android.content.DialogInterface.OnClickListener listener = (d, which) -> selectTrack(ktvPanel, i, z2, arrayList, which);
                builder.setItems(charSequenceArr, listener);
        androidx.appcompat.app.AlertDialog created = builder.create();
        created.show();
        // Kept so hide can dismiss the dialog later.
        ktvPanel.dialog = created;
    }

    /**
     * Applies a choice of the track picker through the player's parameters (TrackSelectListener is
     * the other build's, over KtvMenuPanel). With withOff, choice 0 turns the track type off and
     * choice n picks tracks[n - 1].
     */
    public static final void selectTrack(KtvPanel panel, int type, boolean withOff, java.util.List tracks, int which) {
        androidx.media3.exoplayer.ExoPlayer player = panel.playback.player;
        // Overrides of this type are cleared first, so at most one override for the type remains
        // after the choice.
        androidx.media3.common.TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon().clearOverridesOfType(type);
        if (withOff && which == 0) {
            player.setTrackSelectionParameters(builder.setTrackTypeDisabled(type, true).build());
            return;
        }
        // With withOff, choice 2 maps to tracks[1]; without it, choice 2 maps to tracks[2].
        Pair choice = (Pair) tracks.get(withOff ? which - 1 : which);
        androidx.media3.common.Tracks.Group group = (androidx.media3.common.Tracks.Group) choice.getFirst();
        // The type is re-enabled because an earlier off choice leaves it disabled.
        builder.setTrackTypeDisabled(type, false).setOverrideForType(new androidx.media3.common.TrackSelectionOverride(group.getMediaTrackGroup(), (Integer) choice.getSecond()));
        player.setTrackSelectionParameters(builder.build());
    }
}
