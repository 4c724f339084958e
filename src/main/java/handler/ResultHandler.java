/*
 * Base for handlers that act on a lookup key, each tagged with a type and a priority fixed at
 * construction.
 */
package handler;

import androidx.annotation.NonNull;

import lookup.LookupKey;

public abstract class ResultHandler {

    public final int type;
    public final int priority;

    public ResultHandler(int type, int priority) {
        this.type = type;
        this.priority = priority;
    }

    public abstract void handle(@NonNull LookupKey resultKey);
}
