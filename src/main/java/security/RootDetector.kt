package security

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.io.File

/**
 * The root check of the splash and of every session screen: a build signed with test keys, an su
 * binary on one of the usual paths, or an installed root manager marks the device as modified.
 */
object RootDetector {
    private val suPaths = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
        "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su"
    )
    private val rootPackages = listOf(
        "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.koushikdutta.superuser", "com.noshufou.android.su"
    )

    fun isRooted(context: Context): Boolean =
        Build.TAGS?.contains("test-keys") == true ||
            suPaths.any { File(it).exists() } ||
            rootPackages.any { isInstalled(context, it) }

    private fun isInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
