package app.api.model;

import kotlin.jvm.functions.Function1;

/**
 * The app's error messages by numeric error code: messageProvider gives the message of a code, or
 * null (AppDependencies sets the remote config's "apperror" lookup, ValueFormatter.intFormatter).
 * Written from its one user; no other member is used in the tree.
 */
public final class ErrorCatalog {
    public static Function1 messageProvider;

    private ErrorCatalog() {
    }
}
