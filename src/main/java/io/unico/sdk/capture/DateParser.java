package io.unico.sdk.capture;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DateParser {

    /**
     * Transforms a String date into a Date object
     *
     * @param string string date
     * @return Date instance, or null
     */
    @Nullable
    Date parse(@NotNull String string);

    /**
     * Give a Long value for a Date object: the minutes until it
     *
     * @param date date instance
     * @return date as a long value
     */
    long minutesUntil(@NotNull Date date);
}
