/*
 * Provides seven shared one-argument functions, each selected by an index. Two of them always
 * return false and one returns Unit. Others lowercase a file's parent path or name, describe one
 * track of a media3 track group, or render a number's low byte as hex.
 */
package com.dralera.client.ui.ktv;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import androidx.media3.common.Format;
import androidx.media3.common.Tracks;

public final class ValueMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Each instance behaves only according to its selector; the field names do not change
     * behaviour.
     */
    public static final ValueMapper viewPredicate = new ValueMapper(0);
    public static final ValueMapper songPredicate = new ValueMapper(1);
    public static final ValueMapper filePathMapper = new ValueMapper(2);
    public static final ValueMapper fileNameMapper = new ValueMapper(3);
    public static final ValueMapper trackFormatMapper = new ValueMapper(4);
    public static final ValueMapper viewPredicateAlt = new ValueMapper(5);
    public static final ValueMapper hexByteMapper = new ValueMapper(6);
    public final int selector;

    public ValueMapper(int i) {
        super(1);
        this.selector = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return Boolean.FALSE;
            case 1:
                return kotlin.Unit.INSTANCE;
            case 2:
                File file = (File) obj;
                String parent = file.getParent();
                // A file with no parent maps to an empty string.
                if (parent == null) {
                    parent = "";
                }
                // Lowercasing with Locale.ROOT gives the same result whatever the device language.
                String lowerCase = parent.toLowerCase(Locale.ROOT);
                return lowerCase;
            case 3:
                File file2 = (File) obj;
                String name = file2.getName();
                String lowerCase2 = name.toLowerCase(Locale.ROOT);
                return lowerCase2;
            case 4:
                // This produces a bracketed summary of the indexed track, such as
                // "[audio/mp4a-latm ch=2 sr=48000 label=null lang=en sel=true]", where sel reports
                // whether that track is selected.
                TrackGroupRef trackGroupRef = (TrackGroupRef) obj;
                Tracks.Group c0_2Var = trackGroupRef.group;
                int i = trackGroupRef.index;
                Format rVarA = c0_2Var.getTrackFormat(i);
                boolean z = c0_2Var.isTrackSelected(i);
                StringBuilder sb = new StringBuilder("[");
                sb.append(rVarA.sampleMimeType);
                sb.append(" ch=");
                sb.append(rVarA.channelCount);
                sb.append(" sr=");
                sb.append(rVarA.sampleRate);
                sb.append(" label=");
                sb.append(rVarA.label);
                sb.append(" lang=");
                sb.append(rVarA.language);
                sb.append(" sel=");
                sb.append(z);
                sb.append("]");
                return sb.toString();
            case 5:
                return Boolean.FALSE;
            // Any selector not matched above lands here, not just 6.
            default:
                // Only the low byte is kept and printed as two lowercase hex digits: 10 gives
                // "0a", and 255 gives "ff" because the negative byte is formatted unsigned.
                return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Number) obj).byteValue())}, 1));
        }
    }
}
