/*
 * Creates a VodFragment and stores bundleId, bundleTitle and showAllRecommendRows in its arguments
 * under the keys bundle_id, bundle_title and show_all_recommend_rows; a null title is rejected
 * before the fragment is built.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import com.dralera.client.ui.vod.VodFragment;

public final class VodFragmentFactory {
    public static VodFragment newInstance(long bundleId, String bundleTitle, boolean showAllRecommendRows) {
        Intrinsics.checkNotNullParameter(bundleTitle, "title");
        VodFragment fragment = new VodFragment();
        Bundle args = new Bundle();
        args.putLong("bundle_id", bundleId);
        args.putString("bundle_title", bundleTitle);
        args.putBoolean("show_all_recommend_rows", showAllRecommendRows);
        fragment.setArguments(args);
        return fragment;
    }
}
