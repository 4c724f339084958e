package br.com.dorvolio.ib.commons.models;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Key types that Gson maps to the camelCase Portuguese codes "telefone" and "dadosBancarios".
 * These codes differ from the constant names, so JSON must use the codes.
 */
public enum KeyTypeEnum {
    @SerializedName("telefone")
    PHONE,
    @SerializedName("dadosBancarios")
    ACCOUNT_DATA;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<KeyTypeEnum> getEntries() {
        return $ENTRIES;
    }
}
