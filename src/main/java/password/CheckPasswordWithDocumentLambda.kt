/*
 * Always asks the repository to check the document, ignoring any cached response.
 */
package password

import br.com.dorvolio.ib.password_4_digits.check_has_password.CheckHasPasswordUseCase

internal   class CheckPasswordWithDocumentLambda(private val repository: CheckHasPasswordUseCase, private val document : String) {
    suspend operator fun invoke(){
        repository.checkHasPassword(document)
    }
}
