/*
 * Account kinds that Gson reads and writes as the lowercase codes "cc" and "cp" through
 * @SerializedName. getEntries returns the constants, in declaration order, as a Kotlin EnumEntries
 * list.
 */
package br.com.dorvolio.ib.commons.models;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum AccountTypeEnum {
    @SerializedName("cc")
    CC,
    @SerializedName("cp")
    CP;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<AccountTypeEnum> getEntries() {
        return $ENTRIES;
    }
}
