/*
 * One-argument Kotlin function whose kind selects the behaviour. Kinds 0 to 2 return Unit without
 * using the argument, and 3 and 4 are predicates on bundles and categories. Kind 5 maps a bundle
 * to a sequence of its valid categories, and any other kind returns a slot's category id. The
 * seven CASE_ instances are shared, so one object per kind can be reused.
 */
package com.dralera.client.ui.itv;

import app.api.model.VodCategory;
import app.api.model.VodCategoryBundle;
import app.privilor.DispatchLambda;
import app.security.ListUtils;

import image.loader.ImageRequestBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sequences.MappedSequence;
import sequences.SequenceOps;

import text.StringUtils2;

public final class PlaybackFilterAction extends Lambda implements Function1 {
    public static final PlaybackFilterAction CASE_0 = new PlaybackFilterAction(0);
    public static final PlaybackFilterAction CASE_1 = new PlaybackFilterAction(1);
    public static final PlaybackFilterAction CASE_2 = new PlaybackFilterAction(2);
    public static final PlaybackFilterAction CASE_3 = new PlaybackFilterAction(3);
    public static final PlaybackFilterAction CASE_4 = new PlaybackFilterAction(4);
    public static final PlaybackFilterAction CASE_5 = new PlaybackFilterAction(5);
    public static final PlaybackFilterAction CASE_6 = new PlaybackFilterAction(6);
    public final int kind;

    public PlaybackFilterAction(int i) {
        super(1);
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter((ImageRequestBuilder) obj, "$this$load");
                break;
            case 1:
                ((Number) obj).intValue();
                break;
            case 2:
                Intrinsics.checkNotNullParameter((ImageRequestBuilder) obj, "$this$load");
                break;
            case 3:
                VodCategoryBundle vodCategoryBundle = (VodCategoryBundle) obj;
                Intrinsics.checkNotNullParameter(vodCategoryBundle, "it");
                // Keeps bundles with a non-negative id, so id 0 passes here, while case 4 needs
                // ids above 0.
                return Boolean.valueOf(vodCategoryBundle.bundleId >= 0);
            case 4:
                VodCategory vodCategory = (VodCategory) obj;
                Intrinsics.checkNotNullParameter(vodCategory, "it");
                // A category passes only with a positive id and a non-blank name; for example, id
                // 5 named "  " is dropped.
                return Boolean.valueOf(vodCategory.id > 0 && !StringUtils2.isBlankString(vodCategory.name));
            case 5:
                VodCategoryBundle vodCategoryBundle2 = (VodCategoryBundle) obj;
                Intrinsics.checkNotNullParameter(vodCategoryBundle2, "bundle");
                // Filters the bundle's categories through CASE_4, then maps each one that passes
                // with a DispatchLambda bound to the same bundle.
                return new MappedSequence(SequenceOps.filter(ListUtils.asSequence(vodCategoryBundle2.categories), CASE_4), new DispatchLambda(8, vodCategoryBundle2), 3);
            default:
                BundleSlot bundleSlot = (BundleSlot) obj;
                Intrinsics.checkNotNullParameter(bundleSlot, "it");
                return bundleSlot.category.id;
        }
        return Unit.INSTANCE;
    }
}
