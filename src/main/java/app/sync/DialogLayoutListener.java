/*
 * Runs when the dialog is shown and finishes its layout and key behaviour. It sizes and rounds the
 * window, restyles the message, centers and restyles the buttons, and in the multi-choice form
 * restores check states and focuses the first checked row. One IntRef row position and one list of
 * style refreshers are created here and handed to every button key listener and to the list key
 * listener, so all of them share that state. When heightScale exceeds 1, a one-shot pre-draw
 * listener enlarges the message area after the first layout.
 */
package app.sync;

import app.epg.EpgRepository;
import app.listener.InfoButtonListener;
import app.playback.ButtonStyleRefresher;
import app.playback.ViewHelper;
import app.playback.ListFocusListener;
import app.playback.TouchConsumer;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.jvm.internal.Ref;

public final class DialogLayoutListener implements DialogInterface.OnShowListener {
    public final float density;
    public final Context context;
    public final EpgRepository epgRepository;
    public final CharSequence title;
    public final boolean hideNegative;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final List choices;
    public final float heightScale;
    public final float cornerRadius;
    public final int gravity;
    public final boolean extraLinePadding;

    public DialogLayoutListener(float density, Context context, EpgRepository epgRepository, CharSequence title, boolean hideNegative, androidx.appcompat.app.AlertDialog dialog, List choices, float heightScale, float cornerRadius, int gravity, boolean extraLinePadding) {
        this.density = density;
        this.context = context;
        this.epgRepository = epgRepository;
        this.title = title;
        this.hideNegative = hideNegative;
        this.dialog = dialog;
        this.choices = choices;
        this.heightScale = heightScale;
        this.cornerRadius = cornerRadius;
        this.gravity = gravity;
        this.extraLinePadding = extraLinePadding;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Context context = this.context;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "$context");
        androidx.appcompat.app.AlertDialog dialog = this.dialog;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Collection choices = this.choices;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(choices, "$choices");
        float density = this.density;
        // The default window width is the smaller of 528dp and 92% of the screen width. At density
        // 2 on a 1920 px screen that is min(1056, 1766) = 1056 px.
        int width = Math.min(MathKt.roundToInt(528 * density), MathKt.roundToInt(context.getResources().getDisplayMetrics().widthPixels * 0.92f));
        int maxWidth = MathKt.roundToInt(context.getResources().getDisplayMetrics().widthPixels * 0.92f);
        EpgRepository epgRepository = this.epgRepository;
        boolean hideNegative = this.hideNegative;
        if (epgRepository != null) {
            // Labels are measured at 19sp, converted to pixels by multiplying font scale and
            // density.
            float textScale = context.getResources().getConfiguration().fontScale * density;
            Iterator it = ((List) epgRepository.labels).iterator();
            Float widestLabel;
            if (!it.hasNext()) {
                widestLabel = null;
            } else {
                float labelWidth = DialogFactory.measureText(textScale, (CharSequence) it.next(), 19.0f);
                while (it.hasNext()) {
                    labelWidth = Math.max(labelWidth, DialogFactory.measureText(textScale, (CharSequence) it.next(), 19.0f));
                }
                widestLabel = labelWidth;
            }
            // 94dp of room is added to the widest label. With no labels, only that room remains.
            float listWidth = 94 * density + (widestLabel != null ? widestLabel.floatValue() : 0.0f);
            CharSequence title = this.title;
            float titleTextWidth = title != null ? DialogFactory.measureText(textScale, title, 24.0f) : 0.0f;
            float padding = 48 * density;
            float titleWidth = titleTextWidth + padding;
            // This is room for one or two 120dp buttons plus 48dp of padding. At density 2 with
            // both buttons, that is 2 * 120 * 2 + 96 = 576 px.
            float buttonsWidth = (hideNegative ? 1 : 2) * 120.0f * density + padding;
            float[] widths = {titleWidth, buttonsWidth, (float) MathKt.roundToInt(400.0f * density)};
            float widest = listWidth;
            for (int i = 0; i < 3; i++) {
                widest = Math.max(widest, widths[i]);
            }
            // The multi-choice width is the largest of the list, title and button widths and a
            // 400dp floor, capped at 92% of the screen, and it replaces the default width. At
            // density 2 the 800 px floor beats 576 px of buttons.
            int fitted = MathKt.roundToInt(widest);
            width = fitted > maxWidth ? maxWidth : fitted;
            MathKt.roundToInt(listWidth);
            MathKt.roundToInt(titleWidth);
            MathKt.roundToInt(buttonsWidth);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // -2 is WRAP_CONTENT, so only the width is fixed and the height follows the content.
            window.setLayout(width, -2);
        }
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            // The radius is given in dp, so the default of 15 becomes 30 px at density 2.
            gradientDrawable.setCornerRadius(this.cornerRadius * density);
            gradientDrawable.setColor(androidx.core.content.ContextCompat.getColor(context, 2131099685));
            window2.setBackgroundDrawable(gradientDrawable);
        }
        boolean hasChoices = !choices.isEmpty();
        if (hasChoices || epgRepository != null) {
            AbsListView absListView = dialog.getListView();
            if (absListView != null) {
                absListView.setSelector(2131231104);
            }
        }
        if (epgRepository != null) {
            ListView listView = dialog.getListView();
            if (listView != null) {
                // 2 is CHOICE_MODE_MULTIPLE. The loop copies each stored flag onto the matching
                // row, and the click listener writes later changes back.
                listView.setChoiceMode(2);
                int position = 0;
                for (boolean isChecked : (boolean[]) epgRepository.checked) {
                    listView.setItemChecked(position, isChecked);
                    position++;
                }
                listView.setOnItemClickListener(new ChoiceItemClickListener(epgRepository, listView));
            }
        }
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        int gravity = this.gravity;
        if (textView != null) {
            textView.setTextSize(19.0f);
            textView.setGravity(gravity);
            // The message uses 19sp text with 19dp side padding, and extraLinePadding adds one
            // line height below it.
            float sidePadding = 19 * density;
            textView.setPadding(MathKt.roundToInt(sidePadding), textView.getPaddingTop(), MathKt.roundToInt(sidePadding),
                    textView.getPaddingBottom() + (this.extraLinePadding ? textView.getLineHeight() : 0));
        }
        Button negativeButton = dialog.getButton(-2);
        // -2 and -1 are the negative and positive buttons. A hidden negative button is left out,
        // so the list holds one or two buttons, negative first.
        List buttons = kotlin.collections.ArraysKt.filterNotNull(new Button[]{hideNegative ? null : negativeButton, dialog.getButton(-1)});
        ViewParent parent = ((Button) CollectionsKt.first(buttons)).getParent();
        LinearLayout buttonBar = parent instanceof LinearLayout ? (LinearLayout) parent : null;
        if (buttonBar != null) {
            buttonBar.setGravity(17);
            // Every other bar child is set to 8, which is GONE, so the centered bar shows only the
            // kept buttons.
            int childCount = buttonBar.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = buttonBar.getChildAt(i);
                if (!CollectionsKt.contains(buttons, childAt)) {
                    childAt.setVisibility(8);
                }
            }
            for (Button button : (List<Button>) buttons) {
                // Each button gets a fixed width of 120dp in the multi-choice form and 180dp
                // otherwise. Weight 0 stops the bar from stretching them.
                int buttonWidth = MathKt.roundToInt((epgRepository != null ? 120.0f : 180.0f) * density);
                button.setMinWidth(buttonWidth);
                button.setTextSize(25.0f);
                ViewGroup.LayoutParams params = button.getLayoutParams();
                LinearLayout.LayoutParams layoutParams = params instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) params : null;
                if (layoutParams != null) {
                    layoutParams.width = buttonWidth;
                    layoutParams.weight = 0.0f;
                    button.setLayoutParams(layoutParams);
                }
            }
        }
        // Each button's refresher is collected here, and the whole list goes to every button's
        // touch and key listener.
        ArrayList refreshers = new ArrayList(buttons.size());
        for (Button button : (List<Button>) buttons) {
            button.setFocusable(true);
            button.setFocusableInTouchMode(true);
            if (Build.VERSION.SDK_INT >= 26) {
                ViewHelper.disableFocusHighlight(button);
            }
            androidx.core.view.ViewCompat.setBackgroundTintList(button, null);
            // Vertical padding is cut to a third, and the tint and default background are replaced
            // by a transparent one.
            button.setPadding(button.getPaddingLeft(), button.getPaddingTop() / 3, button.getPaddingRight(), button.getPaddingBottom() / 3);
            button.setBackgroundResource(android.R.color.transparent);
            button.setOnFocusChangeListener(new InfoButtonListener(button));
            refreshers.add(new ButtonStyleRefresher(button, 4));
        }
        // The same holder object goes to the list key listener and to every button key listener,
        // so a row stored by one is seen by the others.
        Ref.IntRef multiChoicePosition = new Ref.IntRef();
        // Start on the first checked item, or the first item when none is checked.
        int firstChecked = 0;
        if (epgRepository != null) {
            boolean[] checked = (boolean[]) epgRepository.checked;
            if (checked != null) {
                firstChecked = -1;
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i]) {
                        firstChecked = i;
                        break;
                    }
                }
                if (firstChecked < 0) {
                    firstChecked = 0;
                }
            }
        }
        multiChoicePosition.element = firstChecked;
        if (epgRepository != null) {
            ListView listView = dialog.getListView();
            if (listView != null) {
                // The highlight selector is shown only while the list has focus; otherwise it is
                // transparent.
                listView.setSelector(listView.hasFocus() ? 2131231104 : android.R.color.transparent);
                listView.setOnFocusChangeListener(new ListFocusListener(9, listView));
                listView.setOnKeyListener(new ChoiceListKeyListener(buttons, multiChoicePosition, listView));
            }
        }
        Iterator it3 = buttons.iterator();
        while (it3.hasNext()) {
            Button button = (Button) it3.next();
            button.setAllCaps(false);
            button.setOnTouchListener(new TouchConsumer(refreshers, 9));
            button.setOnKeyListener(new ChoiceKeyListener(refreshers, epgRepository, buttons, dialog, button, multiChoicePosition));
        }
        ((Button) CollectionsKt.first(buttons)).requestFocus();
        // The first button takes focus first. In the multi-choice form the list then takes focus,
        // selects the first checked row (0 when none is checked), and posts a task for that row to
        // run after the current queue work.
        if (epgRepository != null) {
            ListView listView = dialog.getListView();
            if (listView != null) {
                boolean[] checked = (boolean[]) epgRepository.checked;
                int selected = -1;
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i]) {
                        selected = i;
                        break;
                    }
                }
                if (selected < 0) {
                    selected = 0;
                }
                listView.setSelection(selected);
                listView.requestFocus();
                listView.post(new ChoiceRowCenterTask(listView, selected));
            }
        }
        float heightScale = this.heightScale;
        // A scale above 1 grows the message area only after the first layout, once the window
        // height is known. A scale of 1 or less leaves the height as laid out.
        if (heightScale > 1.0f) {
            Window window3 = dialog.getWindow();
            View decorView = window3 != null ? window3.getDecorView() : null;
            if (decorView != null) {
                ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.addOnPreDrawListener(new PreDrawCenterListener(decorView, dialog, heightScale, gravity));
                }
            }
        }
    }
}
