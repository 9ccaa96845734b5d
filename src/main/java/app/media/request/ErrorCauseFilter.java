package app.media.request;

import kotlin.jvm.functions.Function1;

/**
 * Steps along an exception's cause chain: nextCause maps an error to its cause (null at the root),
 * so a sequence seeded with an error visits every cause.
 */
public final class ErrorCauseFilter {
    public static final Function1<Throwable, Throwable> nextCause = Throwable::getCause;

    private ErrorCauseFilter() {
    }
}
