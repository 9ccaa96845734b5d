/*
 * Click handler for the challenge tile at one grid index. A click is ignored while a cooldown
 * runs, if this tile was already picked, or if no challenge id or target sequence is loaded.
 * Otherwise it appends the tile's grid value to the answer, shows it in the result box for the
 * current step, marks the tile with a check and advances the step. When the step reaches the
 * target count, all tiles are disabled and ChallengeSubmitCoroutine is launched in the scope with
 * the collected answer and the finish time. The step, pressed set and answer lists are shared
 * mutable state read by every listener built with the same objects.
 */
package app.upgrade;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.model.VodUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class ChallengeTileClickListener implements View.OnClickListener {
    /**
     * Serves both as the key in the pressed set and as the position in the grid-value and tile
     * lists, so it must be below the size of both lists.
     */
    public final int $index;
    /**
     * An epoch-millisecond deadline. For example, 5000 ms ahead of now blocks clicks for five
     * seconds.
     */
    public final Ref.LongRef $cooldownUntil;
    public final Set<Integer> $pressed;
    public final Ref.ObjectRef $id;
    public final Ref.ObjectRef $targets;
    public final Ref.ObjectRef $vals;
    public final List<Integer> $verifyResults;
    public final List<TextView> $items;
    public final Ref.IntRef $step;
    public final ArrayList<Button> $views;
    public final CoroutineScope $doneScope;
    public final Context $this_showHumanVerificationDialog;
    public final Ref.LongRef $verifyStart;
    public final List<HumanVerificationInteraction> $all;
    public final String $reason;
    public final androidx.appcompat.app.AlertDialog $dialog;
    public final Function1 $verified;
    public final TextView $verifyTv;
    public final float $targetFontSize;
    /**
     * Checked as "$failureCount"; it is only forwarded to the submit coroutine.
     */
    public final Ref.IntRef $tries;
    public final Handler $verifyHandler;
    public final float $verifyTileSize;
    public final LinearLayout $dialogView;

    public ChallengeTileClickListener(int i, Ref.LongRef longRef, LinkedHashSet linkedHashSet, Ref.ObjectRef dialogRef, Ref.ObjectRef dialogRef2, Ref.ObjectRef dialogRef3, ArrayList arrayList, ArrayList arrayList2, Ref.IntRef channelState, ArrayList arrayList3, CoroutineScope coroutineScope, Context context, Ref.LongRef longRef2, ArrayList arrayList4, String str, androidx.appcompat.app.AlertDialog l_2Var, Function1 function1, TextView textView, float f, Ref.IntRef channelState2, Handler handler, float f2, LinearLayout linearLayout) {
        this.$index = i;
        this.$cooldownUntil = longRef;
        this.$pressed = linkedHashSet;
        this.$id = dialogRef;
        this.$targets = dialogRef2;
        this.$vals = dialogRef3;
        this.$verifyResults = arrayList;
        this.$items = arrayList2;
        this.$step = channelState;
        this.$views = arrayList3;
        this.$doneScope = coroutineScope;
        this.$this_showHumanVerificationDialog = context;
        this.$verifyStart = longRef2;
        this.$all = arrayList4;
        this.$reason = str;
        this.$dialog = l_2Var;
        this.$verified = function1;
        this.$verifyTv = textView;
        this.$targetFontSize = f;
        this.$tries = channelState2;
        this.$verifyHandler = handler;
        this.$verifyTileSize = f2;
        this.$dialogView = linearLayout;
    }

    @Override
    public final void onClick(View view) {
        Ref.LongRef longRef = this.$cooldownUntil;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(longRef, "$cooldownUntil");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.$pressed, "$selectedIndexes");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.$id, "$challengeId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.$targets, "$targetSequence");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.$vals, "$gridValues");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.$verifyResults, "$selectedAnswer");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.$items, "$resultBoxes");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.$step, "$currentStep");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.$views, "$tiles");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.$doneScope, "$scope");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.$this_showHumanVerificationDialog, "$context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.$verifyStart, "$challengeStartedAt");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.$all, "$interactions");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.$reason, "$action");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.$dialog, "$dialog");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.$verified, "$onVerified");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.$verifyTv, "$targetTextView");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.$tries, "$failureCount");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.$verifyHandler, "$handler");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.$dialogView, "$dialogView");
        // A strict comparison, so clicks are accepted again from the exact millisecond stored.
        if (System.currentTimeMillis() < longRef.element) {
            return;
        }
        int i = this.$index;
        // Blocks duplicates so each tile contributes at most once per round. It also blocks clicks
        // before a challenge has an id and targets.
        if (this.$pressed.contains(Integer.valueOf(i)) || kotlin.text.StringsKt.isBlank((CharSequence) this.$id.element) || ((List) this.$targets.element).isEmpty()) {
            return;
        }
        int iIntValue = ((Number) ((List) this.$vals.element).get(i)).intValue();
        this.$verifyResults.add(Integer.valueOf(iIntValue));
        // Uses the step before it is incremented, so the first pick fills result box 0, the second
        // fills box 1, and so on.
        this.$items.get(this.$step.element).setText(String.valueOf(iIntValue));
        this.$pressed.add(Integer.valueOf(i));
        this.$step.element++;
        this.$views.get(i).setText("✓");
        // Exact equality works because the step grows by one per accepted click. For example, with
        // 3 targets the third distinct tile moves the step from 2 to 3 and triggers submission
        // once.
        if (this.$step.element == ((List) this.$targets.element).size()) {
            // Tiles are disabled before the launch so no further clicks can change the answer
            // while submission is pending.
            VodUtils.disableButtons(this.$views);
            // The finish time is taken at the click, before the coroutine is scheduled, so
            // scheduling delay does not count toward the measured duration.
            long name2 = System.currentTimeMillis();
            // These casts hold because the constructor only accepts ArrayList and LinkedHashSet
            // for these fields.
            ArrayList arrayList = (ArrayList) this.$verifyResults;
            ArrayList all = (ArrayList) this.$all;
            ArrayList items = (ArrayList) this.$items;
            LinkedHashSet pressed = (LinkedHashSet) this.$pressed;
            // Passes the same Ref holders, lists and set rather than copies. Whatever the
            // coroutine writes to the step, failure count, cooldown or pressed set is seen by
            // every later click on any tile sharing them.
            BuildersKt.launch(this.$doneScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (launchScope, continuation) -> ChallengeSubmitCoroutineKt.ChallengeSubmitCoroutine(this.$this_showHumanVerificationDialog, this.$id, arrayList, this.$verifyStart, name2, all, this.$reason, this.$dialog, this.$verified, this.$verifyTv, this.$targetFontSize, this.$views, this.$step, this.$tries, longRef, items, pressed, this.$verifyHandler, this.$verifyTileSize, this.$doneScope, this.$targets, this.$vals, this.$dialogView, continuation));
        }
    }
}
