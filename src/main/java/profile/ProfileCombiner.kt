package profile

import br.com.dorvolio.ib.commons.models.InvestorProfileModel

/** Fetches the investor profile and hands it to the handler that fits: current, expired, or undefined (404). */
interface ProfileCombiner {
    suspend fun fetchProfile(
        orNullHandler: suspend (InvestorProfileModel) -> Unit,
        expiredProfileHandler: suspend (InvestorProfileModel) -> Unit,
        errorHandler: suspend (InvestorProfileModel) -> Unit
    ): Unit?
}
