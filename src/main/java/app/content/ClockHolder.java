/*
 * Pairs the CurrentTimeProvider function with a volatile lastUpdated value, so writes to it are
 * visible across threads.
 */
package app.content;

public final class ClockHolder {
    public final kotlin.jvm.functions.Function0 scope;
    public volatile long lastUpdated;

    public ClockHolder() {
        app.cache.statement.CurrentTimeProvider scopeFactory = app.cache.statement.CurrentTimeProvider.INSTANCE;
        scope = scopeFactory;
    }
}
