/*
 * Acts as the Parcelable creator for 17 saved-state types, chosen by an integer fixed at
 * construction. For each kind, the two createFromParcel overloads build one class through its
 * (Parcel, ClassLoader) constructor, and newArray allocates an array of that class. The three
 * switches must give each kind value the same class, or restored objects won't match the array
 * type. Kind 6 reads the parcel itself and only accepts an empty superstate. Any value not in 0 to
 * 15 falls to NavigationSavedState.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.A_2;

import app.drawer.DrawerSavedState;
import app.expand.ExpandSavedState;
import app.layout.LayoutSavedState;
import app.navigation.NavigationSavedState;
import app.pager.PagerSavedState;
import app.recycler.RecyclerSavedState;
import app.scroll.ScrollSavedState;
import app.sheet.SheetSavedState;
import app.state.SavedStateBase;
import app.tabs.TabsSavedState;
import app.toolbar.ToolbarSavedState;
import app.ui.search.ChannelAdapter;
import app.ui.search.SearchSavedState;

import app.widget.PlaybackRetryPolicy;
import app.widget.WidgetSavedState;

public final class PolymorphicParcelCreator implements Parcelable.ClassLoaderCreator {
    /**
     * Chooses the target class in every switch below; a negative or too-large value is not
     * rejected but maps to NavigationSavedState.
     */
    public final int kind;

    public PolymorphicParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        // Apart from kind 6, nothing is read here; each constructor reads its own fields from the
        // parcel, in the order its writer used.
        switch (kind) {
            case 0:
                return new ViewSavedState(parcel, classLoader);
            case 1:
                return new LayoutSavedState(parcel, classLoader);
            case 2:
                return new DrawerSavedState(parcel, classLoader);
            case 3:
                return new PagerSavedState(parcel, classLoader);
            case 4:
                return new TabsSavedState(parcel, classLoader);
            case 5:
                return new ToolbarSavedState(parcel, classLoader);
            case 6:
                // The parcel must hold only a null Parcelable. Then the shared EMPTY_STATE
                // instance is returned instead of a new object. Any non-null value throws
                // IllegalStateException.
                Parcelable readParcelable = parcel.readParcelable(classLoader);
                if (readParcelable == null) {
                    return SavedStateBase.EMPTY_STATE;
                }
                throw new IllegalStateException("superState must be null");
            case 7:
                return new A_2(parcel, classLoader);
            case 8:
                return new SheetSavedState(parcel, classLoader);
            case 9:
                return new PlaybackRetryPolicy(parcel, classLoader);
            case 10:
                return new WidgetSavedState(parcel, classLoader);
            case 11:
                return new SearchSavedState(parcel, classLoader);
            case 12:
                return new ChannelAdapter(parcel, classLoader);
            case 13:
                return new ExpandSavedState(parcel, classLoader);
            case 14:
                return new RecyclerSavedState(parcel, classLoader);
            case 15:
                return new ScrollSavedState(parcel, classLoader);
            default:
                // Covers every kind above 15 and every negative kind.
                return new NavigationSavedState(parcel, classLoader);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new ViewSavedState[size];
            case 1:
                return new LayoutSavedState[size];
            case 2:
                return new DrawerSavedState[size];
            case 3:
                return new PagerSavedState[size];
            case 4:
                return new TabsSavedState[size];
            case 5:
                return new ToolbarSavedState[size];
            case 6:
                return new SavedStateBase[size];
            case 7:
                return new A_2[size];
            case 8:
                return new SheetSavedState[size];
            case 9:
                return new PlaybackRetryPolicy[size];
            case 10:
                return new WidgetSavedState[size];
            case 11:
                return new SearchSavedState[size];
            case 12:
                return new ChannelAdapter[size];
            case 13:
                return new ExpandSavedState[size];
            case 14:
                return new RecyclerSavedState[size];
            case 15:
                return new ScrollSavedState[size];
            default:
                return new NavigationSavedState[size];
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0:
                return new ViewSavedState(parcel, (ClassLoader) null);
            case 1:
                return new LayoutSavedState(parcel, (ClassLoader) null);
            case 2:
                return new DrawerSavedState(parcel, (ClassLoader) null);
            case 3:
                return new PagerSavedState(parcel, (ClassLoader) null);
            case 4:
                return new TabsSavedState(parcel, (ClassLoader) null);
            case 5:
                return new ToolbarSavedState(parcel, (ClassLoader) null);
            case 6:
                // With a null loader, Parcel.readParcelable uses the default class loader; the
                // null-only rule is the same as in the loader overload.
                Parcelable readParcelable = parcel.readParcelable((ClassLoader) null);
                if (readParcelable == null) {
                    return SavedStateBase.EMPTY_STATE;
                }
                throw new IllegalStateException("superState must be null");
            case 7:
                return new A_2(parcel, (ClassLoader) null);
            case 8:
                return new SheetSavedState(parcel, (ClassLoader) null);
            case 9:
                return new PlaybackRetryPolicy(parcel, (ClassLoader) null);
            case 10:
                return new WidgetSavedState(parcel, (ClassLoader) null);
            case 11:
                return new SearchSavedState(parcel, (ClassLoader) null);
            case 12:
                return new ChannelAdapter(parcel, (ClassLoader) null);
            case 13:
                return new ExpandSavedState(parcel, (ClassLoader) null);
            case 14:
                return new RecyclerSavedState(parcel, (ClassLoader) null);
            case 15:
                return new ScrollSavedState(parcel, (ClassLoader) null);
            default:
                return new NavigationSavedState(parcel, (ClassLoader) null);
        }
    }
}
