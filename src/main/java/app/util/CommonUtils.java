/*
 * Independent static helpers: string concatenation shortcuts, puts into maps and into an
 * OpenSSLProvider, bit-mask tests, exact-name lookup of HTTP method strings, reading the exo_len
 * metadata entry as a length, and applying a state code to a View's visibility or attachment. The
 * only dependency between them is that parseHttpMethodOrZero wraps resolveHttpMethodValue and
 * turns its failures into 0.
 */
package app.util;

import app.emoji.IndexedCallback;

import E2.TrackList;
import E2.TrackSupplier;
import E2.TrackUtil;

import S.EmojiCallback;

import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.B_2;
import androidx.lifecycle.Y_2;
import androidx.lifecycle.a0_2;
import androidx.media3.common.util.C_2;

import h1.m_2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import org.conscrypt.OpenSSLProvider;

import t0.n_2;
import t0.o_2;

public abstract class CommonUtils {
    /**
     * The builder is appended to, not cleared, so any text already in it stays at the front of the
     * stored value.
     */
    public static void appendAndPut(StringBuilder builder, String first, String second, OpenSSLProvider provider, String key) {
        builder.append(first).append(second);
        provider.put(key, builder.toString());
    }

    public static void putIntPair(int value, HashMap map, String firstKey, int otherValue, String secondKey) {
        map.put(firstKey, value);
        map.put(secondKey, otherValue);
    }

    public static void throwClassCast(Object ignored) {
        throw new ClassCastException();
    }

    public static Y_2 createViewModel(a0_2 owner, X3.d_2 modelClass, j0.e_2 factory) {
        return owner.c(EmojiCallback.keyFor(modelClass), factory);
    }


    /**
     * Keeps only bits 0x80 and 0x100; for example, 0x1C0 gives 0x180 and 0x40 gives 0.
     */
    public static int maskFlags(int flags) {
        return flags & 0x180;
    }

    public static int getFlag40(int flags) {
        return flags & 0x40;
    }

    /**
     * Tests the low three bits: 12 gives 4 and matches, 11 gives 3 and matches only when flag is
     * true, and 8 gives 0 and never matches.
     */
    public static boolean isCodeTypeMatch(int code, boolean flag) {
        int type = code & 7;
        return type == 4 || (flag && type == 3);
    }

    /**
     * Computes (t - a) * b + c; for example, t 5, a 2, b 3 and c 1 give 10.
     */
    public static float lerp(float t, float a, float b, float c) {
        return ((t - a) * b) + c;
    }

    /**
     * The hash is added to value's hashCode before multiplying, so a null value throws
     * NullPointerException.
     */
    public static int hashCombine(int hash, int multiplier, String value) {
        return (value.hashCode() + hash) * multiplier;
    }

    /**
     * An offset of 1 returns the last element. An offset of 0, or one larger than the size, falls
     * outside the list and throws.
     */
    public static Object getFromEnd(int offsetFromEnd, ArrayList list) {
        return list.get(list.size() - offsetFromEnd);
    }

    public static String concatWithInts(int a, int b, String prefix, String separator) {
        return new StringBuilder(prefix).append(a).append(separator).append(b).toString();
    }

    /**
     * The string named suffix is placed before the number, so (7, "id=") yields "id=7".
     */
    public static String concatLong(long value, String suffix) {
        return new StringBuilder(suffix).append(value).toString();
    }

    public static String concatIntBetween(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concatWithObject(String prefix, B_2 value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concatTwo(String left, String right) {
        return left + right;
    }

    public static String concatThree(String left, String middle, String right) {
        return left + middle + right;
    }

    public static String appendIntAndSuffix(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }


    /**
     * Maps the 16 accepted names, matched exactly and case-sensitively, to 1 through 16 in the
     * order tested, so lowercase "get" fails. Null throws NullPointerException, and any other name
     * throws IllegalArgumentException.
     */
    public static int resolveHttpMethodValue(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("GET")) {
            return 1;
        }
        if (name.equals("PUT")) {
            return 2;
        }
        if (name.equals("POST")) {
            return 3;
        }
        if (name.equals("DELETE")) {
            return 4;
        }
        if (name.equals("HEAD")) {
            return 5;
        }
        if (name.equals("OPTIONS")) {
            return 6;
        }
        if (name.equals("TRACE")) {
            return 7;
        }
        if (name.equals("CONNECT")) {
            return 8;
        }
        if (name.equals("PATCH")) {
            return 9;
        }
        if (name.equals("PROPFIND")) {
            return 10;
        }
        if (name.equals("PROPPATCH")) {
            return 11;
        }
        if (name.equals("MKCOL")) {
            return 12;
        }
        if (name.equals("MOVE")) {
            return 13;
        }
        if (name.equals("COPY")) {
            return 14;
        }
        if (name.equals("LOCK")) {
            return 15;
        }
        if (name.equals("UNLOCK")) {
            return 16;
        }
        throw new IllegalArgumentException("No enum constant fi.iki.elonen.NanoHTTPD.Method.".concat(name));
    }

    /**
     * Returns 0 for null or any unrecognised name, so callers can treat 0 as no method without
     * catching exceptions.
     */
    public static int parseHttpMethodOrZero(String name) {
        if (name == null) {
            return 0;
        }
        try {
            return resolveHttpMethodValue(name);
        } catch (IllegalArgumentException ignored) {
            return 0;
        }
    }

    public static long getExoLength(n_2 cacheEntry) {
        // Missing metadata gives -1. Otherwise the first eight bytes are read as a big-endian
        // long, and an array shorter than eight bytes throws BufferUnderflowException.
        byte[] metadata = (byte[]) ((o_2) cacheEntry).b.get("exo_len");
        if (metadata == null) {
            return -1L;
        }
        return ByteBuffer.wrap(metadata).getLong();
    }

    /**
     * Both entries are stored before a new, empty builder is returned; the returned builder is not
     * tied to the provider.
     */
    public static StringBuilder putTwoAndNewBuilder(OpenSSLProvider provider, String firstKey, String firstValue, String secondKey, String secondValue) {
        provider.put(firstKey, firstValue);
        provider.put(secondKey, secondValue);
        return new StringBuilder();
    }

    public static int combineFlags(int first, int second, int third, int fourth) {
        // Bit 0x80 is set in every result whatever the four inputs are; all zeros gives 128.
        return first | second | third | 128 | fourth;
    }

    public static void validateIntsAll(int a, int b, int c, int d, int e) {
        C_2.I(a);
        C_2.I(b);
        C_2.I(c);
        C_2.I(d);
        C_2.I(e);
    }

    public static void putLevels(int left, HashMap map, String leftKey, int right, String rightKey) {
        map.put(leftKey, Z2.l_2.b(left));
        map.put(rightKey, Z2.l_2.b(right));
    }

    public static void requireNullParcelable(Parcelable value) {
        // Any non-null value throws ClassCastException; only null passes.
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static void requireNullObject(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static void putStringKey(String prefix, int value, String key) {
        androidx.media3.common.util.b_2.B(key, new StringBuilder(prefix).append(value).toString());
    }

    public static void putStringKeyValue(String prefix, String suffix, String key) {
        androidx.media3.common.util.b_2.B(key, new StringBuilder(prefix).append(suffix).toString());
    }

    public static h1.b_2 decodeBytes(m_2 decoder, byte[] bytes, int length) {
        TrackList mainLooper = TrackUtil.empty;
        TrackSupplier holder = new TrackSupplier();
        decoder.t(bytes, 0, length, h1.l_2.c, new IndexedCallback(21, holder));
        return new h1.b_2(holder.build());
    }

    /**
     * The state goes through w.e_2.b to pick a branch. 0 detaches the view from its parent
     * ViewGroup if it has one, 1 makes it VISIBLE, 2 makes it GONE and 3 makes it INVISIBLE. Any
     * other result leaves the view unchanged.
     */
    public static final void setViewVisibility(View view, int newState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        switch (w.e_2.b(newState)) {
            case 0:
                ViewParent parent = view.getParent();
                ViewGroup container = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (container != null) {
                    if (Log.isLoggable("FragmentManager", 2)) {
                        view.toString();
                        container.toString();
                    }
                    container.removeView(view);
                }
                break;
            case 1:
                if (Log.isLoggable("FragmentManager", 2)) {
                    view.toString();
                }
                view.setVisibility(0);
                break;
            case 2:
                if (Log.isLoggable("FragmentManager", 2)) {
                    view.toString();
                }
                view.setVisibility(8);
                break;
            case 3:
                if (Log.isLoggable("FragmentManager", 2)) {
                    view.toString();
                }
                view.setVisibility(4);
                break;
        }
    }
}
