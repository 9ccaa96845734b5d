package model;

/** A KTV filter choice from the meta: the value sent to the server and its label. */
public final class KtvOption {
    public final String value;
    public final String label;

    public KtvOption(String value, String label) {
        this.value = value;
        this.label = label;
    }
}
