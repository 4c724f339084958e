/*
 * Card states whose JSON strings equal their constant names, mapped by Gson through
 * @SerializedName. NONE is a constant of its own, so the text "NONE" yields that value rather than
 * a missing one.
 */
package br.com.dorvolio.ib.commons.models;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CardListItemStatus {
    @SerializedName("ACTIVATED")
    ACTIVATED,
    @SerializedName("BLOCKED")
    BLOCKED,
    @SerializedName("PERMANENTLY_BLOCKED")
    PERMANENTLY_BLOCKED,
    @SerializedName("NONE")
    NONE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CardListItemStatus> getEntries() {
        return $ENTRIES;
    }
}
