package br.com.dorvolio.ib.commons.models;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Day periods that Gson maps to the JSON codes DIURNO and NOTURNO. getEntries returns both
 * constants in declaration order.
 */
public enum PeriodType {
    @SerializedName("DIURNO")
    DIURNO,
    @SerializedName("NOTURNO")
    NOTURNO;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PeriodType> getEntries() {
        return $ENTRIES;
    }
}
