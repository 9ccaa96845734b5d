package app.http;

import io.Buffer;
import io.DataSink;
import io.Timeout;

/**
 * Every call goes straight to delegate. toString wraps the delegate's text with this class's
 * simple name.
 */
public final class ForwardingSink implements DataSink {
  public final DataSink delegate;

  public ForwardingSink(DataSink delegate) {
    // Rejected at construction, so no later call meets a null delegate.
    if (delegate == null) throw new IllegalArgumentException("delegate == null");
    this.delegate = delegate;
  }

  @Override public final Timeout timeout() {
    return delegate.timeout();
  }

  @Override public final void close() {
    delegate.close();
  }

  @Override public final void flush() {
    delegate.flush();
  }

  @Override public final void write(long source, Buffer buffer) {
    delegate.write(source, buffer);
  }

  @Override public final String toString() {
    return getClass().getSimpleName() + "(" + delegate.toString() + ")";
  }
}
