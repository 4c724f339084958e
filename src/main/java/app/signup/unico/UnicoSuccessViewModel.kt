/*
 * An MVI view model over SignupState whose only member is its repository, visible within the
 * module.
 */
package app.signup.unico

import app.event.MviViewModel
import br.com.dorvolio.ib.signup.unico.ui.success.SignupState
import signup.docs.UnicoSuccessRepository

class UnicoSuccessViewModel(internal val repository: UnicoSuccessRepository) : MviViewModel<SignupState>()
