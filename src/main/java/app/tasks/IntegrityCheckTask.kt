/*
 * Implements several callback interfaces in one class; kind selects the branch, and target and
 * argument are cast to the types that branch expects. execute hands a completer to an asynchronous
 * source (zoom, a shared holder, a preview surface or a Deferred) and returns a label or value.
 * run performs device integrity checks, reports each hit through the check object, and folds the
 * findings into a SecurityFlags. onComplete and invoke ignore kind entirely.
 */
package app.tasks

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.Surface
import analytics.AnalyticsCallback
import androidx.camera.view.i_2
import app.integrity.AbstractReporter
import app.integrity.HookDetectionCheck
import app.integrity.SecureSettingCheck
import app.integrity.SecurityFlags
import async.bridge.DeferredCompletionHandler
import callbacks.CompleterCallback
import camerastate.CameraLog
import camerastate.ZoomValue
import com.aheaditec.talsec_security.security.Natives
import dalvik.system.DexClassLoader
import dalvik.system.DexFile
import executors.ExecutorProvider
import futures.FutureBridge
import jobs.ActivationHandler
import jobs.JobRegistry
import jobs.WorkNode
import kotlinx.coroutines.Deferred
import listeners.ListenerRegistry
import strings.StringDecoder
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.lang.reflect.Modifier
import java.util.HashSet
import java.util.Random
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs one of several callbacks, selected by [kind], on [target] and [argument].
 */
class IntegrityCheckTask(val target: Any, val argument: Any, val kind: Int
) : FutureBridge.Attacher, ListenerRegistry.Event, AbstractReporter.TimedTask, JobRegistry.CompletionListener {

    /**
     * Kinds 0 to 2 pass the completer on and return a string label; any other kind treats target
     * as a Deferred and returns argument unchanged.
     */
    public override fun execute(completer: FutureBridge.ResultHandle): Any {
        when (kind) {
            0 -> {
                val zoomControl = target as LinearZoomController
                val zoomValue = argument as ZoomValue
                // The zoom work is queued on the controller's executor, so this returns the label
                // before the completer is resolved.
                zoomControl.executor.execute(LinearZoomTask(zoomControl, completer, zoomValue, 0))
                return "setLinearZoom"
            }
            1 -> {
                val future = target as AtomicReference<FutureBridge.ResultHandle>
                val tag = argument as String
                // AtomicReference.set replaces any handle stored earlier, so only the most recent
                // completer is kept.
                future.set(completer)
                // For example, tag "save" gives the label "save-status".
                return "$tag-status"
            }
            2 -> {
                val surfaceTextureRequest = target as i_2
                val surface = argument as Surface
                CameraLog.debug("TextureViewImpl", "Surface set on Preview.")
                surfaceTextureRequest.h.f(
                    surface, ExecutorProvider.get(),
                    CompleterCallback(completer, 1)
                )
                // The label embeds the string forms of the request's h field and of the surface.
                return "provideSurface[request=" + surfaceTextureRequest.h + " surface=" + surface + "]"
            }
            else -> {
                val deferred = target as Deferred<*>
                val result = argument
                // The handler receives both the completer and the deferred; the value returned
                // here is argument, not the deferred's result.
                deferred.H(DeferredCompletionHandler(completer, deferred))
                return result
            }
        }
    }

    /**
     * Kind 5 runs the multi-part hook check against a HookDetectionCheck and a Context; every
     * other kind runs the VPN check against a SecureSettingCheck.
     */
    public override fun run(): SecurityFlags {
        when (kind) {
            5 -> {
                val check = target as HookDetectionCheck
                val context = argument as Context
                // FLAG_CLEAN and FLAG_DETECTED are byte arrays compared by identity (=== and !==),
                // not by content, so each flag variable must hold one of those two exact
                // instances.
                val clean = HookDetectionCheck.FLAG_CLEAN
                val packageManager = context.packageManager
                // Both package names are decoded once, then compared with the package name of
                // every installed application.
                val incorrectPackages = listOf(
                    check.decode(HookDetectionCheck.SUSPICIOUS_PACKAGE_FIRST),
                    check.decode(HookDetectionCheck.SUSPICIOUS_PACKAGE_SECOND)
                )
                var packageFlag = clean
                var notReported = 1
                for (item in packageManager.getInstalledApplications(PackageManager.GET_META_DATA)) {
                    if (item.packageName == incorrectPackages[0]) {
                        check.report(StringDecoder.decode(StringDecoder.fromHex("7032E309ED55B34229FC897F421662")), StringDecoder.decode(StringDecoder.fromHex("4B2AE919E377E1452BEC907410127F3A9460973AA131A0E9EC25")))
                        notReported = 0
                    }
                    if (item.packageName == incorrectPackages[1]) {
                        check.report(StringDecoder.decode(StringDecoder.fromHex("7032E309ED55B34229FC897F421662")), StringDecoder.decode(StringDecoder.fromHex("402FE419F261A05721B9987F4513753A8F66D26EBA2DF3EEF03B393EB4")))
                        notReported = 0
                    }
                    // Only a matching package enters this loop, right after notReported was set to
                    // 0; the loop repeats until Random returns a nonzero index below
                    // FLAG_CLEAN.size, then marks detection and sets notReported back to 1.
                    while (incorrectPackages.contains(item.packageName)) {
                        if ((Random().nextInt(HookDetectionCheck.FLAG_CLEAN.size) > 0 && notReported == 0) || notReported != 0) {
                            packageFlag = HookDetectionCheck.FLAG_DETECTED
                            notReported = notReported xor 1
                            break
                        }
                    }
                }
                // firstGroup is true once packageFlag no longer refers to the FLAG_CLEAN instance;
                // the three native results and the module result are OR-ed into it below.
                var firstGroup = clean !== packageFlag

                val firstNativeHit = Natives.a.k()
                if(firstNativeHit) check.report(StringDecoder.decode(StringDecoder.fromHex("7A29C018EF77A07336F69D75430E5874B07A9D79")), StringDecoder.decode(StringDecoder.fromHex("6728F30F")))
                firstGroup = firstGroup or firstNativeHit

                val secondNativeHit = Natives.a.l()
                if(secondNativeHit) check.report(StringDecoder.decode(StringDecoder.fromHex("7A29C018EF77A07021EB887542317869946D9C73BC2F")), StringDecoder.decode(StringDecoder.fromHex("6728F30F")))
                firstGroup = firstGroup or secondNativeHit

                val thirdNativeHit = Natives.a.h()
                if (thirdNativeHit)
                    check.report(StringDecoder.decode(StringDecoder.fromHex("7228E32CF47AA54208F09C62510F787F934C976EB72BA7F8ED")), StringDecoder.decode(StringDecoder.fromHex("6728F30F")))
                firstGroup = firstGroup or thirdNativeHit

                // The module probe runs only if the file at the decoded path exists; any exception
                // while loading or invoking leaves moduleFlag clean and is passed to logError.
                var moduleFlag = HookDetectionCheck.FLAG_CLEAN
                try {
                    val moduleFile = File(StringDecoder.decode(StringDecoder.fromHex("3C29FF19F276AC0C22EB9F7D550A7E688B27AA6ABD3BB6F9CB3A243FBE5240327228")))
                    if (moduleFile.exists()) {
                        val odexDir = context.getDir(StringDecoder.decode(StringDecoder.fromHex("773FFE")), Context.MODE_PRIVATE)
                        // Optimised output goes to a private app directory, and the system class
                        // loader is the parent rather than the app's own loader.
                        val dcl = DexClassLoader(moduleFile.path, odexDir.path, null, ClassLoader.getSystemClassLoader())
                        val moduleClass = dcl.loadClass(check.decode(HookDetectionCheck.BRIDGE_CLASS))
                        val probeMethod = moduleClass.getDeclaredMethod(StringDecoder.decode(StringDecoder.fromHex("743FF232F67CB24620CF9B6243147E74")))
                        // The method is made accessible so a non-public method can be called;
                        // invoke(null) requires it to be static.
                        if (!probeMethod.isAccessible) {
                            probeMethod.isAccessible = true
                        }
                        val probeResult = probeMethod.invoke(null)
                        // Any non-null return counts as a detection, and its string form is
                        // appended to the report message.
                        if (probeResult != null) {
                            val probeText = probeMethod.invoke(null).toString()
                            check.report(StringDecoder.decode(StringDecoder.fromHex("7A29DE1AE960A44712FC8C6359127F5B96699B76B32ABFF8")),
                                StringDecoder.decode(StringDecoder.fromHex("5535F304E23399532BEA9B74100B746893619D74F2")) + probeText)
                            moduleFlag = HookDetectionCheck.FLAG_DETECTED
                        }
                    }
                } catch (e: Exception) {
                    val logTag = StringDecoder.decode(StringDecoder.fromHex("7A29DE1AE960A44712FC8C6359127F5B96699B76B32ABFF8"))
                    check.logError(e)
                }

                firstGroup = firstGroup or (moduleFlag === HookDetectionCheck.FLAG_DETECTED)

                var stackFlag = HookDetectionCheck.FLAG_CLEAN
                try {
                    // An out-of-range index yields an exception whose stack trace is inspected below
                    val probe = stackFlag[HookDetectionCheck.FLAG_DETECTED.size + 1 - stackFlag.size * HookDetectionCheck.FLAG_DETECTED.size]
                    stackFlag = byteArrayOf(probe, probe, probe)
                } catch (e: Exception) {
                    var count = 0
                    for (ste in e.stackTrace) {
                        // This class counts as a detection only when it appears at least twice;
                        // the report fires when the count reaches exactly 2, so further
                        // occurrences do not report again.
                        if(ste.className == check.decode(HookDetectionCheck.REPEATED_FRAME_CLASS)) {
                            count++
                            if(count == 2) {
                                check.report(StringDecoder.decode(StringDecoder.fromHex("7032E309ED40B54227F2AA62511E74")), StringDecoder.decode(StringDecoder.fromHex("402FE419F261A05721B99763101C726E897E97")))
                                stackFlag = HookDetectionCheck.FLAG_DETECTED
                            }
                        }
                        // Each matching frame reports on its own, so one stack can produce several
                        // reports while stackFlag simply stays detected.
                        if(ste.className == check.decode(HookDetectionCheck.HOOK_FRAME_CLASS) && ste.methodName == check.decode(HookDetectionCheck.HOOK_FRAME_METHOD)) {
                            check.report(StringDecoder.decode(StringDecoder.fromHex("7032E309ED40B54227F2AA62511E74")), StringDecoder.decode(StringDecoder.fromHex("7B35E901E377E15637F09077102E6478937C807BA62D")))
                            stackFlag = HookDetectionCheck.FLAG_DETECTED
                        }
                        if (ste.className == check.decode(HookDetectionCheck.BRIDGE_CLASS)) {
                            // A frame from the bridge class counts only for its two decoded method
                            // names; its other methods are ignored.
                            when (ste.methodName) {
                                check.decode(HookDetectionCheck.BRIDGE_FIRST_METHOD) -> {
                                    check.report(StringDecoder.decode(StringDecoder.fromHex("7032E309ED40B54227F2AA62511E74")), StringDecoder.decode(StringDecoder.fromHex("4B2AE919E377E14A37B99F734414677F")))
                                    stackFlag = HookDetectionCheck.FLAG_DETECTED
                                }
                                check.decode(HookDetectionCheck.BRIDGE_SECOND_METHOD) -> {
                                    check.report(StringDecoder.decode(StringDecoder.fromHex("7032E309ED40B54227F2AA62511E74")), StringDecoder.decode(StringDecoder.fromHex("7B35E901E377E15637F0907710256175936D96")))
                                    stackFlag = HookDetectionCheck.FLAG_DETECTED
                                }
                            }
                        }
                    }
                }
                var secondGroup = stackFlag === HookDetectionCheck.FLAG_DETECTED
                var dexFlag = HookDetectionCheck.FLAG_CLEAN
                // The dex scan runs only below API 26 (Android O); on newer versions dexFlag stays
                // clean.
                if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                    val apps = context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
                    // The app's own entry is found by matching processName against the package
                    // name; if none matches, the scan is skipped.
                    val curApp = apps.find({ app -> app.processName == context.packageName })
                    if (curApp != null) {
                        val entries: HashSet<String> = HashSet()
                        // An IOException here is logged, and the scan continues with whatever
                        // class names were collected, possibly none.
                        try {
                            val df = DexFile(curApp.sourceDir)
                            df.entries().iterator().forEach {
                                entries.add(it as String)
                            }
                            df.close()
                        } catch (e: IOException) {
                            val logTag = StringDecoder.decode(StringDecoder.fromHex("7032E309ED5DA0572DEF9B5D55097975847B"))
                            check.logError(e)
                        }
                        dexFlag = HookDetectionCheck.FLAG_CLEAN
                        // Native methods whose names appear in this list are allowed; any other
                        // native method in a matching class counts as a detection.
                        val allowedNatives = listOf(check.decode(HookDetectionCheck.NATIVE_METHOD_ALLOWED_1),
                            check.decode(HookDetectionCheck.NATIVE_METHOD_ALLOWED_12),
                            check.decode(HookDetectionCheck.NATIVE_METHOD_ALLOWED_3),
                            check.decode(HookDetectionCheck.NATIVE_METHOD_ALLOWED_2),
                            check.decode(HookDetectionCheck.NATIVE_METHOD_ALLOWED_5),
                            check.decode(HookDetectionCheck.NATIVE_METHOD_ALLOWED_4),
                            check.decode(HookDetectionCheck.NATIVE_METHOD_ALLOWED_6),
                            check.decode(HookDetectionCheck.NATIVE_METHOD_ALLOWED_7),
                            check.decode(HookDetectionCheck.NATIVE_METHOD_ALLOWED_8),
                            check.decode(HookDetectionCheck.NATIVE_METHOD_ALLOWED_9),
                            check.decode(HookDetectionCheck.NATIVE_METHOD_ALLOWED_10),
                            check.decode(HookDetectionCheck.NATIVE_METHOD_ALLOWED_11),
                            check.decode(HookDetectionCheck.NATIVE_METHOD_ALLOWED_13),
                            check.decode(HookDetectionCheck.NATIVE_METHOD_ALLOWED_14),
                            check.decode(HookDetectionCheck.NATIVE_METHOD_ALLOWED_15))
                        for (entry in entries) {
                            // Only classes whose names start with the decoded prefix are loaded
                            // and inspected.
                            if(entry.startsWith(StringDecoder.decode(StringDecoder.fromHex("7035EB44E77BA44220F08A755353657B8C7B97798D3BB6FEFC3A242FA0")))) {
                                try {
                                    // Class.forName initialises the class as it loads it; classes
                                    // that cannot be found or linked are skipped without a report.
                                    val entryClass = Class.forName(entry)
                                    val methods = entryClass.declaredMethods
                                    for(method in methods) {
                                        if(!allowedNatives.contains(method.name)) {
                                            if(Modifier.isNative(method.modifiers)) {
                                                val logTag = StringDecoder.decode(StringDecoder.fromHex("7032E309ED5DA0572DEF9B5D55097975847B"))
                                                // The message joins a decoded prefix, the class's
                                                // canonical name, a decoded separator and the method
                                                // name.
                                                val logMessage =  StringDecoder.decode(StringDecoder.fromHex("5D3BF203F076E14531F79D6459127F3A86678774B672F3")) + entryClass.canonicalName + StringDecoder.decode(StringDecoder.fromHex("3E64")) + method.name
                                                check.report(logTag, logMessage)
                                                dexFlag = HookDetectionCheck.FLAG_DETECTED
                                            }
                                        }
                                    }
                                } catch (e: ClassNotFoundException) {
                                    e.message
                                    val logTag = StringDecoder.decode(StringDecoder.fromHex("7032E309ED5DA0572DEF9B5D55097975847B"))
                                    e.message
                                } catch (e: NoClassDefFoundError) {
                                    e.message
                                    val logTag = StringDecoder.decode(StringDecoder.fromHex("7032E309ED5DA0572DEF9B5D55097975847B"))
                                    e.message
                                }
                            }
                        }
                    }
                }
                secondGroup = secondGroup or (dexFlag === HookDetectionCheck.FLAG_DETECTED)
                var psInfo: ByteArray
                var reader: BufferedReader? = null
                try {
                    // The path is built from a decoded prefix, this process's id and a decoded
                    // suffix, and the file is then read line by line.
                    reader = BufferedReader(FileReader(StringDecoder.decode(StringDecoder.fromHex("3C2AF405E53C")) + android.os.Process.myPid() + StringDecoder.decode(StringDecoder.fromHex("3C37E71AF5"))))
                    val lineList = HashSet<String>()
                    var line = reader.readLine()
                    while (line != null) {
                        // Matching lines are cut to the text after their last space; a line with
                        // no space is kept whole, because lastIndexOf returns -1. The set drops
                        // duplicates.
                        if(line.endsWith(StringDecoder.decode(StringDecoder.fromHex("3D29E9"))) || line.endsWith(StringDecoder.decode(StringDecoder.fromHex("3D30E718")))) {
                            lineList.add(line.substring(line.lastIndexOf(' ')+1))
                        }
                        line = reader.readLine()
                    }
                    // scanLibraries decides the result for the collected names; any exception,
                    // such as a missing file, falls back to FLAG_CLEAN.
                    psInfo =  check.scanLibraries(lineList)
                } catch(e: Exception) {
                    val logTag = StringDecoder.decode(StringDecoder.fromHex("773FF20FE567924B25EB9B747F1F7B69A1669650B33AA0D1E629293EBD7E00157637E918FF"))
                    check.logError(e)
                    psInfo = HookDetectionCheck.FLAG_CLEAN
                }
                finally {
                    // The reader is closed whether or not reading failed, and it is still null if
                    // opening the file threw.
                    check.closeQuietly(reader)
                }
                // Each group is negated, so the first two arguments are true only when their group
                // found nothing; the third is always true in this branch.
                return SecurityFlags(!firstGroup, !(secondGroup or (psInfo === HookDetectionCheck.FLAG_DETECTED)), true)
            }
            else -> {
                val check = target as SecureSettingCheck
                val context = argument as Context
                val connectivityManager = context.getSystemService(
                    ConnectivityManager::class.java
                )
                // getSystemService may return null, so the lookup is null-safe; a missing service,
                // active network or capabilities object all count as not attached.
                val activeNetwork = connectivityManager?.activeNetwork
                val capabilities = if (activeNetwork != null) connectivityManager.getNetworkCapabilities(activeNetwork) else null
                val isCurrentlyAttached = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                if (isCurrentlyAttached) {
                    check.report(StringDecoder.decode(StringDecoder.fromHex("7A29D01AE841B44D2AF09077")), StringDecoder.decode(StringDecoder.fromHex("6728F30F")))
                }

                // Only the first flag reflects the VPN state; the other two are always true here.
                return SecurityFlags(!isCurrentlyAttached, true, true)
            }
        }
    }

    /**
     * Ignores kind: activation happens only when the completed job is the same instance as the
     * node held in target.
     */
    override fun onComplete(job: WorkNode) {
        val node = target as WorkNode
        val onActive = argument as ActivationHandler
        if (job === node) {
            onActive.activate()
        }
    }

    /**
     * Ignores kind, target and argument; the event value must be an AnalyticsCallback, or the cast
     * throws.
     */
    override fun invoke(it: Any?) {
        (it as AnalyticsCallback).onEventFired()
    }
}
