package contract

/**
 * What screens and the network layer read about the running app (CustomApplication). The names after
 * the abstract members are the ones callers use for the same values.
 */
interface AppDelegate {
    fun getUserAgent(): String
    fun configureBaseUrl(debug: Boolean)
    fun getAppPackage(): String
    fun getBuildNumber(): Int
    fun getVersionName(): String
    fun onSessionReset()
    fun onForeground()
    fun setFakeUser(isFakeUser: Boolean)
    fun path(): String

    fun userAgent() = getUserAgent()
    fun platform() = "ANDROID"
    fun versionCode() = getBuildNumber()
    fun getVersionCode() = getBuildNumber()
    fun getBuildName() = getVersionName()
    fun getApplicationId() = getAppPackage()
    fun applicationId() = getAppPackage()
    fun getAuthority() = getAppPackage()
    fun getProviderAuthority() = getAppPackage()
}
