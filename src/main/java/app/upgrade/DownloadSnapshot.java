/*
 * An immutable value describing one upgrade download: its expected SHA-256, status, byte progress,
 * message and resulting file. Equality and hashing cover all six fields. copyWithStatus derives a
 * new snapshot that changes only the status and message.
 */
package app.upgrade;

import app.sync.DownloadStatus;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class DownloadSnapshot {
    final public File file;
    public final String sha256;
    final public DownloadStatus status;
    public final long downloaded;
    final public long total;
    final public String message;

    /**
     * Keeps hash, progress and file from the source snapshot and replaces status and message. A
     * null message passes here and fails in the constructor's check.
     */
    public static final DownloadSnapshot copyWithStatus(DownloadSnapshot snapshot, DownloadStatus status, String message) {
        DownloadSnapshot source = snapshot;
        String sha256 = source.sha256;
        long downloaded = source.downloaded;
        long total = source.total;
        File file = source.file;
        Intrinsics.checkNotNullParameter(sha256, "sha256");
        return new DownloadSnapshot(sha256, status, downloaded, total, message, file);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownloadSnapshot)) {
            return false;
        }
        DownloadSnapshot otherSnapshot = (DownloadSnapshot) other;
        String sha = otherSnapshot.sha256;
        if (!Intrinsics.areEqual(this.sha256, sha)) {
            return false;
        }
        // Status is compared by identity, which is exact equality for an enum-like status type.
        if (status != otherSnapshot.status) {
            return false;
        }
        if (downloaded != otherSnapshot.downloaded) {
            return false;
        }
        if (total != otherSnapshot.total) {
            return false;
        }
        if (!Intrinsics.areEqual(message, otherSnapshot.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(file, otherSnapshot.file)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int result = sha256.hashCode() * 31;
        int hash = (status.hashCode() + result) * 31;
        long downloaded = this.downloaded;
        long total = this.total;
        // Each long is folded to an int by XOR-ing its high and low halves. message needs no null
        // guard because the constructor rejects null, while file may be null and hashes as 0.
        int first = ((((hash + ((int) (downloaded ^ (downloaded >>> 32)))) * 31 + ((int) (total ^ (total >>> 32)))) * 31) + message.hashCode()) * 31;
        File file = this.file;
        return first + (file == null ? 0 : file.hashCode());
    }

    public final String toString() {
        return "Snapshot(sha256=" + sha256 + ", status=" + status + ", downloaded=" + downloaded + ", total=" + total + ", message=" + message + ", file=" + file + ")";
    }

    // defaults 为位掩码：4 使用默认已下载量 0，8 使用默认总量 -1，32 使用默认文件 null
    public DownloadSnapshot(String sha256, DownloadStatus status, long downloaded, long total, File file, int defaults) {
        // Whatever defaults holds, this constructor always sets an empty message. For example,
        // defaults 12 gives downloaded 0 and total -1.
        this(sha256, status, (defaults & 4) != 0 ? 0L : downloaded, (defaults & 8) != 0 ? -1L : total, "", (defaults & 32) != 0 ? null : file);
    }

    public DownloadSnapshot(String sha256, DownloadStatus status, long downloaded, long total, String message, File file) {
        // Only sha256 and message are checked; status and file may be null.
        Intrinsics.checkNotNullParameter(sha256, "sha256");
        Intrinsics.checkNotNullParameter(message, "message");
        this.sha256 = sha256;
        this.status = status;
        this.downloaded = downloaded;
        this.total = total;
        this.message = message;
        this.file = file;
    }
}
