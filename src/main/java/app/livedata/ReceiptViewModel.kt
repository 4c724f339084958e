package app.livedata

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.dorvolio.ib.commons.models.StatementEntry
import java.io.File

class ReceiptViewModel(
    context: Application,
) : AndroidViewModel(context) {
    var statement: StatementEntry? = null

    /**
     * Only this class writes receipt. Observers see the read-only LiveData.
     */
    private val mutableReceipt = MutableLiveData<ReceiptViewState>()
    val receipt: LiveData<ReceiptViewState> = mutableReceipt

    /**
     * mutableLoading and mutableShareFile stay public so the saveReceipt extension can set them.
     */
    val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    val mutableShareFile = MutableLiveData<File>()
    val shareFile: LiveData<File> = mutableShareFile
}
