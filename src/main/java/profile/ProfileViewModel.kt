package profile

import androidx.lifecycle.viewModelScope
import br.com.dorvolio.ib.investments.profile.InvestorProfileState
import kotlinx.coroutines.launch
import app.event.MviViewModel

class ProfileViewModel(
   val repository: ProfileCombiner
) : MviViewModel<InvestorProfileState>() {
   init {
      // Tied to viewModelScope, so the fetch is cancelled when the ViewModel is cleared.
      viewModelScope.launch {
         repository.fetchProfile({ }, { }, { })
      }

   }


}
