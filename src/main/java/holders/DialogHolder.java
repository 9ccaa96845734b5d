package holders;

/**
 * Holds the optional banner dialog shown above a keypad or verification dialog, so the dismiss
 * listener of that dialog can close the banner too.
 */
public final class DialogHolder {
    public final Object value;

    public DialogHolder(Object value) {
        this.value = value;
    }
}
