package repository

import br.com.evravik.bmaccount.BMAccount
import br.com.evravik.bmaccount.models.BMUserAccount
import br.com.evravik.bmaccount.models.BMUserInfo
import br.com.evravik.bmcommons.utils.JsonConverterUtils

/**
 * The account module's store: the user and the selected account, kept as JSON in BMAccount's
 * secure preferences, where BMAccount keeps the user info and the account list.
 */
object AccountRepository {
    private const val USER_INFO = "BMACCOUNT_USER_INFO_ID"
    private const val SELECTED_ACCOUNT = "BMACCOUNT_SELECTED_ACCOUNT_ID"

    private inline fun <reified T> read(key: String): T? = try {
        val json = BMAccount.securePref?.storage?.get<String>(key, String::class)
        json?.let { JsonConverterUtils.moshi.adapter(T::class.java).fromJson(it) }
    } catch (e: Exception) {
        null
    }

    fun getUserInfo(): BMUserInfo? = read(USER_INFO)

    fun getSelectedAccount(): BMUserAccount? = read(SELECTED_ACCOUNT)

    fun getAccount(): BMUserAccount? = getSelectedAccount()

    /** Null clears the selection. */
    fun selectAccount(account: BMUserAccount?) {
        if (account == null) {
            BMAccount.securePref?.storage?.prefs?.edit()?.remove(SELECTED_ACCOUNT)?.apply()
        } else {
            BMAccount.securePref?.put(SELECTED_ACCOUNT, JsonConverterUtils.moshi.adapter(BMUserAccount::class.java).toJson(account))
        }
    }

    fun setUserAccount(account: BMUserAccount?) = selectAccount(account)
}
