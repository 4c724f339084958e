package br.com.dorvolio.ib.commons.models;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Kinds of divergent-value rule that Gson maps to camelCase codes. Each constant's stored
 * tipoValorDivergente string equals its JSON code; for example, VALORFIXO holds "valorFixo".
 */
public enum RenneViaTypeValue {
    @SerializedName("qualquerValor")
    QUALQUERVALOR("qualquerValor"),
    @SerializedName("maximoMinimo")
    MAXIMOMINIMO("maximoMinimo"),
    @SerializedName("valorFixo")
    VALORFIXO("valorFixo"),
    @SerializedName("somenteMinimo")
    SOMENTEMINIMO("somenteMinimo");
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String tipoValorDivergente;

    RenneViaTypeValue(String str) {
        this.tipoValorDivergente = str;
    }

    @NotNull
    public static EnumEntries<RenneViaTypeValue> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getTipoValorDivergente() {
        return this.tipoValorDivergente;
    }
}
