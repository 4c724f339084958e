/*
 * Holds the statement screen's state as LiveData that starts with no value until something is
 * posted.
 */
package statements

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class StatementViewModel(application: Application) : AndroidViewModel(application) {

    val mutableState: MutableLiveData<BankStatementViewState> = MutableLiveData()

    /**
     * state refers to the same MutableLiveData object as mutableState, so writes through either
     * name reach the same observers.
     */
    val state: MutableLiveData<BankStatementViewState> = mutableState


}
