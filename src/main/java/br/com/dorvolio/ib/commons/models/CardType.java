/*
 * Card kinds that Gson maps to the JSON strings "DEBIT" and "CREDIT". getEntries lists both
 * constants in declaration order.
 */
package br.com.dorvolio.ib.commons.models;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CardType {
    @SerializedName("DEBIT")
    DEBIT,
    @SerializedName("CREDIT")
    CREDIT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CardType> getEntries() {
        return $ENTRIES;
    }
}
