/*
 * Immutable record of one upgrade download's state: the checksum it belongs to, its status, the
 * bytes downloaded and expected, a message and the finished file. UpgradeDownloadService.state
 * holds values of this type, and the dialog code compares their sha256 with the checksum it
 * tracks. Equality covers all six fields, so two snapshots with the same progress compare equal.
 * copyWithStatus keeps the checksum, the byte counts and the file, and replaces only the status
 * and the message.
 */
package app.sync;

import java.io.File;

import app.sqlite.DbUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadSnapshot {
    public final String sha256;
    public final DownloadStatus status;
    public final long downloaded;
    public final long total;
    public final String message;
    public final File file;

    // Bits of i select the defaults: downloaded 0, total -1 (unknown), no file; the message is always empty.
    public DownloadSnapshot(String str, DownloadStatus downloadStatus, long j, long j2, File file, int i) {
        // The message is always an empty string; for example, flags 4|8|32 give downloaded 0,
        // total -1 and no file.
        this(str, downloadStatus, (i & 4) != 0 ? 0L : j, (i & 8) != 0 ? -1L : j2, "", (i & 0x20) != 0 ? null : file);
    }

    /**
     * Turns a DOWNLOADING snapshot at 5 of 20 bytes into, for example, FAILED with an error text
     * while keeping 5 and 20. str must be non-null because the full constructor checks the
     * message.
     */
    public static DownloadSnapshot copyWithStatus(DownloadSnapshot downloadSnapshot, DownloadStatus downloadStatus, String str) {
        String str2 = downloadSnapshot.sha256;
        long j = downloadSnapshot.downloaded;
        long j2 = downloadSnapshot.total;
        File file = downloadSnapshot.file;
        downloadSnapshot.getClass();
        Intrinsics.checkNotNullParameter(str2, "sha256");
        return new DownloadSnapshot(str2, downloadStatus, j, j2, str, file);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadSnapshot)) {
            return false;
        }
        DownloadSnapshot downloadSnapshot = (DownloadSnapshot) obj;
        return Intrinsics.areEqual(this.sha256, downloadSnapshot.sha256) && this.status == downloadSnapshot.status && this.downloaded == downloadSnapshot.downloaded && this.total == downloadSnapshot.total && Intrinsics.areEqual(this.message, downloadSnapshot.message) && Intrinsics.areEqual(this.file, downloadSnapshot.file);
    }

    public final int hashCode() {
        // Uses the 31-multiplier scheme. Each long folds its high and low 32 bits together with
        // XOR, the message goes through DbUtils.hashMix, and a null file adds 0.
        int iHashCode = this.status.hashCode() + (this.sha256.hashCode() * 31);
        long j = this.downloaded;
        int i = (iHashCode * 31) + ((int) (j ^ (j >>> 32)));
        long j2 = this.total;
        int iHashCodeCombine = DbUtils.hashMix(((i * 31) + ((int) (j2 ^ (j2 >>> 32)))) * 31, 31, this.message);
        File file = this.file;
        return iHashCodeCombine + (file == null ? 0 : file.hashCode());
    }

    public final String toString() {
        return "Snapshot(sha256=" + this.sha256 + ", status=" + this.status + ", downloaded=" + this.downloaded + ", total=" + this.total + ", message=" + this.message + ", file=" + this.file + ")";
    }

    /**
     * The constructor requires sha256 and message to be non-null. status has no check here, but
     * hashCode calls status.hashCode(), so it must be non-null for hashing.
     */
    public DownloadSnapshot(String str, DownloadStatus downloadStatus, long j, long j2, String str2, File file) {
        Intrinsics.checkNotNullParameter(str, "sha256");
        Intrinsics.checkNotNullParameter(str2, "message");
        this.sha256 = str;
        this.status = downloadStatus;
        this.downloaded = j;
        this.total = j2;
        this.message = str2;
        this.file = file;
    }
}
