/*
 * Performs the check-has-password request within the view model's scope. It passes
 * service.checkUserHasPassword an endpoint from NativeLib.dc, the given request model and the auth
 * path, and returns that call's result.
 */
package app.password

import br.com.evravik.bmnetwork.BMNetwork
import br.com.evravik.bmsecurity.models.BMCheckUserHasPassword
import br.com.evravik.cryptomaster.NativeLib

@Suppress("unchecked_cast")
class CheckUserPasswordCall(
    private val repository: CheckPasswordViewModel,
    private val password: BMCheckUserHasPassword
) {
    suspend operator fun invoke() = with(repository) {
        service.checkUserHasPassword(
            NativeLib.dc("djEvc2lnbnVwL2ZvdXJkaWdpdHMvY2hlY2s.").toString(),
            password,
            BMNetwork.networkPathUtils.authPath.toString()
        )
    }
}
