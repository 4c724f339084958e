/*
 * Lists ten settings action codes, and each constant's Gson name equals its own name, so a JSON
 * string maps onto the constant of the same spelling. getEntries returns every constant in
 * declaration order.
 */
package br.com.dorvolio.ib.commons.models;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SettingsAction {
    @SerializedName("OPEN_URL")
    OPEN_URL,
    @SerializedName("PIX_LIMITS")
    PIX_LIMITS,
    @SerializedName("CLOSURE_ACCOUNT")
    CLOSURE_ACCOUNT,
    @SerializedName("PROFILE")
    PROFILE,
    @SerializedName("SIGNOUT")
    SIGNOUT,
    @SerializedName("NOTIFICATIONS")
    NOTIFICATIONS,
    @SerializedName("GET_URL")
    GET_URL,
    @SerializedName("MY_ACCOUNT")
    MY_ACCOUNT,
    @SerializedName("HELP")
    HELP,
    @SerializedName("TARIFF_PLANS")
    TARIFF_PLANS;

    /**
     * Built once at class load, so each getEntries call returns this same list and does not copy
     * the array the way values() does.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SettingsAction> getEntries() {
        return $ENTRIES;
    }
}
