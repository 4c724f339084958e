/*
 * Fetches a vehicle's debts, owners and registration data through Services, and deletes a saved
 * vehicle. Each ResponseWrapper becomes either a callback call or a call to a shared handler. Both
 * methods run the service call inside RequestHandler.instance.doRequest(true) and then branch on
 * the wrapper's flags. fetchVehicleDetail also copies the response into the commons models field
 * by field. The fetch checks connectivity and session before the result, while the delete checks
 * error and success first; no state is kept between calls beyond the injected Services.
 */
package app.melterel.vehicle

import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import app.form.getBiometricCpfCnpj
import app.form.sanitize
import session.SessionExpiredHandler
import br.com.dorvolio.ib.commons.models.DeleteVehicle
import br.com.dorvolio.ib.commons.models.InstallmentsModel
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.models.VehicleAddressModel
import br.com.dorvolio.ib.commons.models.VehicleClientModel
import br.com.dorvolio.ib.commons.models.GalleZaModel
import br.com.dorvolio.ib.commons.models.VehicleDetailModel
import br.com.dorvolio.ib.commons.models.VehicleDetailResponse
import br.com.dorvolio.ib.commons.models.VehicleModel
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler
import br.com.dorvolio.ib.melterel.data.model.VehicleInformationModel

/**
 * Implements GalleZaRepository over Services. Outcomes reach the caller through suspend
 * callbacks. Connection loss and expired sessions go to the shared handlers, not to the callbacks.
 */
class MelterelVehicleGateway(private val service: Services) : GalleZaRepository {

    /**
     * The result goes to successCallback as a VehicleDetailModel built from the response, or to
     * errorCallback with the server's message; at most one of the two callbacks runs per call.
     */
    override suspend fun fetchVehicleDetail(
        model: VehicleInformationModel,
        successCallback: suspend (vehicleDetail: VehicleDetailModel) -> Unit,
        errorCallback: suspend (errorMessage: String) -> Unit
    ) {
        val response: ResponseWrapper<VehicleDetailResponse> =
            RequestHandler.instance.doRequest(true) {
                // The lookup is keyed by plate, renavam and uf only; the model's id is not sent
                // here, unlike in deleteVehicle.
                service.getDebitsVehicle(model.plaque, model.renavam, model.uf)
            }

        // Connection and session problems are handled before the result itself
        if (response.isNotConnected) {
            ConnectionErrorHandler.showConnectionError(AppContextHolder.getContext())
            // Returning here means neither callback runs for this call; the same holds for the
            // expired-session branch below.
            return
        }
        if (response.isSessionExpired) {
            SessionExpiredHandler.onSessionExpired(AppContextHolder.getContext())
            return
        }

        // Only Error and Success are acted on; any other wrapper type reaches the empty else
        // branch and nothing is reported.
        when (response) {
            is ResponseWrapper.Error -> { errorCallback(response.message) }
            is ResponseWrapper.Success -> {
                // A Success whose content is null skips all mapping and invokes no callback. Null
                // debts become an empty list, and each debt's installments are mapped directly,
                // keeping only quantity and value per entry.
                response.content?.let { vehicleDebitsResponse ->
                    val debitsList: List<GalleZaModel> = vehicleDebitsResponse.debts?.map { galleZa ->
                        GalleZaModel(
                            id = galleZa.id,
                            description = galleZa.description,
                            type = galleZa.type,
                            key = galleZa.key,
                            code = galleZa.code,
                            value = galleZa.value,
                            originalValue = galleZa.originalValue,
                            fineValue = galleZa.fineValue,
                            taxValue = galleZa.taxValue,
                            discountValue = galleZa.discountValue,
                            mandatory = galleZa.mandatory,
                            viaIntegration = galleZa.viaIntegration,
                            date = galleZa.date,
                            dueDate = galleZa.dueDate,
                            barCode = galleZa.barCode,
                            gateway = galleZa.gateway,
                            debitType = galleZa.debitType,
                            dependencyCode = galleZa.dependencyCode,
                            dependents = galleZa.dependents,
                            excluding = galleZa.excluding,
                            installments = galleZa.installments.map { installments ->
                                InstallmentsModel(
                                    installmentQuantity = installments.installmentQuantity,
                                    installmentValue = installments.installmentValue
                                )
                            }
                        )
                    } ?: emptyList()

                    // Billets are passed through unchanged, with null replaced by an empty list.
                    val billetsList = vehicleDebitsResponse.billets ?: emptyList()

                    // The arguments are positional, so their order must match VehicleModel's
                    // constructor: plate, renavam, chassi, brandModel, modelYear,
                    // yearOfManufacture, color, uf. vehicle and each client's address are read
                    // without null checks, so the response must carry them.
                    val vehicleInformationModel = VehicleModel(
                        vehicleDebitsResponse.vehicle.plaque,
                        vehicleDebitsResponse.vehicle.renavam,
                        vehicleDebitsResponse.vehicle.chassi,
                        vehicleDebitsResponse.vehicle.brandModel,
                        vehicleDebitsResponse.vehicle.modelYear,
                        vehicleDebitsResponse.vehicle.yearOfManufacture,
                        vehicleDebitsResponse.vehicle.color,
                        vehicleDebitsResponse.vehicle.uf
                    )

                    // Each client keeps name, document and proprietor, and its address is reduced
                    // to city and uf. For example, a response with two clients and null debts
                    // yields two VehicleClientModel entries and an empty debts list.
                    val clientsList = vehicleDebitsResponse.clients?.map { clients ->
                        VehicleClientModel(
                            clients.name,
                            clients.document,
                            clients.proprietor,
                            VehicleAddressModel(
                            clients.address.city,
                            clients.address.uf
                            )
                        )
                    } ?: emptyList()

                    val vehicleDetailModel = VehicleDetailModel(
                        status = vehicleDebitsResponse.status,
                        debts = debitsList,
                        billets = billetsList,
                        vehicle = vehicleInformationModel,
                        clients = clientsList
                    )
                    successCallback(vehicleDetailModel)
                }
            }
            else -> {}
        }
    }

    /**
     * Asks the server to remove the stored vehicle; the callbacks carry no data, so callers learn
     * only success or failure.
     */
    override suspend fun deleteVehicle(
        model: VehicleInformationModel,
        successCallback: suspend () -> Unit,
        errorCallback: suspend () -> Unit
    ) {
        // The request pairs model.id with the value from getBiometricCpfCnpj() after it passes
        // through sanitize.
        val deleteVehicle = DeleteVehicle(model.id, getBiometricCpfCnpj().sanitize())
        val response: ResponseWrapper<Any> = RequestHandler.instance.doRequest(true) {
            service.deleteVehicle(deleteVehicle)
        }
        when {
            // The flags are tested in this order and the first true one wins, so a response with
            // both hasError and isNotConnected set would run only errorCallback; if no flag is
            // set, nothing happens.
            response.hasError -> { errorCallback() }
            response.isSuccess -> { successCallback() }
            response.isNotConnected -> {
                ConnectionErrorHandler.showConnectionError(AppContextHolder.getContext())
            }
            response.isSessionExpired -> {
                SessionExpiredHandler.onSessionExpired(AppContextHolder.getContext())
            }
        }
    }
}
