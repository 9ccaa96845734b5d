/*
 * Acts as a one-argument Kotlin function bound to a directory, and its mode picks the behaviour:
 * mode 0 is a directory filter returning a Boolean, and any other mode resolves a file name to a
 * File inside the bound directory.
 */
package com.dralera.client.ui.ktv;

import java.io.File;
import java.util.Set;

public final class DirectoryMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final File dir;

    public DirectoryMapper(File dir, int mode) {
        super(1);
        this.mode = mode;
        this.dir = dir;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean accepted;
        File file = this.dir;
        switch (this.mode) {
            case 0:
                File candidate = (File) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(candidate, "dir");
                // The bound directory itself is always accepted, even if its own name would be
                // rejected below.
                if (!candidate.equals(file)) {
                    Set set = VideoFormats.videoExtensions;
                    String name = candidate.getName();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(name);
                    // Rejects hidden names starting with a dot, "Android" in any case, and exactly
                    // "LOST.DIR", so "android" is skipped but "lost.dir" is accepted.
                    if (kotlin.text.StringsKt.startsWith(name, ".", false) || name.equalsIgnoreCase("Android") || name.equals("LOST.DIR")) {
                        accepted = false;
                    } else {
                        accepted = true;
                    }
                } else {
                    accepted = true;
                }
                return Boolean.valueOf(accepted);
            case 1:
                String fileName = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fileName, "fileName");
                // For dir /sdcard and name "a.mp4" this returns /sdcard/a.mp4; a null name fails
                // the parameter check first.
                return new File(file, fileName);
            default:
                String otherFileName = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(otherFileName, "fileName");
                return new File(file, otherFileName);
        }
    }
}
