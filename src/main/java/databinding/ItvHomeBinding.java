/*
 * Holds the ITV home's views as final fields filled by the constructor. It does no inflating or
 * lookup itself, so whoever builds it decides which view fills each slot and whether any slot is
 * null. getRoot() narrows its return type to FrameLayout, so callers get the container without a
 * cast.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of res/layout/itv_home.xml (written by hand: ItvHomeActivity binds it view by view,
 * naming the missing one; ClockTickRunnable reads the clock).
 */
public final class ItvHomeBinding implements ViewBinding {
    public final FrameLayout root;
    public final LinearLayout priviLorButton;
    public final LinearLayout iosLoginButton;
    public final LinearLayout searchButton;
    public final LinearLayout contentLayout;
    /** The top bar's network-status icon, id ivTopStatusIcon (AuroraHomeActivity looks it up by that id). */
    public final ImageView networkIcon;
    public final RecyclerView hotList;
    public final RecyclerView menuList;
    public final TextView clock;
    public final TextView priviLorLabel;
    public final TextView noticeMarquee;
    public final TextView accountSummary;

    /**
     * Arguments follow field order. There are four LinearLayouts, two RecyclerViews and four
     * TextViews, several of them side by side, so swapping two of the same type still compiles and
     * only shows up as the wrong view at run time.
     */
    public ItvHomeBinding(FrameLayout root, LinearLayout priviLorButton, LinearLayout iosLoginButton,
            LinearLayout searchButton, LinearLayout contentLayout, ImageView networkIcon, RecyclerView hotList,
            RecyclerView menuList, TextView clock, TextView priviLorLabel, TextView noticeMarquee,
            TextView accountSummary) {
        this.root = root;
        this.priviLorButton = priviLorButton;
        this.iosLoginButton = iosLoginButton;
        this.searchButton = searchButton;
        this.contentLayout = contentLayout;
        this.networkIcon = networkIcon;
        this.hotList = hotList;
        this.menuList = menuList;
        this.clock = clock;
        this.priviLorLabel = priviLorLabel;
        this.noticeMarquee = noticeMarquee;
        this.accountSummary = accountSummary;
    }

    /**
     * Returning FrameLayout still satisfies ViewBinding's getRoot(), because Java allows a
     * covariant return type.
     */
    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
