/*
 * Wraps the service-pack backend calls so that callers get results only through suspend callbacks.
 * Each method runs its call through RequestHandler.doRequest, then sorts the returned
 * ResponseWrapper: a missing connection goes to ConnectionErrorHandler and an expired session goes
 * to SessionExpiredHandler, both with the app context from AppContextHolder. A wrapper that is an
 * Error goes to errorCallback with its message, and a Success with non-null content goes to
 * successCallback. Response DTOs are turned into ServicePackModel by the top-level
 * toServicePackModel, which also fills in missing benefit texts.
 */
package app.servicepack

import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import session.SessionExpiredHandler
import br.com.dorvolio.ib.commons.models.BenefitsEnum
import br.com.dorvolio.ib.commons.models.BenefitsModel
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.models.ServicePackModel
import br.com.dorvolio.ib.commons.models.ServicePackResponse
import br.com.dorvolio.ib.commons.models.TermsModelResponse
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler
import java.net.HttpURLConnection

/**
 * Keeps no state beyond the injected Services, so its methods can be called in any order.
 */
class ServicePackRepositoryImpl(
    private val services: Services
) : ServicePackRepository {

    override suspend fun putServicePack(
        servicePackId: Int,
        successCallback: suspend () -> Unit,
        errorCallback: suspend (message: String) -> Unit
    ) {
        // The when picks the first matching branch, so connection and session problems are handled
        // globally and never reach errorCallback.
        RequestHandler.doRequest(true) {
            services.putServicePack(servicePackId)
        }.let { response: ResponseWrapper<Any> ->
            when {
                response.isNotConnected() -> { ConnectionErrorHandler.showConnectionError(AppContextHolder.getAppContext())
                }

                response.isSessionExpired() -> { SessionExpiredHandler.handleSessionExpired(AppContextHolder.getAppContext())
                }

                response is ResponseWrapper.Error -> errorCallback(response.message)

                response is ResponseWrapper.Success -> {
                    // A Success whose content is null calls neither callback, so the caller hears
                    // nothing back.
                    response.content?.let {
                        successCallback()
                    }
                }
            }
        }
    }

    override suspend fun addServicePack(
        servicePackId: Int,
        successCallback: suspend () -> Unit,
        errorCallback: suspend (message: String) -> Unit
    ) {
        RequestHandler.doRequest(true) {
            // The TermsModelResponse body is only checked for null and is not passed on, so the
            // caller just learns that the call succeeded.
            services.addServicePack(servicePackId)
        }.let { response: ResponseWrapper<TermsModelResponse> ->
            when {
                response.isNotConnected() -> { ConnectionErrorHandler.showConnectionError(AppContextHolder.getAppContext())
                }

                response.isSessionExpired() -> { SessionExpiredHandler.handleSessionExpired(AppContextHolder.getAppContext())
                }

                response is ResponseWrapper.Error -> errorCallback(response.message)

                response is ResponseWrapper.Success -> {
                    response.content?.let {
                        successCallback()
                    }
                }
            }
        }
    }

    override suspend fun getServicePacks(
        successCallback: suspend (List<ServicePackModel>) -> Unit,
        errorCallback: suspend (message: String) -> Unit
    ) {
        RequestHandler.doRequest(true) {
            services.getServicePacks()
        }.let { response: ResponseWrapper<List<ServicePackResponse>> ->
            when {
                response.isNotConnected() -> { ConnectionErrorHandler.showConnectionError(AppContextHolder.getAppContext())
                }

                response.isSessionExpired() -> { SessionExpiredHandler.handleSessionExpired(AppContextHolder.getAppContext())
                }

                response is ResponseWrapper.Error -> errorCallback(response.message)

                response is ResponseWrapper.Success -> {
                    response.content?.let {
                        // mapNotNull drops null entries because toServicePackModel returns null
                        // for them; for example, a list of three responses with one null gives two
                        // models.
                        successCallback(it.mapNotNull { servicePack-> toServicePackModel(servicePack) } )
                    }
                }
            }
        }
    }

    override suspend fun getTermsServicePack(
        successCallback: suspend (terms: TermsModelResponse) -> Unit,
        errorCallback: suspend (message: String) -> Unit
    ) {
        RequestHandler.doRequest(true) {
            services.getTermsServicePack()
        }.let { response: ResponseWrapper<TermsModelResponse> ->
            when {
                response.isNotConnected() -> { ConnectionErrorHandler.showConnectionError(AppContextHolder.getAppContext())
                }

                response.isSessionExpired() -> { SessionExpiredHandler.handleSessionExpired(AppContextHolder.getAppContext())
                }

                response is ResponseWrapper.Error -> errorCallback(response.message)

                response is ResponseWrapper.Success -> {
                    response.content?.let {
                        successCallback(it)
                    }
                }
            }
        }
    }

    override suspend fun getServicePackActually(
        successCallback: suspend (servicePack: ServicePackModel?) -> Unit,
        errorCallback: suspend (message: String) -> Unit
    ) {
        // The status check comes before the connection and session checks, so a 204 response skips
        // the global handlers entirely.
        RequestHandler.doRequest(true) { services.getServicePackActually() }.let { response: ResponseWrapper<ServicePackResponse> ->
            // 204: no active service pack
            if(response.status == HttpURLConnection.HTTP_NO_CONTENT){
                // On 204, a Success means there is no active pack and is reported as
                // successCallback(null); an Error passes its message on; any other wrapper type is
                // ignored.
                when (response) {
                    is ResponseWrapper.Error -> errorCallback(response.message)
                    is ResponseWrapper.Success -> successCallback(null)
                    else -> Unit
                }
            } else{
                when {
                    response.isNotConnected() -> { ConnectionErrorHandler.showConnectionError(AppContextHolder.getAppContext())
                    }

                    response.isSessionExpired() -> { SessionExpiredHandler.handleSessionExpired(AppContextHolder.getAppContext())
                    }

                    response is ResponseWrapper.Error -> errorCallback(response.message)

                    response is ResponseWrapper.Success -> {
                        response.content?.let {
                            // Content is non-null here, so toServicePackModel returns a model, but
                            // the callback's type still allows null for the 204 case.
                            successCallback(toServicePackModel(it))
                        }
                    }
                }
            }

        }
    }
}

/**
 * Returns null for null input; otherwise it builds a model with six benefit rows in a fixed order,
 * each labelled by a BenefitsEnum description. A null field becomes "N/A", so a pack with
 * statement null and the other fields set gets "N/A" in its first row only.
 */
fun toServicePackModel(servicePack: ServicePackResponse?) = servicePack?.let {
    ServicePackModel(
        it.id,
        it.packName,
        it.value,
        listOf(
            BenefitsModel(BenefitsEnum.STATEMENT.description, servicePack.statement ?: "N/A"),
            BenefitsModel(BenefitsEnum.MAINTENANCE_ACCOUNT.description, servicePack.maintenanceAccountPayment ?: "N/A"),
            BenefitsModel(BenefitsEnum.TED_EXTERNAL.description, servicePack.externalTransfer ?: "N/A"),
            BenefitsModel(BenefitsEnum.TED_INTERNAL.description, servicePack.internalTransfer ?: "N/A"),
            BenefitsModel(BenefitsEnum.BILL_EMISSION.description, servicePack.billetEmission ?: "N/A"),
            BenefitsModel(BenefitsEnum.DIGITAL_COMMUNICATION.description, servicePack.digitalCommunication ?: "N/A")
        )
    )
}
