/*
 * Process kinds whose getProcess returns the lowercase "score" or "documentscopy". No
 * @SerializedName is declared, so these strings are separate from any JSON name for the constants.
 */
package br.com.dorvolio.ib.commons.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ProcessType {
    SCORE("score"),
    DOCUMENTSCOPY("documentscopy");
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String process;

    ProcessType(String process) {
        this.process = process;
    }

    @NotNull
    public static EnumEntries<ProcessType> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getProcess() {
        return this.process;
    }
}
