package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import br.com.dorvolio.ib.commons.models.ChannelsResponse
import app.storage2.SharedPrefsStore

/** The sign-up data that the screens of SignUpActivity share: the document, phone and channels. */
class ApplicationViewModel(application: Application) : AndroidViewModel(application) {
    val storage = SharedPrefsStore<String>(application)
    val preferences = SharedPrefsStore<ChannelsResponse>(application)
    var cpfCnpj: String = ""
    /** The code step sends the document in the request field its screen calls phone. */
    val phone: String get() = cpfCnpj
    var channels: List<ChannelsResponse> = emptyList()

    fun cpf(): String = cpfCnpj

    fun getDocument(): String = cpfCnpj
}
