/*
 * Text view that applies a line height from Material text attributes, both at inflation and
 * whenever a text appearance is set later. Both paths first check a theme boolean that defaults to
 * true and stop when it is false. They then read the line-height attributes through
 * resolveDimensionAttr, which follows theme references down to a pixel size.
 */
package app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.android.material.resources.MaterialAttributes;

import androidx.appcompat.widget.AppCompatTextView;

public final class LineHeightTextView extends AppCompatTextView {

    public LineHeightTextView(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * Tries each attribute in order until one yields a non-negative size. A value of type 2
     * (TypedValue.TYPE_ATTRIBUTE) is a theme reference and is resolved through the theme;
     * otherwise the dimension is read directly. Returns -1 when no attribute gives a size, for
     * example when both are absent.
     */
    public static int resolveDimensionAttr(Context context, TypedArray typedArray, int... attrIds) {
        int resolved = -1;
        for (int attrId : attrIds) {
            if (resolved >= 0) break;
            TypedValue typedValue = new TypedValue();
            if (typedArray.getValue(attrId, typedValue) && typedValue.type == 2) {
                TypedArray resolvedStyle = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                resolved = resolvedStyle.getDimensionPixelSize(0, -1);
                resolvedStyle.recycle();
            } else {
                resolved = typedArray.getDimensionPixelSize(attrId, -1);
            }
        }
        return resolved;
    }

    public final void applyLineHeightAttrs(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        if (!MaterialAttributes.resolveBoolean(context, 2130969724, true)) {
            return;
        }

        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        int lineHeight = resolveDimensionAttr(context, typedArray, 1, 2);
        typedArray.recycle();
        // When the view's own attributes already supply a line height, nothing further is applied
        // here; only otherwise is the text appearance's value used.
        if (lineHeight != -1) {
            return;
        }

        TypedArray styleArray = theme.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        int textAppearance = styleArray.getResourceId(0, -1);
        styleArray.recycle();
        // Without a textAppearance resource there is no second source to read, so the line height
        // is left as it is.
        if (textAppearance == -1) {
            return;
        }

        TypedArray appearanceArray = theme.obtainStyledAttributes(textAppearance, com.google.android.material.R.styleable.MaterialTextAppearance);
        int appearanceLineHeight = resolveDimensionAttr(getContext(), appearanceArray, 1, 2);
        appearanceArray.recycle();
        if (appearanceLineHeight >= 0) {
            setLineHeight(appearanceLineHeight);
        }
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (!MaterialAttributes.resolveBoolean(context, 2130969724, true)) {
            return;
        }

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(resId, com.google.android.material.R.styleable.MaterialTextAppearance);
        int lineHeight = resolveDimensionAttr(getContext(), typedArray, 1, 2);
        typedArray.recycle();
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    public LineHeightTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped by ThemeUtils.createThemedContext before it reaches the
        // superclass. Line-height handling runs after super, so the view is fully constructed when
        // setLineHeight is called.
        super(app.theme.ThemeUtils.createThemedContext(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        applyLineHeightAttrs(attrs, defStyleAttr, 0);
    }

    @Deprecated
    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // defStyleRes reaches only the themed context and the attribute lookup; the superclass
        // constructor is called in its three-argument form.
        super(app.theme.ThemeUtils.createThemedContext(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr);
        applyLineHeightAttrs(attrs, defStyleAttr, defStyleRes);
    }
}
