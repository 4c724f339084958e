package br.com.dorvolio.ib.commons.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * There is no SerializedName, so Gson uses TED and DOC; the lowercase type string is separate.
 */
public enum ExternalTransferType {
    TED("ted"),
    DOC("doc");
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String type;

    ExternalTransferType(String type) {
        this.type = type;
    }

    @NotNull
    public static EnumEntries<ExternalTransferType> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getType() {
        return this.type;
    }
}
