/*
 * Forwards a stored text string to whichever SearchCallback is in PriviLorController.listener when
 * the runnable executes, and the kind code picks which callback method receives it.
 */
package app.privilor;

import kotlin.jvm.internal.Intrinsics;

public final class CopyTextRunnable implements Runnable {

    /**
     * Selects the target callback: 0 calls onTextPrimary and any other value calls
     * onTextSecondary.
     */
    public final int kind;

    public final String text;

    public CopyTextRunnable(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The listener is read here at run time, not at construction, so a callback registered or
        // cleared after creation is the one seen; with no listener the text is dropped silently.
        switch (kind) {
            case 0:
                String text = this.text;
                Intrinsics.checkNotNullParameter(text, "$text");
                SearchCallback callback = PriviLorController.listener;
                if (callback != null) {
                    callback.onTextPrimary(text);
                    return;
                }
                return;
            default:
                String text2 = this.text;
                Intrinsics.checkNotNullParameter(text2, "$text");
                SearchCallback callback2 = PriviLorController.listener;
                if (callback2 != null) {
                    callback2.onTextSecondary(text2);
                    return;
                }
                return;
        }
    }
}
