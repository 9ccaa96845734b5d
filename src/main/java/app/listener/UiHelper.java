/*
 * Collects static view helpers: marquee scrolling for text that overflows, keyboard control for an
 * EditText, a help hint added to the activity's content frame, an info dialog, D-pad focus
 * trapping and button backgrounds. The keyboard helpers revolve around one flag.
 * attachInputControl creates it and hands it to its listeners and to the returned InputRequester,
 * and install$request sets it to true before posting a SoftInputTask that shows the keyboard.
 * extractText flattens the remote "register" value into text for showInfoDialog.
 */
package app.listener;

import androidx.core.content.ContextCompat;
import app.playback.ViewHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.account.HelpUrls;
import app.api.model.VodUtils;
import app.config.RemoteConfig;
import app.upgrade.VersionConstraintChecker;

import com.dralera.client.ui.me.HelpPageActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public abstract class UiHelper {
    public static final long[] retryDelays = {0, 120, 350, 800};

    /**
     * Scrolls the text only when its measured width exceeds the width minus the left and right
     * padding. For a width of 300 with padding 10 on each side, a text measuring 295 scrolls and
     * one measuring 270 does not.
     */
    public static void applyMarquee(TextView textView) {
        CharSequence current = textView.getText();
        String raw;
        if (current != null) {
            raw = current.toString();
        } else {
            raw = null;
        }
        // A null text is treated as "", which is blank and so leads to resetEllipsize.
        String text = kotlin.text.StringsKt.trim((CharSequence) raw == null ? "" : raw).toString();
        // Scroll the text only when it does not fit into the available width
        if (!kotlin.text.StringsKt.isBlank(text) && textView.getWidth() > 0 && textView.getPaint().measureText(text) > (float)(textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight())) {
            // A view already scrolling and selected is left alone, so repeated calls do not
            // restart the marquee. Both branches set the same state, and a marquee only runs while
            // the view is selected.
            if (textView.getEllipsize() != TextUtils.TruncateAt.MARQUEE) {
                textView.setGravity(8388627);
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                textView.setHorizontallyScrolling(true);
                textView.setSelected(true);
            } else if (!textView.isSelected()) {
                textView.setGravity(8388627);
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                textView.setHorizontallyScrolling(true);
                textView.setSelected(true);
            }
        } else {
            // This branch also covers a width of 0, as before layout, so unmeasured views get the
            // end-ellipsized state.
            UiHelper.resetEllipsize(textView);
        }
    }

    public static void resetEllipsize(TextView textView) {
        // The view is already in the target state, so nothing is changed.
        if (textView.getEllipsize() == TextUtils.TruncateAt.END && !textView.isSelected()) {
            return;
        }
        textView.setSelected(false);
        textView.setGravity(17);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setHorizontallyScrolling(false);
    }

    /**
     * The flag starts false and show-on-focus is disabled, so focusing the field does not raise
     * the keyboard until a request sets the flag. The previous focus listener is passed into the
     * new one rather than being dropped silently.
     */
    public static InputRequester attachInputControl(EditText editText, boolean keyFlag) {
        Ref.BooleanRef userRequested = new Ref.BooleanRef();
        InputMethodLookup imm = new InputMethodLookup(editText);
        UiHelper.setSoftInputShown(editText, false);
        editText.setOnTouchListener(new EditTextTouchListener(userRequested, editText, imm));
        editText.setOnKeyListener(new EditTextKeyListener(keyFlag, editText, userRequested, imm));
        View.OnFocusChangeListener previousListener = editText.getOnFocusChangeListener();
        editText.setOnFocusChangeListener(new SoftInputFocusListener(previousListener, userRequested, editText, imm));
        return new InputRequester(userRequested, editText, imm);
    }

    public static final void install$request(Ref.BooleanRef userRequested, EditText editText, InputMethodLookup imm) {
        // The flag must be set before the task runs, because mode 1 shows the keyboard only when
        // the flag is true.
        userRequested.element = true;
        UiHelper.setSoftInputShown(editText, true);
        // Posting defers the show until the current event is handled, by which time the field may
        // hold focus.
        editText.post(new SoftInputTask(userRequested, editText, imm, 1));
    }

    public static final void setSoftInputShown(EditText editText, boolean shown) {
        // On SDK levels below 21 this call does nothing, so keyboard control there rests on the
        // flag and the posted tasks.
        if (Build.VERSION.SDK_INT >= 21) {
            editText.setShowSoftInputOnFocus(shown);
        }
    }

    public static final void updateButtonBackground$lambda$1(Button button) {
        boolean pressed = button.isPressed();
        int idle = 1;
        // Focus counts only outside touch mode, so a button focused by a tap does not keep the
        // highlight once released.
        if (pressed || button.isFocused() && (button.isInTouchMode() ^ true)) {
            idle = 0;
        }
        button.setBackgroundResource(idle != 0 ? 17170445 : 2131231103);
    }

    // Flattens a string, JSON array or JSON object into display text
    public static String extractText(Object value) {
        String result = "";
        // Blank strings and "null" in any case become "". Other strings have each literal
        // backslash-n pair replaced by a newline.
        if (value instanceof String) {
            String trimmed = kotlin.text.StringsKt.trim((CharSequence) (String)value).toString();
            if (kotlin.text.StringsKt.isBlank(trimmed) || trimmed.equalsIgnoreCase("null")) {
                trimmed = null;
            }
            String unescaped = null;
            if (trimmed != null) {
                unescaped = StringsKt.replace(trimmed, "\\n", "\n", false);
            }
            if (unescaped != null) {
                result = unescaped;
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray)value;
            kotlin.ranges.IntRange range = RangesKt.until(0, array.length());
            ArrayList<String> parts = new ArrayList<>();
            kotlin.collections.IntIterator indices = range.iterator();
            while (indices.hasNext()) {
                String part = UiHelper.extractText(array.opt(indices.nextInt()));
                if (kotlin.text.StringsKt.isBlank(part)) {
                    part = null;
                }
                if (part != null) {
                    parts.add(part);
                }
            }
            result = TextUtils.join("\n", parts);
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject)value;
            Iterator iterator = CollectionsKt.listOf(new String[]{"register", "content", "text", "body", "description", "message", "lines", "items", "list"}).iterator();
            // Prefer the first well-known key that holds non-blank text
            do {
                if (!iterator.hasNext()) {
                    result = null;
                    break;
                }
                String key = (String)iterator.next();
                if (!object.has(key) || object.isNull(key) || kotlin.text.StringsKt.isBlank(result = UiHelper.extractText(object.opt(key)))) {
                    result = null;
                }
            } while (result == null);
            // When no listed key yields text, every value is flattened in the order keys() returns
            // them and joined with newlines. For {"a":"x","b":"y"} that gives "x\ny".
            if (result == null) {
                Iterator<String> keys = object.keys();
                ArrayList<String> collected = new ArrayList<>();
                while (keys.hasNext()) {
                    String part = UiHelper.extractText(object.opt(keys.next()));
                    if (kotlin.text.StringsKt.isBlank(part)) {
                        part = null;
                    }
                    if (part != null) {
                        collected.add(part);
                    }
                }
                result = TextUtils.join("\n", collected);
            }
            return result;
        }
        // Any other type, including null, numbers and booleans, yields "".
        return result;
    }

    public static void showInfoDialog(Activity activity, String primaryValue, String secondaryValue, String expiry, Integer count, boolean useFirstTitle, Function0 onConfirm) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        // The expiry string is turned into a day count, and the line built from it is left out
        // when isWithinDayLimit accepts the text.
        String expiryText = VodUtils.formatPluralCount(activity, VodUtils.parseRemainingDays(expiry));
        StringBuilder builder = new StringBuilder();
        Object register = null;
        // A null or blank value is shown as "--". The same rule applies to secondaryValue and
        // count.
        if (primaryValue != null) {
            if (kotlin.text.StringsKt.isBlank(primaryValue)) {
                primaryValue = null;
            }
            if (primaryValue == null) {
                primaryValue = "--";
            }
        } else {
            primaryValue = "--";
        }
        builder.append(activity.getString(2131952448, primaryValue));
        builder.append('\n');
        if (secondaryValue != null) {
            if (kotlin.text.StringsKt.isBlank(secondaryValue)) {
                secondaryValue = null;
            }
            if (secondaryValue == null) {
                secondaryValue = "--";
            }
        } else {
            secondaryValue = "--";
        }
        builder.append(activity.getString(2131952445, secondaryValue));
        builder.append('\n');
        if (VersionConstraintChecker.isWithinDayLimit(expiryText)) {
            builder.append('\n');
        } else {
            builder.append(activity.getString(2131952444, expiryText));
            builder.append("\n\n");
        }
        String countText = "--";
        if (count != null) {
            String text = count.toString();
            if (text != null) {
                countText = text;
            }
        }
        builder.append(activity.getString(2131952443, countText)).append("\n\n");
        String registerText = kotlin.text.StringsKt.trim((CharSequence) RemoteConfig.getString("register", "")).toString();
        Object parsed;
        // The remote value may be JSON, plain text or stored as a JSON object/array
        if (StringsKt.startsWith(registerText, "{", false)) {
            try {
                parsed = new JSONObject(registerText);
            } catch (Throwable e) {
                parsed = kotlin.ResultKt.createFailure(e);
            }
            if (!(parsed instanceof kotlin.Result.Failure)) {
                register = parsed;
            }
        } else if (!StringsKt.startsWith(registerText, "[", false)) {
            if (!kotlin.text.StringsKt.isBlank(registerText) && !registerText.equalsIgnoreCase("null")) {
                register = registerText;
            } else {
                // Only a blank or "null" string reaches this step, which then reads the key as a
                // stored JSON object and, failing that, as an array.
                register = RemoteConfig.getJsonObject("register");
                if (register == null) {
                    register = RemoteConfig.getJsonArray("register");
                }
            }
        } else {
            try {
                parsed = new JSONArray(registerText);
            } catch (Throwable e) {
                parsed = kotlin.ResultKt.createFailure(e);
            }
            if (!(parsed instanceof kotlin.Result.Failure)) {
                register = parsed;
            }
        }
        String registerInfo = UiHelper.extractText(register);
        if (kotlin.text.StringsKt.isBlank(registerInfo)) {
            registerInfo = activity.getString(2131952442);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(registerInfo, "getString(...)");
        }
        String message = builder.append(registerInfo).toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "toString(...)");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        TextView titleView = new TextView(activity);
        titleView.setText(useFirstTitle ? 2131952446 : 2131952447);
        titleView.setGravity(17);
        titleView.setPadding(0, 28, 0, 8);
        titleView.setTextSize(24.0f);
        AlertDialog dialog = dialogBuilder.setCustomTitle(titleView).setMessage(message).setPositiveButton(2131952441, new DialogActionListener(onConfirm, 0)).create();
        // Neither back nor an outside touch closes the dialog, so it is dismissed through its
        // single button, which calls onConfirm.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new InfoDialogStyleListener(dialog, activity));
        dialog.show();
        // The window is read after show(). The corner radius is 15 dp in pixels, so at density 2.0
        // it is 30 px.
        Window window = dialog.getWindow();
        if (window != null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(15 * activity.getResources().getDisplayMetrics().density);
            drawable.setColor(ContextCompat.getColor(activity, 2131099685));
            window.setBackgroundDrawable(drawable);
        }
    }

    public static void toggleHelpHint(Activity activity, boolean show) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        // The hint is added to the activity's content frame, and it does nothing if that frame is
        // missing.
        ViewGroup content = (ViewGroup)activity.findViewById(16908290);
        if (content == null) {
            return;
        }
        // The hint is found again by its id, so repeated calls reuse one view instead of adding
        // another.
        View view = (TextView)content.findViewById(2131361929);
        if (show) {
            app.task.HelpPageCompanion companion = HelpPageActivity.Companion;
            companion.getClass();
            // With no help URL the hint is hidden even when show is true.
            if (HelpUrls.helpUrl() != null) {
                if (view == null) {
                    float density = activity.getResources().getDisplayMetrics().density;
                    int iconSize = (int)(24 * density);
                    TextView hint = new TextView(activity);
                    hint.setId(2131361929);
                    hint.setText(activity.getString(2131952089));
                    hint.setTextColor(ContextCompat.getColor(activity, 2131099757));
                    hint.setTextSize(2, 16.0f);
                    hint.setTypeface(Typeface.DEFAULT_BOLD);
                    hint.setGravity(16);
                    hint.setIncludeFontPadding(false);
                    hint.setCompoundDrawablePadding((int)(6 * density));
                    Drawable drawable = ContextCompat.getDrawable(activity, 2131231161);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, iconSize, iconSize);
                        hint.setCompoundDrawablesRelative(drawable, null, null, null);
                    }
                    float inset = 16;
                    hint.setPadding((int)(12 * density), 0, (int)(density * inset), 0);
                    hint.setBackgroundResource(2131230917);
                    hint.setFocusable(true);
                    hint.setFocusableInTouchMode(false);
                    hint.setClickable(true);
                    if (Build.VERSION.SDK_INT >= 26) {
                        ViewHelper.disableFocusHighlight(hint);
                    }
                    hint.setOnClickListener(new HelpAndBlockingClickListener(activity, 0));
                    float density1 = activity.getResources().getDisplayMetrics().density;
                    // These are the same params that buildCornerParams(activity, false) returns.
                    // At density 2.0 the height is 88 px and the icon is 48 px square.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, (int)(44 * density1));
                    params.gravity = 8388661;
                    params.topMargin = (int)(inset * density1);
                    params.setMarginEnd((int)(22 * density1));
                    content.addView(hint, params);
                    view = hint;
                }
                view.setVisibility(0);
                // Brought to front so views added to the frame later do not cover it.
                view.bringToFront();
                return;
            }
        }
        if (view != null) {
            view.setVisibility(8);
        }
    }

    public static FrameLayout.LayoutParams buildCornerParams(Activity activity, boolean largeTopMargin) {
        float density = activity.getResources().getDisplayMetrics().density;
        // -2 makes the width wrap its content. At density 1.5 the top margin is 102 px for true
        // and 24 px for false.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, (int)(44 * density));
        layoutParams.gravity = 8388661;
        layoutParams.topMargin = (int)((largeTopMargin ? 68 : 16) * density);
        layoutParams.setMarginEnd((int)(22 * density));
        return layoutParams;
    }

    // Consumes up/down key presses that would move focus out of the given container
    public static boolean handleDpadFocus(Activity activity, View container, KeyEvent keyEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keyEvent, "event");
        // Only key-down events are considered, so the matching key-up is never consumed.
        if (keyEvent.getAction() != 0) {
            return false;
        }
        int keyCode = keyEvent.getKeyCode();
        int direction;
        if (keyCode != 19) {
            if (keyCode != 20) {
                return false;
            }
            direction = 130;
        } else {
            direction = 33;
        }
        // Nothing is consumed while the container is hidden or when no view has focus.
        if (!container.isShown()) {
            return false;
        }
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            return false;
        }
        View ancestor = currentFocus;
        // Walks up from the focused view. If the container is not an ancestor, the key is left to
        // normal handling.
        while (ancestor != null) {
            if (ancestor == container) {
                // The next focus target is checked the same way. If it lies inside the container,
                // the move is allowed. If it is null or outside, the key is consumed so focus
                // stays put.
                View next = currentFocus.focusSearch(direction);
                while (next != null) {
                    if (next == container) {
                        return false;
                    }
                    ViewParent nextParent = next.getParent();
                    next = nextParent instanceof View ? (View)nextParent : null;
                }
                return true;
            }
            ViewParent parent = ancestor.getParent();
            ancestor = parent instanceof View ? (View)parent : null;
        }
        return false;
    }

    /**
     * The button's background follows its state once the event that changed it is handled: the
     * highlight while pressed or focused by keys, else none (its focus, touch and key listeners).
     */
    public static void updateButtonBackground(Button button) {
        // Posted so the background is read from the button state after the current event has
        // updated it.
        button.post(() -> UiHelper.updateButtonBackground$lambda$1(button));
    }
}
