/*
 * Reads Firebase Remote Config values for the default FirebaseApp by key: booleans, strings, a
 * long, and JSON text that Gson parses into string lists, settings lists or single models. The
 * first access to the object runs its init, which applies the fetch settings and registers a
 * listener that activates values pushed in real time. fetchConfig fetches and activates on demand.
 * Every getter reads whatever values are active at call time. JSON getters swallow any parse
 * exception and return an empty list or null.
 */
package br.com.dorvolio.ib.commons.firebase

import app.analytics2.LanralorReasonState
import br.com.dorvolio.ib.commons.models.SettingsModel
import br.com.dorvolio.ib.commons.models.SettledContractResponse
import br.com.dorvolio.ib.commons.models.Suitability
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import org.koin.core.component.KoinComponent

object RemoteConfigManager: KoinComponent {

    init {
        // A minimum fetch interval of 5400 seconds, which is 90 minutes, means fetches within that
        // window are answered from the cache.
        remoteConfigSettings { minimumFetchIntervalInSeconds = 5400 }
            .let { getRemoteConfig().apply { setConfigSettingsAsync(it) } }
            .also { registerConfigListener() }
    }

    /**
     * Each call adds a new RemoteConfigUpdateListener to the same Remote Config instance.
     */
    fun registerConfigListener() {
        val configListener = RemoteConfigUpdateListener()
        getRemoteConfig().addOnConfigUpdateListener(configListener)
    }

    /**
     * A null argument counts as enabled. Otherwise the flag is read from the boolean key named by
     * closeReason.
     */
    fun isActivityEnabled(activityName: LanralorReasonState?) = activityName == null || getBooleanProperty(activityName.closeReason)

    /** The names the callers reach these reads by. */
    val instance: RemoteConfigManager get() = this

    /**
     * This is the same check as isActivityEnabled.
     */
    fun isFeatureEnabled(feature: LanralorReasonState?) = isActivityEnabled(feature)

    fun getString(remoteConfigProperty: String): String = getStringProperty(remoteConfigProperty)

    /**
     * JvmName renames the JVM getter so it does not clash with the getMaritalStatuses() function
     * of the same JVM signature. The same applies to the two properties below.
     */
    val maritalStatuses: List<String> @JvmName("maritalStatusesValue") get() = getMaritalStatuses()

    val suitability: Suitability? @JvmName("suitabilityValue") get() = getSuitability()

    val settledContract: SettledContractResponse? @JvmName("settledContractValue") get() = getSettledContract()

    /**
     * A key with no value reads as the library's boolean default, false.
     */
    fun getBooleanProperty(remoteConfigProperty: String): Boolean {
        return getRemoteConfig()[remoteConfigProperty].asBoolean()
    }

    /**
     * The result comes back asynchronously through the Task listeners, not on return.
     */
    fun fetchConfig(onFetched: (Boolean) -> Unit) {
        // On failure onFetched gets false. On success it gets whether new values were
        // activated.
        getRemoteConfig().fetchAndActivate().addOnSuccessListener { onFetched(it) }.addOnFailureListener { onFetched(false) }
    }

    fun getStringProperty(remoteConfigProperty: String): String {
        return getRemoteConfig()[remoteConfigProperty].asString()
    }

    /**
     * The value is expected as a JSON array of strings, for example ["a","b"]. Any exception while
     * parsing gives an empty list.
     */
    fun getCivilGenders(): List<String> {
        return try{
            val genderListType = TypeToken.getParameterized(ArrayList::class.java, String::class.java).type
            Gson().fromJson<List<String>>(getStringProperty("civil_gender"), genderListType)
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * This resolves the instance on every call through FirebaseApp.getInstance(), so Firebase must
     * already be initialised.
     */
    fun getRemoteConfig(): FirebaseRemoteConfig {
        return Firebase.remoteConfig(FirebaseApp.getInstance())
    }

    fun getMaritalStatuses(): List<String> {
        return try{
            val maritalListType = TypeToken.getParameterized(ArrayList::class.java, String::class.java).type
            Gson().fromJson<List<String>>(getStringProperty("marital_status"), maritalListType)
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Parse failures give an empty list. Otherwise only entries with enabled true are kept, so
     * three parsed entries with one disabled return two.
     */
    fun getMyAccountList(): List<SettingsModel> {
        val accountList: List<SettingsModel> = try{
            val genderListType = TypeToken.getParameterized(ArrayList::class.java, SettingsModel::class.java).type
            Gson().fromJson<List<SettingsModel>>(getStringProperty("my_account_list"), genderListType)
        } catch (e: Exception) {
            emptyList()
        }
        return accountList.filter { it.enabled }
    }

    /**
     * This reads the value as a number.
     */
    fun getSafetyInactiveMinutesInterval(): Long =
        getRemoteConfig()["safetyInactiveMinutesInterval"].asLong()

    /**
     * The value is parsed as one JSON object. Any exception yields null.
     */
    fun getSuitability(): Suitability? {
        return try{
            val gsonType: Type = object : TypeToken<Suitability>() {}.type
            Gson().fromJson<Suitability>(getStringProperty("suitability"), gsonType)
        } catch (e: Exception) { null }
    }

    fun getSettledContract(): SettledContractResponse? {
        return try {
            val gsonType: Type = object : TypeToken<SettledContractResponse>() {}.type
            Gson().fromJson<SettledContractResponse>(getStringProperty("settledContract"), gsonType)
        } catch (e: Exception) {
            null
        }
    }
}
