/*
 * Builds and runs a number-tile verification dialog. showHumanVerification lays out a header, four
 * answer boxes and a 3x3 grid of shuffled digit buttons, and hands its mutable state to each
 * tile's click listener through shared Ref holders and lists. startLockout disables the tiles and
 * launches the challenge-load coroutine with that same state. onWrongAnswer resets the attempt,
 * counts a failure, sets a lock time, and schedules a reload and an unlock on a main-thread
 * handler. An optional remote tips banner is a second, non-interactive window shown above the
 * dialog. createStyledEditText and styleFocusableButton give inputs and buttons separate normal
 * and focused backgrounds.
 */
package app.api.model;

import app.playback.ViewHelper;
import app.config.RemoteConfig;
import app.upgrade.BackKeyListener;
import app.upgrade.ChallengeCompletionTask;
import app.upgrade.ChallengeDismissListener;
import app.upgrade.ChallengeLoadCoroutineKt;
import app.upgrade.ChallengeTileClickListener;
import app.upgrade.FocusBorderListener;
import app.upgrade.HvTouchLogger;
import app.upgrade.StyledButtonFocusListener;
import app.upgrade.StyledInputFocusListener;
import app.upgrade.StyledInputKeyListener;
import app.upgrade.TileUnlockTask;
import app.upgrade.TipsMarqueeLayoutListener;
import epg.HeaderTouchListener;
import holders.DialogHolder;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.math.MathKt;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * The number-tile human-verification dialog (A9) and the styled input/button helpers of the same
 * source file; R8 had merged them into VodUtils, whose small helpers (dp, createKeyDrawable,
 * setTitleText, disableButtons, formatRemainingMinutes, describeInteractionMode) they call.
 * Out of the build until the merged listener classes it constructs join.
 */
public final class HumanVerificationDialog {
    /** Shows the number-tile verification dialog with a shuffled 3x3 grid of digits 1..9. */
    public static void showHumanVerification(Context context, String code, Function1 onResult) {
        Intrinsics.checkNotNullParameter(context, "context");
        // shownAt holds the build time in epoch milliseconds. The same holder goes to every tile
        // listener, to the load coroutine and to the reload task that onWrongAnswer posts.
        Ref.LongRef shownAt = new Ref.LongRef();
        shownAt.element = System.currentTimeMillis();
        // One list instance is handed to every tile's touch logger, the back-key listener, the
        // tile listeners and the load coroutine, so all of them share one record.
        ArrayList interactions = new ArrayList<>();
        float density = context.getResources().getDisplayMetrics().density;
        // The layout is compact when the screen height is 600 dp or less; for example, 1080 px at
        // density 2 is 540 dp.
        boolean compact = context.getResources().getDisplayMetrics().heightPixels / density <= 600.0F;
        // Compact and regular layouts differ here: tiles are 58 or 86 dp tall, the title base is
        // 84 or 108 and tile text is 32 or 48.
        int tileHeightDp = compact ? 58 : 86;
        float titleSize = compact ? 84.0F : 108.0F;
        float tileTextSize = compact ? 32.0F : 48.0F;
        // Values that listeners and coroutines must update for each other are wrapped in Ref
        // holders. Reassigning element, for example replacing the digit list or answer sequence,
        // is then seen by every holder of the same Ref.
        Ref.ObjectRef tileNumbers = new Ref.ObjectRef();
        // Digits 1..9 are shuffled for each dialog. The tile index, stored as the button tag, maps
        // to its digit through tileNumbers.
        List shuffled = CollectionsKt.toMutableList(new IntRange(1, 9));
        Collections.shuffle(shuffled);
        tileNumbers.element = shuffled;
        // The answer sequence starts as an empty list and the challenge text as an empty string.
        // Both holders are passed on so later code can replace their contents.
        Ref.ObjectRef answerSequence = new Ref.ObjectRef();
        answerSequence.element = CollectionsKt.emptyList();
        Ref.ObjectRef challengeText = new Ref.ObjectRef();
        challengeText.element = "";
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(1);
        root.setGravity(1);
        root.setClipChildren(false);
        root.setClipToPadding(false);
        // Horizontal padding is 18 dp compact or 30 dp regular; top and bottom stay at 8 and 10
        // dp.
        root.setPadding(VodUtils.dp(density, compact ? 18 : 30), VodUtils.dp(density, 8), VodUtils.dp(density, compact ? 18 : 30), VodUtils.dp(density, 10));
        int rootCorner = VodUtils.dp(density, 10);
        GradientDrawable rootBackground = new GradientDrawable();
        rootBackground.setCornerRadius(rootCorner);
        rootBackground.setColor(Color.rgb(48, 48, 48));
        root.setBackground(rootBackground);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(1);
        header.setGravity(17);
        header.setPadding(0, 0, 0, VodUtils.dp(density, compact ? 6 : 14));
        TextView headerView = new TextView(context);
        headerView.setText(context.getString(2131951897));
        headerView.setTextSize(18.0F);
        headerView.setTextColor(-1);
        headerView.setGravity(17);
        header.addView(headerView);
        TextView titleView = new TextView(context);
        titleView.setText(context.getString(2131951896));
        // The title gets half the base size, 42 compact or 54 regular. titleSize itself is passed
        // on unchanged to later title updates.
        titleView.setTextSize(titleSize / 2);
        titleView.setTypeface(titleView.getTypeface(), 1);
        titleView.setTextColor(-1);
        titleView.setGravity(17);
        header.addView(titleView);
        root.addView(header, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(1);
        root.addView(grid, new LinearLayout.LayoutParams(-1, -2));
        // The four boxes are kept in one list. The tile listeners, the load coroutine and
        // onWrongAnswer all receive it, and onWrongAnswer empties every box.
        ArrayList answerBoxes = new ArrayList<>(4);
        for (int i = 0; i < 4; i++) {
            TextView box = new TextView(context);
            box.setText("");
            box.setTextSize(32.0F);
            box.setTypeface(box.getTypeface(), 1);
            box.setTextColor(-1);
            box.setGravity(17);
            int boxCorner = VodUtils.dp(density, 8);
            GradientDrawable boxBackground = new GradientDrawable();
            boxBackground.setCornerRadius(boxCorner);
            boxBackground.setColor(Color.rgb(54, 60, 72));
            boxBackground.setStroke(3, Color.rgb(170, 180, 200));
            box.setBackground(boxBackground);
            answerBoxes.add(box);
        }
        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setOrientation(0);
        boxRow.setGravity(17);
        boxRow.setClipChildren(false);
        boxRow.setClipToPadding(false);
        boxRow.setPadding(0, VodUtils.dp(density, 12), 0, VodUtils.dp(density, 12));
        for (TextView box : (ArrayList<TextView>) answerBoxes) {
            // Each box is 72 dp wide. With compact 4 dp margins the row needs 4 × (72 + 8) = 320
            // dp, plus the root's 36 dp of side padding.
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(VodUtils.dp(density, 72), VodUtils.dp(density, tileHeightDp));
            params.setMargins(VodUtils.dp(density, compact ? 4 : 6), 0, VodUtils.dp(density, compact ? 4 : 6), 0);
            boxRow.addView(box, params);
        }
        root.addView(boxRow, new LinearLayout.LayoutParams(-1, -2));
        // The dialog is created before the tiles so that each tile's click listener and the load
        // coroutine can hold it.
        AlertDialog dialog = new AlertDialog.Builder(context).setView(root).create();
        Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
        // Back cancels the dialog; touches outside do not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        LifecycleOwner owner;
        if (context instanceof LifecycleOwner) {
            owner = (LifecycleOwner) context;
        } else {
            owner = null;
        }
        // A LifecycleOwner context supplies its lifecycle scope. Otherwise a new supervisor scope
        // on the main dispatcher is created.
        CoroutineScope scope;
        // The lifecycle scope is cancelled when its owner is destroyed. The supervisor scope is
        // not tied to any lifecycle and is handed to the dismiss listener.
        if (owner != null) {
            scope = LifecycleOwnerKt.getLifecycleScope(owner);
        } else {
            scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));
        }
        // inputCount, lockedUntil and failureCount start at zero. onWrongAnswer resets inputCount,
        // increments failureCount and moves lockedUntil into the future.
        Ref.IntRef inputCount = new Ref.IntRef();
        Ref.LongRef lockedUntil = new Ref.LongRef();
        Ref.IntRef failureCount = new Ref.IntRef();
        // The handler uses the main looper, so tasks that onWrongAnswer posts run on the UI
        // thread, where views may be changed.
        Handler handler = new Handler(Looper.getMainLooper());
        // Each tile listener is built before its button is added here, so early listeners get this
        // list while it is still filling. Once the loops end it holds all nine tiles.
        ArrayList tileButtons = new ArrayList<>(9);
        // A LinkedHashSet keeps tap order and ignores repeats of the same element.
        LinkedHashSet tapped = new LinkedHashSet<>();
        ArrayList entered = new ArrayList<>();
        for (int row = 0; row < 3; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(0);
            grid.addView(rowLayout, new LinearLayout.LayoutParams(-1, -2));
            for (int column = 0; column < 3; column++) {
                // The index runs 0 to 8 in reading order; row 1, column 2 gives 1 × 3 + 2 = 5.
                int index = row * 3 + column;
                Button button = new Button(context);
                button.setTag(Integer.valueOf(index));
                // The label is the shuffled digit at this index. With a list starting 7, 2, 9,
                // tile 0 shows 7.
                button.setText(String.valueOf(((Number) ((List) tileNumbers.element).get(index)).intValue()));
                button.setTextSize(tileTextSize);
                button.setTypeface(button.getTypeface(), 1);
                button.setAllCaps(false);
                button.setFocusable(true);
                button.setMinWidth(0);
                button.setMinHeight(0);
                button.setPadding(0, 0, 0, 0);
                button.setIncludeFontPadding(false);
                button.setTextColor(-1);
                button.setBackground(VodUtils.createKeyDrawable(index, VodUtils.dp(density, 8), 0));
                button.setOnFocusChangeListener(new FocusBorderListener(density, index));
                button.setOnTouchListener(new HvTouchLogger(interactions));
                button.setOnClickListener(new ChallengeTileClickListener(index, lockedUntil, tapped, challengeText,
                        answerSequence, tileNumbers, entered, answerBoxes, inputCount, tileButtons, scope, context,
                        shownAt, interactions, code, dialog, onResult, titleView, titleSize, failureCount, handler,
                        density, root));
                tileButtons.add(button);
                // Width 0 with weight 1 makes the three tiles of a row share its width equally.
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(0, VodUtils.dp(density, tileHeightDp), 1.0F);
                params.setMargins(VodUtils.dp(density, compact ? 4 : 6), VodUtils.dp(density, compact ? 4 : 6), VodUtils.dp(density, compact ? 4 : 6),
                        VodUtils.dp(density, compact ? 4 : 6));
                rowLayout.addView(button, params);
            }
        }
        dialog.setOnKeyListener(new BackKeyListener(dialog, interactions));
        // The text is trimmed before the blank check, so a value made only of spaces produces no
        // banner.
        String tips = StringsKt.trim((CharSequence) RemoteConfig.getString("retips", "")).toString();
        DialogHolder tipsHolder;
        // The tips banner is built only when the remote "retips" text is non-blank after trimming.
        if (StringsKt.isBlank(tips)) {
            tipsHolder = null;
        } else {
            // Density and compact are computed here the same way as above; the banner text is 26
            // or 30 sp.
            float tipsDensity = context.getResources().getDisplayMetrics().density;
            boolean tipsCompact = context.getResources().getDisplayMetrics().heightPixels / tipsDensity <= 600.0F;
            TextView tipsView = new TextView(context);
            tipsView.setText(tips);
            tipsView.setTextSize(tipsCompact ? 26.0F : 30.0F);
            tipsView.setTextColor(Color.rgb(255, 214, 102));
            tipsView.setGravity(17);
            tipsView.setSingleLine(true);
            tipsView.setMarqueeRepeatLimit(-1);
            tipsView.setEllipsize(TextUtils.TruncateAt.END);
            // Padding is 24 dp across and 14 dp down, rounded to pixels; at density 1.5 that is 36
            // and 21 px.
            float horizontalPadding = 24 * tipsDensity;
            int leftPadding = MathKt.roundToInt(horizontalPadding);
            float verticalPadding = 14 * tipsDensity;
            tipsView.setPadding(leftPadding, MathKt.roundToInt(verticalPadding), MathKt.roundToInt(horizontalPadding),
                    MathKt.roundToInt(verticalPadding));
            tipsView.addOnLayoutChangeListener(new TipsMarqueeLayoutListener(tipsView));
            // The banner cannot be cancelled by back or by outside touches. It is held in a
            // DialogHolder that goes to the main dialog's dismiss listener.
            Dialog tipsDialog = new Dialog(context);
            tipsDialog.setContentView(tipsView, new ViewGroup.LayoutParams(-1, -2));
            tipsDialog.setCancelable(false);
            tipsDialog.setCanceledOnTouchOutside(false);
            Window tipsWindow = tipsDialog.getWindow();
            if (tipsWindow != null) {
                tipsWindow.setBackgroundDrawable(new ColorDrawable(0));
                tipsWindow.setGravity(49);
                tipsWindow.setLayout(-1, -2);
                tipsWindow.setDimAmount(0.0F);
                // Clearing flag 2 turns off dimming behind. Flags 8, 16 and 32 make the banner not
                // focusable, not touchable and not touch-modal, so input reaches the verification
                // dialog.
                tipsWindow.clearFlags(2);
                tipsWindow.addFlags(56);
            }
            tipsHolder = new DialogHolder(tipsDialog);
        }
        // The dismiss listener is set before show() so it covers every dismissal. It gets the
        // banner holder, the handler and the scope.
        dialog.setOnDismissListener(new ChallengeDismissListener(tipsHolder, handler, context, scope));
        dialog.show();
        // The banner is shown after the dialog, so its window is added above it.
        if (tipsHolder != null) {
            ((Dialog) tipsHolder.value).show();
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // These window calls run after show(). The transparent background lets the root's
            // rounded corners show through.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        Window window1 = dialog.getWindow();
        if (window1 != null) {
            // Wrap-content width and height fit the window to the root layout.
            window1.setLayout(-2, -2);
        }
        // Tiles start disabled; startLockout sets the title and launches the challenge load.
        startLockout(context, scope, titleView, titleSize, tileButtons, code, shownAt, challengeText, answerSequence,
                inputCount, entered, interactions, tapped, tileNumbers, answerBoxes, root, density, dialog);
    }

    public static final void startLockout(
            Context context,
            CoroutineScope scope,
            TextView titleView,
            float titleSize,
            ArrayList tileButtons,
            String code,
            Ref.LongRef shownAt,
            Ref.ObjectRef challengeText,
            Ref.ObjectRef answerSequence,
            Ref.IntRef inputCount,
            ArrayList entered,
            ArrayList interactions,
            LinkedHashSet tapped,
            Ref.ObjectRef tileNumbers,
            ArrayList answerBoxes,
            LinearLayout root,
            float density,
            AlertDialog dialog
    ) {
        // The prompt comes from the same string resource as the initial title. After a wrong
        // answer this puts the prompt text back.
        String label = context.getString(2131951896);
        Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        VodUtils.setTitleText(titleView, titleSize, label);

        // Tiles are disabled before the load starts, so no tap can count before a challenge is in
        // place.
        VodUtils.disableButtons(tileButtons);

        // The challenge is loaded in a coroutine in the given scope. It receives every piece of
        // shared state, plus the continuation that the suspend call needs.
        BuildersKt.launch(scope,
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (launchScope, continuation) -> ChallengeLoadCoroutineKt.ChallengeLoadCoroutine(context,
                        code,
                        titleView,
                        titleSize,
                        tileButtons,
                        shownAt,
                        challengeText,
                        answerSequence,
                        inputCount,
                        entered,
                        interactions,
                        tapped,
                        tileNumbers,
                        answerBoxes,
                        root,
                        density,
                        dialog,
                        continuation));
    }

    /**
     * paddingPx is used for both sides, lpHeight becomes the layout height, hintRes is the hint
     * string and inputType is applied first.
     */
    public static final EditText createStyledEditText(Context context, int paddingPx, int lpHeight, int hintRes, int inputType) {
        EditText editText = new EditText(context);
        editText.setInputType(inputType);
        String hintText = context.getString(hintRes);
        Intrinsics.checkNotNullExpressionValue(hintText, "getString(...)");
        SpannableString spannableHint = new SpannableString(hintText);
        // The hint is fixed at 14 dp, while typed text uses 26 sp.
        spannableHint.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableHint.length(), 33);
        editText.setHint(spannableHint);
        editText.setTextColor(-1);
        editText.setHintTextColor(-7696487);
        editText.setTextSize(26.0f);
        editText.setGravity(17);

        int dpCorner = 5;
        // A 5 dp corner is 7.5 px at density 1.5.
        float cornerPx = dpCorner * context.getResources().getDisplayMetrics().density;
        // Both backgrounds share fill and corner and differ only in stroke: 1 dp normally and 2.5
        // dp white when focused. The focus handler switches between them.
        GradientDrawable normalBg = new GradientDrawable();
        normalBg.setShape(0);
        normalBg.setCornerRadius(cornerPx);
        normalBg.setColor(654311423);
        // The stroke width is truncated to int. At density 1.5 the normal stroke is 1 px (1.5
        // truncated) and the focused one is 3 px (3.75 truncated).
        normalBg.setStroke((int)(1 * context.getResources().getDisplayMetrics().density), 1728053247);

        // The corner is recomputed with the same value, so both backgrounds have identical
        // corners.
        cornerPx = dpCorner * context.getResources().getDisplayMetrics().density;
        GradientDrawable focusedBg = new GradientDrawable();
        focusedBg.setShape(0);
        focusedBg.setCornerRadius(cornerPx);
        focusedBg.setColor(654311423);
        focusedBg.setStroke((int)(2.5f * context.getResources().getDisplayMetrics().density), -1);

        editText.setBackground(normalBg);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focusing the field does not open the soft keyboard. Key and touch handling are left to
        // the listeners set below.
        editText.setShowSoftInputOnFocus(false);
        // disableFocusHighlight is only called on API 26 and above.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            ViewHelper.disableFocusHighlight(editText);
        }
        // Clearing the background tint keeps the custom drawables' own colors and strokes.
        ViewCompat.setBackgroundTintList(editText, null);
        editText.setOnTouchListener(new HeaderTouchListener(editText, 5, context));
        editText.setOnKeyListener(new StyledInputKeyListener(editText, context));
        editText.setOnFocusChangeListener(new StyledInputFocusListener(focusedBg, normalBg, editText, context));
        // Only horizontal padding is set; centered gravity places the text vertically within
        // lpHeight.
        editText.setPadding(paddingPx, 0, paddingPx, 0);
        editText.setLayoutParams(new LinearLayout.LayoutParams(-1, lpHeight));
        return editText;
    }

    /**
     * Called after a wrong entry. It receives the whole dialog state so it can clear the attempt
     * and schedule a reload with the same holders that startLockout uses.
     */
    public static final void onWrongAnswer(Ref.IntRef inputCount, Ref.IntRef failureCount, ArrayList entered,
            Ref.LongRef lockedUntil, Context context, TextView titleView, ArrayList answerBoxes, LinkedHashSet tapped,
            ArrayList tileButtons, Handler handler, float titleSize, float density, CoroutineScope scope, String code,
            Ref.LongRef shownAt, Ref.ObjectRef challengeText, Ref.ObjectRef answerSequence, ArrayList interactions,
            Ref.ObjectRef tileNumbers, LinearLayout root, AlertDialog dialog) {
        // Count, entered digits, answer boxes and the tapped set are all reset, so the next
        // attempt starts empty.
        inputCount.element = 0;
        failureCount.element++;
        entered.clear();
        // From the third failure on, input stays locked for 30 seconds.
        long delay = Math.max(failureCount.element >= 3 ? 30000L : 1200L, 3000L);
        // Math.max keeps the delay at least 3000 ms: 3000 for the first two failures and 30000
        // from the third.
        lockedUntil.element = System.currentTimeMillis() + delay;
        // The title switches to the wrong-answer message and then shakes.
        String message = context.getString(2131951900);
        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        VodUtils.setTitleText(titleView, titleSize, message);
        // The title shakes 10 dp each way. Each pass takes 20 ms, reversed and repeated 5 times,
        // giving six passes of about 120 ms in total.
        Animation shake = new TranslateAnimation(-(float) VodUtils.dp(density, 10), VodUtils.dp(density, 10), 0.0F, 0.0F);
        shake.setDuration(20L);
        shake.setRepeatMode(2);
        shake.setRepeatCount(5);
        titleView.startAnimation(shake);
        // Every answer box is emptied and every tile disabled at once, so no tap counts while the
        // lock is in effect.
        for (TextView box : (ArrayList<TextView>) answerBoxes) {
            box.setText("");
        }
        tapped.clear();
        for (Button button : (ArrayList<Button>) tileButtons) {
            button.setEnabled(false);
        }
        // The reload task runs after 3000 ms, while the second task runs only after delay, which
        // is 30 s from the third failure.
        handler.postDelayed(new ChallengeCompletionTask(context, scope, titleView, titleSize, tileButtons, code, shownAt,
                challengeText, answerSequence, inputCount, entered, interactions, tapped, tileNumbers, answerBoxes,
                root, density, dialog), 3000L);
        // On the first two failures both tasks are due 3000 ms later, and the reload task was
        // posted first. From the third failure, the unlock task runs 30000 ms after the failure.
        handler.postDelayed(new TileUnlockTask(failureCount, tileButtons), delay);
    }

    /**
     * The caller supplies both drawables; the button starts with the normal one, and the listener
     * gets both.
     */
    public static void styleFocusableButton(Button button, GradientDrawable normalBg, GradientDrawable focusedBg) {
        button.setFocusable(true);
        // The button is also focusable in touch mode, so a tap moves focus and the listener
        // switches backgrounds just as with a remote.
        button.setFocusableInTouchMode(true);
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            ViewHelper.disableFocusHighlight(button);
        }
        ViewCompat.setBackgroundTintList(button, null);
        button.setBackground(normalBg);
        button.setOnFocusChangeListener(new StyledButtonFocusListener(focusedBg, normalBg));
    }

}
