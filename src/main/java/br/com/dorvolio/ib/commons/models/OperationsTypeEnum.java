/*
 * Statement operation kinds that Gson maps from four-letter codes, each carrying a Portuguese
 * label returned by getType. RESGATE_ANTECIPADO (ANTJ) and RESGATE_VENCIMENTO (VENT) both carry
 * "Resgate", so the label cannot tell them apart; compare the constants instead.
 */
package br.com.dorvolio.ib.commons.models;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum OperationsTypeEnum {
    @SerializedName("SATU")
    SALDO_ATUAL("Saldo Atual"),
    @SerializedName("SANT")
    SALDO_ANTERIOR("Saldo Anterior"),
    @SerializedName("EMIS")
    APLICACAO("Aplicação"),
    @SerializedName("ANTJ")
    RESGATE_ANTECIPADO("Resgate"),
    @SerializedName("VENT")
    RESGATE_VENCIMENTO("Resgate");
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String type;

    OperationsTypeEnum(String str) {
        this.type = str;
    }

    @NotNull
    public static EnumEntries<OperationsTypeEnum> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getType() {
        return this.type;
    }
}
