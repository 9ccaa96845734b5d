/*
 * Static helpers with no shared state between them. They cover string building and concatenation,
 * pairs of puts into a Provider or HashMap, mapping an HTTP method name to a small integer code,
 * moving a View between removed, visible, gone and invisible states, bit-mask tests, a hash step,
 * argument checks and warning logs. Several methods only forward to another one here:
 * parseHttpMethodOrDefault to parseHttpMethod, the three hash wrappers to hashMix, and
 * appendIntAndBuild to appendIntAndString.
 */
package app.sqlite;


import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.media3.common.util.Assertions;
import androidx.media3.datasource.cache.ContentMetadata;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.ArrayList;
import java.util.HashMap;

import java.security.Provider;

public abstract class DbUtils {
    /**
     * The value stored under key str3 is the builder's whole contents, so any text already in sb
     * comes before str and str2: sb "x", str "a" and str2 "b" store "xab".
     */
    public static void appendAndPut(StringBuilder sb, String str, String str2, Provider openSSLProvider, String str3) {
        sb.append(str);
        sb.append(str2);
        openSSLProvider.put(str3, sb.toString());
    }

    /**
     * Both values are autoboxed to Integer; if str equals str2 the second put replaces the first,
     * leaving only i2.
     */
    public static void putTwoInts(int i, HashMap hashMap, String str, int i2, String str2) {
        hashMap.put(str, i);
        hashMap.put(str2, i2);
    }

    /**
     * Throws ClassCastException on every call, whatever obj is.
     */
    public static void castOrThrow(Object obj) {
        throw new ClassCastException();
    }

    /**
     * Maps an exact, case-sensitive method name to codes 1 to 16 in the order tested. Lower-case
     * "get" matches nothing and throws IllegalArgumentException, while null throws
     * NullPointerException.
     */
    public static int parseHttpMethod(String str) {
        if (str != null) {
            if (str.equals("GET")) {
                return 1;
            }
            if (str.equals("PUT")) {
                return 2;
            }
            if (str.equals("POST")) {
                return 3;
            }
            if (str.equals("DELETE")) {
                return 4;
            }
            if (str.equals("HEAD")) {
                return 5;
            }
            if (str.equals("OPTIONS")) {
                return 6;
            }
            if (str.equals("TRACE")) {
                return 7;
            }
            if (str.equals("CONNECT")) {
                return 8;
            }
            if (str.equals("PATCH")) {
                return 9;
            }
            if (str.equals("PROPFIND")) {
                return 10;
            }
            if (str.equals("PROPPATCH")) {
                return 11;
            }
            if (str.equals("MKCOL")) {
                return 12;
            }
            if (str.equals("MOVE")) {
                return 13;
            }
            if (str.equals("COPY")) {
                return 14;
            }
            if (str.equals("LOCK")) {
                return 15;
            }
            if (str.equals("UNLOCK")) {
                return 16;
            }
            throw new IllegalArgumentException("No enum constant fi.iki.elonen.NanoHTTPD.Method.".concat(str));
        }
        throw new NullPointerException("Name is null");
    }

    /**
     * Passes the class and extras straight to the factory, which builds the ViewModel.
     */
    public static ViewModel createObserver(ViewModelProvider.Factory factory, KClass provider, CreationExtras callback) {
        return factory.create(provider, callback);
    }

    public static Subtitle decodeBytes(SubtitleParser decodable, byte[] bArr, int i) {
        // Only the first i bytes, from offset 0, are decoded, and the cues collected become the
        // result.
        return decodable.parseToLegacySubtitle(bArr, 0, i);
    }

    /**
     * i picks the change after being shifted down by one: 1 removes the view from a ViewGroup
     * parent, 2 makes it VISIBLE (0), 3 GONE (8) and 4 INVISIBLE (4); any other value changes
     * nothing.
     */
    public static final void setViewVisibility(View view, int i) {
        Intrinsics.checkNotNullParameter(view, "view");
        int action = i - 1;
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action == 3) {
                        if (Log.isLoggable("FragmentManager", 2)) {
                            view.toString();
                        }
                        view.setVisibility(4);
                    }
                    return;
                }
                if (Log.isLoggable("FragmentManager", 2)) {
                    view.toString();
                }
                view.setVisibility(8);
                return;
            }
            if (Log.isLoggable("FragmentManager", 2)) {
                view.toString();
            }
            view.setVisibility(0);
            return;
        }
        // A view with no parent, or with a parent that is not a ViewGroup, is left where it is.
        ViewParent parent = view.getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            if (Log.isLoggable("FragmentManager", 2)) {
                view.toString();
                viewGroup.toString();
            }
            viewGroup.removeView(view);
        }
    }

    /**
     * Turns both failure cases of parseHttpMethod into 0, so 0 stands for null or unknown: "PATCH"
     * gives 9 and "FOO" gives 0.
     */
    public static int parseHttpMethodOrDefault(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return parseHttpMethod(str);
        } catch (IllegalArgumentException unused) {
            return 0;
        }
    }

    /**
     * Bit 128 is set in every result, whatever the inputs; for example 1, 2, 4 and 8 give 143.
     */
    public static int combineFlags(int i, int i2, int i3, int i4) {
        return i | i2 | i3 | 128 | i4;
    }

    /**
     * Forwards to the static lookup on ContentMetadata.
     */
    public static long getContentLength(ContentMetadata metadata) {
        return ContentMetadata.getContentLength(metadata);
    }

    /**
     * Keeps only bits 128 and 256 (384 = 256 + 128): 400 gives 384 and 200 gives 128.
     */
    public static int extractFlagsMask(int i) {
        return i & 384;
    }

    /**
     * The result is either 64 or 0: 100 gives 64 and 63 gives 0.
     */
    public static int getFlagBit(int i) {
        return i & 64;
    }

    /**
     * Only the low three bits count. 12 (low bits 4) is true either way, 11 (low bits 3) is true
     * only when z is true, and 13 is false.
     */
    public static boolean isFourOrThree(int i, boolean z) {
        int i2 = i & 7;
        return i2 == 4 || (z && i2 == 3);
    }

    /**
     * Shifts f by f2, then scales and offsets: (5, 1, 2, 3) gives (5 - 1) * 2 + 3 = 11.
     */
    public static float scaleAndOffset(float f, float f2, float f3, float f4) {
        return ((f - f2) * f3) + f4;
    }

    /**
     * Adds i to the string's hash and multiplies by i2, wrapping on int overflow. The three
     * wrappers below give the same result for the same arguments.
     */
    public static int hashMix(int i, int i2, String str) {
        return (str.hashCode() + i) * i2;
    }

    public static int hashStep(int i, int i2, String str) {
        return hashMix(i, i2, str);
    }

    public static int mixHash(int i, int i2, String str) {
        return hashMix(i, i2, str);
    }

    public static int combineHash(int i, int i2, String str) {
        return hashMix(i, i2, str);
    }

    /**
     * Counts from the end starting at 1: with [a, b, c], 1 gives c and 3 gives a. An argument of
     * 0, or one larger than the size, throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int i, ArrayList arrayList) {
        return arrayList.get(arrayList.size() - i);
    }

    /**
     * Both ints are written in decimal: "x", 3, ":" and 7 give "x3:7".
     */
    public static String concatFormatted(int i, int i2, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2).append(i2).toString();
    }

    public static String concatLong(long j, String str) {
        return new StringBuilder(str).append(j).toString();
    }

    public static String concatInt(String str, int i, String str2) {
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    /**
     * The fragment is appended through StringBuilder.append(Object), so a null fragment is written
     * as "null".
     */
    public static String concatObject(String str, Fragment categoryItem, String str2) {
        return new StringBuilder(str).append(categoryItem).append(str2).toString();
    }

    public static String concatTwo(String str, String str2) {
        return str + str2;
    }

    public static String concatThree(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    /**
     * Writes into the caller's builder and returns all of its contents, earlier text included: sb
     * holding "n=" with 5 and ";" returns "n=5;", and sb keeps that text.
     */
    public static String appendIntAndString(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static String appendIntAndBuild(StringBuilder sb, int i, String str) {
        return appendIntAndString(sb, i, str);
    }

    /**
     * Both pairs go into the provider's property table, and then a new, empty builder is returned.
     */
    public static StringBuilder putTwoAndBuild(Provider openSSLProvider, String str, String str2, String str3, String str4) {
        openSSLProvider.put(str, str2);
        openSSLProvider.put(str3, str4);
        return new StringBuilder();
    }

    /**
     * Checks the arguments left to right and stops at the first negative one with checkArgument's
     * exception; zero passes.
     */
    public static void validateValues(int i, int i2, int i3, int i4, int i5) {
        Assertions.checkArgument(i >= 0);
        Assertions.checkArgument(i2 >= 0);
        Assertions.checkArgument(i3 >= 0);
        Assertions.checkArgument(i4 >= 0);
        Assertions.checkArgument(i5 >= 0);
    }

    /**
     * Has the same effect as putTwoInts, with the boxing written out.
     */
    public static void putTwoMapped(int i, HashMap hashMap, String str, int i2, String str2) {
        hashMap.put(str, Integer.valueOf(i));
        hashMap.put(str2, Integer.valueOf(i2));
    }

    /**
     * Only null passes; any non-null value throws ClassCastException.
     */
    public static void requireNullParcelable(Parcelable parcelable) {
        if (parcelable != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Applies the same rule as requireNullParcelable to an object of any type.
     */
    public static void requireNullObject(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    /**
     * str2 is the log tag and the message is str followed by i: "count=" and 3 log "count=3" at
     * warning level.
     */
    public static void putFormatted(String str, int i, String str2) {
        androidx.media3.common.util.Log.w(str2, new StringBuilder(str).append(i).toString());
    }

    /**
     * Logs str followed by str2 as a warning under tag str3.
     */
    public static void putConcatenated(String str, String str2, String str3) {
        androidx.media3.common.util.Log.w(str3, new StringBuilder(str).append(str2).toString());
    }
}
