/*
 * Ways a discharge can be settled. Each JSON code is paired with a drawable resource id from the
 * commons module's R and a discharge-type label, read through getIconId and getDischargeType.
 * AUTOMATIC_DEBIT carries the label "TRANSFERENCIA" and BANK_DRAFT carries "BOLETO", so neither
 * label equals its own JSON code.
 */
package br.com.dorvolio.ib.commons.models;

import br.com.dorvolio.ib.commons.R;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum DischargeAction {
    @SerializedName("AUTOMATIC_DEBIT")
    AUTOMATIC_DEBIT(R.drawable.ic_valrovia, "TRANSFERENCIA"),
    @SerializedName("BANK_DRAFT")
    BANK_DRAFT(R.drawable.ic_tariff_settings, "BOLETO");
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String dischargeType;
    private final int iconId;

    /**
     * The icon comes first in the constructor, while the label field is declared first. Keep each
     * constant's arguments in this constructor order.
     */
    DischargeAction(int iconId, String dischargeType) {
        this.iconId = iconId;
        this.dischargeType = dischargeType;
    }

    @NotNull
    public static EnumEntries<DischargeAction> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getDischargeType() {
        return this.dischargeType;
    }

    public final int getIconId() {
        return this.iconId;
    }
}
