/*
 * Keeps an address form as one AddressData in LiveData. It starts from the SavedStateHandle and is
 * written back there only by saveAddress. Each update method copies the current value with one
 * field and its dirty flag changed, then republishes it. That republish makes the validity and
 * error-array mappings recompute. updateCep also starts an address lookup once a full
 * nine-character CEP arrives.
 */
package app.address

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import app.event.MviViewModel
import app.form.sanitize
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.ui.editAdress.AddressData
import br.com.dorvolio.ib.commons.ui.editAdress.lookupAddress
import br.com.dorvolio.ib.commons.ui.editAdress.AddressUiState

open class AddressEditViewModel(protected val savedState: SavedStateHandle, val services: Services) :
    MviViewModel<AddressUiState>() {

    /**
     * Restores the form saved under "AddressDataForm" when present, otherwise starts empty; the
     * update methods copy this value, so they do nothing while it is null.
     */
    val addressData = MutableLiveData(savedState.get<AddressData>("AddressDataForm") ?: AddressData())
    private val validLiveData = addressData.map{
        it.isValid()
    }
    /**
     * The order cep, number, street, neighborhood, city, state fixes each field's position in the
     * emitted array.
     */
    val fieldsLiveData = addressData.map {
        listOf(
            it.cepError, it.numberError, it.streetError, it.neighborhoodError, it.cityError, it.stateError
        ).toTypedArray()
    }


    open fun getValidLiveData(): LiveData<Boolean> = validLiveData

    var searchCep = ""

    /**
     * With no arguments this re-applies the current CEP. dirty = true forces the flag even for a
     * partial CEP; a masked CEP such as "12345-678" (9 characters) sets it on its own.
     */
    fun updateCep(cep: String = addressData.value?.cep ?: "", dirty: Boolean = false) {
        val data = addressData.value?.copy(
            cep = cep,
            cepDirty = dirty || cep.length == 9
        )
        // CEP completo digitado pelo usuario: busca o endereco correspondente
        if (cep.length == 9 && !dirty) {
            // The lookup runs only for a complete CEP typed with dirty = false, so re-marking an
            // already complete CEP dirty never searches again.
            val sanitized = cep.sanitize()
            launch { lookupAddress(sanitized) }
        }
        // The typed CEP is published at once, without waiting for the launched lookup.
        addressData.value = data
    }

    fun updateCity(city: String = addressData.value?.city ?: "", dirty: Boolean = false) {
        val data = addressData.value?.copy(
            city = city,
            cityDirty = dirty || !city.isBlank()
        )
        addressData.value = data
    }

    fun updateNeighborhood(neighborhood: String = addressData.value?.neighborhood ?: "", dirty: Boolean = false) {
        val data = addressData.value?.copy(
            neighborhood = neighborhood,
            neighborhoodDirty = dirty || !neighborhood.isBlank()
        )
        addressData.value = data
    }

    fun updateNumber(number: String = addressData.value?.number ?: "", dirty: Boolean = false) {
        val data = addressData.value?.copy(
            number = number,
            numberDirty = dirty || !number.isBlank()
        )
        addressData.value = data
    }

    /**
     * Unlike the blank-checked text fields, state becomes dirty only at exactly two characters.
     */
    fun updateState(state: String = addressData.value?.state ?: "", dirty: Boolean = false) {
        val data = addressData.value?.copy(
            state = state,
            stateDirty = dirty || state.length == 2
        )
        addressData.value = data
    }

    fun updateStreet(street: String = addressData.value?.street ?: "", dirty: Boolean = false) {
        val data = addressData.value?.copy(
            street = street,
            streetDirty = dirty || !street.isBlank()
        )
        addressData.value = data
    }

    open fun saveAddress() {
        savedState["AddressDataForm"] = addressData.value
    }
}
