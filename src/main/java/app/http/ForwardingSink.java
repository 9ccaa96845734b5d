/*
 * Wraps another okio Sink and hands each write, flush, close and timeout call straight to it. Its
 * only addition is a toString that names both the wrapper and the delegate.
 */
package app.http;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

public final class ForwardingSink implements Sink {
  public final Sink delegate;

  public ForwardingSink(Sink delegate) {
    // Rejecting null here lets every later method forward without a check.
    if (delegate == null) throw new IllegalArgumentException("delegate == null");
    this.delegate = delegate;
  }

  @Override public final Timeout timeout() {
    return delegate.timeout();
  }

  @Override public final void close() throws java.io.IOException {
    delegate.close();
  }

  @Override public final void flush() throws java.io.IOException {
    delegate.flush();
  }

  @Override public final void write(Buffer source, long byteCount) throws java.io.IOException {
    delegate.write(source, byteCount);
  }

  @Override public final String toString() {
    return getClass().getSimpleName() + "(" + delegate.toString() + ")";
  }
}
