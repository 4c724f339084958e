/*
 * Loads the client profile, registers a credit card and looks up an address by zip code through
 * the injected Services. Each method runs its service call inside
 * RequestHandler.instance.doRequest(true) and then checks the returned wrapper in a fixed order. A
 * lost connection or an expired session shows a global handler using AppContextHolder.context()
 * and returns without calling either callback. Otherwise Success content goes to onSuccess after
 * mapping and an Error message goes to onError. Any other wrapper state is ignored, so callers
 * must not rely on exactly one callback firing.
 */
package app.creditcard

import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import app.form.sanitize
import session.SessionExpiredHandler
import br.com.dorvolio.ib.commons.models.AddressModel
import br.com.dorvolio.ib.commons.models.ProfileAddress
import br.com.dorvolio.ib.commons.models.ProfileData
import br.com.dorvolio.ib.commons.models.RegisterCreditCardRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler
import br.com.dorvolio.ib.credit_card.data.model.RegisterCreditCardModel

class ClientDataRepository(private val service: Services) : CreditCardProfileApi {

    override suspend fun getProfile(
        onSuccess: suspend (ProfileData) -> Unit,
        onError: suspend (String) -> Unit
    ) {
        val result = RequestHandler.instance.doRequest(true) {
            service.getClientProfile()
        }
        // The connection check runs before the session check, so a result that is both not
        // connected and expired shows only the connection handler.
        if (result.isNotConnected()) {
            ConnectionErrorHandler.show(AppContextHolder.context())
            return
        }
        if (result.isSessionExpired()) {
            SessionExpiredHandler.show(AppContextHolder.context())
            return
        }
        when (result) {
            is ResponseWrapper.Success -> {
                // A Success with null content calls neither callback. Each address field is read
                // with ?., so a response without an address still produces a ProfileAddress, with
                // every field null.
                result.content?.let { response ->
                    onSuccess(
                        ProfileData(
                            name = response.name,
                            cpfCnpj = response.cpfCnpj,
                            email = response.email,
                            phoneNumber = response.phoneNumber,
                            birthday = response.birthday,
                            profession = response.profession,
                            maritalStatus = response.maritalStatus,
                            address = ProfileAddress(
                                logradouro = response.address?.logradouro,
                                numero = response.address?.numero,
                                complemento = response.address?.complemento,
                                bairro = response.address?.bairro,
                                cidade = response.address?.cidade,
                                uf = response.address?.uf,
                                cep = response.address?.cep,
                                type = response.address?.type,
                                cityCode = response.address?.cityCode
                            ),
                            monthlyIncome = response.monthlyIncome,
                            professionCode = response.professionCode
                        )
                    )
                }
            }

            is ResponseWrapper.Error -> onError(result.message)

            else -> Unit
        }
    }

    override suspend fun registerCard(
        customerId: String,
        model: RegisterCreditCardModel,
        onSuccess: suspend () -> Unit,
        onError: suspend (String) -> Unit
    ) {
        val result = RequestHandler.instance.doRequest(true) {
            // The request is built inside the doRequest block, so anything thrown while building
            // it is raised inside that block rather than before the call.
            val request = RegisterCreditCardRequest(
                monthValidity = model.validity.sanitize().substring(0, 2),
                yearValidity = model.validity.sanitize().substring(2, 4),
                cvv = model.cvv,
                name = model.name,
                nameClient = model.name,
                email = model.email,
                documentType = "CPF",
                documentNumber = model.document.sanitize(),
                phoneNumber = model.phoneNumber,
                addressStreet = model.street,
                addressNumber = model.number,
                addressComplement = model.complement,
                addressNeighborhood = model.neighborhood,
                addressCity = model.city,
                addressState = model.state,
                zipCode = model.zipCode,
            )
            service.saveCreditCard(customerId, request)
        }
        if (result.isNotConnected()) {
            ConnectionErrorHandler.show(AppContextHolder.context())
            return
        }
        if (result.isSessionExpired()) {
            SessionExpiredHandler.show(AppContextHolder.context())
            return
        }
        when (result) {
            is ResponseWrapper.Success -> {
                // Success only counts when content is non-null. The content itself is discarded,
                // since onSuccess takes no argument.
                result.content?.let { onSuccess() }
            }

            is ResponseWrapper.Error -> onError(result.message)

            else -> Unit
        }
    }

    override suspend fun getAddress(
        zipCode: String,
        onSuccess: suspend (AddressModel) -> Unit,
        onError: suspend (String) -> Unit
    ) {
        val result = RequestHandler.instance.doRequest(true) {
            service.getAddressViaCep(zipCode)
        }
        if (result.isNotConnected()) {
            ConnectionErrorHandler.show(AppContextHolder.context())
            return
        }
        if (result.isSessionExpired()) {
            SessionExpiredHandler.show(AppContextHolder.context())
            return
        }
        when (result) {
            is ResponseWrapper.Success -> {
                // Null street and neighborhood become empty strings, because AddressModel gets ""
                // for them. zipCode, city and state are passed through exactly as the response
                // holds them.
                result.content?.let { response ->
                    onSuccess(
                        AddressModel(
                            zipCode = response.cep,
                            street = response.logradouro ?: "",
                            neighborhood = response.bairro ?: "",
                            city = response.cidade,
                            state = response.uf
                        )
                    )
                }
            }

            is ResponseWrapper.Error -> onError(result.message)

            else -> Unit
        }
    }
}
