/*
 * Wraps the single recovery code returned when codes are regenerated; equality and hashing follow
 * that one nullable string. defaultInstance is a single shared Prototype.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

/** 恢复码重新生成响应。 */
public final class RecoveryCodeRegenerateResp {
    public final String recoveryCode;
    public static final Prototype defaultInstance = new Prototype(11, false);

    public RecoveryCodeRegenerateResp(String recoveryCode) {
        this.recoveryCode = recoveryCode;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecoveryCodeRegenerateResp)) {
            return false;
        }
        // areEqual treats two null codes as equal.
        return Intrinsics.areEqual(this.recoveryCode, ((RecoveryCodeRegenerateResp) o).recoveryCode);
    }

    @Override
    public final int hashCode() {
        // A null code hashes to 0, in line with equals treating two nulls as equal.
        return this.recoveryCode == null ? 0 : this.recoveryCode.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("RecoveryCodeRegenerateResp(recoveryCode=").append(this.recoveryCode).append(")").toString();
    }
}
