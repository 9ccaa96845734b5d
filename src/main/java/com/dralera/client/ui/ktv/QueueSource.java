/*
 * Value wrapper for an optional progress number. Two instances are equal exactly when their
 * progress values are equal or both null. A null progress hashes to 0 and prints as
 * "progress=null".
 */
package com.dralera.client.ui.ktv;

import kotlin.jvm.internal.Intrinsics;

public final class QueueSource {
    public final Integer progress;

    public QueueSource(Integer num) {
        this.progress = num;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QueueSource)) {
            return false;
        }
        QueueSource queueSource = (QueueSource) obj;
        return Intrinsics.areEqual(progress, queueSource.progress);
    }

    @Override
    public final int hashCode() {
        Integer num = this.progress;
        return num == null ? 0 : num.hashCode();
    }

    @Override
    public final String toString() {
        return "QueueSource(progress=" + progress + ")";
    }
}
