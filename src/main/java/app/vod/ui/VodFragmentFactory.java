/*
 * Builds a VodFragment whose id, title and recommend-row flag are stored in its arguments bundle
 * under fixed keys.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import com.dralera.client.ui.vod.VodFragment;

public final class VodFragmentFactory {
    public static VodFragment newInstance(long id, String title, boolean showAllRecommendRows) {
        Intrinsics.checkNotNullParameter(title, "title");
        VodFragment vodFragment = new VodFragment();
        Bundle bundle = new Bundle();
        // Values go into the arguments rather than fields, since Android keeps a fragment's
        // arguments when it re-creates the fragment.
        bundle.putLong("bundle_id", id);
        bundle.putString("bundle_title", title);
        bundle.putBoolean("show_all_recommend_rows", showAllRecommendRows);
        vodFragment.setArguments(bundle);
        return vodFragment;
    }
}
