/*
 * Implements the shadow behaviour of a CardView whose background is a t.d_2 drawable stored in
 * delegate.m, with the card itself in delegate.n. Setup (q) builds and installs the drawable. Each
 * change to radius, colour, elevation or corner overlap updates that drawable and mostly ends in
 * j, which recomputes padding and minimum size. The same object also answers a ProfileInstaller
 * diagnostic callback (f), switched by kind, and a menu callback that never consumes anything.
 */
package app.api.model;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import androidx.cardview.widget.CardView;

import java.io.Serializable;

/**
 * The library roles of the R8-merged ResponseMapper, moved out: androidx.cardview's shadow
 * implementation (package-private CardViewImpl over RoundRectDrawableWithShadow), ProfileInstaller's
 * diagnostics callback and a menu-presenter callback. They are library internals that cannot compile
 * against the public libraries (which already hold them), so this file stays out of the build.
 */
public final class ResponseMapperLibraryRoles implements n.z_2, N3.i, t.b_2, u1.c_2 {
    /**
     * Read only by f: the value 27 turns diagnostic logging off entirely.
     */
    public int kind;

    @java.lang.Override
    public void l(g3.c_2 delegate, float radius) {
        t.d_2 drawable = (t.d_2) delegate.m;
        if (radius < 0.0F) {
            throw new IllegalArgumentException("Invalid radius " + radius + ". Must be >= 0");
        }
        // Rounds half up for the non-negative radii left after the check: 3.4 gives 3.0 and 3.5
        // gives 4.0.
        float rounded = (int) (radius + 0.5F);
        // Skips the redraw and the flag when the rounded radius is unchanged, but j still runs.
        if (drawable.f != rounded) {
            drawable.f = rounded;
            drawable.l = true;
            drawable.invalidateSelf();
        }
        j(delegate);
    }

    @java.lang.Override
    public void p() {
        t.d_2.r = new ResponseMapper(25, false);
    }

    @java.lang.Override
    public ColorStateList m(g3.c_2 delegate) {
        return ((t.d_2) delegate.m).k;
    }

    @java.lang.Override
    public void k(g3.c_2 delegate, ColorStateList color) {
        t.d_2 drawable = (t.d_2) delegate.m;
        if (color == null) {
            // A null colour becomes 0, so the paint never works from a null list.
            color = ColorStateList.valueOf(0);
        }
        drawable.k = color;
        // Picks the colour for the drawable's current state, falling back to the list's default
        // colour.
        int colorForState = color.getColorForState(drawable.getState(), drawable.k.getDefaultColor());
        drawable.b.setColor(colorForState);
        drawable.invalidateSelf();
    }

    @java.lang.Override
    public float h(g3.c_2 delegate) {
        return ((t.d_2) delegate.m).h;
    }

    @java.lang.Override
    public void f(int code, Serializable data) {
        // Any kind other than 27 maps the code to a result name and may log it.
        switch (kind) {
            case 27:
                break;
            default:
                {
                String message;
                switch (code) {
                    case 1:
                        message = "RESULT_INSTALL_SUCCESS";
                    break;
                    case 2:
                        message = "RESULT_ALREADY_INSTALLED";
                    break;
                    case 3:
                        message = "RESULT_UNSUPPORTED_ART_VERSION";
                    break;
                    case 4:
                        message = "RESULT_NOT_WRITABLE";
                    break;
                    case 5:
                        message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                    break;
                    case 6:
                        message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                    break;
                    case 7:
                        message = "RESULT_IO_EXCEPTION";
                    break;
                    case 8:
                        message = "RESULT_PARSE_EXCEPTION";
                    break;
                    case 10:
                        message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                    break;
                    case 11:
                        message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                    break;
                    default:
                        message = "";
                    break;
                }
                // Only codes 6, 7 and 8 are logged; data must then be a Throwable or the cast
                // fails, and every other code, including unknown ones with an empty message, is
                // dropped.
                if (code != 6 && code != 7 && code != 8) {
                    break;
                }
                Log.e("ProfileInstaller", message, (Throwable) data);
                break;
            }
        }
    }

    private void onDiagnostic(int code, Serializable data) {}

    @java.lang.Override
    public float g(g3.c_2 delegate) {
        return ((t.d_2) delegate.m).f;
    }

    @java.lang.Override
    public boolean o(n.n_2 menu) {
        return false;
    }

    @java.lang.Override
    public void i(g3.c_2 delegate) {
        t.d_2 drawable = (t.d_2) delegate.m;
        // Copies the card's corner-overlap setting into the drawable, then re-pads because the
        // padding may change with it.
        drawable.o = ((CardView) delegate.n).getPreventCornerOverlap();
        drawable.invalidateSelf();
        j(delegate);
    }

    @java.lang.Override
    public void q(g3.c_2 delegate, Context context, ColorStateList color, float radius, float elevation, float maxElevation) {
        t.d_2 drawable = new t.d_2(context.getResources(), color, radius, elevation, maxElevation);
        CardView card = (CardView) delegate.n;
        drawable.o = card.getPreventCornerOverlap();
        drawable.invalidateSelf();
        // delegate.m must be assigned before j runs, since j and the size methods read the
        // drawable from it.
        delegate.m = drawable;
        card.setBackgroundDrawable(drawable);
        j(delegate);
    }

    @java.lang.Override
    public void j(g3.c_2 delegate) {
        Rect rect = new Rect();
        ((t.d_2) delegate.m).getPadding(rect);
        // Rounds the computed minimums up to whole pixels and only ever raises the card's limits
        // in n and o, never lowers them.
        int minWidth = (int) Math.ceil(c(delegate));
        int minHeight = (int) Math.ceil(d(delegate));
        CardView card = (CardView) delegate.n;
        if (minWidth > card.n) {
            CardView.f(card, minWidth);
        }
        if (minHeight > card.o) {
            CardView.g(card, minHeight);
        }
        // The drawable's own padding becomes the card's content padding.
        delegate.c0(rect.left, rect.top, rect.right, rect.bottom);
    }

    @java.lang.Override
    public float d(g3.c_2 delegate) {
        t.d_2 drawable = (t.d_2) delegate.m;
        float maxShadow = drawable.h;
        float corner = drawable.f;
        float inset = drawable.a;
        // Minimum height: with h 4, f 2 and a 1, content is max(4, 3 + 3) × 2 = 12 and the shadow
        // part (6 + 1) × 2 = 14, giving 26.
        float content = Math.max(maxShadow, maxShadow * 1.5F / 2.0F + (corner + inset)) * 2.0F;
        return (drawable.h * 1.5F + inset) * 2.0F + content;
    }

    @java.lang.Override
    public float c(g3.c_2 delegate) {
        t.d_2 drawable = (t.d_2) delegate.m;
        float maxShadow = drawable.h;
        float corner = drawable.f;
        float inset = drawable.a;
        // Minimum width uses h without the 1.5 factor: with h 4, f 2 and a 1, content is max(4, 2
        // + 3) × 2 = 10, plus (4 + 1) × 2 = 10, giving 20.
        float content = Math.max(maxShadow, maxShadow / 2.0F + (corner + inset)) * 2.0F;
        return (drawable.h + inset) * 2.0F + content;
    }

    @java.lang.Override
    public float r(g3.c_2 delegate) {
        return ((t.d_2) delegate.m).j;
    }

    @java.lang.Override
    public void n(g3.c_2 delegate, float maxElevation) {
        t.d_2 drawable = (t.d_2) delegate.m;
        // Keeps the current j as the first argument and changes only the second, then re-pads for
        // the new size.
        drawable.c(drawable.j, maxElevation);
        j(delegate);
    }

    @java.lang.Override
    public void e(g3.c_2 delegate, float elevation) {
        t.d_2 drawable = (t.d_2) delegate.m;
        // Keeps h as the second argument; unlike n, no re-padding follows.
        drawable.c(elevation, drawable.h);
    }

    @java.lang.Override
    public void a(g3.c_2 delegate) {
    }

    @java.lang.Override
    public void b(n.n_2 menu, boolean closing) {
    }

    public void u(Canvas canvas, RectF bounds, float radius, Paint paint) {
        // The same radius is used on both axes, so corners are circular arcs.
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }

}
