/*
 * Gson type adapter that turns JSON strings into Dates and Dates back into strings. It uses one
 * SimpleDateFormat with the pattern year-month-day, a literal T, then hours, minutes and seconds.
 * The pattern has no fraction or zone, so SimpleDateFormat applies the device's default time zone.
 * read and write share that single formatter and are both synchronized on the adapter.
 */
package br.com.dorvolio.ib.commons.models;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IsoDateAdapter extends TypeAdapter<Date> {
    @NotNull
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("pt", "BR"));

    // Synchronized: one instance serves every thread that parses through the shared Gson, and SimpleDateFormat is not thread-safe.
    @Override
    @Nullable
    public synchronized Date read(@Nullable JsonReader reader) {
        try {
            String text;
            // A null reader gives a null Date without reading anything.
            if (reader == null || (text = reader.nextString()) == null) {
                return null;
            }
            // parse(String) reads from the start and ignores trailing text. For example, a value
            // that ends in ".123Z" after the seconds parses as if that suffix were absent. Text
            // that does not match at the start throws ParseException.
            return this.dateFormat.parse(text);
        } catch (Throwable th) {
            // ParseException and reader errors reach the caller as they were thrown, even though
            // read declares no checked exception.
            throw sneakyThrow(th);
        }
    }

    @Override
    public synchronized void write(@Nullable JsonWriter out, @Nullable Date date) throws java.io.IOException {
        // A null writer writes nothing.
        if (out == null) {
            return;
        }
        out.value(this.dateFormat.format(date));
    }

    // Rethrows the error without declaring or wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
