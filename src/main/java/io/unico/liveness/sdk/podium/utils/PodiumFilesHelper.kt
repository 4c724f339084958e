/*
 * Keeps podium rule JSON files in an app-private directory. Rule archives come either from a
 * bundled asset zip or from a base64 string in AB flags, and both are unpacked flat into that
 * directory. getActionRules reads an action's rules and follows "include" references to other
 * files. If a needed file is missing, it first extracts the asset archive. unzipB64Rules compares
 * against the stored version.json to decide whether to overwrite files, and getPodiumOutputInfo
 * prefers a non-empty local output-info file over the asset.
 */
package io.unico.liveness.sdk.podium.utils

import android.content.Context
import android.util.Base64

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import io.unico.liveness.sdk.core.CoreInternal
import io.unico.liveness.sdk.core.model.OzAction
import io.unico.liveness.sdk.customization.ABFlags
import io.unico.liveness.sdk.logging.OzLogger
import io.unico.liveness.sdk.podium.entity.ActionRulesContainer
import io.unico.liveness.sdk.podium.entity.PodiumOutputInfo
import io.unico.liveness.sdk.podium.entity.Rule
import io.unico.liveness.sdk.utils.gson

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

internal object PodiumFilesHelper {
    private const val VERSION_FILE_NAME = "version.json"
    private const val INTERNAL_DIRECTORY_NAME = "podium_rules"
    private const val PODIUM_INFO_FILE_NAME = "podium.tflite.json"

    private const val ASSET_PODIUM_RULES_FILE_NAME = "podium_rules.zip"
    /**
     * Group 1 captures an include's file name without ".json", optionally quoted, made of word
     * characters, '+', '#' and whitespace.
     */
    private const val INCLUDE_RULE_PATTERN = """"include"\s?+:\s?+"?([\w+#\s]+)"?"""
    private const val B64_PATTERN = "^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$"

    private fun Context.getInternalDirectory(): File =
        getDir(INTERNAL_DIRECTORY_NAME, Context.MODE_PRIVATE)

    // Extracts the json entries of the archive flat into the internal directory
    private fun unzipRules(context: Context, byteArray: ByteArray) {
        ZipInputStream(byteArray.inputStream()).use { zipInputStream ->
            generateSequence { zipInputStream.nextEntry }
                .filter { it.name.endsWith("json") }
                .forEach {
                    File(
                        context.getInternalDirectory(),
                        it.name.substringAfterLast("/")
                    ).apply {
                        // readBytes on the ZipInputStream returns just the current entry's data,
                        // ending where the next entry begins.
                        FileOutputStream(this).use { out -> out.write(zipInputStream.readBytes()) }
                    }
                }
        }
    }

    // True when the action's rules file and every rules file it includes are present
    private fun checkRules(context: Context, action: OzAction): Boolean {
        val rules = File(context.getInternalDirectory(), "${action.rulesFileName}.json")

        if (rules.exists()) {
            val content = rules.readText()
            "$INCLUDE_RULE_PATTERN".toRegex().findAll(content).map {
                it.groupValues[1]
            }.forEach {
                // A single missing include fails the whole check, which makes getActionRules
                // extract the asset archive.
                if (!File(context.getInternalDirectory(), "$it.json").exists())
                    return false
            }
            return true
        }

        return false
    }

    internal fun getActionRules(context: Context, action: OzAction): ActionRulesContainer {
        return if (checkRules(context, action)) {
            // A Rule object carrying "include" is replaced by the contents of that file, parsed
            // with plain gson, so includes inside the included file are not followed.
            GsonBuilder().registerTypeAdapter(Rule::class.java, JsonDeserializer<Rule> { json, _, _ ->
                val include = json.asJsonObject.get("include")?.asString
                include?.let {
                    gson.fromJson(
                        File(context.getInternalDirectory(), "$it.json").readText(),
                        Rule::class.java
                    )
                } ?: gson.fromJson(json, Rule::class.java)
            }).create()
                .fromJson(
                    File(context.getInternalDirectory(), "${action.rulesFileName}.json").readText(),
                    ActionRulesContainer::class.java
                )
        } else {
            context.assets.open(ASSET_PODIUM_RULES_FILE_NAME).use { it.readBytes() }.let {
                unzipRules(context, it)
            }
            // Retries after the asset archive has been extracted over the directory.
            getActionRules(context, action)
        }
    }

    internal fun getRulesVersion(context: Context): String? =
        runCatching {
            // A missing file, malformed JSON or absent "version" key all end up as null.
            context.getInternalDirectory().run { File(this, VERSION_FILE_NAME) }
                .readText()
                .run(JsonParser::parseString)
                .asJsonObject["version"]
                .asString
        }.getOrNull()

    internal fun getPodiumOutputInfo(context: Context): Map<String, PodiumOutputInfo> {
        val podiumInfoFile =
            File(context.getInternalDirectory(), PODIUM_INFO_FILE_NAME).run {
                // An empty local file counts as absent, so the bundled asset is read instead.
                if (exists() && length() > 0)
                    this
                else
                    null
            }
        val content = (podiumInfoFile?.inputStream() ?: context.assets.open(PODIUM_INFO_FILE_NAME))
            .use { it.readBytes() }
            .toString(Charsets.UTF_8)
        val podiumGson = Gson()
        val podiumInfo = podiumGson.fromJson(content, JsonObject::class.java)
        // Each top-level key maps to its own object parsed as PodiumOutputInfo.
        return podiumInfo.keySet()
            .associateWith { podiumGson.fromJson(podiumInfo[it], PodiumOutputInfo::class.java) }
    }

    internal fun unzipB64Rules(podiumRules: ABFlags.PodiumRules): Result<Unit> =
        runCatching {
            // Versions compare as strings character by character: "0012" beats "0011", and with no
            // stored version any value above "0000" is applied.
            if (podiumRules.version > (getRulesVersion(CoreInternal.context) ?: "0000")) {
                OzLogger.log("OzLivenessSDK", "Updating podium rules from AB constants..")
                // A failed check throws inside runCatching, so it is logged and returned as a
                // failure, and nothing is unpacked.
                require(Regex(B64_PATTERN).matches(podiumRules.base64)) { "Field doesn't match a base64 format" }
                unzipRules(CoreInternal.context, Base64.decode(podiumRules.base64, Base64.NO_WRAP))
            }
        }.onFailure { OzLogger.log("OzLivenessSDK", "${it.message ?: ""}\n${it.stackTrace.joinToString("\n")}") }
}
