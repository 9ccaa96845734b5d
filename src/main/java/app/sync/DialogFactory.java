/*
 * Builds a styled AppCompat alert dialog whose body takes one of three forms: a multi-choice list
 * of the repository's labels, a list of Choice entries, or a plain message. A bitmask argument
 * first decides which optional parameters are replaced by built-in defaults. Sizing, styling and
 * focus wiring are deferred to a DialogLayoutListener set as the show listener, so they run only
 * once the dialog's views exist.
 */
package app.sync;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

import app.auth.tasks.KtvHomeClickListener;
import app.listener.DismissListener;
import app.channels.ChannelAdapter;
import app.epg.EpgRepository;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class DialogFactory {
    /**
     * Each set bit from 16 to 8192 in defaults discards the matching argument and uses a default
     * instead. For example, defaults of 16 | 4096 takes the title from a string resource and shows
     * no choices, while 0 keeps every argument as passed.
     */
    public static androidx.appcompat.app.AlertDialog createDialog(Context context, CharSequence body, Function0 onPositive, Function0 onDismiss, String title, String positiveText, String negativeText, float cornerRadius, float heightScale, boolean hideNegative, int gravity, boolean extraLinePadding, ArrayList choices, EpgRepository epgRepository, int defaults) {
        String titleText;
        if ((defaults & 16) != 0) {
            titleText = context.getString(2131952217);
        } else {
            titleText = title;
        }
        String positive;
        if ((defaults & 32) != 0) {
            positive = context.getString(2131952216);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(positive, "getString(...)");
        } else {
            positive = positiveText;
        }
        String negative;
        if ((defaults & 64) != 0) {
            negative = context.getString(2131952215);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(negative, "getString(...)");
        } else {
            negative = negativeText;
        }
        if ((defaults & 128) != 0) {
            cornerRadius = 15.0f;
        }
        if ((defaults & 256) != 0) {
            heightScale = 1.0f;
        }
        if ((defaults & 512) != 0) {
            hideNegative = false;
        }
        if ((defaults & 1024) != 0) {
            // 8388611 is Gravity.START, so message text defaults to leading alignment.
            gravity = 8388611;
        }
        if ((defaults & 2048) != 0) {
            extraLinePadding = false;
        }
        List choiceList;
        if ((defaults & 4096) != 0) {
            choiceList = CollectionsKt.emptyList();
        } else {
            choiceList = choices;
        }
        EpgRepository multiChoice;
        if ((defaults & 8192) != 0) {
            multiChoice = null;
        } else {
            multiChoice = epgRepository;
        }
        // The null checks run after defaults are applied, so a null positive or negative text is
        // accepted only when its default bit is set.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(body, "body");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(positive, "positiveText");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(negative, "negativeText");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(choiceList, "choices");
        float density = context.getResources().getDisplayMetrics().density;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        // A null title means no title view at all. Otherwise the title is a centered 24sp TextView
        // instead of the theme's own title.
        if (titleText != null) {
            TextView textView = new TextView(context);
            textView.setText(titleText);
            textView.setGravity(17);
            textView.setPadding(0, 28, 0, 8);
            textView.setTextSize(24.0f);
            builder.setCustomTitle(textView);
        }
        // The repository takes precedence: when it is present, the choices list is ignored. The
        // body text is shown only when there is no repository and no choices.
        if (multiChoice != null) {
            // The adapter gets a copy of the labels. No click listener is passed here because
            // checking is wired up in the show listener.
            builder.setAdapter(new ChoiceListAdapter(context, multiChoice, gravity, density, new ArrayList(multiChoice.labels)), null);
        } else if (choiceList.isEmpty()) {
            builder.setMessage(body);
        } else {
            ChoiceListAdapter choiceListAdapter = new ChoiceListAdapter(context, choiceList, gravity, density);
            ChannelAdapter channelAdapter = new ChannelAdapter(3, choiceList);
            builder.setAdapter(choiceListAdapter, channelAdapter);
        }
        KtvHomeClickListener positiveListener = new KtvHomeClickListener(onPositive, 2);
        builder.setPositiveButton(positive, positiveListener);
        // A negative button with a null listener just dismisses the dialog.
        if (!hideNegative) {
            builder.setNegativeButton(negative, null);
        }
        builder.setOnDismissListener(new DismissListener(4, onDismiss));
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
        dialog.setOnShowListener(new DialogLayoutListener(density, context, multiChoice, titleText, hideNegative, dialog, choiceList, heightScale, cornerRadius, gravity, extraLinePadding));
        return dialog;
    }

    public static final float measureText(float scale, CharSequence text, float textSize) {
        // Returns the pixel width of the text at textSize multiplied by scale. With scale 2.0 and
        // textSize 19, the paint size is 38 px.
        Paint paint = new TextPaint();
        paint.setTextSize(textSize * scale);
        return paint.measureText(text.toString());
    }
}
