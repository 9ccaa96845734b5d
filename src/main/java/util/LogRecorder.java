package util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (the class is missing from the tree): records what the user does on the legacy screens
 * ("语言选择:..."), with the time; FeedbackIntentService takes the records and uploads them as an issue.
 */
public class LogRecorder {
    private static final int MAX = 200;
    private static final List<String> records = new ArrayList<>();

    public static synchronized void record(String text) {
        if (records.size() == MAX) {
            records.remove(0);
        }
        records.add(System.currentTimeMillis() / 1000L + " " + text);
    }

    /** The records so far; they are removed from the recorder. */
    public static synchronized List<String> take() {
        List<String> taken = new ArrayList<>(records);
        records.clear();
        return taken;
    }
}
