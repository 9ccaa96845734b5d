/*
 * Check box that can tint its button either from an XML tint attribute or from a list built from
 * three theme color attributes. The constructor reads styled attributes, applies any given tint
 * and stores the use-material-colors flag. onAttachedToWindow turns the theme list on when that
 * flag is set and no tint is present. The theme list is built on first use and cached in tintList.
 */
package app.ui;


import X.e_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import app.api.model.u0_2;

import m2.q_2;

import o.E_2;

public final class MaterialCheckBox extends E_2 {
    /**
     * Rows pair with colors by index: enabled and checked, enabled and unchecked, disabled and
     * checked, disabled and unchecked. A negated attribute matches when that state is absent.
     */
    public static final int[][] stateColors = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList tintList;
    public boolean useMaterialColors;

    public MaterialCheckBox(Context context) {
        this(context, null);
    }

    public MaterialCheckBox(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 2130969513);
    }

    public MaterialCheckBox(Context context, AttributeSet attributeSet, int i) {
        super(B2.a_2.a(context, attributeSet, i, 2132018226), attributeSet, i);
        Context context2 = getContext();
        TypedArray typedArrayH = q_2.h(context2, attributeSet, Q1.a_2.y, i, 2132018226);
        // index 0: button tint, index 1: use material theme colors
        if (typedArrayH.hasValue(0)) {
            R1.b_2.O(this, u0_2.n(context2, typedArrayH, 0));
        }
        // Defaults to false when the attribute is absent. The TypedArray is recycled right after,
        // so it must not be read again.
        this.useMaterialColors = typedArrayH.getBoolean(1, false);
        typedArrayH.recycle();
    }

    /**
     * Built on the first call and reused afterwards. Row 0 combines the first and third resolved
     * colors with fraction 1.0, row 1 the second and third with 0.54, and rows 2 and 3 the second
     * and third with 0.38.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.tintList == null) {
            int iS = R1.b_2.s(this, 2130968827);
            int iS2 = R1.b_2.s(this, 2130968846);
            int iS3 = R1.b_2.s(this, 2130968868);
            int[][] iArr = stateColors;
            int[] iArr2 = new int[iArr.length];
            iArr2[0] = R1.b_2.B(1.0f, iS3, iS);
            iArr2[1] = R1.b_2.B(0.54f, iS3, iS2);
            iArr2[2] = R1.b_2.B(0.38f, iS3, iS2);
            iArr2[3] = R1.b_2.B(0.38f, iS3, iS2);
            this.tintList = new ColorStateList(iArr, iArr2);
        }
        return this.tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.useMaterialColors) {
            // Before API 21 the current tint is read through getSupportButtonTintList instead.
            boolean z = Build.VERSION.SDK_INT >= 21;
            ColorStateList colorStateListA = z ? e_2.a(this) : getSupportButtonTintList();
            // only apply the theme colors when no explicit tint was set
            if (colorStateListA == null) {
                setUseMaterialThemeColors(true);
            }
        }
    }

    /**
     * true applies the cached theme list through the same call the constructor uses for an XML
     * tint, and false passes null to that call.
     */
    public void setUseMaterialThemeColors(boolean z) {
        this.useMaterialColors = z;
        if (z) {
            R1.b_2.O(this, getMaterialThemeColorsTintList());
        } else {
            R1.b_2.O(this, null);
        }
    }
}
