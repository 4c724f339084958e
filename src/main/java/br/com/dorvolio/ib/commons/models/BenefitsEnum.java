/*
 * Six account benefits, each holding a fixed Portuguese description returned by getDescription. No
 * constant has a @SerializedName, so no JSON code is declared for them here.
 */
package br.com.dorvolio.ib.commons.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum BenefitsEnum {
    STATEMENT("Extrato"),
    MAINTENANCE_ACCOUNT("Manutenção de Conta Pagamento"),
    TED_INTERNAL("Transferência entre contas Norvale"),
    TED_EXTERNAL("TED - Transferência Externa"),
    BILL_EMISSION("Emissão de Boleto de Depósito"),
    DIGITAL_COMMUNICATION("Comunicação Digital – Avisos por Celular e E-mail");
    
    /**
     * Built once when the class initialises, after all six constants exist. getEntries therefore
     * returns this same list, in declaration order, on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String description;

    BenefitsEnum(String description) {
        this.description = description;
    }

    @NotNull
    public static EnumEntries<BenefitsEnum> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getDescription() {
        return this.description;
    }
}
