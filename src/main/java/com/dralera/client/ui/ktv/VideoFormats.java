/*
 * Holds a fixed, read-only set of lowercase video file extensions, written without leading dots.
 */
package com.dralera.client.ui.ktv;

import java.util.Set;

public abstract class VideoFormats {
    public static final Set videoExtensions = kotlin.collections.SetsKt.setOf(new String[]{"mp4", "m4v", "mkv", "avi", "mpg", "mpeg", "dat", "vob", "m2ts", "mts", "mov", "flv", "wmv", "webm", "3gp", "rmvb", "rm", "asf"});
}
