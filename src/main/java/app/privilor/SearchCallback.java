package app.privilor;

/**
 * Receives events posted by CopyTextRunnable and SelectIdRunnable through
 * PriviLorController.listener.
 */
public interface SearchCallback {
    void onTextPrimary(String text);

    void onTextSecondary(String text);

    void onIdSelected(long id);
}
