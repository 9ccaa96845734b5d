/*
 * Per-child layout parameters for a CoordinatorLayout, holding integer settings, two view
 * references, flags and a behavior object. The XML constructor reads styled attributes. When a
 * behavior attribute is present, it resolves the class name, builds the instance through a
 * per-thread constructor cache and hands itself to it with c(this). b(...) swaps behaviors at
 * runtime in the same way. The copy constructors carry over only size and margins.
 */
package E;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import C.StringResources;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
    public int c = 0;
    public int d = 0;
    /**
     * f and e start at -1, which is the same default the XML constructor uses when their
     * attributes are absent.
     */
    public int f = -1;
    public int e = -1;
    public int h = 0;
    public int g = 0;
    public View k;
    public View l;
    public CoordinatorBehavior a;
    public boolean n;
    public boolean o;
    public boolean m;
    public boolean b = false;
    public boolean p;
    public int i;
    public int j;
    /**
     * Final and allocated once per params object, so callers share this Rect instead of getting a
     * new one each time.
     */
    public final Rect q = new Rect();

    public CoordinatorLayoutParams() {
        // Both dimensions are WRAP_CONTENT (-2).
        super(-2, -2);
    }

    /**
     * Reads n for type 0 and o for type 1; any other type gives false rather than throwing.
     */
    public final boolean a(int type) {
        if (type == 0) {
            return this.n;
        }
        if (type != 1) {
            return false;
        }
        return this.o;
    }

    /**
     * Passing the current instance again does nothing, so f and c do not fire twice. Otherwise the
     * old behavior gets f() before the field changes, and b becomes true even when the new value
     * is null. The new behavior gets c(this) last.
     */
    public final void b(CoordinatorBehavior coordinatorBehavior) {
        CoordinatorBehavior coordinatorBehavior2 = this.a;
        if (coordinatorBehavior2 != coordinatorBehavior) {
            if (coordinatorBehavior2 != null) {
                coordinatorBehavior2.f();
            }
            this.a = coordinatorBehavior;
            this.b = true;
            if (coordinatorBehavior != null) {
                coordinatorBehavior.c(this);
            }
        }
    }

    public CoordinatorLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, D.a_2.b);
        this.c = obtainStyledAttributes.getInteger(0, 0);
        this.f = obtainStyledAttributes.getResourceId(1, -1);
        this.d = obtainStyledAttributes.getInteger(2, 0);
        this.e = obtainStyledAttributes.getInteger(6, -1);
        this.g = obtainStyledAttributes.getInt(5, 0);
        this.h = obtainStyledAttributes.getInt(4, 0);
        boolean hasValue = obtainStyledAttributes.hasValue(3);
        // b records only that the attribute exists. An empty value still sets it while leaving a
        // null.
        this.b = hasValue;
        if (hasValue) {
            String string = obtainStyledAttributes.getString(3);
            String prefix = CoordinatorLayout.E_3;
            CoordinatorBehavior coordinatorBehavior = null;
            if (!TextUtils.isEmpty(string)) {
                // Relative names resolve against the app package, bare names against the default package
                if (!string.startsWith(".")) {
                    if (string.indexOf(46) < 0) {
                        String packagePrefix = CoordinatorLayout.E_3;
                        if (!TextUtils.isEmpty(packagePrefix)) {
                            string = packagePrefix + '.' + string;
                        }
                    }
                } else {
                    string = context.getPackageName() + string;
                }
                try {
                    // Constructors are cached per thread under the resolved name, so each thread
                    // reflects on a given class once. Class.forName is told not to initialise the
                    // class.
                    ThreadLocal threadLocal = CoordinatorLayout.G;
                    Map map = (Map) threadLocal.get();
                    if (map == null) {
                        map = new HashMap();
                        threadLocal.set(map);
                    }
                    Constructor constructor = (Constructor) map.get(string);
                    if (constructor == null) {
                        constructor = Class.forName(string, false, context.getClassLoader()).getConstructor(CoordinatorLayout.F);
                        constructor.setAccessible(true);
                        map.put(string, constructor);
                    }
                    coordinatorBehavior = (CoordinatorBehavior) constructor.newInstance(new Object[]{context, attributeSet});
                } catch (Exception ex) {
                    throw new RuntimeException(StringResources.b("Could not inflate Behavior subclass ", string), ex);
                }
            }
            this.a = coordinatorBehavior;
        }
        obtainStyledAttributes.recycle();
        // Attaching runs after recycle and after every field is read, so the behavior sees
        // complete params.
        CoordinatorBehavior coordinatorBehavior2 = this.a;
        if (coordinatorBehavior2 != null) {
            coordinatorBehavior2.c(this);
        }
    }

    public CoordinatorLayoutParams(CoordinatorLayoutParams coordinatorLayoutParams) {
        // The cast selects the margin copy, so only size and margins transfer. The behavior,
        // views, flags and integer fields keep their defaults.
        super((ViewGroup.MarginLayoutParams) coordinatorLayoutParams);
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
