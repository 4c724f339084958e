package br.com.dorvolio.ib.commons.models;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Ways a key can be supplied, mapped by Gson to upper-case codes equal to the constant names.
 * COPIA_COLA and DADOS_BANCARIOS keep their underscores in JSON.
 */
public enum KeyTypeListEnum {
    @SerializedName("QRCODE")
    QRCODE,
    @SerializedName("COPIA_COLA")
    COPIA_COLA,
    @SerializedName("CHAVE")
    CHAVE,
    @SerializedName("DADOS_BANCARIOS")
    DADOS_BANCARIOS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<KeyTypeListEnum> getEntries() {
        return $ENTRIES;
    }
}
