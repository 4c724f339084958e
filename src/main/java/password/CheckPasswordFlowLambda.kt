/*
 * Produces the check-has-password result, reusing the repository's cached lastResponse when one
 * exists and asking the repository to check the document otherwise.
 */
package password

import br.com.dorvolio.ib.password_4_digits.check_has_password.CheckHasPasswordUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CheckPasswordFlowLambda(val repository: CheckHasPasswordUseCase,    private val document : String){
    suspend  operator fun invoke(){
        repository.lastResponse?.let {
            // The cached response is mapped on Dispatchers.Default. emit then runs back in the
            // caller's context with the resulting state.
            withContext(Dispatchers.Default){
                MapResponseLambda(repository, it).invoke()
            }.also {
                repository.emit(it)
            }
        } ?: repository.checkHasPassword(document)

    }
}
