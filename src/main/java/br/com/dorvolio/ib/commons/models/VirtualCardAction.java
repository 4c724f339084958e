/*
 * Two virtual card actions whose JSON names add a VIRTUAL_CARD_ prefix.
 */
package br.com.dorvolio.ib.commons.models;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VirtualCardAction {
    /**
     * name() returns CREATE, but Gson writes and reads VIRTUAL_CARD_CREATE.
     */
    @SerializedName("VIRTUAL_CARD_CREATE")
    CREATE,
    @SerializedName("VIRTUAL_CARD_SHOW")
    SHOW;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<VirtualCardAction> getEntries() {
        return $ENTRIES;
    }
}
