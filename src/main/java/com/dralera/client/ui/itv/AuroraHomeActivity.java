/*
 * Home screen variant that reworks the inherited layout and menu. After super.onCreate it rebuilds
 * the top bar with a logo, version and device label, moves the content area above the category
 * row, and inserts a waveform divider under the top bar; each step skips its work when a view it
 * needs is missing. customizeMenuItems reorders the parent's menu items, adds search, spacer and
 * hot entries, and assigns icons by final position. The status icon reflects Ethernet or Wi-Fi
 * signal strength.
 */
package com.dralera.client.ui.itv;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.model.AppContainer;
import app.network.NetworkCapabilitiesExtKt;

import com.dralera.client.R;
import com.dralera.client.ui.vod.AuroraVodActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AuroraHomeActivity extends ItvHomeActivity {

    private final void addAuroraTopDivider() {
        LinearLayout topBar = (LinearLayout) findViewById(R.id.topBar);
        if (topBar != null) {
            ViewParent parent = topBar.getParent();
            ViewGroup container = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (container != null) {
                WaveformView divider = new WaveformView(this);
                // -1 is MATCH_PARENT, so the divider spans the parent's width at 3dp tall;
                // inserting at indexOfChild(topBar) + 1 puts it directly below the top bar.
                divider.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, dp(3)));
                container.addView(divider, container.indexOfChild(topBar) + 1);
            }
        }
    }

    private final void arrangeAuroraContent() {
        View contentArea = findViewById(R.id.tv_content_area);
        if (contentArea != null) {
            View categoryView = findViewById(R.id.ll_category);
            if (categoryView != null) {
                View channelList = findViewById(R.id.tv_channels);
                ViewParent parent = contentArea.getParent();
                ViewGroup container = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (container != null) {
                    // The content area is removed first so that indexOfChild(categoryView) is read
                    // after removal and the re-add lands directly before the category view; if the
                    // category view had another parent the index would be -1 and addView would
                    // append at the end.
                    container.removeView(contentArea);
                    container.addView(contentArea, container.indexOfChild(categoryView));
                    ViewGroup.MarginLayoutParams containerParams;
                    ViewGroup.LayoutParams lp = categoryView.getLayoutParams();
                    ViewGroup.MarginLayoutParams marginLp = lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : null;
                    if (marginLp != null) {
                        // The category row loses its top margin and is then drawn 110dp higher;
                        // translation moves only drawing, so the layout space below it is
                        // unchanged.
                        marginLp.topMargin = 0;
                        categoryView.setLayoutParams(marginLp);
                    }
                    categoryView.setTranslationY(-((float) dp(110)));
                    ViewGroup.LayoutParams childLp = contentArea.getLayoutParams();
                    containerParams = childLp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) childLp : null;
                    // The channel list's left padding is the content area's start margin plus
                    // 48dp, e.g. a 24 px margin at density 2 gives 24 + 96 = 120 px; top padding
                    // is forced to 0 while right and bottom are kept.
                    int leftPadding = (containerParams != null ? containerParams.getMarginStart() : 0) + dp(48);
                    if (channelList != null) {
                        channelList.setPadding(leftPadding, 0, channelList.getPaddingRight(), channelList.getPaddingBottom());
                    }
                }
            }
        }
    }

    /**
     * Needs the top bar, icon1 and the status icon all present; otherwise the bar is left as the
     * layout built it.
     */
    private final void configureAuroraTopBar() {
        LinearLayout topBar = (LinearLayout) findViewById(R.id.topBar);
        if (topBar != null) {
            View iconView = findViewById(R.id.icon1);
            if (iconView != null) {
                ImageView statusIcon = (ImageView) findViewById(R.id.ivTopStatusIcon);
                if (statusIcon != null) {
                    View nameView = findViewById(R.id.iptvName);
                    if (nameView != null) {
                        // 8 is View.GONE, so the name text takes no space.
                        nameView.setVisibility(8);
                    }
                    ImageView logoView = new ImageView(this);
                    LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(dp(232), dp(80));
                    // Negative start and top margins shift the logo 20dp left and 10dp up from
                    // where the bar would place it.
                    logoParams.setMarginStart(-dp(20));
                    logoParams.topMargin = -dp(10);
                    logoParams.setMarginEnd(dp(18));
                    logoView.setLayoutParams(logoParams);
                    logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    logoView.setImageResource(R.drawable.logo_new);
                    logoView.setContentDescription(null);

                    TextView versionView = createTopBarText(this, "V6.1.7", 24.0f);
                    // The account label is the device MAC with colons stripped, upper-cased with
                    // Locale.ROOT so the result does not depend on the device language.
                    String accountName = AppContainer.get(this).device.getInfo().mac.replace(":", "");
                    Locale locale = Locale.ROOT;
                    TextView accountView = createTopBarText(this, accountName.toUpperCase(locale), 24.0f);
                    // Zero width with weight 1 makes this label absorb the bar's leftover width,
                    // pushing the status icon that is re-added last to the far edge.
                    ViewGroup.MarginLayoutParams accountParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                    accountParams.setMarginEnd(dp(18));
                    accountView.setLayoutParams(accountParams);

                    // Both icons are removed before inserting so the logo, version and account
                    // views take indices 0 to 2 at the bar's start.
                    topBar.removeView(iconView);
                    topBar.removeView(statusIcon);
                    topBar.addView(logoView, 0);
                    topBar.addView(versionView, 1);
                    topBar.addView(accountView, 2);
                    ViewGroup.LayoutParams statusLp = statusIcon.getLayoutParams();
                    LinearLayout.LayoutParams linearLp = statusLp instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) statusLp : null;
                    if (linearLp != null) {
                        linearLp.width = dp(36);
                        linearLp.height = dp(36);
                        linearLp.setMarginStart(dp(8));
                        linearLp.setMarginEnd(0);
                        statusIcon.setLayoutParams(linearLp);
                    }
                    // Re-added last with its 36dp params, so the status icon sits after every
                    // other child.
                    topBar.addView(statusIcon);
                }
            }
        }
    }

    /**
     * Builds a wrap_content white label (-1 is white) centered vertically (gravity 16) with an
     * 18dp end margin; setTextSize(float) takes sp units.
     */
    private static final TextView createTopBarText(AuroraHomeActivity activity, String text, float textSize) {
        TextView textView = new TextView(activity);
        ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        marginLayoutParams.setMarginEnd(activity.dp(18));
        textView.setLayoutParams(marginLayoutParams);
        textView.setGravity(16);
        textView.setText(text);
        textView.setTextSize(textSize);
        textView.setTextColor(-1);
        return textView;
    }

    private static final ItvHomeMenuItem withoutIcon(ItvHomeMenuItem itvHomeMenuItem) {
        return ItvHomeMenuItem.copy(itvHomeMenuItem, null, null, false, 0, null, null, 8149);
    }

    /**
     * Converts dp to pixels with the display density, truncating toward zero; at density 1.5,
     * dp(110) is 165 and dp(3) is 4.
     */
    private final int dp(int i) {
        return (int) (((float) i) * getResources().getDisplayMetrics().density);
    }

    /**
     * Opens the VOD screen as a new activity on top of this one.
     */
    final void openAuroraVodPage() {
        startActivity(new Intent(this, AuroraVodActivity.class));
    }

    @Override
    public List<ItvHomeMenuItem> customizeMenuItems(List<ItvHomeMenuItem> list) {
        Intrinsics.checkNotNullParameter(list, "items");
        // With a one-item list, favoritesItem and settingsItem are the same entry, so it appears
        // twice, once relabeled as settings.
        ItvHomeMenuItem favoritesItem = (ItvHomeMenuItem) CollectionsKt.getOrNull(list, 0);
        ItvHomeMenuItem menuItem = (ItvHomeMenuItem) CollectionsKt.getOrNull(list, 1);
        ItvHomeMenuItem categoryItem = (ItvHomeMenuItem) CollectionsKt.getOrNull(list, 2);
        ItvHomeMenuItem settingsItem = (ItvHomeMenuItem) CollectionsKt.lastOrNull(list);
        if (settingsItem != null) {
            String settingsLabel = getString(R.string.aurora_label_settings);
            Intrinsics.checkNotNullExpressionValue(settingsLabel, "getString(...)");
            settingsItem = ItvHomeMenuItem.copy(settingsItem, settingsLabel, null, false, 0, "settings", null, 7166);
        }
        String string = getString(R.string.aurora_label_search);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // Each AuroraMenuAction gets this activity and a code: 0 for hot, 1 for category, 2 for
        // search.
        ItvHomeMenuItem searchItem = new ItvHomeMenuItem(
                string, null, R.drawable.aurora_home_menu_search_removing_background, null, false, true, false, "search", new AuroraMenuAction(this, 2), 856);
        String string2 = getString(R.string.aurora_label_hot);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        ItvHomeMenuItem hotItem = new ItvHomeMenuItem(
                string2, null, R.drawable.aurora_hot_tag, null, false, true, true, "hot", new AuroraMenuAction(this, 0), 2392);

        // Order before filtering is favorites, category, menu, settings, search, four spacers,
        // hot: 10 entries when all exist.
        ArrayList<ItvHomeMenuItem> ordered = new ArrayList<>(7);
        ordered.add(favoritesItem);
        ItvHomeMenuItem relabeledCategory;
        if (categoryItem != null) {
            String categoryLabel = getString(R.string.aurora_label_category);
            Intrinsics.checkNotNullExpressionValue(categoryLabel, "getString(...)");
            relabeledCategory = ItvHomeMenuItem.copy(categoryItem, categoryLabel, null,
                    false, 0, null, new AuroraMenuAction(this, 1), 4094);
        } else {
            relabeledCategory = null;
        }
        ordered.add(relabeledCategory);
        ordered.add(menuItem);
        ordered.add(settingsItem);
        ordered.add(searchItem);

        ArrayList<ItvHomeMenuItem> spacers = new ArrayList<>(4);
        // Four identical empty-label spacers fill positions 5 to 8 so hot lands at index 9 when
        // nothing is dropped.
        for (int i = 0; i < 4; i++) {
            spacers.add(
                    new ItvHomeMenuItem("", null, R.drawable.aurora_home_menu_search_removing_background, null, true, false, false, null, NoOpAction.NO_ARG_INSTANCE, 4024));
        }
        ordered.addAll(spacers);
        ordered.add(hotItem);

        // Nulls are removed here, shifting every later entry down; e.g. without a category item,
        // menu moves to index 1, a spacer lands on 4 and gets the fav icon, and hot at 8 gets
        // none.
        List<ItvHomeMenuItem> menuItems = ArraysKt.filterNotNull(ordered.toArray(new ItvHomeMenuItem[0]));
        List<ItvHomeMenuItem> withoutIcons = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(menuItems, 10));
        for (ItvHomeMenuItem it : menuItems) {
            withoutIcons.add(withoutIcon(it));
        }

        List<ItvHomeMenuItem> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(withoutIcons, 10));

        int index = 0;
        for (Object item : withoutIcons) {
            int nextIndex = index + 1;
            // index goes negative only if the count wraps past Integer.MAX_VALUE, in which case
            // this throws.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            ItvHomeMenuItem menu = (ItvHomeMenuItem) item;
            // Icons follow final position: 0 home, 1 category, 2 menu, 3 setting, 4 fav, 9 clock,
            // none elsewhere; the fourth argument is 2 for indices 0 to 3, 1 for indices 4 and 9,
            // and 0 otherwise.
            mapped.add(ItvHomeMenuItem.copy(menu, null,
                    index != 0
                            ? (index != 1
                                    ? (index != 2
                                            ? (index != 3
                                                    ? (index != 4
                                                            ? (index != 9 ? null : Integer.valueOf(R.drawable.ic_aurora_clock_demo))
                                                            : Integer.valueOf(R.drawable.ic_aurora_fav_demo))
                                                    : Integer.valueOf(R.drawable.ic_aurora_setting_demo))
                                            : Integer.valueOf(R.drawable.ic_aurora_menu_demo))
                                    : Integer.valueOf(R.drawable.ic_aurora_category_demo))
                            : Integer.valueOf(R.drawable.ic_aurora_home_demo),
                    false, index < 4 ? 2 : (index == 4 || index == 9 ? 1 : 0), null, null, 7919));
            index = nextIndex;
        }
        return mapped;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The customizations look views up by id, so they run only after super.onCreate; the
        // divider places itself relative to the top bar.
        super.onCreate(savedInstanceState);
        configureAuroraTopBar();
        arrangeAuroraContent();
        addAuroraTopDivider();
    }

    @Override
    public void updateNetworkStatusIcon() {
        int resId;
        ImageView statusIcon = (ImageView) findViewById(R.id.ivTopStatusIcon);
        if (statusIcon != null) {
            // A missing or unexpected service leaves capabilities null, which falls through to the
            // weakest Wi-Fi icon; getActiveNetwork needs API 23, so older devices get that icon
            // too.
            Object connectivityService = getSystemService("connectivity");
            ConnectivityManager connectivityManager = connectivityService instanceof ConnectivityManager ? (ConnectivityManager) connectivityService : null;
            NetworkCapabilities capabilities = null;
            if (Build.VERSION.SDK_INT >= 23 && connectivityManager != null) {
                capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            }
            // Ethernet is checked before Wi-Fi, so a network reporting both transports shows the
            // LAN icon.
            if (capabilities != null && NetworkCapabilitiesExtKt.isEthernet(capabilities)) {
                resId = R.drawable.aurora_home_top_icon_lan;
            } else if (capabilities != null && NetworkCapabilitiesExtKt.isWifi(capabilities)) {
                Object wifiService = getSystemService("wifi");
                WifiManager wifiManager = wifiService instanceof WifiManager ? (WifiManager) wifiService : null;
                WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
                // Without connection info the RSSI defaults to -100, which maps to level 0; with 3
                // levels the result is 0, 1 or 2, e.g. level 2 picks signal_3.
                int signalLevel = WifiManager.calculateSignalLevel(wifiInfo != null ? wifiInfo.getRssi() : -100, 3);
                resId = signalLevel != 0 ? (signalLevel != 1 ? R.drawable.ic_aurora_wifi_signal_3 : R.drawable.ic_aurora_wifi_signal_2) : R.drawable.ic_aurora_wifi_signal_1;
            } else {
                resId = R.drawable.ic_aurora_wifi_signal_1;
            }
            statusIcon.setImageResource(resId);
        }
    }

    @Override
    public boolean shouldLockAspect16x9() {
        return true;
    }

}
