package profile

import androidx.lifecycle.viewModelScope
import br.com.dorvolio.ib.investments.profile.InvestorProfileState
import br.com.dorvolio.ib.investments.profile.ProfileStateCollector
import kotlinx.coroutines.launch
import app.event.MviViewModel

class ProfileViewModel(
   val repository: ProfileCombiner
) : MviViewModel<InvestorProfileState>() {
   init {
      // Tied to viewModelScope, so the fetch is cancelled when the ViewModel is cleared.
      viewModelScope.launch {
         profileState.collect()
      }

   }

   /** The profile fetch that emits the screen's states; the screen's retry collects it again. */
   internal val profileState get() = ProfileStateCollector(this)


}
