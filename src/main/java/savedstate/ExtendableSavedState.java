/*
 * Saved view state that carries a map from string keys to Bundles alongside the parent state
 * through a Parcel. writeToParcel and the Parcel constructor must use the same order: parent
 * state, entry count, key array, then Bundle array.
 */
package savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import arraymap.IndexedMap;
import customview.BaseSavedState;
import E.ParcelableCreatorRouter;

public final class ExtendableSavedState extends BaseSavedState {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new ParcelableCreatorRouter(15);
    public final IndexedMap states;

    @Override
    public final String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        IndexedMap map = this.states;
        int size = map.size;
        // The count comes first because the reader needs it to size the arrays before reading
        // them.
        out.writeInt(size);
        String[] keys = new String[size];
        Bundle[] states = new Bundle[size];
        // Entries are copied by index, so key i and Bundle i stay paired across the two arrays.
        for (int i = 0; i < size; i++) {
            keys[i] = (String) map.keyAt(i);
            states[i] = (Bundle) map.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(states, 0);
    }

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        this.states = new IndexedMap();
    }

    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        int size = source.readInt();
        String[] keys = new String[size];
        source.readStringArray(keys);
        Bundle[] states = new Bundle[size];
        // Bundle.CREATOR rebuilds each Bundle; a null entry written by writeTypedArray reads back
        // as null.
        source.readTypedArray(states, Bundle.CREATOR);
        IndexedMap map = new IndexedMap(size);
        for (int i = 0; i < size; i++) {
            map.put(keys[i], states[i]);
        }
        this.states = map;
    }
}
