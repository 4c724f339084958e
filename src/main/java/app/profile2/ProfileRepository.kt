/*
 * Loads and edits the client profile through Services. Each call goes through
 * RequestHandler.doRequest, and one when block routes the response, where the first matching
 * branch wins. Lost connection and expired session go to shared handlers that use the context from
 * AppContextHolder, and neither callback runs in those cases. A fetched ProfileResponse is copied
 * field by field into ProfileData before onSuccess gets it.
 */
package app.profile2

import br.com.dorvolio.ib.commons.models.EditProfileRequest
import br.com.dorvolio.ib.commons.models.ProfileAddress
import br.com.dorvolio.ib.commons.models.ProfileData
import br.com.dorvolio.ib.commons.models.ProfileResponse
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler

import app.barcode.ConnectionErrorHandler

import appcontext.AppContextHolder

import session.SessionExpiredHandler

class ProfileRepository(private val services: Services) : ProfileGateway {

    override suspend fun fetchProfile(
        onSuccess: suspend (ProfileData) -> Unit,
        onError: suspend (String) -> Unit,
    ) {
        val response = RequestHandler.doRequest(true) {
            services.getClientProfile()
        }

        when {
            // Checked before the Error branch, so a response that matches both conditions shows
            // the connection handler and onError is not called.
            response.isNotConnected() -> ConnectionErrorHandler.show(AppContextHolder.getContext())
            // Session expiry also wins over the Error branch, and the caller's callbacks are
            // skipped.
            response.isSessionExpired() -> SessionExpiredHandler.handle(AppContextHolder.getContext())
            response is ResponseWrapper.Error -> onError(response.message)
            response is ResponseWrapper.Success<ProfileResponse> -> {
                // A Success with null content matches no callback, so the caller hears nothing
                // back.
                response.content?.let {
                    // ProfileAddress is always built: when it.address is null, every address field
                    // becomes null instead of the address itself being null.
                    onSuccess(
                        ProfileData(
                            name = it.name,
                            cpfCnpj = it.cpfCnpj,
                            email = it.email,
                            phoneNumber = it.phoneNumber,
                            birthday = it.birthday,
                            profession = it.profession,
                            maritalStatus = it.maritalStatus,
                            address = ProfileAddress(
                                logradouro = it.address?.logradouro,
                                numero = it.address?.numero,
                                complemento = it.address?.complemento,
                                bairro = it.address?.bairro,
                                cidade = it.address?.cidade,
                                uf = it.address?.uf,
                                cep = it.address?.cep,
                                type = it.address?.type,
                                cityCode = it.address?.cityCode,
                            ),
                            monthlyIncome = it.monthlyIncome,
                            professionCode = it.professionCode,
                        )
                    )
                }
            }
        }
    }


    override suspend fun updateProfile(
        request: EditProfileRequest,
        onSuccess: suspend () -> Unit,
        onError: suspend (String) -> Unit,
    ) {
        val response = RequestHandler.doRequest(true) {
            services.cadastralUpdate(request)
        }

        when {
            response.isNotConnected() -> ConnectionErrorHandler.show(AppContextHolder.getContext())
            // Same order as in fetchProfile: expiry is handled before the generic Error branch.
            response.isSessionExpired() -> SessionExpiredHandler.handle(AppContextHolder.getContext())
            response is ResponseWrapper.Error -> onError(response.message)
            response is ResponseWrapper.Success<Unit> -> {
                // onSuccess runs only when content is non-null. Otherwise the call ends with no
                // callback.
                response.content?.let { onSuccess() }
            }
        }
    }
}
