/*
 * Holds the profile screen state. It keeps the last ProfileData in the SavedStateHandle under one
 * key and turns it into labelled, formatted rows, each with its edit action, emitted as a Loaded
 * state.
 */
package br.com.dorvolio.ib.profile

import androidx.lifecycle.SavedStateHandle

import br.com.dorvolio.ib.commons.models.ProfileData

import app.event.MviViewModel
import app.form.formatCnpj
import app.form.formatCpf
import app.form.formatPhone
import app.form.formatSignedCurrency
import app.profile.ProfileItem
import app.profile2.ProfileGateway

class ProfileViewModel(
    private val savedStateHandle: SavedStateHandle,
    val repository: ProfileGateway,
) : MviViewModel<EditState>() {

    /**
     * Reads the same key that emitProfileFields writes, so it stays null until a first profile has
     * been emitted.
     */
    val cachedProfile: ProfileData?
        get() = savedStateHandle["ProfileCache"]

    // An 11-character document is a CPF; anything else is formatted as a CNPJ.
    fun formatCpfCnpj(raw: String?): String? {
        return when {
            raw != null && raw.length == 11 -> raw.formatCpf()
            raw != null -> raw.formatCnpj()
            else -> null
        }
    }

    suspend fun emitProfileFields(profile: ProfileData) {
        // Caching before building the rows lets later loads without refresh reuse this profile.
        savedStateHandle["ProfileCache"] = profile

        val items = listOf(
            ProfileItem("Nome", profile.name, EditAction.NONE),
            ProfileItem("CPF", formatCpfCnpj(profile.cpfCnpj), EditAction.NONE),
            ProfileItem("Celular", profile.phoneNumber?.formatPhone(), EditAction.PHONE),
            ProfileItem("E-mail", profile.email, EditAction.EMAIL),
            ProfileItem("Estado Civil", profile.maritalStatus, EditAction.MARITAL_STATUS),
            ProfileItem("Profissão", profile.profession, EditAction.PROFESSION),
            ProfileItem("Endereço", profile.address?.toString(), EditAction.ADDRESS),
            ProfileItem("Renda Mensal", profile.monthlyIncome?.let { formatSignedCurrency(it) }, EditAction.MONTHLY_INCOME)
        )
        // A null birthday is passed on as an empty string rather than null.
        emit(EditState.Loaded(items, profile.birthday.orEmpty()))
    }
}
