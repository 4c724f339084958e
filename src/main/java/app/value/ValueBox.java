/*
 * A mutable holder that pairs a value with a ValueCallback. The constructor sets value and
 * callback and clears param; count, tag, type and handled keep their Java defaults.
 */
package app.value;

import android.webkit.ValueCallback;

public final class ValueBox {
    public ValueCallback callback;
    public int count;
    public String tag;
    public Class<?> type;
    public Object value;
    public Object param;
    public boolean handled;

    public ValueBox(Object value, ValueCallback callback) {
        this.value = value;
        this.param = null;
        this.callback = callback;
    }
}
