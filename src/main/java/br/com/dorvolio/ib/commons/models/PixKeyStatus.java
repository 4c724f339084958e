/*
 * Statuses of a key, each with a JSON code equal to its name and a short Portuguese title from
 * getTitle. The titles repeat: the three REIVINDICACAO constants share "Reivindicação" and the
 * three PORTABILIDADE constants share "Portabilidade".
 */
package br.com.dorvolio.ib.commons.models;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PixKeyStatus {
    @SerializedName("CADASTRADO")
    CADASTRADO("Cadastrada"),
    @SerializedName("PROGRESSO")
    PROGRESSO("Em progresso"),
    /**
     * This title matches the RESPONDER_ and VALIDAR_ variants, so a title alone cannot identify
     * the stage. Compare the constants when the stage matters.
     */
    @SerializedName("AGUARDANDO_REIVINDICACAO")
    AGUARDANDO_REIVINDICACAO("Reivindicação"),
    @SerializedName("AGUARDANDO_PORTABILIDADE")
    AGUARDANDO_PORTABILIDADE("Portabilidade"),
    @SerializedName("RESPONDER_REIVINDICACAO")
    RESPONDER_REIVINDICACAO("Reivindicação"),
    @SerializedName("RESPONDER_PORTABILIDADE")
    RESPONDER_PORTABILIDADE("Portabilidade"),
    @SerializedName("VALIDAR_REIVINDICACAO")
    VALIDAR_REIVINDICACAO("Reivindicação"),
    @SerializedName("VALIDAR_PORTABILIDADE")
    VALIDAR_PORTABILIDADE("Portabilidade");
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String title;

    /**
     * The title is used for display only; it plays no part in JSON mapping.
     */
    PixKeyStatus(String title) {
        this.title = title;
    }

    @NotNull
    public static EnumEntries<PixKeyStatus> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }
}
