/*
 * One Parcelable creator shared by many saved-state classes, where kind picks which class is
 * built. kinds 0 to 15 each name a class, and any other value falls to x_2. Both createFromParcel
 * variants and newArray must map each kind to the same class, or arrays would not match the
 * objects read. The variant without a loader passes null as the loader to every reader.
 */
package E;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.A_2;

import o.j1_2;
import o.z1_2;

import w1.b0_2;

import z2.x_2;

public final class ParcelableCreatorRouter implements Parcelable.ClassLoaderCreator {
    /**
     * Fixed at construction, so one creator instance always yields the same class.
     */
    public final int kind;

    public ParcelableCreatorRouter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        // To add a kind, add it at the same number in all three switches.
        switch (this.kind) {
            case 0:
                return new h_2(parcel, classLoader);
            case 1:
                return new L1.h_2(parcel, classLoader);
            case 2:
                return new S1.f_2(parcel, classLoader);
            case 3:
                return new V1.f_2(parcel, classLoader);
            case 4:
                return new W1.d_2(parcel, classLoader);
            case 5:
                return new X1.b_2(parcel, classLoader);
            case 6:
                // Kind 6 reads one nested parcelable and accepts only null. It then returns the
                // shared a0.b_2.m instance instead of allocating, and any non-null value throws
                // IllegalStateException.
                boolean superStateMissing = parcel.readParcelable(classLoader) == null;
                if (superStateMissing) {
                    return a0.b_2.m;
                }
                throw new IllegalStateException("superState must be null");
            case 7:
                return new A_2(parcel, classLoader);
            case 8:
                return new m2.b_2(parcel, classLoader);
            case 9:
                return new j1_2(parcel, classLoader);
            case 10:
                return new z1_2(parcel, classLoader);
            case 11:
                return new s2.b_2(parcel, classLoader);
            case 12:
                return new s2.h_2(parcel, classLoader);
            case 13:
                return new v2.a_2(parcel, classLoader);
            case 14:
                return new b0_2(parcel, classLoader);
            case 15:
                return new x2.a_2(parcel, classLoader);
            default:
                // The default branch catches every unlisted kind, including negative ones, so a
                // wrong kind builds x_2 silently instead of failing.
                return new x_2(parcel, classLoader);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new h_2[size];
            case 1:
                return new L1.h_2[size];
            case 2:
                return new S1.f_2[size];
            case 3:
                return new V1.f_2[size];
            case 4:
                return new W1.d_2[size];
            case 5:
                return new X1.b_2[size];
            case 6:
                return new a0.b_2[size];
            case 7:
                return new A_2[size];
            case 8:
                return new m2.b_2[size];
            case 9:
                return new j1_2[size];
            case 10:
                return new z1_2[size];
            case 11:
                return new s2.b_2[size];
            case 12:
                return new s2.h_2[size];
            case 13:
                return new v2.a_2[size];
            case 14:
                return new b0_2[size];
            case 15:
                return new x2.a_2[size];
            default:
                return new x_2[size];
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                return new h_2(parcel, (ClassLoader) null);
            case 1:
                return new L1.h_2(parcel, (ClassLoader) null);
            case 2:
                return new S1.f_2(parcel, (ClassLoader) null);
            case 3:
                return new V1.f_2(parcel, (ClassLoader) null);
            case 4:
                return new W1.d_2(parcel, (ClassLoader) null);
            case 5:
                return new X1.b_2(parcel, (ClassLoader) null);
            case 6:
                boolean superStateMissing = parcel.readParcelable((ClassLoader) null) == null;
                if (superStateMissing) {
                    return a0.b_2.m;
                }
                throw new IllegalStateException("superState must be null");
            case 7:
                return new A_2(parcel, (ClassLoader) null);
            case 8:
                return new m2.b_2(parcel, (ClassLoader) null);
            case 9:
                return new j1_2(parcel, (ClassLoader) null);
            case 10:
                return new z1_2(parcel, (ClassLoader) null);
            case 11:
                return new s2.b_2(parcel, (ClassLoader) null);
            case 12:
                return new s2.h_2(parcel, (ClassLoader) null);
            case 13:
                return new v2.a_2(parcel, (ClassLoader) null);
            case 14:
                return new b0_2(parcel, (ClassLoader) null);
            case 15:
                return new x2.a_2(parcel, (ClassLoader) null);
            default:
                return new x_2(parcel, (ClassLoader) null);
        }
    }
}
