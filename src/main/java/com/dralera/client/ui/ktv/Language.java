/*
 * UiEvent carrying an optional language code. Equality and hash follow the code alone: a null code
 * hashes to 0, and two null codes are equal.
 */
package com.dralera.client.ui.ktv;

public final class Language extends UiEvent {
    public final String code;

    public Language(String str) {
        this.code = str;
    }

    @Override
    public final String toString() {
        // A null code prints as Language(code=null).
        return new StringBuilder("Language(code=").append(this.code).append(")").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Language)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.code, ((Language) obj).code)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.code;
        if (str == null) {
            return 0;
        }
        return str.hashCode();
    }
}
