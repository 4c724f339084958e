/*
 * Combines several small adapter roles with static helpers. The instance methods give fixed
 * answers: no type is supported, message lookup always throws, each construct call returns a new
 * empty ArrayDeque, apply casts its input to a byte array, and create builds a ModelFileHelper
 * from the container's MlKitContext. The companion builds AVC and HEVC codec strings, assembles
 * the Retrofit ApiService with its Gson and OkHttp setup, compares Kotlin type markers
 * structurally through a TypeSystemContext, and offers set, iterator, clamp and view-hint
 * utilities.
 */
package app.helpers

import android.content.Context
import android.os.StrictMode
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import br.com.evravik.cryptomaster.NativeLib
import br.com.dorvolio.ib.facerecognition.devicechange.view.activities.DeviceChangeActivity
import java.util.ArrayDeque
import java.util.Date
import java.util.Objects
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.network.DateDeserializer
import app.network.DateSerializer
import app.network.AuthInterceptor
import androidx.media3.common.util.Util
import api2.ApiService
import com.google.common.collect.Iterators
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.android.datatransport.Transformer
import com.google.gson.GsonBuilder
import com.google.gson.internal.ObjectConstructor
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.common.sdkinternal.model.ModelFileHelper
import androidx.appcompat.widget.WithHint
import com.google.common.collect.Multiset
import textBuilder.StringBuilderFactory
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext

open class ServiceSupport : MessageInfoSource, ComponentFactory<Any>, Transformer<Any?, Any?>, ObjectConstructor<Any> {

    override fun isSupported(type: Class<*>?) = false

    override fun messageInfoFor(type: Class<*>?): MessageInfo {
        throw IllegalStateException("This should never be called.")
    }

    override fun construct() = ArrayDeque<Any>()

    /**
     * The dependency is read from the container handed in.
     */
    override fun create(container: ComponentContainer): Any = ModelFileHelper(container.get(MlKitContext::class.java))

    /**
     * A non-null input that is not a ByteArray throws ClassCastException, and null passes through
     * as null.
     */
    override fun apply(input: Any?): Any? = input as ByteArray?

    companion object {

        @JvmField
        var throttled = false

        // ADAPTER, LOOKUP and DEFAULT are three separate instances with the same behaviour, so a
        // reference comparison between any two of them is false.
        @JvmField
        val ADAPTER = ServiceSupport()

        @JvmField
        val LOOKUP = ServiceSupport()

        @JvmField
        val DEFAULT = ServiceSupport()

        @JvmField
        val NAL_START_CODE = byteArrayOf(0, 0, 0, 1);

        @JvmField
        val PROFILE_SPACE_NAMES = arrayOf("", "A", "B", "C")

        @JvmStatic
        fun createBuilder(s: String?): StringBuilder = StringBuilderFactory.create(s)

        @JvmStatic
        fun avcCodecString(profile: Int, compat: Int, level: Int) = String.format("avc1.%02X%02X%02X", profile, compat, level);

        @JvmStatic
        fun hevcCodecString(profile: Int, tier: Boolean, level: Int, compat: Int, constraints: IntArray, constraintsSize: Int): String {
            val builder = StringBuilder(
                Util.formatInvariant("hvc1.%s%d.%X.%c%d", PROFILE_SPACE_NAMES[profile], level, compat,
                    if (tier) 'H' else 'L', constraintsSize)
            )
            // Trailing zero constraint bytes are left out.
            var length = constraints.size
            while (length > 0 && constraints[length - 1] == 0) {
                length--
            }
            var j = 0
            while (j < length) {
                builder.append(
                    String.format(
                        ".%02X", constraints[j]
                    )
                )
                j++
            }
            return builder.toString()
        }

        // Only the context is used; the remaining parameters are ignored.
        @JvmStatic
        fun createRetrofit(serviceSupport: ServiceSupport, context: Context, apiService: Class<*>?, baseUrl: String? = null, showLogs: Boolean = false, addSSLHandler: Boolean = false, readTimeout: Int = 0, authHeader: Any? = null): ApiService {
            Objects.requireNonNull(serviceSupport)
            // The context must be a DeviceChangeActivity, otherwise this cast throws
            // ClassCastException, and its baseUrl chooses the server.
            val activity = context as DeviceChangeActivity

            val builder = Retrofit.Builder()
            activity.baseUrl
            // An empty activity baseUrl falls back to the ib.baseUrl system property, and to the
            // value from NativeLib.dc only when that property is unset. The comparison is
            // case-sensitive.
            val retrofit = builder
                .baseUrl(if (activity.baseUrl.equals("", ignoreCase = false)) (System.getProperty("ib.baseUrl") ?: NativeLib.dc("aHR0cHM6Ly9hcGktZGlnaXRhbC5iYW5jb21heGltYS5jb20uYnIvdXNlci1kaWdpdGFsLWFwaS92Mi8.").toString()) else activity.baseUrl)
            val build = GsonBuilder()
            // Both adapters use DATE_FORMAT_2, so Date fields are written and read with the same
            // pattern. serviceSupport goes to the serializer after the non-null check above.
            build.registerTypeAdapter(Date::class.java, DateSerializer(serviceSupport, DATE_FORMAT_2, 1));
            build.registerTypeAdapter(Date::class.java, DateDeserializer(DATE_FORMAT_2, 1));

            // Lenient mode makes Gson accept loosely formed JSON that strict parsing rejects.
            build.setLenient()

            val adapter = build.create();
            val converter = GsonConverterFactory.create(adapter)
            val withConverter = retrofit.addConverterFactory(converter)
            val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
            // Replaces the calling thread's StrictMode policy with one that permits everything,
            // including network access. The change stays in effect after this method returns.
            StrictMode.setThreadPolicy(policy)
            val httpBuilder = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
            // Every request made through the returned service passes through AuthInterceptor.
            httpBuilder.addInterceptor(AuthInterceptor())

            return withConverter.client(httpBuilder.build()).build().create(ApiService::class.java)
        }

        const val DATE_FORMAT_2 = "yyyy-MM-dd HH:mm:ss"

        @JvmStatic
        fun toArrayList(iterator: Iterator<*>?): ArrayList<Any?> {
            val list = ArrayList<Any?>()
            Iterators.addAll(list, iterator!!)
            return list
        }

        // Takes the hint from the nearest parent that provides one, if the editor has none.
        @JvmStatic
        fun applyHintFromParent(connection: InputConnection?, info: EditorInfo?, view: View?): InputConnection? {
            // With a null connection nothing is read and null is returned. Otherwise info and view
            // must be non-null. The connection is always returned unchanged, and an existing hint
            // is never replaced.
            if (connection != null && info!!.hintText == null) {
                var parent: ViewParent? = view!!.parent
                // The walk stops at the first parent that is not a View, such as the root of the
                // hierarchy. If no WithHint ancestor is found, the hint stays null.
                while (parent is View) {
                    if (parent is WithHint) {
                        info.hintText = parent.hint
                        return connection
                    }
                    parent = parent.parent
                }
                return connection
            }
            return connection
        }

        @JvmStatic
        fun strictEqualSimpleTypes(context: TypeSystemContext, first: RigidTypeMarker, second: RigidTypeMarker): Boolean {
            // The cheap checks run first: argument counts, nullability marks, definitely-not-null
            // status and type constructors must all match before any argument is examined.
            if (context.argumentsCount(first) == context.argumentsCount(second) && context.isMarkedNullable(first) == context.isMarkedNullable(second)
                && (context.asDefinitelyNotNullType(first) == null) == (context.asDefinitelyNotNullType(second) == null)
                && context.areEqualTypeConstructors(context.typeConstructor(first), context.typeConstructor(second))
            ) {
                // identicalArguments is a fast path only. A negative answer still leads to the
                // argument-by-argument comparison below.
                if (context.identicalArguments(first, second)) {
                    return true
                }
                // argumentsCount matched above, so getArgument(second, index) stays within the same count as first.
                val count = context.argumentsCount(first)
                for (index in 0 until count) {
                    val firstArgument = context.getArgument(first, index)
                    val secondArgument = context.getArgument(second, index)
                    // Both arguments must agree on isStarProjection. Only when it is false are the variances
                    // and the types compared, with the types checked recursively.
                    if (context.isStarProjection(firstArgument) != context.isStarProjection(secondArgument)) {
                        return false
                    }
                    if (!context.isStarProjection(firstArgument)) {
                        if (context.getVariance(firstArgument) != context.getVariance(secondArgument)) {
                            return false
                        }
                        if (!strictEqualTypes(context, context.getType(firstArgument)!!, context.getType(secondArgument)!!)) {
                            return false
                        }
                    }
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun strictEqualTypes(context: TypeSystemContext?, first: KotlinTypeMarker, second: KotlinTypeMarker): Boolean {
            // The same reference is equal without using context. Otherwise
            // context must be non-null.
            if (first === second) {
                return true
            }
            // When both sides convert to rigid types they are compared directly. Otherwise both
            // must be flexible below, so one rigid and one flexible side give false.
            val firstSimple = context!!.asRigidType(first)
            val secondSimple = context.asRigidType(second)
            if (firstSimple != null && secondSimple != null) {
                return strictEqualSimpleTypes(context, firstSimple, secondSimple)
            }
            val firstFlexible = context.asFlexibleType(first)
            val secondFlexible = context.asFlexibleType(second)
            // Both sides must be flexible, and their lower and upper bounds are each compared strictly. A
            // simple type against a flexible one is never equal.
            if (firstFlexible != null && secondFlexible != null) {
                return strictEqualSimpleTypes(context, context.lowerBound(firstFlexible), context.lowerBound(secondFlexible))
                        && strictEqualSimpleTypes(context, context.upperBound(firstFlexible), context.upperBound(secondFlexible))
            }
            return false
        }

        @JvmStatic
        fun checkThrottleBehavior(behavior: Int): Int {
            val valid = behavior == 0 || behavior == 1 || behavior == 2
            com.google.android.gms.common.internal.Preconditions.checkArgument(valid, "throttle behavior %d must be a ThrottleBehavior.THROTTLE_* constant", behavior)
            return behavior
        }

        @JvmStatic
        fun hashCodeOfSet(set: Set<*>): Int {
            var hashCode = 0
            for (element in set) {
                hashCode += element?.hashCode() ?: 0
            }
            return hashCode
        }

        @JvmStatic
        fun removeAllOf(set: MutableSet<Any?>, collection: Collection<Any?>?): Boolean {
            Objects.requireNonNull(collection)
            var elements = collection
            if (elements is Multiset<*>) {
                elements = elements.elementSet()
            }
            var changed = false
            if (elements is Set<*> && elements.size > set.size) {
                // The other collection is a larger set: iterate over this set and drop each element it contains.
                val iterator = set.iterator()
                while (iterator.hasNext()) {
                    if (elements.contains(iterator.next())) {
                        iterator.remove()
                        changed = true
                    }
                }
                return changed
            }
            for (element in elements!!) {
                // or does not short-circuit, so remove runs for every element even after changed
                // is true. Removing {2, 5} from {1, 2, 3} calls remove twice and returns true.
                changed = changed or set.remove(element)
            }
            return changed
        }

        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int {
            if (value < min) {
                return min
            }
            return if (value > max) {
                max
            } else value
        }

        // Throwable.addSuppressed is looked up reflectively; failures are ignored.
        @JvmStatic
        fun addSuppressed(exception: Throwable, suppressed: Throwable) {
            // When the lookup or call fails, nothing is recorded and no error reaches the caller.
            try {
                Throwable::class.java.getDeclaredMethod(
                    "addSuppressed",
                    Throwable::class.java
                ).invoke(
                    exception,
                    suppressed
                )
            } catch (unused: Exception) {
            }
        }
    }
}
