package br.com.dorvolio.ib.commons.models;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Product kinds that Gson maps to the Portuguese codes "cartao" and "contacorrente". These codes
 * differ from the constant names CARDS and CHECKING_ACCOUNT.
 */
public enum ProductEnum {
    @SerializedName("cartao")
    CARDS,
    @SerializedName("contacorrente")
    CHECKING_ACCOUNT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ProductEnum> getEntries() {
        return $ENTRIES;
    }
}
