/*
 * Reads a whole InputStream into one byte array. b fills a queue of ever larger chunks, and a
 * joins them into one array cut to the number of bytes actually read.
 */
package F2;

import com.google.common.primitives.Ints;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class b_2 {

    static {
        new a_2();
    }

    /** Joins the queued chunks into one array of the given total length. */
    public static byte[] a(ArrayDeque<byte[]> input, int length) {
        if (input.isEmpty()) {
            return new byte[0];
        }
        byte[] head = input.remove();
        if (head.length == length) {
            return head;
        }
        int overallLength = length;
        int filledSoFar = head.length;
        int cnt;
        byte[] output = Arrays.copyOf(head, overallLength);
        // Only the needed prefix of each later chunk is copied; e.g. chunks of 128, 512 and 2048
        // with length 1000 fill 128, then 640, then the first 360 bytes of the third chunk.
        while (filledSoFar < overallLength) {
            byte[] chunk = input.remove();
            cnt = Math.min(overallLength - filledSoFar, chunk.length);
            System.arraycopy(chunk, 0, output, filledSoFar, cnt);
            filledSoFar += cnt;
        }
        return output;
    }

    /** Reads the whole stream into a byte array, growing the chunk size as it goes. */
    public static byte[] b(InputStream input) throws IOException {
        final int MAX_ARRAY_LEN = Integer.MAX_VALUE - 8;
        final int BUFFER_SIZE = 8192;

        ArrayDeque<byte[]> bufs = new ArrayDeque<>(20);
        // This evaluates to 128, since highestOneBit(0) is 0, so the first chunk holds 128 bytes.
        int capacity = Math.min(BUFFER_SIZE, Math.max(128, Integer.highestOneBit(0) * 2));
        int totalRead = 0;

        while (totalRead < MAX_ARRAY_LEN) {
            int chunkSize = Math.min(capacity, MAX_ARRAY_LEN - totalRead);
            byte[] buf = new byte[chunkSize];
            bufs.add(buf);
            int nread = 0;
            // read to the end of the current array
            while (nread < chunkSize) {
                int n = input.read(buf, nread, chunkSize - nread);
                // At end of stream, a keeps only totalRead bytes, dropping the unfilled tail of
                // the last chunk.
                if (n == -1) return a(bufs, totalRead);
                nread += n;
                totalRead += n;
            }
            // Chunks grow fourfold below 4096 and twofold above (128, 512, 2048, 8192, 16384),
            // saturating at Integer.MAX_VALUE instead of overflowing.
            capacity = Ints.saturatedCast((long) capacity * (capacity < 4096 ? 4 : 2));
        }

        // One extra read tells a stream of exactly the maximum length apart from a longer one.
        if (input.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return a(bufs, MAX_ARRAY_LEN);
    }
}
