/*
 * When run, delivers the stored id to the current PriviLorController.listener through
 * onIdSelected, and does nothing if no listener is set.
 */
package app.privilor;

public final class SelectIdRunnable implements Runnable {
    public final long id;

    public SelectIdRunnable(long id) {
        this.id = id;
    }

    @Override
    public final void run() {
        long id = this.id;
        SearchCallback callback = PriviLorController.listener;
        if (callback != null) {
            callback.onIdSelected(id);
        }
    }
}
