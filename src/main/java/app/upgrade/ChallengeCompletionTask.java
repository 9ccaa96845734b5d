/*
 * Holds every piece of state a running verification dialog shares and, when run, checks that none
 * of it is null and forwards it in one call to HumanVerificationDialog.startLockout. The Ref
 * holders and collections are the same objects the tile listeners and other callbacks use, not
 * copies. Anything startLockout writes to the step, challenge id, target sequence or selections is
 * therefore seen by those callbacks afterwards. The task does no work of its own beyond that
 * hand-off.
 */
package app.upgrade;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.model.HumanVerificationDialog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Hands all captured dialog state to HumanVerificationDialog.startLockout in one call.
 */
public final class ChallengeCompletionTask implements Runnable {
    public final Context $this_showHumanVerificationDialog;
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final TextView $verifyTv;
    public final float $targetFontSize;
    public final ArrayList<Button> $items;
    public final String $reason;
    /**
     * Checked under the label "$challengeStartedAt". It is a mutable box, so the start time it
     * holds is whatever was last written by any holder of the same Ref.
     */
    public final kotlin.jvm.internal.Ref.LongRef $verifyStart;
    /**
     * Checked as "$challengeId"; the next two boxes are checked as "$targetSequence" and
     * "$currentStep". All three are shared mutable holders.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef $id;
    public final kotlin.jvm.internal.Ref.ObjectRef $targets;
    public final kotlin.jvm.internal.Ref.IntRef $step;
    /**
     * Checked as "$selectedAnswer", while $all is checked as "$interactions" and $verifyPressed as
     * "$selectedIndexes".
     */
    public final List<Integer> $views;
    public final List<HumanVerificationInteraction> $all;
    public final Set<Integer> $verifyPressed;
    /**
     * Checked as "$gridValues". $verifyResults is checked as "$resultBoxes" and $items as
     * "$tiles", so the field names do not match the roles the checks report.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef $vals;
    public final List<TextView> $verifyResults;
    public final LinearLayout $dialogView;
    public final float $verifyTileSize;
    public final androidx.appcompat.app.AlertDialog $dialog;

    /**
     * Parameters are stored in the same order startLockout takes its arguments. The list and set
     * parameters are typed ArrayList and LinkedHashSet, which is what lets run cast them back
     * safely.
     */
    public ChallengeCompletionTask(Context context, kotlinx.coroutines.CoroutineScope coroutineScope, TextView textView, float f, ArrayList arrayList, String str, kotlin.jvm.internal.Ref.LongRef longRef, kotlin.jvm.internal.Ref.ObjectRef dialogRef, kotlin.jvm.internal.Ref.ObjectRef dialogRef2, kotlin.jvm.internal.Ref.IntRef channelState, ArrayList arrayList2, ArrayList arrayList3, LinkedHashSet linkedHashSet, kotlin.jvm.internal.Ref.ObjectRef dialogRef3, ArrayList arrayList4, LinearLayout linearLayout, float f2, androidx.appcompat.app.AlertDialog l_2Var) {
        this.$this_showHumanVerificationDialog = context;
        this.$scope = coroutineScope;
        this.$verifyTv = textView;
        this.$targetFontSize = f;
        this.$items = arrayList;
        this.$reason = str;
        this.$verifyStart = longRef;
        this.$id = dialogRef;
        this.$targets = dialogRef2;
        this.$step = channelState;
        this.$views = arrayList2;
        this.$all = arrayList3;
        this.$verifyPressed = linkedHashSet;
        this.$vals = dialogRef3;
        this.$verifyResults = arrayList4;
        this.$dialogView = linearLayout;
        this.$verifyTileSize = f2;
        this.$dialog = l_2Var;
    }

    @Override
    public final void run() {
        Context context = this.$this_showHumanVerificationDialog;
        // Each check throws a NullPointerException naming its label, so a missing value fails here
        // with a clear name rather than inside startLockout. The floats are primitives and need no
        // check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "$context");
        kotlinx.coroutines.CoroutineScope coroutineScope = this.$scope;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coroutineScope, "$scope");
        TextView textView = this.$verifyTv;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textView, "$targetTextView");
        ArrayList arrayList = this.$items;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arrayList, "$tiles");
        String str = this.$reason;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "$action");
        kotlin.jvm.internal.Ref.LongRef longRef = this.$verifyStart;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(longRef, "$challengeStartedAt");
        kotlin.jvm.internal.Ref.ObjectRef id = this.$id;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "$challengeId");
        kotlin.jvm.internal.Ref.ObjectRef targets = this.$targets;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(targets, "$targetSequence");
        kotlin.jvm.internal.Ref.IntRef step = this.$step;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(step, "$currentStep");
        List list = this.$views;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "$selectedAnswer");
        List listInvoke = this.$all;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listInvoke, "$interactions");
        Set set = this.$verifyPressed;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(set, "$selectedIndexes");
        kotlin.jvm.internal.Ref.ObjectRef vals = this.$vals;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vals, "$gridValues");
        List listInvoke2 = this.$verifyResults;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listInvoke2, "$resultBoxes");
        LinearLayout linearLayout = this.$dialogView;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(linearLayout, "$dialogView");
        androidx.appcompat.app.AlertDialog dialog = this.$dialog;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
        // The casts always hold because the constructor only accepts ArrayList and LinkedHashSet
        // for these fields. If a constructor parameter is ever widened, these casts must change
        // with it.
        HumanVerificationDialog.startLockout(context, coroutineScope, textView, this.$targetFontSize, arrayList, str, longRef, id, targets, step, (ArrayList) list, (ArrayList) listInvoke, (LinkedHashSet) set, vals, (ArrayList) listInvoke2, linearLayout, this.$verifyTileSize, dialog);
    }
}
