/*
 * Holds one stored value: a byte payload, a millisecond timestamp that can be converted on demand
 * to a Date or Calendar, and a map of string properties such as filename and mime type. The
 * payload and timestamp are fixed at construction. Properties can be added afterwards but are
 * exposed only through a read-only view.
 */
package pl.welrelix.synat.a9.nosqldriver;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class StorageRecord {

    public static final String FILENAME_PROP = "filename";
    public static final String MIME_PROP = "mime";

    // the data itself
    private final byte[] data;
    // versioning-state information
    private final Long timestamp;

    private final Map<String, String> properties = new HashMap<String, String>();

    public StorageRecord(byte[] data, long timestamp) {
        super();
        this.data = data;
        // The primitive long is boxed here, so getTimestamp never returns null.
        this.timestamp = timestamp;
    }

    public byte[] getData() {
        return data;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Date getTimestampAsDate() {
        return new Date(timestamp);
    }

    public Calendar getTimestampAsCalendar() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        return cal;
    }

    public void addProperty(String key, String value) {
        // A null key is dropped without error, a null value is stored, and a repeated key
        // overwrites the earlier value.
        if (key != null) {
            properties.put(key, value);
        }
    }

    public Map<String, String> getProperties() {
        // The view shows later addProperty calls but rejects changes made through it.
        return Collections.unmodifiableMap(properties);
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        // A null array prints as "null". For example, a 5-byte payload with timestamp 1000 gives
        // "(data array length 5, 1000)".
        str.append("(data array length ").append(data == null ? null : data.length);

        str.append(", ").append(timestamp).append(")");

        return str.toString();
    }

}
