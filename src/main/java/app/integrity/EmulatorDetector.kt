/*
 * Runs one pass of device checks and reduces them to three booleans. Build fields are matched
 * against lists from RootCheckData, helper directories are probed, telephony values and system
 * properties are compared with decoded patterns, and each rule of a RuleTable is scored field by
 * field. Every hit is recorded on the shared collector as a pending entry made of a decoded label
 * and the matching value. The first fully matched rule is also added to the collector's pending
 * events as a JSON entry. run() returns the flags inverted, so a true flag means its group of
 * checks found nothing.
 */
package app.integrity

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import app.log.StringUtils
import strings.StringDecoder
import app.system.PropertyReader
import app.text.TextUtil
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.LinkedHashMap
import java.util.Scanner

/**
 * Keeps no state besides its two constructor values. Every finding of run() goes to collector, and
 * context is used only for the permission check and the telephony service.
 */
class EmulatorDetector(val collector: ContainsCheck, val context: Context) : AbstractReporter.TimedTask {
    override fun run(): SecurityFlags {
        // Each of the seven blocks tests whether a list entry occurs as a case-sensitive substring
        // of one Build field. any stops at the first hit, so at most one entry per list is
        // recorded.
        val rootPath = RootCheckData.knownRootPaths.any {
            if (Build.PRODUCT.contains(it)) {
                collector.addPendingEntry(StringDecoder.decrypt(StringDecoder.decode("7032E309ED56AC5628F88A7F422D6375847D916E")), it)
                true
            } else {
                false
            }
        }
        val suPath = RootCheckData.suPaths.any {
            if (Build.MANUFACTURER.contains(it)) {
                collector.addPendingEntry(StringDecoder.decrypt(StringDecoder.decode("7032E309ED56AC5628F88A7F42307074956E9379A63DA1F8FB")), it)
                true
            } else {
                false
            }
        }
        val magiskPath = RootCheckData.magiskPaths.any {
            if (Build.BRAND.contains(it)) {
                collector.addPendingEntry(StringDecoder.decrypt(StringDecoder.decode("7032E309ED56AC5628F88A7F423F637B8E6C")), it)
                true
            } else {
                false
            }
        }
        val dangerousProp = RootCheckData.dangerousProps.any {
            if (Build.DEVICE.contains(it)) {
                collector.addPendingEntry(StringDecoder.decrypt(StringDecoder.decode("7032E309ED56AC5628F88A7F4239746C896B97")), it)
                true
            } else {
                false
            }
        }
        val buildTag = RootCheckData.buildTags.any {
            if (Build.MODEL.contains(it)) {
                collector.addPendingEntry(StringDecoder.decrypt(StringDecoder.decode("7032E309ED56AC5628F88A7F42307E7E8564")), it)
                true
            } else {
                false
            }
        }
        val rootFilePath = RootCheckData.rootFilePaths.any {
            if (Build.HARDWARE.contains(it)) {
                collector.addPendingEntry(StringDecoder.decrypt(StringDecoder.decode("7032E309ED56AC5628F88A7F42357068847F9368B7")), it)
                true
            } else {
                false
            }
        }
        val rootCommand = RootCheckData.rootCommands.any {
            if (Build.FINGERPRINT.contains(it)) {
                collector.addPendingEntry(StringDecoder.decrypt(StringDecoder.decode("7032E309ED56AC5628F88A7F423B7874876D806AA021BDE9")), it)
                true
            } else {
                false
            }
        }
        // All seven results are already computed here, so every list has been scanned before they
        // are combined.
        var emulator = rootPath or suPath or magiskPath or dangerousProp or buildTag or rootFilePath or rootCommand
        // The infix or does not short-circuit, so the helper directories are probed even when
        // emulator is already true. A path counts only if it exists and is a directory; a plain
        // file at that path does not.
        emulator = emulator or RootCheckData.helperPaths.any {
            // A SecurityException while probing one path counts as no match for that path, and the
            // scan goes on with the next entry.
            try {
                val dir = File(it)
                if (dir.exists() && dir.isDirectory) {
                    collector.addPendingEntry(
                        StringDecoder.decrypt(StringDecoder.decode("7032E309ED56AC5628F88A7F422D6375847D916E")),
                        StringDecoder.decrypt(StringDecoder.decode("5136F30FD567A0402FEA"))
                    )
                    return@any true
                }
            } catch (e: SecurityException) {
            }
            false
        }
        var phoneMatch = false
        // Telephony values are read only below API 29, and only when the decoded permission is
        // granted. Otherwise manager is null, the whole phone block is skipped and phoneMatch
        // stays false.
        val manager = if (Build.VERSION.SDK_INT < 29 &&
            context.checkSelfPermission(StringDecoder.decrypt(StringDecoder.decode("7234E218E97AA50D34FC8C7D590E62738F66DC48970997C2D90002159C683D0C520EC3"))) ==
            PackageManager.PERMISSION_GRANTED
        ) (context.getSystemService(StringDecoder.decrypt(StringDecoder.decode("6332E904E3"))) as TelephonyManager?) else null
        if (manager != null) {
            // The else-if chain stops at the first value that the collector reports as containing
            // its decoded pattern, so at most one phone entry is recorded per run.
            if (collector.containsText(manager.line1Number,
                    StringDecoder.decrypt(StringDecoder.decode("226FB35FB321F01671"))
                )) {
                collector.addPendingEntry(StringDecoder.decrypt(StringDecoder.decode("7032E309ED5FA84D21A8B0655D1F7468")), manager.line1Number)
                phoneMatch = true
            } else if (collector.containsText(
                    manager.subscriberId,
                    StringDecoder.decrypt(StringDecoder.decode("206BB658B023F11374A9CE20004D21"))
                )) {
                collector.addPendingEntry(StringDecoder.decrypt(StringDecoder.decode("7032E309ED40B44137EB9772550F587E")), manager.subscriberId)
                phoneMatch = true
            } else if (collector.containsText(manager.simSerialNumber,
                    StringDecoder.decrypt(StringDecoder.decode("2B63B65BB222F11076A8CF210145242BD03FC02A"))
                )) {
                collector.addPendingEntry(StringDecoder.decrypt(StringDecoder.decode("7032E309ED40A84E17FC8C795111")), manager.simSerialNumber)
                phoneMatch = true
            } else if (collector.containsText(manager.voiceMailNumber,
                    StringDecoder.decrypt(StringDecoder.decode("226FB35FB422F61674ADC7")))) {
                collector.addPendingEntry(StringDecoder.decrypt(StringDecoder.decode("7032E309ED45AE4A27FCB37159115F6F8D6A9768")), manager.voiceMailNumber)
                phoneMatch = true
            }
        }
        var propertyMatch = false
        // A property rule without expected values matches any non-empty value
        for (rule in RootCheckData.propertyRules) {
            // Each rule name is appended to a decoded prefix before the lookup. A null result
            // skips the rule entirely, while an empty string still reaches the checks below.
            val value = PropertyReader.read(StringDecoder.decrypt(StringDecoder.decode("743FF21AF47CB103")) + rule.name)
            if (value != null) {
                val expectedValues = rule.expectedValues
                if (expectedValues == null) {
                    if (value.isNotEmpty()) {
                        collector.addPendingEntry(
                            StringDecoder.decrypt(StringDecoder.decode("7032E309ED43B34C34FC8C64492A79738360BB699D26BFE4C6260836AC5B0F2C7C28")),
                            rule.name
                        )
                        propertyMatch = true
                    }
                } else {
                    // Every equal expected value adds its own entry, so a list holding the same
                    // value twice records the match twice. The entry text joins the rule name, a
                    // decoded separator and the value.
                    for (expected in expectedValues) {
                        if (value == expected) {
                            collector.addPendingEntry(
                                StringDecoder.decrypt(StringDecoder.decode("7032E309ED56AC5628F88A7F422D6375906D806EAB1EB2F1FC2D3E")),
                                rule.name + StringDecoder.decrypt(StringDecoder.decode("3360A6")) + value
                            )
                            propertyMatch = true
                        }
                    }
                }
            }
        }
        // A new RuleTable is built on each run. For each rule, index is raised once for every set
        // field that matches this device, and it is then compared with fieldCount.
        val rules: Iterable<RuleTable.Rule> = RuleTable().rules
        val matches: MutableList<RuleTable.Rule> = ArrayList()
        val ruleIterator: Iterator<RuleTable.Rule> = rules.iterator()
        while (ruleIterator.hasNext()) {
            val ruleTable2 = ruleIterator.next()
            val packageName: String? = ruleTable2.packageName
            // Fields left null are skipped and never raise index.
            if (packageName != null) {
                var contains = false
                try {
                    // Product, hardware and board are matched by case-sensitive substring, so a
                    // rule value must appear inside the Build field with the same letter case.
                    if (Build.PRODUCT != null && Build.PRODUCT.contains(packageName, ignoreCase = false)) {
                        contains = true
                    }
                } catch (e2: NoSuchFieldError) {
                    // A Build field missing at runtime leaves the flag false and only calls
                    // StringUtils.validateStrings with fixed arguments. The same pattern repeats
                    // for every field below.
                    StringUtils.validateStrings("5D35D51FE57B874A21F59A55420F7E68", "56281C5E7D25CCF07DE42E1CF56D29FDACA39C0B4A49510AAA9C49F1A69054FE9F849D13B850FDE696")
                }
                if (contains) {
                    ruleTable2.index++
                }
            }
            val appName: String? = ruleTable2.appName
            if (appName != null) {
                var contains2 = false
                try {
                    if (Build.HARDWARE != null && Build.HARDWARE.contains(appName, ignoreCase = false)) {
                        contains2 = true
                    }
                } catch (e3: NoSuchFieldError) {
                    StringUtils.validateStrings("5D35D51FE57B874A21F59A55420F7E68", "5628CB4D726ECF65913F8A1E68D1BB08216CB6DB55F8F7F45357FCD6A54D8A5FE981AB27ABD1345D64C6")
                }
                if (contains2) {
                    ruleTable2.index++
                }
            }
            val signature: String? = ruleTable2.signature
            if (signature != null) {
                var contains3 = false
                try {
                    if (Build.BOARD != null && Build.BOARD.contains(signature, ignoreCase = false)) {
                        contains3 = true
                    }
                } catch (e4: NoSuchFieldError) {
                    StringUtils.validateStrings("5D35D51FE57B874A21F59A55420F7E68", "562C532E537AE0DB4CD04B2B8163DFDE8FBCAE8CCC08E3AE48B2B902F2008C1ADA69634CD850C3")
                }
                if (contains3) {
                    ruleTable2.index++
                }
            }
            val installer: String? = ruleTable2.installer
            if (installer != null) {
                var contains4 = false
                try {
                    // SUPPORTED_ABIS is an array, so this needs an element exactly equal to
                    // installer, not a string that merely contains it.
                    if (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.contains(installer)) {
                        contains4 = true
                    }
                } catch (e5: NoSuchFieldError) {
                    StringUtils.validateStrings("5D35D51FE57B874A21F59A55420F7E68", "5628DD57EB40F356C2D405DBC0C3965098DA3321EE216A898729F1A85F11ED71816F7E1EBDCFA8F65BC79AAC1BF895A9")
                }
                if (contains4) {
                    ruleTable2.index++
                }
            }
            val sourceDir: String? = ruleTable2.sourceDir
            if (sourceDir != null) {
                var contains5 = false
                try {
                    // sourceDir, dataDir and nativeLibDir need exact equality with DEVICE, MODEL
                    // and VERSION.RELEASE respectively, unlike the substring checks above.
                    if (sourceDir == Build.DEVICE) {
                        contains5 = true
                    }
                } catch (e6: NoSuchFieldError) {
                    StringUtils.validateStrings("5D35D51FE57B874A21F59A55420F7E68", "56284C7101B12E5279C9988F26DC595ABC317CE8DB133CD4D5ED49CFA38E1F5E9D29F099E23B3B64")
                }
                if (contains5) {
                    ruleTable2.index++
                }
            }
            val dataDir: String? = ruleTable2.dataDir
            if (dataDir != null) {
                var contains6 = false
                try {
                    if (dataDir == Build.MODEL) {
                        contains6 = true
                    }
                } catch (e7: NoSuchFieldError) {
                    StringUtils.validateStrings("5D35D51FE57B874A21F59A55420F7E68", "562A08C6B51377C4D1EAC7437BFAFC936089347B1B699F76CB6F5597A1945B3816996F4299440F")
                }
                if (contains6) {
                    ruleTable2.index++
                }
            }
            val nativeLibDir: String? = ruleTable2.nativeLibDir
            if (nativeLibDir != null) {
                var contains7 = false
                try {
                    if (Build.VERSION.RELEASE == nativeLibDir) {
                        contains7 = true
                    }
                } catch (e8: NoSuchFieldError) {
                    StringUtils.validateStrings("5D35D51FE57B874A21F59A55420F7E68", "56284087F84D8C14B8E50BACF213C962B9F4470BA152B75BE47BCF67608355261B4E2EDCDF21C9E7CFA0A1EEEFF966300E")
                }
                if (contains7) {
                    ruleTable2.index++
                }
            }
            val apkPath: String? = ruleTable2.apkPath
            if (apkPath != null) {
                // The decoded file is read again, from the start, for every rule that sets
                // apkPath.
                val path: MutableMap<String?, String?> = LinkedHashMap()
                try {
                    val scanner = Scanner(
                        File(StringDecoder.decrypt(StringDecoder.decode("3C2AF405E53CA25331F090765F")))
                    )
                    while (scanner.hasNextLine()) {
                        val line = scanner.nextLine()
                        // Each line is split on a decoded separator. Only the first two pieces are
                        // kept, trimmed of spaces and control characters, and lines without the
                        // separator are dropped. A repeated key keeps its last value.
                        val split = line.split(StringDecoder.decrypt(StringDecoder.decode("297A"))).toTypedArray()
                        if (split.size > 1) {
                            path[split[0].trim { it <= ' ' }] = split[1].trim { it <= ' ' }
                        }
                    }
                    scanner.close()
                } catch (ee2: Exception) {
                }
                // Any read or parse failure leaves the map as filled so far, possibly empty. The
                // lookups then return null, and the rule gains nothing from apkPath.
                val firstEntry = path[StringDecoder.decrypt(StringDecoder.decode("5B3BF40EF172B346"))]
                val secondEntry = path[StringDecoder.decrypt(StringDecoder.decode("7E35E20FEA33AF4229FC"))]
                val thirdEntry = path[StringDecoder.decrypt(StringDecoder.decode("653FE80EE9619E4A20"))]
                // apkPath matches when it is a substring of any of the three looked-up values.
                if ((firstEntry != null && firstEntry.contains(apkPath, ignoreCase = false)) ||
                    (secondEntry != null && secondEntry.contains(apkPath, ignoreCase = false)) ||
                    (thirdEntry != null && thirdEntry.contains(apkPath, ignoreCase = false))) {
                    ruleTable2.index++
                }
            }
            // A rule matches only when every field it sets matched this device
            if (ruleTable2.index == ruleTable2.fieldCount) {
                // Example: a rule setting packageName and dataDir, whose product matches but whose
                // model differs, gains only one match from this device. If its fieldCount is 2,
                // the rule is not added.
                matches.add(ruleTable2)
            }
        }
        // All fully matched rules are collected, but only matches[0], the first in table order, is
        // reported.
        if (!matches.isEmpty()) {
            collector.addPendingEntry(
                StringDecoder.decrypt(StringDecoder.decode("7032E309ED56AC5628F88A7F423F637B8E6C")),
                matches[0].label
            )
            // The object holds only the fields the rule sets, each under a decoded key. A
            // JSONException stops the filling, and the object is sent as built so far.
            val jSONObject = JSONObject()
            try {
                matches[0].packageName?.let { jSONObject.put(StringDecoder.decrypt(StringDecoder.decode("6328E90EF370B5")), it) }
                matches[0].appName?.let { jSONObject.put(StringDecoder.decrypt(StringDecoder.decode("7B3BF40EF172B346")), it) }
                matches[0].signature?.let { jSONObject.put(StringDecoder.decrypt(StringDecoder.decode("7135E718E2")), it) }
                matches[0].installer?.let { jSONObject.put(StringDecoder.decrypt(StringDecoder.decode("702AF32BE47A")), it) }
                matches[0].sourceDir?.let { jSONObject.put(StringDecoder.decrypt(StringDecoder.decode("773FF003E576")), it) }
                matches[0].dataDir?.let { jSONObject.put(StringDecoder.decrypt(StringDecoder.decode("7E35E20FEA")), it) }
                matches[0].nativeLibDir?.let { jSONObject.put(StringDecoder.decrypt(StringDecoder.decode("613FEA0FE760A4")), it) }
                matches[0].apkPath?.let { jSONObject.put(StringDecoder.decrypt(StringDecoder.decode("702AF33CE37DA54C36")), it) }
            } catch (e9: JSONException) {
            }
            if (TextUtil.isEqual("773FE41FE1", StringDecoder.decrypt(StringDecoder.decode("613FEA0FE760A4")))) {
                StringDecoder.decrypt(StringDecoder.decode("5A34E503E276AF5708F699"))
                StringDecoder.decrypt(StringDecoder.decode("5032E309ED5DA04E21A3DE"))
                StringDecoder.decrypt(StringDecoder.decode("3F7AEF04E07CFB03"))
                jSONObject.toString()
            }
            // The event goes straight into collector.pendingEvents rather than through
            // addPendingEntry.
            collector.pendingEvents.add(
                JsonEntry(
                    StringDecoder.decrypt(StringDecoder.decode("753BED0FC276B74A27FCAE625F1B787685")),
                    jSONObject
                )
            )
            // A matched rule sets exactly one of two flags: propertyMatch when the fixed text
            // equals the decoded string, and emulator otherwise. phoneMatch is never changed here.
            if (TextUtil.isEqual("752FEA06", StringDecoder.decrypt(StringDecoder.decode("713BF503E5")))) {
                propertyMatch = true
            } else {
                emulator = true
            }
        }
        // Each flag is inverted, so true means no hit. For example, a single helper directory
        // found sets emulator to true, which makes the first value false.
        return SecurityFlags(!emulator, !phoneMatch, !propertyMatch)
    }
}
