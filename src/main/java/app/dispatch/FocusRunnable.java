package app.dispatch;

import app.playback.MenuKeyHandler;

/**
 * The R8-merged Runnable that the first commit names app.dispatch.FocusRunnable (written from its
 * callers; not in the tree). Kind 2 is MenuKeyHandler's pending single tap: it is taken as a
 * single tap once the double-tap window has passed, or at once when another key comes first.
 * Other kinds belong to callers not built yet (one is written out as AuroraTileFocusRunnable).
 */
public final class FocusRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public FocusRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            MenuKeyHandler handler = (MenuKeyHandler) owner;
            handler.lastTapTime = null;
            handler.onSingleTap.invoke();
        }
    }
}
