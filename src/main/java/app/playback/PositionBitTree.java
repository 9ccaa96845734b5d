/*
 * Backs four roles with one pair of fields, bits and next, whose meaning depends on the
 * constructor. Mode 1 wraps a media input and reports its positions relative to a start offset.
 * Mode 2 wraps a media output and keeps an offset beside it. Mode 4 is a growable bit list in
 * 64-bit chunks linked through next, with insert and remove shifting later bits. The int
 * constructor is used for recordException, which keeps a pending exception in next and its
 * deadline in bits.
 */
package app.playback;

import android.os.SystemClock;

import androidx.media3.common.util.Assertions;
import extractor.DefaultMediaInput;
import extractor.MediaInput;
import extractor.MediaOutput;
import extractor.SeekIndex;
import extractor.TrackSink;
import seek.OffsetSeekIndex;

import java.io.IOException;

public final class PositionBitTree implements MediaInput, MediaOutput {
    /**
     * The delegating input and output methods cast next, so each is valid only on an instance
     * built with the matching constructor.
     */
    public final int mode;
    public long bits;
    /**
     * Holds the wrapped input or output, the next 64-bit chunk, or the pending exception,
     * depending on mode.
     */
    public Object next;

    public PositionBitTree(int i) {
        this.mode = i;
    }

    // Keeps the first exception and throws it once 100 ms have passed since it was recorded.
    public void recordException(Exception exception) {
        try {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Only the first exception sets the deadline; ones arriving before it passes are
            // neither stored nor thrown.
            if ((Exception) this.next == null) {
                this.next = exception;
                this.bits = 100L + elapsedRealtime;
            }
            // With a first call at 1000 ms the deadline is 1100; a call at 1050 returns, and a
            // call at 1120 throws the stored exception.
            if (elapsedRealtime >= this.bits) {
                Throwable pending = (Exception) this.next;
                // Only the exception of the call that triggers the throw is attached as
                // suppressed; ones received in between are dropped.
                if (pending != exception) {
                    pending.addSuppressed(exception);
                }
                Exception toThrow = (Exception) this.next;
                // The slot is cleared before throwing, so the next exception starts a fresh 100 ms
                // window.
                this.next = null;
                throw toThrow;
            }
        } catch (Throwable error) {
            // Rethrows whatever was caught unchanged, including the exception thrown just above,
            // without wrapping it.
            throw sneakyThrow(error);
        }
    }

    @Override
    public void resetPeekPosition() {
        ((MediaInput) this.next).resetPeekPosition();
    }

    @Override
    public void advancePeekPosition(int i) throws IOException {
        ((MediaInput) this.next).advancePeekPosition(i);
    }

    @Override
    public void peekFully(int i, int i_2, byte[] bArr) throws IOException {
        ((MediaInput) this.next).peekFully(i, i_2, bArr);
    }

    @Override
    public boolean peekFullyAllowingEnd(byte[] bArr, int i, int i_2, boolean z) throws IOException {
        return ((MediaInput) this.next).peekFullyAllowingEnd(bArr, i, i_2, z);
    }

    @Override
    public long getPeekPosition() {
        // Subtracts the start offset: with an offset of 500 and an underlying peek position of 620
        // this returns 120.
        return ((MediaInput) this.next).getPeekPosition() - this.bits;
    }

    @Override
    public boolean readFullyAllowingEnd(byte[] bArr, int i, int i_2, boolean z) throws IOException {
        return ((MediaInput) this.next).readFullyAllowingEnd(bArr, i, i_2, z);
    }

    @Override
    public long getPosition() {
        return ((MediaInput) this.next).getPosition() - this.bits;
    }

    @Override
    public void skipFully(int i) throws IOException {
        ((MediaInput) this.next).skipFully(i);
    }

    @Override
    public int read(byte[] bArr, int i, int i_2) throws IOException {
        return ((MediaInput) this.next).read(bArr, i, i_2);
    }

    @Override
    public long getLength() {
        // Length is reported relative to the same offset as the positions.
        return ((MediaInput) this.next).getLength() - this.bits;
    }

    @Override
    public void endTracks() {
        ((MediaOutput) this.next).endTracks();
    }

    public void clearBit(int i) {
        if (i >= 64) {
            // Beyond the first 64 bits only an existing chunk is cleared; none is created, because
            // getBit reads a new chunk as zeros.
            PositionBitTree positionBitTree = (PositionBitTree) this.next;
            if (positionBitTree != null) {
                positionBitTree.clearBit(i - 64);
            }
        } else {
            this.bits &= ~(1L << i);
        }
    }

    @Override
    public TrackSink track(int i, int i_2) {
        return ((MediaOutput) this.next).track(i, i_2);
    }

    @Override
    public void readFully(byte[] bArr, int i, int i_2) throws IOException {
        ((MediaInput) this.next).readFully(bArr, i, i_2);
    }

    /**
     * Counts set bits at indices below i across the chain; with bits 0b1011 and i = 2 the mask is
     * 0b11, giving 2.
     */
    public int countBitsBefore(int i) {
        PositionBitTree positionBitTree = (PositionBitTree) this.next;
        if (positionBitTree == null) {
            if (i >= 64) {
                // Without a next chunk, any index of 64 or more counts the whole chunk.
                return Long.bitCount(this.bits);
            }
            return Long.bitCount(this.bits & ((1L << i) - 1L));
        }
        if (i < 64) {
            return Long.bitCount(this.bits & ((1L << i) - 1L));
        }
        int rest = positionBitTree.countBitsBefore(i - 64);
        return Long.bitCount(this.bits) + rest;
    }

    public void ensureNext() {
        if (((PositionBitTree) this.next) == null) {
            // Chunks added to the chain are mode 4 and start empty.
            this.next = new PositionBitTree();
        }
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 4:
                if (((PositionBitTree) this.next) == null) {
                    return Long.toBinaryString(this.bits);
                }
                // Prints higher chunks first, joined by "xx"; Long.toBinaryString drops leading
                // zeros, so chunks are not padded to 64 digits.
                return ((PositionBitTree) this.next).toString() + "xx" + Long.toBinaryString(this.bits);
            default:
                return super.toString();
        }
    }

    public boolean getBit(int i) {
        if (i >= 64) {
            // Reading beyond the chain appends an empty chunk rather than failing.
            ensureNext();
            return ((PositionBitTree) this.next).getBit(i - 64);
        }
        return (this.bits & (1L << i)) != 0L;
    }

    public void insertBit(int i, boolean z) {
        if (i >= 64) {
            ensureNext();
            ((PositionBitTree) this.next).insertBit(i - 64, z);
            return;
        }
        long j = this.bits;
        // Bit 63 is shifted out by the insert, so it is saved here to carry into the next chunk.
        boolean z_2 = (Long.MIN_VALUE & j) != 0L;
        long j_2 = (1L << i) - 1L;
        // Keeps bits below i and shifts the rest up by one; bits 0b101 with true inserted at 1
        // become 0b1001, then 0b1011 after setBit.
        this.bits = (j & j_2) | ((~j_2) & j) << 1;
        if (z) {
            setBit(i);
        } else {
            clearBit(i);
        }
        // The carry is pushed on only if it is set or a next chunk exists, so a zero carry at the
        // end does not grow the chain.
        if (z_2 || this.next != null) {
            ensureNext();
            ((PositionBitTree) this.next).insertBit(0, z_2);
        }
    }

    public boolean removeBit(int i) {
        if (i >= 64) {
            ensureNext();
            return ((PositionBitTree) this.next).removeBit(i - 64);
        }
        long j = 1L << i;
        long j_2 = this.bits;
        // The removed bit's value is what this method returns.
        boolean z = (j_2 & j) != 0L;
        long j_3 = j_2 & (~j);
        this.bits = j_3;
        long j_4 = j - 1L;
        // Keeps bits below i and moves higher bits down by one; bit i was cleared first, so the
        // rotation always brings a zero into bit 63. Bits 0b1011 with index 1 removed give 0b101.
        this.bits = (j_3 & j_4) | Long.rotateRight((~j_4) & j_3, 1);
        PositionBitTree positionBitTree = (PositionBitTree) this.next;
        if (positionBitTree != null) {
            // Pulls the next chunk's lowest bit into bit 63 and removes it there, so the shift
            // continues along the chain.
            if (positionBitTree.getBit(0)) {
                setBit(63);
            }
            ((PositionBitTree) this.next).removeBit(0);
        }
        return z;
    }

    @Override
    public void seekMap(SeekIndex seekIndex) {
        // The output receives the index wrapped in OffsetSeekIndex together with this instance,
        // not the original index.
        OffsetSeekIndex offsetSeekIndex = new OffsetSeekIndex(this, seekIndex, seekIndex);
        ((MediaOutput) this.next).seekMap(offsetSeekIndex);
    }

    public void clearAll() {
        this.bits = 0L;
        PositionBitTree positionBitTree = (PositionBitTree) this.next;
        if (positionBitTree != null) {
            positionBitTree.clearAll();
        }
    }

    public void setBit(int i) {
        if (i >= 64) {
            ensureNext();
            ((PositionBitTree) this.next).setBit(i - 64);
            return;
        }
        this.bits |= 1L << i;
    }

    public PositionBitTree(DefaultMediaInput input, long j) {
        this.mode = 1;
        this.next = input;
        // The wrapped input must already be at or past the offset, so relative positions start at
        // zero or more.
        Assertions.checkArgument(input.position >= j);
        this.bits = j;
    }

    /**
     * Mode 2 keeps an output plus an offset; only seekMap uses the offset, through the wrapper it
     * builds.
     */
    public PositionBitTree(long j, MediaOutput output) {
        this.mode = 2;
        this.bits = j;
        this.next = output;
    }

    /**
     * Mode 4 starts as an empty chunk with no successor.
     */
    public PositionBitTree() {
        this.mode = 4;
        this.bits = 0L;
    }

    /**
     * Lets a checked exception escape from methods that do not declare it, by erasing the generic
     * cast.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
