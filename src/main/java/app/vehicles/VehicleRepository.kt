/*
 * Requests the vehicles for the value from getBiometricCpfCnpj and reports the result through
 * callbacks. A lost connection or an expired session goes to an app-wide handler and returns early
 * without either callback. Otherwise an error passes its message to onError, and a success maps
 * each vehicle into a VehicleInformationModel for onSuccess.
 */
package app.vehicles

import app.barcode.ConnectionErrorHandler
import app.form.getBiometricCpfCnpj
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler
import br.com.dorvolio.ib.melterel.data.model.VehicleInformationModel
import appcontext.AppContextHolder
import session.SessionExpiredHandler

class VehicleRepository(val service: Services) : ResultFlow {
    override suspend fun loadVehicles(onSuccess: suspend (List<VehicleInformationModel>) -> Unit, onError: suspend (String) -> Unit) {
        val response = RequestHandler.doRequest(true) {
            service.getVehicles(
                getBiometricCpfCnpj() ?: ""
            )
        }
        if (response.isNotConnected()) {
            ConnectionErrorHandler.show(AppContextHolder.getContext())
            return
        }
        if (response.isSessionExpired()) {
            AppContextHolder.getContext().let {
                SessionExpiredHandler.handle(it)
            }
            return
        }
        when (response) {
            is ResponseWrapper.Error -> {
                onError(response.message)
            }
            is ResponseWrapper.Success -> {
                // A success with null content calls no callback, while null vehicles give
                // onSuccess an empty list.
                response.content?.let {
                    onSuccess(it.vehicles?.map {
                        VehicleInformationModel(it.id, it.nickname, it.plaque, it.renavam, it.uf)
                    } ?: listOf())
                }
            }
            else -> {}
        }
    }

}
