package com.dralera.client.ui.ktv;

import java.io.File;
import java.util.Set;

/**
 * Mode 0 tests whether a directory is accepted. Modes 1 and 2 both resolve a file name against
 * dir.
 */
public final class DirectoryMapper extends X3.i implements W3.l_2 {
    public final int mode;
    public final File dir;

    public DirectoryMapper(File dir, int mode) {
        super(1);
        this.mode = mode;
        this.dir = dir;
    }

    @Override
    public final Object c(Object obj) {
        boolean accepted;
        File file = this.dir;
        switch (this.mode) {
            case 0:
                File candidate = (File) obj;
                X3.h_2.e(candidate, "dir");
                // The base directory itself is always accepted, whatever its name.
                if (!candidate.equals(file)) {
                    Set set = VideoFormats.videoExtensions;
                    String name = candidate.getName();
                    X3.h_2.b(name);
                    // Other directories are rejected when the "." test matches, when the name is
                    // "Android" in any letter case, or when it is exactly "LOST.DIR".
                    if (f4.p_2.p0(name, ".", false) || name.equalsIgnoreCase("Android") || name.equals("LOST.DIR")) {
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
                X3.h_2.e(fileName, "fileName");
                return new File(file, fileName);
            default:
                String otherFileName = (String) obj;
                X3.h_2.e(otherFileName, "fileName");
                return new File(file, otherFileName);
        }
    }
}
