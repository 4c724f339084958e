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
    var entry: StatementEntry? = null

    /**
     * The receipt fragment writes the state it builds from the entry; observers see the read-only
     * LiveData.
     */
    val mutableReceipt = MutableLiveData<ReceiptViewState>()
    val receipt: LiveData<ReceiptViewState> = mutableReceipt

    /**
     * mutableLoading and mutableShareFile stay public so the saveReceipt extension can set them.
     */
    val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    val mutableShareFile = MutableLiveData<File>()
    val shareFile: LiveData<File> = mutableShareFile
}
