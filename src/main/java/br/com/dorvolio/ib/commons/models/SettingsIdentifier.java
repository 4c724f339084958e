/*
 * Lists the fourteen settings identifiers Gson reads and writes. NONE comes first, and each
 * serialized name matches its constant.
 */
package br.com.dorvolio.ib.commons.models;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SettingsIdentifier {
    /**
     * Under Gson's default enum adapter, a JSON string that matches no name here becomes null, not
     * NONE.
     */
    @SerializedName("NONE")NONE,
    @SerializedName("PROFILE")PROFILE,
    @SerializedName("MY_ACCOUNT")MY_ACCOUNT,
    @SerializedName("TABLE_LIMITS_PIX")TABLE_LIMITS_PIX,
    @SerializedName("TERMS_PRIVACY")TERMS_PRIVACY,
    @SerializedName("TERMS_PAYMENT_ACCOUNT")TERMS_PAYMENT_ACCOUNT,
    @SerializedName("TABLE_LIMITS_OTHERS")TABLE_LIMITS_OTHERS,
    /**
     * The serialized string keeps the spelling CONSUMPITION. Changing it would change which JSON
     * value maps to this constant.
     */
    @SerializedName("TABLE_CONSUMPITION_TIMES")TABLE_CONSUMPITION_TIMES,
    @SerializedName("TARIFF_PLANS")TARIFF_PLANS,
    @SerializedName("TABLE_TARIFF")TABLE_TARIFF,
    @SerializedName("NOTIFICATIONS")NOTIFICATIONS,
    @SerializedName("CLOSURE_ACCOUNT")CLOSURE_ACCOUNT,
    @SerializedName("HELP")HELP,
    @SerializedName("SIGNOUT")SIGNOUT;

    /**
     * Created once from values(), so getEntries always hands out the same list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SettingsIdentifier> getEntries() {
        return $ENTRIES;
    }
}
