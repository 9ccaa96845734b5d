/*
 * A Function0 whose kind selects one of nine actions on a SearchActivity. Kinds 0 to 6 return a
 * view. Kind 7 collapses the input panel in portrait mode. The default builds a PriviLorState
 * snapshot of the current search. Any branch that reads binding throws
 * UninitializedPropertyAccessException while binding is unset, so those kinds must run after the
 * activity has bound its views.
 */
package app.privilor;

import android.text.Editable;
import android.view.View;

import com.dralera.client.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.api.model.VodItem;
import app.player.binding.ActivitySearchBinding;

public final class SearchStateSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final SearchActivity activity;

    public SearchStateSupplier(SearchActivity searchActivity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = searchActivity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Kind 0 prefers the first person filter view when person filters are visible, and
            // otherwise uses the result list.
            case 0: {
                SearchActivity searchActivity = this.activity;
                View view;
                if (searchActivity.hasVisiblePersonResultFilters()) {
                    view = searchActivity.firstPersonFilterView();
                    // If filters are reported visible but no first filter view exists, the result
                    // list is used instead.
                    if (view == null) {
                        ActivitySearchBinding binding = searchActivity.binding;
                        if (binding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        view = binding.rvResult;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "rvResult");
                    }
                } else {
                    ActivitySearchBinding binding = searchActivity.binding;
                    if (binding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    view = binding.rvResult;
                }
                return view;
            }
            // Kinds 1, 2 and 5 all return the same keyword field; only the kind number differs.
            case 1: {
                ActivitySearchBinding binding = this.activity.binding;
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return binding.etKeyword;
            }
            case 2: {
                ActivitySearchBinding binding = this.activity.binding;
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return binding.etKeyword;
            }
            // Kind 3 always returns the result list.
            case 3: {
                ActivitySearchBinding binding = this.activity.binding;
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return binding.rvResult;
            }
            // Kind 4 tries the first primary filter view and falls back to the keyword field.
            case 4: {
                SearchActivity searchActivity2 = this.activity;
                View firstPrimaryFilterView = searchActivity2.firstPrimaryFilterView();
                if (firstPrimaryFilterView == null) {
                    ActivitySearchBinding binding = searchActivity2.binding;
                    if (binding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    firstPrimaryFilterView = binding.etKeyword;
                }
                return firstPrimaryFilterView;
            }
            case 5: {
                ActivitySearchBinding binding = this.activity.binding;
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return binding.etKeyword;
            }
            // Kind 6 tries the person filter view, then the primary filter view. It has no binding
            // fallback, so it returns null when both are absent.
            case 6: {
                SearchActivity searchActivity3 = this.activity;
                View firstPersonFilterView2 = searchActivity3.firstPersonFilterView();
                if (firstPersonFilterView2 == null) {
                    firstPersonFilterView2 = searchActivity3.firstPrimaryFilterView();
                }
                return firstPersonFilterView2;
            }
            // The panel changes only in portrait mode, but Unit is returned for either
            // orientation.
            case 7: {
                SearchActivity searchActivity4 = this.activity;
                if (searchActivity4.isPortraitMode()) {
                    searchActivity4.setInputPanelExpanded(false);
                }
                return kotlin.Unit.INSTANCE;
            }
            // The default kind builds a snapshot from the results already held by the activity; no
            // new search runs.
            default: {
                SearchActivity searchActivity5 = this.activity;
                ActivitySearchBinding binding = searchActivity5.binding;
                String filterLabel = null;
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable text = binding.etKeyword.getText();
                // Missing text becomes an empty string, so buildSections and PriviLorState always
                // receive a non-null keyword.
                String keyword = text != null ? text.toString() : null;
                if (keyword == null) {
                    keyword = "";
                }
                // Sections are rebuilt from the stored latest results and person buckets using the
                // current keyword.
                Iterable iterable = searchActivity5.buildSections(searchActivity5.latestResults, keyword, searchActivity5.latestPersonBuckets, true);
                String resultType = searchActivity5.selectedResultType;
                ActivitySearchBinding binding2 = searchActivity5.binding;
                if (binding2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The label is trimmed, and a null or blank label leaves filterLabel as null. For
                // example, "  Movies " becomes "Movies", while "   " becomes null.
                CharSequence text2 = binding2.tvFilterLabel.getText();
                if (text2 != null) {
                    String label = text2.toString();
                    if (label != null) {
                        String trimmed = kotlin.text.StringsKt.trim((CharSequence) label).toString();
                        if (trimmed != null && !kotlin.text.StringsKt.isBlank(trimmed)) {
                            filterLabel = trimmed;
                        }
                    }
                }
                // The outer list is sized to the section count, or to 10 when the sections are not
                // a Collection.
                ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Section it : (Iterable<Section>) iterable) {
                    String title = it.title;
                    Iterable source = it.items;
                    ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(source, 10));
                    Iterator it2 = source.iterator();
                    while (it2.hasNext()) {
                        Object next = it2.next();
                        VodItem vodItem = (VodItem) next;
                        long id = vodItem.id;
                        String buildPriviLorMeta = searchActivity5.buildPriviLorMeta(vodItem);
                        // The portrait poster is used when present and the landscape poster
                        // otherwise; if both are null, the image is null.
                        String image = vodItem.posterUrl;
                        if (image == null) {
                            image = vodItem.posterLandscapeUrl;
                        }
                        // Each VodItem becomes a PriviLorResult, in the section's order, carrying
                        // its id, title, meta text and chosen image.
                        arrayList2.add(new PriviLorResult(id, vodItem.title, buildPriviLorMeta, image));
                    }
                    // The person-bucket flag is copied onto the section so the snapshot keeps the
                    // person and regular groups apart.
                    boolean isPersonSection = it.isPersonBucket;
                    arrayList.add(new PriviLorSection(title, isPersonSection, arrayList2));
                }
                return new PriviLorState(keyword, resultType, filterLabel, arrayList);
            }
        }
    }
}
