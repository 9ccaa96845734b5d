/*
 * Exposes an h_2 as a java.io.InputStream, with kind choosing how source is cast. Kind 0 treats it
 * as an f_2 and reads from it directly. Kind 1 treats it as an o_2: it reads through the o_2's b
 * and, when b.m is 0, refills b from the o_2's m with one 8192-byte request. Kind 1 checks n
 * before each call and throws "closed" when it is set; kind 0 has no closed check and its close
 * does nothing.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;

import app.io.f_2;
import app.io.h_2;
import app.io.o_2;
import app.io.w_2;

// Kind 0 reads from a buffer; kind 1 reads from a buffered source
public final class BufferStreamAdapter extends InputStream {
    public final int kind;
    public final h_2 source;

    public BufferStreamAdapter(h_2 bufferedSource, int kind) {
        this.kind = kind;
        this.source = bufferedSource;
    }

    @Override
    public final int available() throws IOException {
        switch (this.kind) {
            case 0:
                // The count is a long, capped at Integer.MAX_VALUE to fit the int return.
                return (int) Math.min(((f_2) this.source).m, 2147483647L);
            default:
                o_2 realBufferedSource = (o_2) this.source;
                if (realBufferedSource.n) {
                    throw new IOException("closed");
                }
                return (int) Math.min(realBufferedSource.b.m, 2147483647L);
        }
    }

    @Override
    public final void close() throws IOException {
        switch (this.kind) {
            case 0:
                break;
            default:
                ((o_2) this.source).close();
                break;
        }
    }

    @Override
    public final int read() throws IOException {
        switch (this.kind) {
            case 0:
                f_2 buffer = (f_2) this.source;
                if (buffer.m > 0) {
                    // Masking with 255 maps the signed byte to 0..255, so a data byte never looks
                    // like the -1 end marker.
                    return buffer.readByte() & 255;
                }
                return -1;
            default:
                o_2 realBufferedSource = (o_2) this.source;
                if (realBufferedSource.n) {
                    throw new IOException("closed");
                }
                f_2 buffer2 = realBufferedSource.b;
                // A refill happens only when b.m is 0, and -1 from e means end of input.
                if (buffer2.m == 0 && realBufferedSource.m.e(8192L, buffer2) == -1) {
                    return -1;
                }
                return realBufferedSource.b.readByte() & 255;
        }
    }

    public final String toString() {
        switch (this.kind) {
            case 0:
                return ((f_2) this.source) + ".inputStream()";
            default:
                return ((o_2) this.source) + ".inputStream()";
        }
    }

    @Override
    public final int read(byte[] data, int offset, int byteCount) throws IOException {
        switch (this.kind) {
            case 0:
                return ((f_2) this.source).v(data, offset, byteCount);
            default:
                o_2 realBufferedSource = (o_2) this.source;
                if (realBufferedSource.n) {
                    throw new IOException("closed");
                }
                w_2.a(data.length, offset, byteCount);
                f_2 buffer = realBufferedSource.b;
                // At most one refill happens per call, so a read may return fewer bytes than
                // requested.
                if (buffer.m == 0 && realBufferedSource.m.e(8192L, buffer) == -1) {
                    return -1;
                }
                return realBufferedSource.b.v(data, offset, byteCount);
        }
    }
}
