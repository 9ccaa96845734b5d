/*
 * Packs several unrelated stateless behaviours into one class, selected by the mode given at
 * construction. They are codec-name scoring, mapping functions over extractors, sessions, poster
 * items, cues and text cues, session release, listener notifications, an ID3 frame filter,
 * reflective lookup of extension extractor constructors, animator-driven view updates and plain
 * decoder lookup. The largest piece is a two-way conversion between TextCue and Bundle: mode 19
 * writes the fields and mode 18 reads them back, substituting sentinels for missing keys. Each
 * switching method sends unlisted modes to its default branch, whose casts decide what input is
 * accepted.
 */
package app.dispatch;

import analytics.EventCollector;
import analytics.EventDispatcher;
import analytics.EventListener;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import androidx.media3.common.util.Util;

import app.session.SessionData;
import app.session.SessionHandle;
import app.session.SessionProvider;

import base.Mapping;

import collect.CueListUtils;
import collect.ImmutableCueList;

import error.ErrorInfo;

import extractor.Extractor;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import media.PlaybackUiListener;
import media.PosterItem;

import parse.ParsedItem;

import subtitle.Cue;

import text.ColorSpan;
import text.CueBundles;
import text.RubySpan;
import text.SpanMarker;
import text.TextCue;

public final class MultiModeAdapter implements DecoderSelector, Scorer, Mapping, androidx.media3.common.util.d_2,
        androidx.media3.common.util.k_2 {
    /**
     * The only state; it chooses the branch in every switching method, and the same number means
     * different things in different methods. For example, 14 is a listener notification in c but
     * falls to the cue-time default in apply.
     */
    public final int mode;

    public MultiModeAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public int score(Object item) {
        int mode = this.mode;
        ItemRecord record = (ItemRecord) item;
        // Mode 1 scores names with either listed prefix 1, one exact name -1 on SDK below 26, and
        // the rest 0; other modes give 1 only for the first prefix. With ComparatorAdapter mode 0,
        // higher scores sort first.
        switch (mode) {
            case 1:
                {
                    String name = record.name;
                    return !name.startsWith("OMX.google") && !name.startsWith("c2.android")
                            ? Util.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1
                            : 0 : 1;
                }
            default:
                return record.name.startsWith("OMX.google") ? 1 : 0;
        }
    }

    @Override
    public Object apply(Object input) {
        switch (this.mode) {
            case 3:
                // Names the class of the object returned by the extractor's getImplementation, not
                // the extractor's own class.
                return ((Extractor) input).getImplementation().getClass().getSimpleName();
            case 4:
                {
                    SessionData data = ((SessionProvider) input).getData();
                    // Reuses mode 6 as the element mapper, so data.cues must hold PosterItem
                    // values; the result holds their poster URLs in an immutable list.
                    MultiModeAdapter adapter = new MultiModeAdapter(6);
                    return ImmutableCueList.copyOf(CueListUtils.copyOf(data.cues, adapter));
                }
            case 6:
                return ((PosterItem) input).posterUrl;
            case 7:
                return ((Cue) input).timeUs;
            case 8:
                return ((Cue) input).payload;
            case 13:
                return new EventDispatcher((androidx.media3.common.util.v_2) input);
            case 17:
                return (ParsedItem) input;
            case 18:
                {
                    Bundle bundle = (Bundle) input;
                    CharSequence cueText = bundle.getCharSequence(TextCue.FIELD_TEXT);
                    // Spans are rebuilt only when both text and a span list are present; text
                    // without spans is kept as the plain CharSequence.
                    if (cueText != null) {
                        ArrayList spanBundles = bundle.getParcelableArrayList(TextCue.FIELD_SPANS);
                        if (spanBundles != null) {
                            SpannableString spannable = SpannableString.valueOf(cueText);
                            cueText = spannable;
                            for (Bundle spanBundle : (ArrayList<Bundle>) spanBundles) {
                                int start = spanBundle.getInt(CueBundles.START);
                                int end = spanBundle.getInt(CueBundles.END);
                                int flags = spanBundle.getInt(CueBundles.FLAGS);
                                // A missing type reads as -1 and, like any code other than 1, 2 or
                                // 3, is skipped, so unknown span kinds drop silently.
                                int type = spanBundle.getInt(CueBundles.TYPE, -1);
                                Bundle data = spanBundle.getBundle(CueBundles.DATA);
                                // Type 1 is a RubySpan, 2 a ColorSpan and 3 a SpanMarker, matching
                                // the codes mode 19 writes.
                                if (type != 1) {
                                    if (type != 2) {
                                        if (type != 3) {
                                            continue;
                                        }
                                        spannable.setSpan(new SpanMarker(), start, end, flags);
                                        continue;
                                    }
                                    // Color and ruby spans need their data bundle; a null one
                                    // throws NullPointerException here.
                                    data.getClass();
                                    spannable.setSpan(new ColorSpan(data.getInt(ColorSpan.KEY_FIRST),
                                            data.getInt(ColorSpan.KEY_SECOND), data.getInt(ColorSpan.KEY_THIRD)),
                                            start, end, flags);
                                    continue;
                                }
                                data.getClass();
                                // requireNonNull makes the ruby text mandatory.
                                spannable.setSpan(new RubySpan(Objects.requireNonNull(data.getString(RubySpan.KEY_TEXT)),
                                        data.getInt(RubySpan.KEY_POSITION)), start, end, flags);
                            }
                        }
                    } else {
                        cueText = null;
                    }
                    Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(TextCue.FIELD_ALIGNMENT);
                    Layout.Alignment multiRowAlignment =
                            (Layout.Alignment) bundle.getSerializable(TextCue.FIELD_MULTI_ROW_ALIGNMENT);
                    // A parcelled bitmap wins; otherwise the byte form is decoded, which is the
                    // only bitmap form mode 19 writes.
                    Bitmap bitmap = (Bitmap) bundle.getParcelable(TextCue.FIELD_BITMAP);
                    if (bitmap == null) {
                        byte[] bitmapBytes = bundle.getByteArray(TextCue.FIELD_BITMAP_BYTES);
                        if (bitmapBytes != null) {
                            bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
                        } else {
                            bitmap = null;
                        }
                    }
                    // -3.4028235E38F and Integer.MIN_VALUE mark values that are not set
                    float line;
                    int lineType;
                    // Line and its type are taken only as a pair; if either key is missing, both
                    // fall back, e.g. a bundle holding only the line value gets the float and int
                    // sentinels.
                    if (bundle.containsKey(TextCue.FIELD_LINE) && bundle.containsKey(TextCue.FIELD_LINE_TYPE)) {
                        line = bundle.getFloat(TextCue.FIELD_LINE);
                        lineType = bundle.getInt(TextCue.FIELD_LINE_TYPE);
                    } else {
                        line = -3.4028235E38F;
                        lineType = Integer.MIN_VALUE;
                    }
                    int lineAnchor = bundle.containsKey(TextCue.FIELD_LINE_ANCHOR)
                            ? bundle.getInt(TextCue.FIELD_LINE_ANCHOR) : Integer.MIN_VALUE;
                    float position = bundle.containsKey(TextCue.FIELD_POSITION)
                            ? bundle.getFloat(TextCue.FIELD_POSITION) : -3.4028235E38F;
                    int positionAnchor = bundle.containsKey(TextCue.FIELD_POSITION_ANCHOR)
                            ? bundle.getInt(TextCue.FIELD_POSITION_ANCHOR) : Integer.MIN_VALUE;
                    float textSize;
                    int textSizeType;
                    // Text size follows the same all-or-nothing rule as line.
                    if (bundle.containsKey(TextCue.FIELD_TEXT_SIZE) && bundle.containsKey(TextCue.FIELD_TEXT_SIZE_TYPE)) {
                        textSize = bundle.getFloat(TextCue.FIELD_TEXT_SIZE);
                        textSizeType = bundle.getInt(TextCue.FIELD_TEXT_SIZE_TYPE);
                    } else {
                        textSizeType = Integer.MIN_VALUE;
                        textSize = -3.4028235E38F;
                    }
                    float width = bundle.containsKey(TextCue.FIELD_WIDTH)
                            ? bundle.getFloat(TextCue.FIELD_WIDTH) : -3.4028235E38F;
                    float height = bundle.containsKey(TextCue.FIELD_HEIGHT)
                            ? bundle.getFloat(TextCue.FIELD_HEIGHT) : -3.4028235E38F;
                    boolean windowColorPresent = true;
                    int windowColor;
                    if (bundle.containsKey(TextCue.FIELD_WINDOW_COLOR)) {
                        windowColor = bundle.getInt(TextCue.FIELD_WINDOW_COLOR);
                    } else {
                        windowColorPresent = false;
                        windowColor = -16777216;
                    }
                    // windowColorSet is true only when the flag is set and a color key is present;
                    // without the key, the default color is used and the flag is forced false.
                    boolean windowColorSet = bundle.getBoolean(TextCue.FIELD_WINDOW_COLOR_SET, false) && windowColorPresent;
                    int verticalType = bundle.containsKey(TextCue.FIELD_VERTICAL_TYPE)
                            ? bundle.getInt(TextCue.FIELD_VERTICAL_TYPE) : Integer.MIN_VALUE;
                    // Shear defaults to 0 rather than a sentinel.
                    float shear = bundle.containsKey(TextCue.FIELD_SHEAR) ? bundle.getFloat(TextCue.FIELD_SHEAR) : 0.0F;
                    return new TextCue(cueText, alignment, multiRowAlignment, bitmap, line, lineType, lineAnchor,
                            position, positionAnchor, textSizeType, textSize, width, height, windowColorSet,
                            windowColor, verticalType, shear);
                }
            case 19:
                {
                    // Inverse of mode 18: every numeric and alignment field is written
                    // unconditionally, so sentinel values travel as they are and mode 18 reads
                    // them back unchanged.
                    TextCue cue = (TextCue) input;
                    cue.getClass();
                    Bundle bundle = new Bundle();
                    CharSequence cueText = cue.text;
                    // Null text writes no text key, so mode 18 then returns null text.
                    if (cueText != null) {
                        bundle.putCharSequence(TextCue.FIELD_TEXT, cueText);
                        // Only RubySpan, ColorSpan and SpanMarker spans are kept, each tagged with
                        // the type code mode 18 switches on; other span kinds are lost.
                        if (cueText instanceof Spanned) {
                            Spanned spanned = (Spanned) cueText;
                            ArrayList spanBundles = new ArrayList<>();
                            for (RubySpan span : spanned.getSpans(0, spanned.length(), RubySpan.class)) {
                                span.getClass();
                                Bundle data = new Bundle();
                                data.putString(RubySpan.KEY_TEXT, span.text);
                                data.putInt(RubySpan.KEY_POSITION, span.position);
                                spanBundles.add(CueBundles.toSpanBundle(spanned, span, 1, data));
                            }
                            for (ColorSpan span : spanned.getSpans(0, spanned.length(), ColorSpan.class)) {
                                span.getClass();
                                Bundle data = new Bundle();
                                data.putInt(ColorSpan.KEY_FIRST, span.first);
                                data.putInt(ColorSpan.KEY_SECOND, span.second);
                                data.putInt(ColorSpan.KEY_THIRD, span.third);
                                spanBundles.add(CueBundles.toSpanBundle(spanned, span, 2, data));
                            }
                            SpanMarker[] markers = spanned.getSpans(0, spanned.length(), SpanMarker.class);
                            for (SpanMarker marker : markers) {
                                spanBundles.add(CueBundles.toSpanBundle(spanned, marker, 3, null));
                            }
                            // The span list is stored only when it is nonempty, so mode 18 then
                            // finds none and leaves the text plain.
                            if (!spanBundles.isEmpty()) {
                                bundle.putParcelableArrayList(TextCue.FIELD_SPANS, spanBundles);
                            }
                        }
                    }
                    bundle.putSerializable(TextCue.FIELD_ALIGNMENT, cue.alignment);
                    bundle.putSerializable(TextCue.FIELD_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment);
                    bundle.putFloat(TextCue.FIELD_LINE, cue.line);
                    bundle.putInt(TextCue.FIELD_LINE_TYPE, cue.lineType);
                    bundle.putInt(TextCue.FIELD_LINE_ANCHOR, cue.lineAnchor);
                    bundle.putFloat(TextCue.FIELD_POSITION, cue.position);
                    bundle.putInt(TextCue.FIELD_POSITION_ANCHOR, cue.positionAnchor);
                    bundle.putInt(TextCue.FIELD_TEXT_SIZE_TYPE, cue.textSizeType);
                    bundle.putFloat(TextCue.FIELD_TEXT_SIZE, cue.textSize);
                    bundle.putFloat(TextCue.FIELD_WIDTH, cue.width);
                    bundle.putFloat(TextCue.FIELD_HEIGHT, cue.height);
                    bundle.putBoolean(TextCue.FIELD_WINDOW_COLOR_SET, cue.windowColorSet);
                    bundle.putInt(TextCue.FIELD_WINDOW_COLOR, cue.windowColor);
                    bundle.putInt(TextCue.FIELD_VERTICAL_TYPE, cue.verticalType);
                    bundle.putFloat(TextCue.FIELD_SHEAR, cue.shear);
                    Bitmap bitmap = cue.bitmap;
                    if (bitmap != null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument 0 does not reduce fidelity; the
                        // compress result goes to b_2.k.
                        androidx.media3.common.util.b_2.k(bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream));
                        bundle.putByteArray(TextCue.FIELD_BITMAP_BYTES, stream.toByteArray());
                    }
                    return bundle;
                }
            default:
                {
                    long timeUs = ((Cue) input).timeUs;
                    // The default mapping returns the cue time, with Long.MIN_VALUE + 1 turned
                    // into 0; e.g. 1500 stays 1500.
                    return timeUs == -9223372036854775807L ? 0L : timeUs;
                }
        }
    }

    /**
     * Releases the session of the given handle whatever the mode.
     */
    @Override
    public void b(Object handle) {
        ((SessionHandle) handle).session.release();
    }

    @Override
    public void c(Object listener) {
        // Mode 14 passes onError an n_2 built from 2, a new ErrorInfo(1) and 1003, and mode 15
        // calls onPlaybackEvent; modes 25 to 28 and every other mode only null-check an
        // EventListener and call nothing.
        switch (mode) {
            case 14:
                {
                    PlaybackUiListener playbackListener = (PlaybackUiListener) listener;
                    ErrorInfo cause = new ErrorInfo(1);
                    playbackListener.onError(new androidx.media3.exoplayer.n_2(2, cause, 1003));
                    return;
                }
            case 15:
                ((PlaybackUiListener) listener).onPlaybackEvent();
                return;
            case 25:
                {
                    ((EventListener) listener).getClass();
                    return;
                }
            case 26:
                {
                    ((EventListener) listener).getClass();
                    return;
                }
            case 27:
                {
                    ((EventListener) listener).getClass();
                    return;
                }
            case 28:
                {
                    ((EventListener) listener).getClass();
                    return;
                }
            default:
                {
                    ((EventListener) listener).getClass();
                    return;
                }
        }
    }

    /**
     * Mode 12 rejects every frame. Otherwise, e.g. version 2 ids 67, 79, 77 match whatever id3 is,
     * while other versions need id3 77 for the first frame id or 84 for the second.
     */
    public boolean matchesId3Frame(int majorVersion, int id0, int id1, int id2, int id3) {
        switch (mode) {
            case 12:
                return false;
            default:
                // "COMM" or "MLLT"; version 2 frame ids have only three characters
                return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)
                        || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2);
        }
    }

    public Constructor getExtractorConstructor() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // Mode 9 returns the FLAC extractor's int constructor only when FlacLibrary.isAvailable
        // returns TRUE, else null; any other mode returns the MIDI extractor's no-argument
        // constructor. A missing extension class reaches the caller as ClassNotFoundException, and
        // asSubclass throws ClassCastException if the class is not an Extractor.
        switch (mode) {
            case 9:
                return Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                        .getMethod("isAvailable").invoke(null))
                        ? Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class)
                        .getConstructor(int.class) : null;
            default:
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class)
                        .getConstructor();
        }
    }

    /**
     * The animated value must be a Float or the cast throws; mode 23 applies one value to both
     * axes, so scaling stays uniform.
     */
    public void applyAnimatedValue(ValueAnimator animator, View view) {
        switch (mode) {
            case 21:
                view.setTranslationX((Float) animator.getAnimatedValue());
                return;
            case 22:
                view.setTranslationY((Float) animator.getAnimatedValue());
                return;
            case 23:
                {
                    Float animatedValue = (Float) animator.getAnimatedValue();
                    view.setScaleX(animatedValue);
                    view.setScaleY(animatedValue);
                    return;
                }
            default:
                view.setAlpha((Float) animator.getAnimatedValue());
                return;
        }
    }

    @Override
    public List getDecoderInfos2(String mimeType, boolean secure, boolean tunneling) {
        // No filtering or reordering is done here; DecoderSelector.DEFAULT uses this with mode 0.
        return CallbackRunnable.getDecoderInfos(mimeType, secure, tunneling);
    }

    /**
     * Each constructor taking an EventCollector fixes a mode that c handles by only null-checking
     * the listener.
     */
    public MultiModeAdapter(EventCollector collector, float value) {
        mode = 27;
    }

    public MultiModeAdapter(EventCollector collector, int value) {
        mode = 26;
    }

    public MultiModeAdapter(EventCollector collector, Object value, int mode) {
        this.mode = mode;
    }

    public MultiModeAdapter(EventCollector collector, boolean value, int unusedMode) {
        mode = 29;
    }
}
