/*
 * Converts dates between JSON and Date for Gson. A fresh SimpleDateFormat is built on each call,
 * so the adapter keeps no shared formatter. Its text uses the device's default time zone for both
 * writing and reading.
 */
package adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the legacy line's Gson date adapter (the class is missing from the tree): dates come
 * as epoch seconds or as "yyyy-MM-dd HH:mm:ss".
 */
public class DateAdapter extends TypeAdapter<Date> {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(new SimpleDateFormat(PATTERN, Locale.US).format(value));
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (in.peek() == JsonToken.NUMBER) {
            // Epoch seconds are scaled to milliseconds, so 1000 becomes new Date(1000000).
            return new Date(in.nextLong() * 1000L);
        }
        String text = in.nextString();
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(text);
        } catch (ParseException e) {
            // Text that does not fit the pattern, an empty string included, reads as null instead
            // of failing the whole Gson parse.
            return null;
        }
    }
}
