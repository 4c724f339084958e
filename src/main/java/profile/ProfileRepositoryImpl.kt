/*
 * Fetches the investor profile on the IO dispatcher and reports the result through one of three
 * callbacks. The callbacks run inside that IO context.
 */
package profile

import br.com.dorvolio.ib.commons.firebase.RemoteConfigManager
import br.com.dorvolio.ib.commons.models.InvestorProfileModel
import br.com.dorvolio.ib.commons.models.map
import br.com.dorvolio.ib.commons.services.Services
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProfileRepositoryImpl(val service: Services) : ProfileCombiner {
   override suspend fun fetchProfile(
      orNullHandler: suspend (InvestorProfileModel) -> Unit,
      expiredProfileHandler: suspend (InvestorProfileModel) -> Unit,
      errorHandler: suspend (InvestorProfileModel) -> Unit
   ) = withContext(Dispatchers.IO) {
      // The !! throws NullPointerException if the service returns no response.
      val profileResponse = service.getInvestorProfile()!!
      profileResponse.body()?.let { body ->
         if (body.expiredProfile) {
            val investorProfileModel = body.map().copy(alertMessage = RemoteConfigManager.instance.getStringProperty("message_investor_profile_expired"))
            expiredProfileHandler.invoke(investorProfileModel)
         } else {
            orNullHandler.invoke(body.map())
         }
      }
      // Of the error responses, only HTTP 404 reaches a handler. That handler gets a new model
      // holding only the undefined-profile message. Any other error code invokes no callback.
      profileResponse.errorBody()?.let {
         if (profileResponse.code() == HttpsURLConnection.HTTP_NOT_FOUND) {
            errorHandler.invoke(InvestorProfileModel(alertMessage = RemoteConfigManager.instance.getStringProperty("message_investor_profile_undefined")))
         }
      }
   }
}
