/*
 * Gathers static helpers for parsing reader input into document, table, header and stream models,
 * building threads, formatting an unsupported-algorithm message, and filtering or reducing a
 * ScriptArray through a script callback. The parse helpers all go through LayoutEmptyBinding.parse
 * and differ only in scale factor, value parser and final flag. The class also serves as a
 * presenter that hands out providers and as a mapper that casts to ByteArray.
 */
package app.service

import app.components.CreatePasswordViewModel2
import app.components.DefaultClickAction
import app.components.ValueMapper
import lottie.util.PathUtils
import app.helpers.ArgumentChecks
import app.helpers.ScriptArray
import app.helpers.ScriptContext
import app.helpers.ScriptError
import app.helpers.ScriptNumber
import app.helpers.ScriptValue
import app.helpers.StreamParsers
import app.helpers.UpdateProfileAction
import app.home.HomeCardsPresenter
import app.models.DocumentModel
import app.models.HeaderModel
import app.models.StreamModel
import app.models.TableModel
import app.options.ParseOptions
import app.parsing.HexCodec
import app.parsing.LayoutEmptyBinding
import app.parsing.ValueTransformer
import app.profile.HeaderParsers
import app.profile.ProfileDirections
import app.providers.ServiceProvider
import app.reader.CreatePasswordViewModel
import app.reader.ReaderException
import app.security.CreatePasswordStatus
import app.threads.BlockThread
import app.values.ObjectParsers

class ServiceUtils : HomeCardsPresenter<Any?, Any?>, ValueMapper<Any> {

    /**
     * Casts the container to DefaultClickAction, which throws ClassCastException for any other
     * type, and returns a new ServiceProvider on every call.
     */
    override fun createProvider(container: CreatePasswordViewModel2): Any {
        (container as DefaultClickAction).get(ProfileDirections::class.java)
        return ServiceProvider()
    }

    /**
     * A null input returns null, while a non-null input that is not a ByteArray throws
     * ClassCastException.
     */
    override fun apply(o: Any?): Any? {
        return o as ByteArray?
    }

    companion object {
        /**
         * Stays null until some caller assigns it, unlike the three instances below, which are
         * separate objects created when the class loads.
         */
        @JvmField
        var instance: ServiceUtils? = null

        @JvmField
        val defaultInstance = ServiceUtils()

        @JvmField
        val mapperInstance = ServiceUtils()

        @JvmField
        val factoryInstance = ServiceUtils()

        @JvmStatic
        @Throws(ReaderException::class)
        fun loadDocument(text: CreatePasswordViewModel, options: ParseOptions, density: Boolean): DocumentModel {
            // When density is true the parse uses the device density from PathUtils, otherwise a
            // scale of 1; values are parsed with HexCodec and the last flag is false.
            return DocumentModel(LayoutEmptyBinding.parse(text, options, if (density) PathUtils.getDensity() else 1f, HexCodec.instance, false))
        }

        // Creates a thread running the block, optionally named, prioritized and started.
        @JvmStatic
        fun newThread(start: Boolean = true, name: String? = null, priority: Int = -1, block: () -> Unit): Thread {
            val thread = BlockThread(block).apply {
                // Only positive priorities are applied, so the default of -1 keeps the thread's
                // default priority; with start false the caller must start the thread.
                if (priority > 0) this.priority = priority
                if (name != null) this.name = name
            }
            if (start) thread.start()
            return thread
        }

        @JvmStatic
        fun unsupportedAlgorithmMessage(algorithm: CreatePasswordStatus?, supportedAlgorithms: Collection<*>): String {
            // The list reads "A" for one entry, "A or B" for two and "A, B or C" for three; an
            // empty collection leaves the message ending in "must be ".
            val sb = StringBuilder("Unsupported JWS algorithm ").append(algorithm).append(", must be ")
            StringBuilder().apply {
                supportedAlgorithms.forEachIndexed { index, algName ->
                    if (index != 0) {
                        if (index < supportedAlgorithms.size - 1) append(", ") else if (index == supportedAlgorithms.size - 1) append(" or ")
                    }
                    append(algName.toString())
                }
            }.let { sb.append(it) }
            return sb.toString()
        }

        @JvmStatic
        fun filter(array: ScriptArray, c: ScriptContext, isInstanceof: UpdateProfileAction, from: Boolean?, to: Boolean?): ScriptArray {
            return ScriptArray().also { s ->
                array.indices().forEach { k ->
                    if (array.has(k)) {
                        // The callback receives the element, its index and the array, and its
                        // result is what gets stored at the same index k, not the original
                        // element.
                        val value: ScriptValue = isInstanceof.call(c, listOf(array.get(k), ScriptNumber(k.toDouble()), array))
                        // This test runs before the keep test, so a result equal to from ends the
                        // scan and returns what was collected so far; a null from stops at the
                        // first result whose value is null.
                        if (value.value == from) {
                            return s
                        } else if (to == null || value.value == to) {
                            s.set(k, value)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun reduce(array: ScriptArray, context: ScriptContext, args: List<ScriptValue>, smallerFirst: Boolean): ScriptValue {
            // Accepts the callback plus an optional initial value, and rejects fewer than one or
            // more than two arguments.
            ArgumentChecks.checkMinArgs("reduce", 1, args)
            ArgumentChecks.checkMaxArgs("reduce", 2, args)
            val argList = args
            val f = context.resolve(argList[0])
            require(f is UpdateProfileAction) { "Callback should be a method" }
            var value: ScriptValue?
            if (argList.size == 2) {
                value = context.resolve(args[1])
                require(!(value is ScriptError)) { "Failed to parse initial value" }
            } else {
                value = null
                // With no initial value the first element becomes the seed, so an empty array has
                // nothing to start from.
                if (array.size() == 0) throw IllegalStateException("Empty array with no initial value error")
            }
            val method = f
            val size = array.size()
            // Going from the end, a size of 3 gives i = 2, end = 0 and step -1.
            var i = if (smallerFirst) 0 else size - 1
            val end = if (smallerFirst) size - 1 else 0
            val incrementor = if (smallerFirst) 1 else -1
            if (value == null) {
                // The seed is read at the starting index without a has check, and the loop then
                // begins one step further on.
                value = array.get(i)
                i += incrementor
            }
            // The product stays non-negative while i has not passed end in the current direction;
            // with step -1 and end 0, the loop covers i = 1 and then 0.
            while ((end - i) * incrementor >= 0) {
                // Indices that are absent are skipped, so holes never reach the callback.
                if (array.has(i)) {
                    value = method.call(context, listOf(value!!, array.get(i), ScriptNumber(i.toDouble()), array))
                    check(!(value is ScriptError)) { "Reduce operation failed" }
                }
                i += incrementor
            }
            return value!!
        }

        @JvmStatic
        @Throws(ReaderException::class)
        fun parseObjects(reader: CreatePasswordViewModel, options: ParseOptions, parser: ValueTransformer): List<Any> {
            // Uses a fixed scale of 1.0 and a final flag of false, with the caller choosing the
            // value parser.
            return LayoutEmptyBinding.parse(reader, options, 1.0f, parser, false)
        }

        @JvmStatic
        @Throws(ReaderException::class)
        fun parseTable(reader: CreatePasswordViewModel, options: ParseOptions): TableModel {
            return TableModel(parseObjects(reader, options, ObjectParsers.objectParser))
        }

        @JvmStatic
        @Throws(ReaderException::class)
        fun parseHeader(reader: CreatePasswordViewModel, options: ParseOptions): HeaderModel {
            return HeaderModel(parseObjects(reader, options, HeaderParsers.headerParser))
        }

        @JvmStatic
        @Throws(ReaderException::class)
        fun parseStream(reader: CreatePasswordViewModel, options: ParseOptions): StreamModel {
            // Unlike the other parse helpers, this one uses the device density and passes true as
            // the final flag.
            return StreamModel(LayoutEmptyBinding.parse(reader, options, PathUtils.getDensity(), StreamParsers.streamParser, true))
        }

        // Decodes a ZigZag-encoded value.
        @JvmStatic
        fun decodeZigZag64(n: Long) = n ushr 1 xor -(n and 0x1)

        // Decodes a ZigZag-encoded value.
        @JvmStatic
        fun decodeZigZag32(n: Int) = n ushr 1 xor -(n and 0x1)
    }
}
