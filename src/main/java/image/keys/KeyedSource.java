/*
 * Wraps a LoadLineupContinuation as a StartLock whose type tag is one fixed constant.
 */
package image.keys;

import lineup.LoadLineupContinuation;

public final class KeyedSource implements StartLock {
    public final LoadLineupContinuation source;

    public KeyedSource(LoadLineupContinuation source) {
        this.source = source;
    }

    @Override
    public final int getTypeTag() {
        return 1718776947;
    }
}
