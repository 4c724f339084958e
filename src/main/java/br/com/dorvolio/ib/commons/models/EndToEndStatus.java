package br.com.dorvolio.ib.commons.models;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * End-to-end transfer statuses that Gson maps to Portuguese JSON codes equal to the constant
 * names: ENVIADA, ICOM, EFETIVADA, RECUSADA, AGENDADA and ERRO. getEntries lists all six in
 * declaration order.
 */
public enum EndToEndStatus {
    @SerializedName("ENVIADA")
    ENVIADA,
    @SerializedName("ICOM")
    ICOM,
    @SerializedName("EFETIVADA")
    EFETIVADA,
    @SerializedName("RECUSADA")
    RECUSADA,
    @SerializedName("AGENDADA")
    AGENDADA,
    @SerializedName("ERRO")
    ERRO;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<EndToEndStatus> getEntries() {
        return $ENTRIES;
    }
}
