/*
 * Backs the user validation screen. It keeps the user's document, phone, email and device details,
 * sends a validation request through Services, and reports the outcome as LiveData for the screen
 * to observe. validateUserInfo starts validateUserInfoCoroutine in viewModelScope, which builds
 * the request and calls validateUser. validateUser sets loading, awaits RequestHandler, and then
 * raises exactly one outcome: session expiry, an error event, the connection dialog or a success
 * event.
 */
package user.validation

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.dorvolio.ib.commons.models.DeviceInfo
import br.com.dorvolio.ib.commons.models.ValidateUserInfoRequest
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import app.event.Event
import session.SessionExpiredHandler
import app.storage2.SharedPrefsStore
import validation.ValidationData
import kotlinx.coroutines.launch

class UserValidationViewModel(
    val service: Services, application: Application
) : ViewModel() {

    /**
     * The store is created on first use of cacheStorage, so it is only built when storage is
     * actually needed.
     */
    val applicationCache: Lazy<SharedPrefsStore<String>> = lazy {
        SharedPrefsStore<String>(application)
    }

    val cacheStorage
        get() = applicationCache.value

    val errorMessage = MutableLiveData<Event<String>>()
    val successMessage = MutableLiveData<Event<String>>()
    val loading = MutableLiveData(false)

    var lastInput = ""

    /**
     * Must be assigned before validateUserInfo runs, because the request reads it; otherwise
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var documentNumber: String
    lateinit var phoneNumber: String
    lateinit var email: String
    var validationData: ValidationData? = null
    /** The CEP of the last address looked up, so the same CEP is not looked up again. */
    var postalCode = ""

    lateinit var deviceInfo: DeviceInfo

    /** Checks the personal data typed in against the client's record (validateUserInfoCoroutine). */
    fun validateUserInfo(request: ValidationData) = viewModelScope.launch { validateUserInfoCoroutine(request, this@UserValidationViewModel) }

    suspend fun validateUser(request: ValidateUserInfoRequest) {

        loading.value = true

        val response = RequestHandler.doRequest(true) {
            service.validateUserInfo(request)
        }
        when {
            // Session expiry is checked before hasError, so an expired session never shows an
            // error message.
            response.isSessionExpired() -> {
                loading.value = false
                SessionExpiredHandler.handle(AppContextHolder.context())
            }
            response.hasError -> {
                loading.value = false
                errorMessage.value = Event(response.message!!)
            }
            response.isNotConnected() -> {
                loading.value = false
                ConnectionErrorHandler.show(AppContextHolder.context())
            }
            else -> {
                loading.value = false
                // The text is empty; only the event itself signals success.
                successMessage.value = Event("")
            }
        }
    }

}
