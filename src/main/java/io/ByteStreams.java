/*
 * Reads an InputStream fully into one byte array. It fills a queue of growing chunks and joins
 * them at the end. toByteArray owns the deque and the running total, and joinChunks drains the
 * deque, copying only as many bytes as were read.
 */
package io;

import com.google.common.primitives.Ints;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class ByteStreams {
    static {
        // Guava's discarding output stream, built once at class load.
        new java.io.OutputStream() { @Override public void write(int b) {} };
    }

    // Joins the queued chunks into one array of exactly totalLength bytes.
    public static byte[] joinChunks(ArrayDeque chunks, int totalLength) {
        // An empty queue gives an empty array.
        if (chunks.isEmpty()) {
            return new byte[0];
        }
        byte[] first = (byte[]) chunks.remove();
        // When the first chunk holds exactly all the bytes, it is returned as is with no copy.
        if (first.length == totalLength) {
            return first;
        }
        int pending = totalLength - first.length;
        byte[] result = Arrays.copyOf(first, totalLength);
        while (pending > 0) {
            byte[] chunk = (byte[]) chunks.remove();
            // The last chunk read is often only partly filled, so only the pending count is copied
            // from it.
            int take = Math.min(pending, chunk.length);
            System.arraycopy(chunk, 0, result, totalLength - pending, take);
            pending -= take;
        }
        return result;
    }

    public static byte[] toByteArray(InputStream input) throws IOException {
        ArrayDeque chunks = new ArrayDeque(20);
        // highestOneBit(0) is 0, so this starts at 0, and the clamp below makes the first chunk
        // 128 bytes.
        int nextChunkSize = Integer.highestOneBit(0) * 2;
        nextChunkSize = Math.min(8192, Math.max(128, nextChunkSize));
        int totalRead = 0;
        // 2147483639 is Integer.MAX_VALUE minus 8, the cap on the total read into one array here.
        while (totalRead < 2147483639) {
            int chunkSize = Math.min(nextChunkSize, 2147483639 - totalRead);
            byte[] chunk = new byte[chunkSize];
            chunks.add(chunk);
            int offset = 0;
            while (offset < chunkSize) {
                int read = input.read(chunk, offset, chunkSize - offset);
                if (read == -1) {
                    // At end of stream, the bytes read so far are joined, and the current chunk
                    // may be only partly filled.
                    return joinChunks(chunks, totalRead);
                }
                offset += read;
                totalRead += read;
            }
            // Chunks grow fourfold while small, then double.
            nextChunkSize = Ints.saturatedCast(nextChunkSize < 4096 ? nextChunkSize * 4 : (long) nextChunkSize * 2);
        }
        // At the cap, one more read checks whether the stream has really ended; if any byte
        // remains, the data cannot fit and OutOfMemoryError is thrown.
        if (input.read() == -1) {
            return joinChunks(chunks, 2147483639);
        }
        throw new OutOfMemoryError("input is too large to fit in a byte array");
    }
}
