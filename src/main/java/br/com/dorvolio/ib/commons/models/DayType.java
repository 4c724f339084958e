/*
 * Day categories with the JSON codes UTIL and NAO_UTIL, plus a Portuguese header text from
 * getHeader. The JSON code comes only from @SerializedName, so changing a header string does not
 * affect parsing.
 */
package br.com.dorvolio.ib.commons.models;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum DayType {
    @SerializedName("UTIL")
    UTIL("Dia útil"),
    @SerializedName("NAO_UTIL")
    NAO_UTIL("Sáb, Dom e feriados");
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String header;

    DayType(String header) {
        this.header = header;
    }

    @NotNull
    public static EnumEntries<DayType> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getHeader() {
        return this.header;
    }
}
