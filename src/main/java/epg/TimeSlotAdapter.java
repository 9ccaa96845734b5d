/*
 * Presents a list of EPG programs as RecyclerView rows, each with a HH:mm start time (or a
 * start-end range) and a title. One program, chosen by id, is marked as selected with an indicator
 * and bouncing bars. In key-navigation mode a separate cursor row is highlighted instead of the
 * focused row. onCreateViewHolder builds and sizes each row from the screen height, and
 * onBindViewHolder applies selection, cursor, colours and listeners. Clicks go through
 * onItemClicked, which works out the intended row from a recent touch saved by recordTouch, then
 * the cursor, the program id or the position. It then updates the selection and calls
 * onProgramSelected. The setters refresh only the rows that changed, through
 * notifyItemChangedSafely.
 */
package epg;

import androidx.core.content.ContextCompat;

import androidx.viewbinding.ViewBindings;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import compat.RippleKit;

import databinding.ViewTimeSlotRowBinding;

import input.RowKeyListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.api.model.EpgProgram;

import ui.FocusStrategy;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

/**
 * Uses stable ids taken from each program's id, so rows keep their identity across setItems calls.
 */
public final class TimeSlotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When true, the time text reads "start-end", for example "20:00-21:30"; otherwise it shows
     * only the start time.
     */
    public final boolean showTimeRange;

    /**
     * Added in sp to both the time and the title text size picked in onCreateViewHolder; 0 keeps
     * the sizes chosen from the screen height.
     */
    public final float extraTextSize;

    /**
     * Receives the EpgProgram resolved in onItemClicked, and only when that program is
     * catchupable.
     */
    public final Function1 onProgramSelected;

    public final Function1 auxiliaryCallback;

    /**
     * When true, rows are not focusable, highlighting follows cursorPosition instead of focus, and
     * the cursor methods take effect; when false, those methods return at once.
     */
    public final boolean keyNavigation;

    /**
     * Selects the single-line row layout with a fixed row height computed from the screen height.
     */
    public final boolean compactRow;

    /**
     * When true, each row gets a plain background resource on create and on every bind, and the
     * selection indicator stays hidden.
     */
    public final boolean transparentBackground;

    /**
     * Pinned to a fixed time zone, so the shown times do not change with the device's zone
     * setting.
     */
    public final SimpleDateFormat timeFormat;

    /**
     * Holds the EpgProgram rows; it is replaced as a whole by setItems and never changed in place
     * here.
     */
    public List items;

    /**
     * Id of the program drawn as selected; null means no row is selected.
     */
    public Long selectedId;

    /**
     * Index of the key-navigation cursor; -1 while there are no items, otherwise kept within range
     * by setItems and moveCursor.
     */
    public int cursorPosition;

    /**
     * Lets the cursor row be drawn unhighlighted without losing its position; it only matters
     * under keyNavigation.
     */
    public boolean cursorVisible;

    /**
     * Last down or up touch on a row, in list coordinates; onItemClicked consumes it and clears
     * it.
     */
    public TouchHit pendingTouch;

    /**
     * Set on attach and cleared on detach; notifyItemChangedSafely uses it to tell whether a
     * layout pass is running.
     */
    public RecyclerView recyclerView;

    public TimeSlotAdapter(boolean showTimeRange, float extraTextSize, Function1 onProgramSelected, Function1 auxiliaryCallback, boolean keyNavigation, boolean compactRow, boolean transparentBackground, int defaultsMask) {
        super();
        // Starts empty, so getItemCount is 0 until setItems supplies programs.
        List list = CollectionsKt.emptyList();
        // Kotlin default arguments: a set bit means the caller omitted that parameter
        boolean showRange = (defaultsMask & 2) != 0 ? true : showTimeRange;
        // Example: a mask of 0x24 keeps showTimeRange as passed, but resets extraTextSize to 0 and
        // keyNavigation to false.
        float textSizeOffset = (defaultsMask & 4) != 0 ? 0.0f : extraTextSize;
        Function1 callback = (defaultsMask & 0x10) != 0 ? null : auxiliaryCallback;
        boolean keyNav = (defaultsMask & 0x20) != 0 ? false : keyNavigation;
        boolean compact = (defaultsMask & 0x40) != 0 ? false : compactRow;
        boolean transparent = (defaultsMask & 0x80) != 0 ? false : transparentBackground;
        this.items = list;
        this.showTimeRange = showRange;
        this.extraTextSize = textSizeOffset;
        this.onProgramSelected = onProgramSelected;
        this.auxiliaryCallback = callback;
        this.keyNavigation = keyNav;
        this.compactRow = compact;
        this.transparentBackground = transparent;
        // Must be called before an observer is registered; getItemId supplies the ids.
        setHasStableIds(true);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        this.timeFormat = format;
        // No cursor until setItems receives a non-empty list, which moves it to 0.
        this.cursorPosition = -1;
        this.cursorVisible = true;
    }

    /** The row focus's (RowFocusListener) name for [applyTextColors]. */
    public static void bindTextColors(ProgramRowHolder holder, boolean highlighted, boolean playable) {
        applyTextColors(holder, highlighted, playable);
    }

    /**
     * The non-playable check comes first, so an unplayable row keeps its muted colour even when
     * highlighted. A highlighted playable row turns both texts white. A plain playable row gets
     * separate colours for time and title.
     */
    public static void applyTextColors(ProgramRowHolder holder, boolean highlighted, boolean playable) {
        ViewTimeSlotRowBinding binding = holder.binding;
        Context context = binding.rootView.getContext();
        if (!playable) {
            int color = ContextCompat.getColor(context, 2131099756);
            binding.timeText.setTextColor(color);
            binding.titleText.setTextColor(color);
            return;
        }
        if (highlighted) {
            int color = ContextCompat.getColor(context, android.R.color.white);
            binding.timeText.setTextColor(color);
            binding.titleText.setTextColor(color);
            return;
        }
        binding.timeText.setTextColor(ContextCompat.getColor(context, 2131099758));
        int color = ContextCompat.getColor(context, 2131099757);
        binding.titleText.setTextColor(color);
    }

    public static void stopBarAnimations(ProgramRowHolder holder) {
        // Hides the bar container (GONE) before resetting each bar.
        holder.binding.barsLayout.setVisibility(8);
        ViewTimeSlotRowBinding binding = holder.binding;
        // Each bar may carry its running animator in its tag, set by onBindViewHolder. Cancelling
        // it and clearing the tag lets a later bind start a fresh one. Resetting scaleY to 1
        // undoes a half-finished bounce.
        for (View view : (List<View>) CollectionsKt.listOf(new View[]{binding.bar1, binding.bar2, binding.bar3, binding.bar4, binding.bar5})) {
            Object tag = view.getTag();
            Animator animator = tag instanceof ObjectAnimator ? (ObjectAnimator) tag : null;
            if (animator != null) {
                animator.cancel();
            }
            view.setTag(null);
            view.setScaleY(1.0f);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // A position outside the list yields id -1 instead of an exception.
        EpgProgram program = (EpgProgram) CollectionsKt.getOrNull(this.items, position);
        return program != null ? program.id : -1L;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached; RecyclerView attaches
        // the row itself.
        View viewInflate = LayoutInflater.from(parent.getContext()).inflate(2131558497, parent, false);
        // Tracks the id currently being looked up, so the exception at the end names the first
        // child that was not found.
        int i5 = 2131362042;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(viewInflate, 2131362042);
        if (linearLayout != null) {
            i5 = 2131362342;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(viewInflate, 2131362342);
            if (imageView != null) {
                i5 = 2131362475;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(viewInflate, 2131362475);
                if (linearLayout2 != null) {
                    i5 = 2131362632;
                    View viewU = ViewBindings.findChildViewById(viewInflate, 2131362632);
                    if (viewU != null) {
                        i5 = 2131362679;
                        View viewU2 = ViewBindings.findChildViewById(viewInflate, 2131362679);
                        if (viewU2 != null) {
                            i5 = 2131362680;
                            View viewU3 = ViewBindings.findChildViewById(viewInflate, 2131362680);
                            if (viewU3 != null) {
                                i5 = 2131362681;
                                View viewU4 = ViewBindings.findChildViewById(viewInflate, 2131362681);
                                if (viewU4 != null) {
                                    i5 = 2131362682;
                                    View viewU5 = ViewBindings.findChildViewById(viewInflate, 2131362682);
                                    if (viewU5 != null) {
                                        i5 = 2131362683;
                                        View viewU6 = ViewBindings.findChildViewById(viewInflate, 2131362683);
                                        if (viewU6 != null) {
                                            i5 = 2131362911;
                                            TextView textView = (TextView) ViewBindings.findChildViewById(viewInflate, 2131362911);
                                            if (textView != null) {
                                                i5 = 2131363034;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(viewInflate, 2131363034);
                                                if (textView2 != null) {
                                                    i5 = 2131363035;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(viewInflate, 2131363035);
                                                    if (textView3 != null) {
                                                        FrameLayout frameLayout = (FrameLayout) viewInflate;
                                                        // The root FrameLayout becomes the holder's
                                                        // itemView; the later steps adjust the views held by
                                                        // this binding.
                                                        ViewTimeSlotRowBinding binding = new ViewTimeSlotRowBinding(frameLayout, linearLayout, imageView, linearLayout2, viewU, viewU2, viewU3, viewU4, viewU5, viewU6, textView, textView2, textView3);
                                                        int sdkInt = Build.VERSION.SDK_INT;
                                                        if (sdkInt >= 21) {
                                                            // The ripple is applied here and again on every
                                                            // bind, on API 21 and above.
                                                            RippleKit.apply(frameLayout);
                                                        }
                                                        if (sdkInt >= 26) {
                                                            FocusStrategy.configure(frameLayout);
                                                        }
                                                        // The ColorDrawable is replaced straight away by the
                                                        // background resource set on the next line.
                                                        if (this.transparentBackground) {
                                                            frameLayout.setBackground(new ColorDrawable(0));
                                                            frameLayout.setBackgroundResource(2131231219);
                                                        }
                                                        if (this.compactRow) {
                                                            // Put time and title side by side on one line
                                                            ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
                                                            FrameLayout.LayoutParams layoutParams2 = layoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams : null;
                                                            if (layoutParams2 != null) {
                                                                layoutParams2.gravity = 8388627;
                                                                linearLayout.setLayoutParams(layoutParams2);
                                                            }
                                                            // Horizontal orientation and vertical centring put
                                                            // both texts on one line.
                                                            linearLayout.setOrientation(0);
                                                            linearLayout.setGravity(16);
                                                            // Removing and re-adding both texts makes them the
                                                            // last two children, time first and then title,
                                                            // whatever order the layout file used.
                                                            linearLayout.removeView(textView2);
                                                            linearLayout.removeView(textView3);
                                                            linearLayout.addView(textView2);
                                                            linearLayout.addView(textView3);
                                                            ViewGroup.LayoutParams layoutParams3 = textView3.getLayoutParams();
                                                            LinearLayout.LayoutParams layoutParams4 = layoutParams3 instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams3 : null;
                                                            if (layoutParams4 != null) {
                                                                // Zero width with weight 1 lets the title fill
                                                                // whatever space the time text leaves.
                                                                layoutParams4.width = 0;
                                                                layoutParams4.weight = 1.0f;
                                                                layoutParams4.topMargin = 0;
                                                                layoutParams4.setMarginStart(0);
                                                                layoutParams4.setMarginEnd(0);
                                                                textView3.setLayoutParams(layoutParams4);
                                                            }
                                                            ViewGroup.LayoutParams layoutParams5 = textView2.getLayoutParams();
                                                            LinearLayout.LayoutParams layoutParams6 = layoutParams5 instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams5 : null;
                                                            if (layoutParams6 != null) {
                                                                // The time wraps its content and takes no weight, so
                                                                // it never shrinks to make room for the title.
                                                                layoutParams6.width = -2;
                                                                layoutParams6.weight = 0.0f;
                                                                layoutParams6.setMarginStart(0);
                                                                layoutParams6.setMarginEnd(0);
                                                                textView2.setLayoutParams(layoutParams6);
                                                            }
                                                            textView2.setGravity(8388627);
                                                            // One line only, so a long title cannot grow the
                                                            // fixed-height compact row.
                                                            textView3.setMaxLines(1);
                                                        }
                                                        // Pick paddings and text sizes from the screen height in dp
                                                        DisplayMetrics displayMetrics = parent.getResources().getDisplayMetrics();
                                                        // Example: 1080 px at density 2.0 gives 540 dp. A
                                                        // non-compact row then falls in the 1..560 band,
                                                        // with padding 12/8 dp and text 12/14 sp.
                                                        int heightDp = (int) (displayMetrics.heightPixels / displayMetrics.density);
                                                        RowMetrics rowLayoutSpec;
                                                        if (this.compactRow) {
                                                            // A height of 0 or less, which is possible when no
                                                            // metrics are available, falls back to fixed compact
                                                            // values with a 48 dp row.
                                                            if (heightDp <= 0) {
                                                                rowLayoutSpec = new RowMetrics(14, 6, 16.0f, 18.0f, 96, 48);
                                                            } else {
                                                                // Example: 540 dp gives round(54.0) = 54, inside
                                                                // 40..64. That yields vertical padding round(7.56) =
                                                                // 8, a time size of 18.36 sp and a title size of
                                                                // 21.6 sp, all within their clamps.
                                                                int rowHeight = RangesKt.coerceIn(MathKt.roundToInt(heightDp / 10.0f), 40, 64);
                                                                float height = rowHeight;
                                                                int verticalPadding = RangesKt.coerceIn(MathKt.roundToInt(0.14f * height), 4, 10);
                                                                float timeSize = RangesKt.coerceIn(0.34f * height, 14.0f, 20.0f);
                                                                float titleSize = RangesKt.coerceIn(0.4f * height, 16.0f, 22.0f);
                                                                int width = RangesKt.coerceIn(MathKt.roundToInt(height * 2.25f), 88, 132);
                                                                rowLayoutSpec = new RowMetrics(14, verticalPadding, timeSize, titleSize, width, rowHeight);
                                                            }
                                                        } else if (1 <= heightDp && heightDp < 561) {
                                                            rowLayoutSpec = new RowMetrics(12, 8, 12.0f, 14.0f, 0, 0);
                                                        } else if (561 <= heightDp && heightDp < 721) {
                                                            rowLayoutSpec = new RowMetrics(14, 10, 13.0f, 15.0f, 0, 0);
                                                        } else {
                                                            rowLayoutSpec = new RowMetrics(15, 15, 14.0f, 16.0f, 0, 0);
                                                        }
                                                        float f = frameLayout.getResources().getDisplayMetrics().density;
                                                        // The dp values are converted to px with truncation;
                                                        // at density 2.0, 14 dp becomes 28 px.
                                                        int i6 = (int) (rowLayoutSpec.rootHorizontalPaddingDp * f);
                                                        int i7 = (int) (rowLayoutSpec.rootVerticalPaddingDp * f);
                                                        linearLayout.setPadding(i6, i7, i6, i7);
                                                        if (this.compactRow) {
                                                            ViewGroup.LayoutParams layoutParams7 = frameLayout.getLayoutParams();
                                                            // Falls back to match-parent width and wrap-content
                                                            // height when the row has no params yet, so the
                                                            // fixed height can still be set.
                                                            if (layoutParams7 == null) {
                                                                layoutParams7 = new RecyclerView.LayoutParams(-1, -2);
                                                            }
                                                            // In compact mode the row height is fixed; otherwise
                                                            // the row keeps the height from its layout.
                                                            layoutParams7.height = (int) (rowLayoutSpec.rowHeightDp * f);
                                                            frameLayout.setLayoutParams(layoutParams7);
                                                            ViewGroup.LayoutParams layoutParams8 = textView2.getLayoutParams();
                                                            ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams8 instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams8 : null;
                                                            if (marginLayoutParams != null) {
                                                                marginLayoutParams.width = -2;
                                                                marginLayoutParams.setMarginStart(0);
                                                                // Leaves a 10 dp gap between the time and the title.
                                                                marginLayoutParams.setMarginEnd((int) (10 * f));
                                                                textView2.setLayoutParams(marginLayoutParams);
                                                            }
                                                            ViewGroup.LayoutParams layoutParams9 = textView3.getLayoutParams();
                                                            ViewGroup.MarginLayoutParams marginLayoutParams2 = layoutParams9 instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams9 : null;
                                                            if (marginLayoutParams2 != null) {
                                                                marginLayoutParams2.topMargin = 0;
                                                                marginLayoutParams2.setMarginEnd(0);
                                                                textView3.setLayoutParams(marginLayoutParams2);
                                                            }
                                                        }
                                                        float f2 = this.extraTextSize;
                                                        // Unit 2 is sp, so extraTextSize scales with the
                                                        // user's font setting like the base sizes do.
                                                        textView2.setTextSize(2, rowLayoutSpec.timeTextSp + f2);
                                                        textView3.setTextSize(2, rowLayoutSpec.titleTextSp + f2);
                                                        return new ProgramRowHolder(binding);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; i5 then holds that view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i5)));
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProgramRowHolder programRowHolder = (ProgramRowHolder) holder;
        // No bounds check here; RecyclerView only binds positions below getItemCount.
        EpgProgram item = (EpgProgram) this.items.get(position);
        boolean z = this.transparentBackground;
        ViewTimeSlotRowBinding viewTimeSlotRowBinding = programRowHolder.binding;
        if (z) {
            // Reapplied on every bind so a recycled row keeps the plain background.
            viewTimeSlotRowBinding.rootView.setBackgroundResource(2131231219);
        }
        DateFormat dateFormat = this.timeFormat;
        // Start and end times are in seconds
        String timeText = dateFormat.format(new Date(item.start * 1000L));
        String timeText2 = dateFormat.format(new Date(item.end * 1000L));
        // Example: a program from 20:00 to 21:30 shows "20:00-21:30" with showTimeRange, or
        // "20:00" without it.
        viewTimeSlotRowBinding.timeText.setText(this.showTimeRange ? timeText + "-" + timeText2 : timeText);
        TextView textView2 = viewTimeSlotRowBinding.titleText;
        textView2.setText(item.title);
        // The badge is hidden on every bind; nothing here makes it visible.
        viewTimeSlotRowBinding.badgeText.setVisibility(8);
        Long l = this.selectedId;
        boolean isSelected = l != null && l.longValue() == item.id;
        boolean keyNav = this.keyNavigation;
        // The cursor row counts only with key navigation on, the cursor visible, and this row at
        // cursorPosition.
        boolean isCursor = keyNav && this.cursorVisible && position == this.cursorPosition;
        View view = viewTimeSlotRowBinding.selectionIndicator;
        FrameLayout frameLayout = viewTimeSlotRowBinding.rootView;
        if (!isSelected) {
            // A recycled holder may have shown the selected program earlier, so activation, the
            // indicator and the bars are all reset here.
            frameLayout.clearAnimation();
            frameLayout.setActivated(false);
            view.setVisibility(8);
            stopBarAnimations(programRowHolder);
        } else {
            frameLayout.setActivated(true);
            view.setVisibility(0);
        }
        frameLayout.setEnabled(true);
        // Under key navigation the row cannot take focus, so the cursor, not focus, decides which
        // row is lit.
        frameLayout.setFocusable(!keyNav);
        frameLayout.setFocusableInTouchMode(false);
        if (Build.VERSION.SDK_INT >= 21) {
            RippleKit.apply(frameLayout);
        }
        frameLayout.setOnKeyListener(new RowKeyListener(5, this));
        // Under key navigation only the cursor row is selected. Otherwise isCursor is always
        // false, so this reduces to isSelected.
        frameLayout.setSelected(keyNav ? isCursor : isSelected || isCursor);
        // The colour highlight follows real focus without key navigation, and the cursor with it.
        boolean highlighted = !keyNav ? frameLayout.hasFocus() : isCursor;
        boolean playable = item.catchupable;
        applyTextColors(programRowHolder, highlighted, playable);
        if (!keyNav) {
            // Without key navigation the indicator also shows for the selected row, even when it
            // is not focused.
            highlighted = isSelected || highlighted;
        }
        // This overrides the indicator visibility set above: it is hidden in transparent mode or
        // when the row is not highlighted.
        viewTimeSlotRowBinding.selectionIndicator.setVisibility(z || !highlighted ? 8 : 0);
        // The listener captures position, item and isSelected as they are at bind time; a later
        // rebind replaces it.
        frameLayout.setOnFocusChangeListener(new RowFocusListener(this, position, programRowHolder, item, isSelected));
        // Skips the drawable state transition, so a rebound row shows its new state at once.
        frameLayout.jumpDrawablesToCurrentState();
        ImageView imageView = viewTimeSlotRowBinding.iconImage;
        // Playable rows route the indicator, the title and the root through listeners with
        // distinct source codes (4, 0 and 1). Unplayable rows use 2 and 3 and leave the indicator
        // inert.
        if (playable) {
            imageView.setVisibility(8);
            frameLayout.setAlpha(1.0f);
            view.setClickable(true);
            view.setFocusable(false);
            view.setOnTouchListener(new HeaderTouchListener(this, 4, programRowHolder));
            view.setOnClickListener(new RowClickListener(this, programRowHolder, position, item, 4));
            textView2.setOnTouchListener(new HeaderTouchListener(this, 0, programRowHolder));
            textView2.setOnClickListener(new RowClickListener(this, programRowHolder, position, item, 0));
            frameLayout.setOnTouchListener(new HeaderTouchListener(this, 1, programRowHolder));
            frameLayout.setOnClickListener(new RowClickListener(this, programRowHolder, position, item, 1));
            if (isSelected) {
                viewTimeSlotRowBinding.barsLayout.setVisibility(0);
                List<View> listAsList = (List<View>) CollectionsKt.listOf(new View[]{viewTimeSlotRowBinding.bar1, viewTimeSlotRowBinding.bar2, viewTimeSlotRowBinding.bar3, viewTimeSlotRowBinding.bar4, viewTimeSlotRowBinding.bar5});
                int index = 0;
                // Bouncing bars, each one started a little later than the previous
                for (View view2 : listAsList) {
                    // A bar that already has an animator in its tag keeps it, so rebinding the
                    // selected row does not restart the bounce.
                    if (!(view2.getTag() instanceof ObjectAnimator)) {
                        ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(view2, View.SCALE_Y, 0.35f, 1.0f, 0.45f, 0.9f);
                        objectAnimatorOfFloat.setDuration(520L);
                        // Repeats without end, restarting each 520 ms cycle through the four scale
                        // values.
                        objectAnimatorOfFloat.setRepeatCount(-1);
                        objectAnimatorOfFloat.setRepeatMode(1);
                        // Bars start 70 ms apart: the first at 0 ms and the fifth at 280 ms.
                        objectAnimatorOfFloat.setStartDelay(index * 70L);
                        objectAnimatorOfFloat.start();
                        view2.setTag(objectAnimatorOfFloat);
                    }
                    index++;
                }
            } else {
                // A selected row that is not playable never keeps bars running.
                stopBarAnimations(programRowHolder);
            }
        } else {
            imageView.setVisibility(8);
            stopBarAnimations(programRowHolder);
            frameLayout.setAlpha(1.0f);
            view.setClickable(false);
            view.setOnTouchListener(null);
            view.setOnClickListener(null);
            textView2.setOnTouchListener(new HeaderTouchListener(this, 2, programRowHolder));
            textView2.setOnClickListener(new RowClickListener(this, programRowHolder, position, item, 2));
            frameLayout.setOnTouchListener(new HeaderTouchListener(this, 3, programRowHolder));
            frameLayout.setOnClickListener(new RowClickListener(this, programRowHolder, position, item, 3));
        }
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Clears the reference only for the list it was attached to, so detaching from another
        // list leaves it intact.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        ProgramRowHolder holder2 = (ProgramRowHolder) holder;
        // Cancels the bar animators so they stop running on a view that is about to show another
        // program.
        stopBarAnimations(holder2);
    }

    /** The row click's (RowClickListener) name for [onItemClicked]. */
    public final void selectSlot(ProgramRowHolder holder, int position, EpgProgram item) {
        onItemClicked(holder, position, item);
    }

    /**
     * On success the program becomes selected, the row takes focus and onProgramSelected runs.
     * pendingTouch is cleared on every path.
     */
    public final void onItemClicked(ProgramRowHolder holder, int position, EpgProgram item) {
        holder.getBindingAdapterPosition();
        findTouchedPosition(holder);
        EpgProgram target;
        if (!this.items.isEmpty()) {
            // Resolve the clicked row: touched row, then cursor, then matching id, then given positions
            Integer touched = findTouchedPosition(holder);
            boolean keyNav = this.keyNavigation;
            Integer cursor;
            // The cursor is a candidate only under key navigation and only when no recent touch
            // hit a row.
            if (keyNav && touched == null) {
                int cursorPosition = this.cursorPosition;
                cursor = cursorPosition >= 0 && cursorPosition < this.items.size() ? Integer.valueOf(cursorPosition) : null;
            } else {
                cursor = null;
            }
            int matchIndex = -1;
            int index = 0;
            // Takes the first row whose id matches the clicked item; -1 when it is no longer in
            // the list.
            for (Object entry : this.items) {
                if (((EpgProgram) entry).id == item.id) {
                    matchIndex = index;
                    break;
                }
                index++;
            }
            Integer match = matchIndex >= 0 ? Integer.valueOf(matchIndex) : null;
            Integer resolved;
            // Example: key navigation, no touch, cursor at 3 in five items gives row 3, even if
            // the click came from row 1. Without key navigation and without a touch, the id match
            // wins over the passed position.
            if (touched != null) {
                resolved = touched;
            } else if (cursor != null) {
                resolved = cursor;
            } else if (match != null) {
                resolved = match;
            } else if (position >= 0 && position < this.items.size()) {
                resolved = position;
            } else {
                // The last fallback; the range check rejects a negative adapter position.
                int adapterPosition = holder.getBindingAdapterPosition();
                resolved = adapterPosition >= 0 && adapterPosition < this.items.size() ? Integer.valueOf(adapterPosition) : null;
            }
            if (resolved == null) {
                target = null;
            } else {
                int resolvedPosition = resolved;
                if (keyNav) {
                    // Under key navigation a click also moves the cursor to the resolved row.
                    moveCursor(resolvedPosition);
                }
                target = (EpgProgram) CollectionsKt.getOrNull(this.items, resolvedPosition);
            }
        } else {
            target = null;
        }
        if (target != null) {
            // An unplayable target shows a short toast and returns without changing the selection
            // or calling onProgramSelected.
            if (!target.catchupable) {
                Toast.makeText(holder.itemView.getContext(), 2131951678, 0).show();
                this.pendingTouch = null;
                return;
            }
            // setSelectedId queues a rebind of the old and new rows. The lines after it mark this
            // holder right away, so the change shows before the rebind.
            setSelectedId(target.id);
            ViewTimeSlotRowBinding binding = holder.binding;
            binding.rootView.setSelected(true);
            binding.selectionIndicator.setVisibility(0);
            View root = binding.rootView;
            root.jumpDrawablesToCurrentState();
            // Focus moves to the clicked row, which in turn drives the highlight when key
            // navigation is off.
            root.requestFocus();
            this.onProgramSelected.invoke(target);
        }
        // Cleared here as well, so a stale touch cannot redirect a later click.
        this.pendingTouch = null;
    }

    public final void notifyItemChangedSafely(int position) {
        RecyclerView recyclerView = this.recyclerView;
        // Defer the update while the list is computing its layout
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            // RecyclerView rejects change notifications during layout, so the update is posted to
            // run after the current pass.
            recyclerView.post(() -> notifyItemChanged(position));
            return;
        }
        notifyItemChanged(position);
    }

    public final void recordTouch(ProgramRowHolder holder, String source, MotionEvent event) {
        // Only down and up events (0 and 1) are kept, so moves do not overwrite the point.
        if (event.getActionMasked() != 0 && event.getActionMasked() != 1) {
            return;
        }
        ViewParent parent = holder.itemView.getParent();
        RecyclerView list = parent instanceof RecyclerView ? (RecyclerView) parent : null;
        if (list == null) {
            // A row not currently inside a RecyclerView records nothing, and any earlier touch
            // stays in place.
            return;
        }
        int[] itemLocation = new int[2];
        holder.itemView.getLocationOnScreen(itemLocation);
        int[] listLocation = new int[2];
        list.getLocationOnScreen(listLocation);
        // Converts to screen coordinates first. Example: a row at screen y 400 in a list at y 100,
        // touched at y 20, is stored as 320 in list coordinates.
        float x = event.getX() + itemLocation[0];
        float y = event.getY() + itemLocation[1];
        // Keep the touch point relative to the list
        this.pendingTouch = new TouchHit(source, x - listLocation[0], y - listLocation[1], event.getEventTime());
    }

    public final Integer findTouchedPosition(ProgramRowHolder holder) {
        TouchHit touch = this.pendingTouch;
        if (touch == null) {
            return null;
        }
        // Only a touch from shortly before counts
        if (SystemClock.uptimeMillis() - touch.eventTimeMs > 800L) {
            return null;
        }
        ViewParent parent = holder.itemView.getParent();
        RecyclerView list = parent instanceof RecyclerView ? (RecyclerView) parent : null;
        if (list == null) {
            return null;
        }
        View hit = null;
        // Scans from the last child, the one drawn on top, so overlapping rows resolve to the
        // visible one.
        for (int index = list.getChildCount() - 1; index >= 0; index--) {
            View child = list.getChildAt(index);
            float translationX = child.getTranslationX();
            float translationY = child.getTranslationY();
            // Bounds are inclusive and shifted by each child's translation. Example: a child
            // spanning 300..360 with translationY 10 matches y values 310..370.
            if (touch.recyclerX >= child.getLeft() + translationX && touch.recyclerX <= child.getRight() + translationX) {
                if (touch.recyclerY >= child.getTop() + translationY && touch.recyclerY <= child.getBottom() + translationY) {
                    hit = child;
                    break;
                }
            }
        }
        if (hit == null) {
            return null;
        }
        int position = list.getChildAdapterPosition(hit);
        // getChildAdapterPosition may return a negative value, and a stale index may exceed the
        // current list; both give null.
        return position >= 0 && position < this.items.size() ? Integer.valueOf(position) : null;
    }

    public final void setCursorVisible(boolean visible) {
        // Without key navigation there is no cursor to redraw.
        if (!this.keyNavigation) {
            return;
        }
        if (this.cursorVisible == visible) {
            return;
        }
        this.cursorVisible = visible;
        int cursor = this.cursorPosition;
        // Only the cursor row is rebound, and only when the cursor points into the list.
        if (cursor >= 0 && cursor < this.items.size()) {
            notifyItemChangedSafely(cursor);
        }
    }

    /** The EPG screen's (EpgStateRenderer) name for [setItems]. */
    public final void updateSlots(List<Object> items, Long selectedId) {
        setItems(items, selectedId);
    }

    public final void setItems(List items, Long selectedId) {
        // The comparison uses equals, so a new list with the same contents and the same selectedId
        // causes no rebind.
        if (Intrinsics.areEqual(this.items, items) && Intrinsics.areEqual(this.selectedId, selectedId)) {
            return;
        }
        this.items = items;
        this.selectedId = selectedId;
        if (items.isEmpty()) {
            // An empty list removes the cursor. Otherwise an out-of-range cursor resets to 0, and
            // an in-range one keeps its index even if a different program now sits there.
            this.cursorPosition = -1;
        } else {
            int size = this.items.size();
            int cursor = this.cursorPosition;
            if (cursor < 0 || cursor >= size) {
                this.cursorPosition = 0;
            }
        }
        // Rebinds every row, since both the list and the selection may have changed.
        notifyDataSetChanged();
    }

    public final void setSelectedId(Long selectedId) {
        if (Intrinsics.areEqual(this.selectedId, selectedId)) {
            return;
        }
        // The old row index is found before the new one so both can be refreshed. Example: old id
        // at 2 and new id at 5 rebind rows 2 and 5.
        Long previous = this.selectedId;
        this.selectedId = selectedId;
        int previousIndex = -1;
        if (previous != null) {
            long previousId = previous.longValue();
            int index = 0;
            for (EpgProgram program : (List<EpgProgram>) this.items) {
                if (program.id == previousId) {
                    previousIndex = index;
                    break;
                }
                index++;
            }
        }
        int newIndex = -1;
        long newId = selectedId.longValue();
        int index = 0;
        for (EpgProgram program : (List<EpgProgram>) this.items) {
            if (program.id == newId) {
                newIndex = index;
                break;
            }
            index++;
        }
        if (previousIndex >= 0) {
            notifyItemChangedSafely(previousIndex);
        }
        // When both ids sit in the same row it is notified once. An id missing from the list
        // refreshes nothing for that side.
        if (newIndex >= 0 && newIndex != previousIndex) {
            notifyItemChangedSafely(newIndex);
        }
    }

    public final void moveCursor(int position) {
        if (!this.keyNavigation) {
            return;
        }
        if (this.items.isEmpty()) {
            this.cursorPosition = -1;
            return;
        }
        // Clamps into the list. Example: with seven items, moveCursor(10) lands on 6 and
        // moveCursor(-3) on 0.
        int target = RangesKt.coerceIn(position, 0, CollectionsKt.getLastIndex(this.items));
        int previous = this.cursorPosition;
        if (previous == target) {
            return;
        }
        this.cursorPosition = target;
        // Both the old and the new cursor rows are rebound so the highlight moves. The range check
        // skips an old cursor of -1 or one left beyond a shorter list.
        if (previous >= 0 && previous < this.items.size()) {
            notifyItemChangedSafely(previous);
        }
        if (target >= 0 && target < this.items.size()) {
            notifyItemChangedSafely(target);
        }
    }
}
