/*
 * Scans the device with many independent checks and folds their results into three groups,
 * returned as SecurityFlags. Most checks call store.addFinding with a tag and a detail when they
 * trigger, and return on their first hit. The first group covers build tags, native results,
 * stored hashes, known files, search directories, environment paths, a required file, writable
 * paths, processes, system properties, installed packages, usage stats and an app-cloner pattern.
 * The second group covers a binary probe, a native check and four hash comparisons. The third
 * covers another binary probe and a property. Each flag is inverted, so true means the group found
 * nothing.
 */
package app.integrity

import android.app.ActivityManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import app.settings.Preconditions
import com.aheaditec.talsec_security.security.Natives
import strings.StringDecoder
import util.TextUtil
import java.io.File
import java.util.regex.Pattern

class ThreatScanTask(val store: RootDetectionCheck, val context: Context, val packageManager: PackageManager) : AbstractReporter.TimedTask {
    override fun run(): SecurityFlags {
        // Every check runs, so each one can record its own finding
        val buildTagsFound = checkBuildTags()
        val nativeIntegrityFound = checkNativeIntegrity(context)
        // Example: if only checkKnownFiles triggers, firstGroupFound ends true and the first
        // SecurityFlags value is false.
        var firstGroupFound = nativeIntegrityFound or buildTagsFound or checkStoredValue(store)
        firstGroupFound = firstGroupFound or checkKnownFiles(store)
        firstGroupFound = firstGroupFound or checkSearchDirs()
        firstGroupFound = firstGroupFound or checkPathDirectories()
        firstGroupFound = firstGroupFound or checkMissingFile()
        firstGroupFound = firstGroupFound or checkWritablePaths(store)
        firstGroupFound = firstGroupFound or checkRunningProcesses()
        // The operands are swapped here, but the non-short-circuit or still runs
        // checkSystemProperties whatever came before.
        firstGroupFound = checkSystemProperties() or firstGroupFound
        firstGroupFound = firstGroupFound or checkInstalledPackages()
        firstGroupFound = firstGroupFound or checkUsageStats()
        // checkAppCloner only runs and counts toward the first group when this comparison holds.
        if (TextUtil.areEqual("713BF503E5", StringDecoder.decode(StringDecoder.fromHex("713BF503E5")))) {
            firstGroupFound = firstGroupFound or checkAppCloner()
        }

        // Called before the expression, so its finding is recorded whatever the other second-group
        // checks return.
        val nativeDebuggerFound = appCheck()
        // The binary probe and the native result are joined with or, so both always run. The four
        // hash comparisons use ||, so they stop at the first match and later ones are not
        // evaluated.
        val secondGroupFound = store.hasSuspiciousBinary(StringDecoder.decode(StringDecoder.fromHex("602F"))) or nativeDebuggerFound or
                (store.hasMatchingHash(StringDecoder.decode(StringDecoder.fromHex("7A34EF1EA860B7406AF49F77590E7A45906E81")), StringDecoder.decode(StringDecoder.fromHex("602EE91AF676A5")))
                        || store.hasMatchingHash(StringDecoder.decode(StringDecoder.fromHex("7A34EF1EA860B7406AF49F77590E7A45906E817E")), StringDecoder.decode(StringDecoder.fromHex("602EE91AF676A5")))
                        || store.hasMatchingHash(StringDecoder.decode(StringDecoder.fromHex("7A34EF1EA860B7406AF49F77590E7A45936D806CBB2BB6")), StringDecoder.decode(StringDecoder.fromHex("602EE91AF676A5")))
                        || store.hasMatchingHash(StringDecoder.decode(StringDecoder.fromHex("633FF419EF60B50D29F8997943163F72896C97")), StringDecoder.decode(StringDecoder.fromHex("22"))))

        val binaryChecksFound = if (TextUtil.areEqual("713BF503E5", StringDecoder.decode(StringDecoder.fromHex("713BF503E5")))) {
            checkBinaryAndProperty()
        } else {
            false
        }
        val thirdGroupFound = if (TextUtil.areEqual("713BF503E5", StringDecoder.decode(StringDecoder.fromHex("713BF503E5")))) binaryChecksFound or false else binaryChecksFound

        // Each value is negated: a group with no hit gives true. Example: only a second-group hit
        // gives SecurityFlags(true, false, true).
        return SecurityFlags(!firstGroupFound, !secondGroupFound, !thirdGroupFound)
    }

    private fun checkBuildTags(): Boolean {
        val tags = Build.TAGS
        // Build.TAGS can be null, so it is tested before the substring match. The whole tags
        // string is recorded as the detail.
        if (tags != null && tags.contains(StringDecoder.decode(StringDecoder.fromHex("673FF51EAB78A45A37")))) {
            store.addFinding(StringDecoder.decode(StringDecoder.fromHex("7228E33EE360B56821E08D555E1C7376856C")), tags)
            return true
        }
        return false
    }

    private fun checkNativeIntegrity(context: Context): Boolean {
        val nativeIntegrityData = Natives.a.i()

        // A null native result skips the check. Otherwise each entry is looked up as a package,
        // ones that are not installed are dropped by mapNotNull, and the APK paths of the rest are
        // passed back to the native side.
        nativeIntegrityData?.let { packageNames ->
            val sourceDirs = packageNames.mapNotNull { pkg ->
                try {
                    context.packageManager.getApplicationInfo(pkg, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
            }.map { it.sourceDir }.toTypedArray()

            if (Natives.a.b(sourceDirs)) {
                // A finding is recorded only when the native call returns true.
                store.addFinding(StringDecoder.decode(StringDecoder.fromHex("7228E32BF678B26232F8977C511F7D7F")), StringDecoder.decode(StringDecoder.fromHex("7D3BF203F076")))
                return true
            }
        }
        return false
    }

    private fun checkStoredValue(store: RootDetectionCheck): Boolean {
        // Records nothing itself; the result depends only on the store's hash comparison for the
        // two decoded arguments.
        return store.hasMatchingHash(StringDecoder.decode(StringDecoder.fromHex("6135A819E370B45121")), StringDecoder.decode(StringDecoder.fromHex("23")))
    }

    private fun checkKnownFiles(store: RootDetectionCheck): Boolean {
        // Stops at the first path that exists, so only that path is recorded even if others exist
        // too.
        for (binPath in StringConstants.filePaths) {
            if (File(binPath).exists()) {
                store.addFinding(StringDecoder.decode(StringDecoder.fromHex("7228E32CEF7FA45014EB9B63551365")), binPath)
                return true
            }
        }
        return false
    }

    private fun checkSearchDirs(): Boolean {
        // Adds no finding here and stops at the first name the store reports as found.
        for (path in StringConstants.binaryNames) {
            if (store.hasFileInSearchDirs(path)) {
                return true
            }
        }
        return false
    }

    private fun checkPathDirectories(): Boolean {
        // Splits the value of an environment variable on a one-character pattern and looks for a
        // fixed file name in each directory. The first directory holding it is recorded.
        for (path in Pattern.compile(StringDecoder.decode(StringDecoder.fromHex("29"))).split(System.getenv(StringDecoder.decode(StringDecoder.fromHex("431BD222"))))) {
            if (File(path, StringDecoder.decode(StringDecoder.fromHex("602F"))).exists()) {
                store.addFinding(StringDecoder.decode(StringDecoder.fromHex("7A29D51FC97D914230F1")), path)
                return true
            }
        }
        return false
    }

    private fun checkMissingFile(): Boolean {
        // Inverted test: a finding is raised when this fixed path is missing, and the path itself
        // is the detail.
        if (!File(StringDecoder.decode(StringDecoder.fromHex("3C3FF209A960A44031EB976449527E6E816B9768A63BFDE7E038"))).exists()) {
            store.addFinding(StringDecoder.decode(StringDecoder.fromHex("7A29C91EE750A45130F09879531C657FAD618169BB26B4")), StringDecoder.decode(StringDecoder.fromHex("3C3FF209A960A44031EB976449527E6E816B9768A63BFDE7E038")))
            return true
        }
        return false
    }

    private fun checkWritablePaths(store: RootDetectionCheck): Boolean {
        for (path in StringConstants.writeCheckPaths) {
            val file = File(path)
            // canWrite reflects this process's own write access; the first writable path is
            // recorded and the rest are skipped.
            if (file.canWrite()) {
                store.addFinding(StringDecoder.decode(StringDecoder.fromHex("7228E32CE97FA54636EAA962590970788C6D")), path)
                return true
            }
        }
        return false
    }

    private fun checkRunningProcesses(): Boolean {
        // One tag serves both match kinds below, so a finding does not show whether a list entry
        // or the extra substring matched.
        val strictBypassKey = StringDecoder.decode(StringDecoder.fromHex("7A29D41FE87DA84D23CA8B404212727F937B9769932BA7F4FF21392294560039743FF4"))

        val am = context.getSystemService(StringDecoder.decode(StringDecoder.fromHex("7239F203F07AB55A"))) as ActivityManager?
        if (am != null) {
            val runningProcesses = am.runningAppProcesses
            if (runningProcesses != null) {
                // Any process name containing any listed package name, or the extra substring,
                // ends the scan on the first match.
                for (processInfo in runningProcesses) {
                    val processName = processInfo.processName
                    if (processName != null) {
                        for (s in StringConstants.packageNames) {
                            if (processName.contains(s)) {
                                store.addFinding(strictBypassKey, StringDecoder.decode(StringDecoder.fromHex("6728F30F")))
                                return true
                            }
                        }
                        if (processName.contains(StringDecoder.decode(StringDecoder.fromHex("7E3BE103F578")))) {
                            store.addFinding(strictBypassKey, StringDecoder.decode(StringDecoder.fromHex("6728F30F")))
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    private fun checkSystemProperties(): Boolean {
        val keys = arrayOf(
            StringDecoder.decode(StringDecoder.fromHex("6329")),
            StringDecoder.decode(StringDecoder.fromHex("6329A647C7")),
            StringDecoder.decode(StringDecoder.fromHex("6329A647E3"))
        )
        val mountPropTag = StringDecoder.decode(StringDecoder.fromHex("7A29D41FE87DA84D23CA8B404212727F937B9769821B"))

        // Properties that read as null are skipped by the safe call. The return inside let is a
        // non-local return from the whole method, since let is inline. The finding records the
        // property key, not its value.
        for (k in keys) {
            Preconditions.read(k)?.let { propValue ->
                for (s in StringConstants.packageNames) {
                    if (propValue.contains(s)) {
                        store.addFinding(mountPropTag, k)
                        return true
                    }
                }
                if (propValue.contains(StringDecoder.decode(StringDecoder.fromHex("7E3BE103F578")))) {
                    store.addFinding(mountPropTag, k)
                    return true
                }
            }
        }
        return false
    }

    private fun checkInstalledPackages(): Boolean {
        val packageSpecificTag = StringDecoder.decode(StringDecoder.fromHex("7B3BF538E97CB54A2AFEAE715316707D857BBB74A13CB2F1E52D29"))
        for (path in StringConstants.packageNames) {
            try {
                // getApplicationInfo throws NameNotFoundException for a package that is not
                // installed, so reaching the next line means the first listed package present is
                // reported.
                packageManager.getApplicationInfo(path, 0)
                store.addFinding(packageSpecificTag, StringDecoder.decode(StringDecoder.fromHex("6728F30F")))
                return true
            } catch (e: PackageManager.NameNotFoundException) {
            }
        }
        return false
    }

    private fun checkUsageStats(): Boolean {
        val packageSpecificTag2 = StringDecoder.decode(StringDecoder.fromHex("7A29D41FE87DA84D23CA8B404212727F937B9769813CB2E9FA052C35B8500B2A"))
        val usm = context.getSystemService(StringDecoder.decode(StringDecoder.fromHex("6629E70DE360B54230EA"))) as UsageStatsManager?
        if (usm != null) {
            val time = System.currentTimeMillis()
            // The window is the last 100,000,000 ms, about 27.8 hours. Without usage-access
            // permission the query usually returns an empty list, and the check then finds
            // nothing.
            val stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 100000000, time)
            if (stats != null) {
                for (usageStats in stats) {
                    val pkgName = usageStats.packageName
                    if (pkgName != null) {
                        for (packageName in StringConstants.packageNames) {
                            if (pkgName.contains(packageName)) {
                                store.addFinding(packageSpecificTag2, StringDecoder.decode(StringDecoder.fromHex("6728F30F")))
                                return true
                            }
                        }
                        // As in the process and property checks, the extra substring is tested
                        // after the package list.
                        if (pkgName.contains(StringDecoder.decode(StringDecoder.fromHex("7E3BE103F578")))) {
                            store.addFinding(packageSpecificTag2, StringDecoder.decode(StringDecoder.fromHex("6728F30F")))
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    // Matches non-system packages by component counts, requested permissions and APK size
    private fun checkAppCloner(): Boolean {
        val resolveInfos: List<ResolveInfo>? = try {
            val intent = Intent(StringDecoder.decode(StringDecoder.fromHex("7234E218E97AA50D2DF78A755E093F7B837C9B75BC669EDCC006")))
            // Any exception from the query makes the check return false.
            packageManager.queryIntentActivities(intent, 131072)
        } catch (e: Exception) {
            null
        }
        if (resolveInfos == null) {
            return false
        }
        for (resolveInfo: ResolveInfo in resolveInfos) {
            try {
                val packageInfo = packageManager.getPackageInfo(resolveInfo.activityInfo.packageName, PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES or PackageManager.GET_PERMISSIONS or PackageManager.GET_RECEIVERS or PackageManager.GET_PROVIDERS)
                if (packageInfo != null) {
                    val applicationInfo = packageInfo.applicationInfo
                    // Bit 1 of flags is FLAG_SYSTEM, so only non-system apps go on to the
                    // component checks.
                    if (applicationInfo != null && (1 and applicationInfo.flags) == 0) {
                        val activities = packageInfo.activities
                        if (activities != null) {
                            val services = packageInfo.services
                            if (services != null) {
                                val receivers = packageInfo.receivers
                                if (receivers != null) {
                                    val providers = packageInfo.providers
                                    // Every component array must be present, and the counts must
                                    // be exactly two activities, two services, one receiver and
                                    // one provider.
                                    if (providers != null && activities.size == 2 && services.size == 2 && receivers.size == 1 && providers.size == 1) {

                                        val expectedPaths = hashSetOf<String>()
                                        expectedPaths.add(StringDecoder.decode(StringDecoder.fromHex("7234E218E97AA50D34FC8C7D590E62738F66DC539C1C96CFC70D19")))
                                        expectedPaths.add(StringDecoder.decode(StringDecoder.fromHex("7234E218E97AA50D34FC8C7D590E62738F66DC5C9D1A96DADB0718159D683D1D410CCF29C3")))
                                        expectedPaths.add(StringDecoder.decode(StringDecoder.fromHex("7234E218E97AA50D34FC8C7D590E62738F66DC4F810D8CDFC007001E8D65271B")))
                                        expectedPaths.add(StringDecoder.decode(StringDecoder.fromHex("7234E218E97AA50D34FC8C7D590E62738F66DC4B870D81C4D609011786672F1B581BC12FD5")))
                                        expectedPaths.add(StringDecoder.decode(StringDecoder.fromHex("7234E218E97AA50D34FC8C7D590E62738F66DC5B910B96CEDA17031E8D60210A5805D53EC74784")))
                                        expectedPaths.add(StringDecoder.decode(StringDecoder.fromHex("7234E218E97AA50D34FC8C7D590E62738F66DC529B0C96C2C61E0809957637074413C82EC94492")))
                                        expectedPaths.add(StringDecoder.decode(StringDecoder.fromHex("7234E218E97AA50D34FC8C7D590E62738F66DC4F810D8CDBC0060A1E8B673C115D0E")))
                                        expectedPaths.add(StringDecoder.decode(StringDecoder.fromHex("7234E218E97AA50D34FC8C7D590E62738F66DC4F820C92C9CC171D1A9A7C2F1F5609D93DCF47896C11CDA14563384345A14BA6539D06")))
                                        expectedPaths.add(StringDecoder.decode(StringDecoder.fromHex("7234E218E97AA50D34FC8C7D590E62738F66DC48971986D8DA1C121297643A195F16D93AC7508A6203DCAD")))

                                        val requestedPermissions = packageInfo.requestedPermissions
                                        // The size test is a cheap lower bound. containsAll then
                                        // requires every entry added above to be among the
                                        // requested permissions, extras allowed.
                                        if (requestedPermissions != null && requestedPermissions.size >= expectedPaths.size && HashSet(listOf(*requestedPermissions)).containsAll(expectedPaths)) {
                                            // Integer division truncates: 41,000 bytes gives 40 KB
                                            // and matches, but 41,984 bytes gives 41 and does not.
                                            // The second range is 9,216 to 20,480 KB.
                                            val sizeKb = File(applicationInfo.sourceDir).length() / 1024
                                            if ((sizeKb >= 20L && sizeKb <= 40L) || (sizeKb in 9216L..20480L)) {
                                                store.addFinding(StringDecoder.decode(StringDecoder.fromHex("7B3BF527E774A8502FCA8A6552")), StringDecoder.decode(StringDecoder.fromHex("6728F30F")))
                                                return true
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e1: Exception) {
            }
        }
        return false
    }

    private fun appCheck(): Boolean {
        // A finding is recorded only when the native call returns true.
        return if (Natives.a.j()) {
            store.addFinding(StringDecoder.decode(StringDecoder.fromHex("6135E91EC872B54A32FC")), StringDecoder.decode(StringDecoder.fromHex("6728F30F")))
            true
        } else false
    }

    private fun checkBinaryAndProperty(): Boolean {
        // All three store probes use the same decoded name, and each runs because of the
        // non-short-circuit or.
        var testResult = store.hasFileInSearchDirs(StringDecoder.decode(StringDecoder.fromHex("712FF513E47CB9"))) or false or store.canExecuteCommand(StringDecoder.decode(StringDecoder.fromHex("712FF513E47CB9")))
        testResult = store.hasSuspiciousBinary(StringDecoder.decode(StringDecoder.fromHex("712FF513E47CB9"))) or testResult

        var propertyFound = false
        val s = Preconditions.read(StringDecoder.decode(StringDecoder.fromHex("743FF21AF47CB10336F6D074551F647D87699076B7")))
        // Whitespace around the property value is trimmed before it is compared with the literal,
        // and a null read never matches.
        if (s != null && TextUtil.areEqual("22", s.trim())) {
            store.addFinding(StringDecoder.decode(StringDecoder.fromHex("7032E309ED43B34C34FC8C6449397478956F957BB024B6")), StringDecoder.decode(StringDecoder.fromHex("6728F30F")))
            propertyFound = true
        }
        // The property result and the binary probes are combined only after both have run, so
        // either one alone marks the third group.
        return propertyFound or testResult
    }
}
