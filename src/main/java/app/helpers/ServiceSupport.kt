package app.helpers

import a.c_2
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
import error.RequestInterceptor
import androidx.media3.common.util.Util
import api2.ApiService
import com.google.common.collect.Iterators
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.encoders.config.EncoderConfig
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext

/**
 * ADAPTER, LOOKUP and DEFAULT in the companion are three separate instances of this class.
 */
open class ServiceSupport : k8_2, ComponentFactory<Any>, tn.g_2, jv.m_2 {

    /**
     * a answers false for every type, and b throws on any call.
     */
    override fun a(type: Class<*>?) = false

    override fun b(type: Class<*>?): h8_2 {
        throw IllegalStateException("This should never be called.")
    }

    /**
     * Returns a new empty deque on each call; callers never share one.
     */
    override fun c() = ArrayDeque<Any>()

    /**
     * The dependency is read from the container handed in.
     */
    override fun create(container: ComponentContainer): Any = bw.d_2(container.get(rv.i_2::class.java))

    /**
     * Null passes through; any non-null value that is not a ByteArray throws ClassCastException.
     */
    override fun apply(input: Any?): Any? = input as ByteArray?

    fun registerTypeAdapters(registry: EncoderConfig<*>) {
        registry.registerEncoder(dq.f9_2::class.java, dq.l5_2.a)
        registry.registerEncoder(dq.db_2::class.java, dq.k7_2.a)
        registry.registerEncoder(dq.g9_2::class.java, dq.m5_2.a)
        registry.registerEncoder(dq.j9_2::class.java, dq.o5_2.a)
        registry.registerEncoder(dq.h9_2::class.java, dq.n5_2.a)
        registry.registerEncoder(dq.i9_2::class.java, dq.p5_2.a)
        registry.registerEncoder(dq.l8_2::class.java, dq.u4_2.a)
        registry.registerEncoder(dq.k8_2::class.java, dq.t4_2.a)
        registry.registerEncoder(dq.v8_2::class.java, dq.e5_2.a)
        registry.registerEncoder(dq.ya_2::class.java, dq.c7_2.a)
        registry.registerEncoder(dq.j8_2::class.java, dq.s4_2.a)
        registry.registerEncoder(dq.i8_2::class.java, dq.r4_2.a)
        registry.registerEncoder(dq.w9_2::class.java, dq.a6_2.a)
        registry.registerEncoder(dq.wb_2::class.java, dq.a5_2.a)
        registry.registerEncoder(dq.s8_2::class.java, dq.c5_2.a)
        registry.registerEncoder(dq.q8_2::class.java, dq.z4_2.a)
        registry.registerEncoder(dq.x9_2::class.java, dq.b6_2.a)
        registry.registerEncoder(dq.va_2::class.java, dq.z6_2.a)
        registry.registerEncoder(dq.wa_2::class.java, dq.a7_2.a)
        registry.registerEncoder(dq.ua_2::class.java, dq.y6_2.a)
        registry.registerEncoder(dq.q9_2::class.java, dq.v5_2.a)
        registry.registerEncoder(dq.vb_2::class.java, dq.b4_2.a)
        registry.registerEncoder(dq.s9_2::class.java, dq.w5_2.a)
        registry.registerEncoder(dq.y9_2::class.java, dq.c6_2.a)
        registry.registerEncoder(dq.ba_2::class.java, dq.f6_2.a)
        registry.registerEncoder(dq.aa_2::class.java, dq.e6_2.a)
        registry.registerEncoder(dq.z9_2::class.java, dq.d6_2.a)
        registry.registerEncoder(dq.ga_2::class.java, dq.k6_2.a)
        registry.registerEncoder(dq.ha_2::class.java, dq.l6_2.a)
        registry.registerEncoder(dq.ja_2::class.java, dq.n6_2.a)
        registry.registerEncoder(dq.ia_2::class.java, dq.m6_2.a)
        registry.registerEncoder(dq.m9_2::class.java, dq.u5_2.a)
        registry.registerEncoder(dq.ka_2::class.java, dq.o6_2.a)
        registry.registerEncoder(dq.la_2::class.java, dq.p6_2.a)
        registry.registerEncoder(dq.ma_2::class.java, dq.q6_2.a)
        registry.registerEncoder(dq.na_2::class.java, dq.r6_2.a)
        registry.registerEncoder(dq.ta_2::class.java, dq.w6_2.a)
        registry.registerEncoder(dq.sa_2::class.java, dq.x6_2.a)
        registry.registerEncoder(dq.fa_2::class.java, dq.g6_2.a)
        registry.registerEncoder(dq.z8_2::class.java, dq.j5_2.a)
        registry.registerEncoder(dq.da_2::class.java, dq.i6.a)
        registry.registerEncoder(dq.ca_2::class.java, dq.h6_2.a)
        registry.registerEncoder(dq.ea_2::class.java, dq.j6_2.a)
        registry.registerEncoder(dq.xa_2::class.java, dq.b7_2.a)
        registry.registerEncoder(dq.hb_2::class.java, dq.o7_2.a)
        registry.registerEncoder(dq.x7::class.java, dq.g4_2.a)
        registry.registerEncoder(dq.v7_2::class.java, dq.e4_2.a)
        registry.registerEncoder(dq.u7_2::class.java, dq.d4_2.a)
        registry.registerEncoder(dq.w7_2::class.java, dq.f4_2.a)
        registry.registerEncoder(dq.z7_2::class.java, dq.i4_2.a)
        registry.registerEncoder(dq.y7_2::class.java, dq.h4_2.a)
        registry.registerEncoder(dq.a8_2::class.java, dq.j4_2.a)
        registry.registerEncoder(dq.b8_2::class.java, dq.k4_2.a)
        registry.registerEncoder(dq.c8_2::class.java, dq.l4_2.a)
        registry.registerEncoder(dq.d8_2::class.java, dq.m4_2.a)
        registry.registerEncoder(dq.e8_2::class.java, dq.n4_2.a)
        registry.registerEncoder(dq.w2_2::class.java, dq.x3_2.a)
        registry.registerEncoder(dq.y2_2::class.java, dq.z3_2.a)
        registry.registerEncoder(dq.x2_2::class.java, dq.y3_2.a)
        registry.registerEncoder(dq.x8_2::class.java, dq.h5_2.a)
        registry.registerEncoder(dq.m8_2::class.java, dq.v4_2.a)
        registry.registerEncoder(dq.z1_2::class.java, dq.b3_2.a)
        registry.registerEncoder(dq.y1_2::class.java, dq.c3_2.a)
        registry.registerEncoder(dq.o8_2::class.java, dq.x4_2.a)
        registry.registerEncoder(dq.b2_2::class.java, dq.d3_2.a)
        registry.registerEncoder(dq.a2_2::class.java, dq.e3_2.a)
        registry.registerEncoder(dq.j2_2::class.java, dq.j3_2.a)
        registry.registerEncoder(dq.i2_2::class.java, dq.k3_2.a)
        registry.registerEncoder(dq.f2_2::class.java, dq.f3_2.a)
        registry.registerEncoder(dq.e2_2::class.java, dq.g3_2.a)
        registry.registerEncoder(dq.l2_2::class.java, dq.l3_2.a)
        registry.registerEncoder(dq.k2_2::class.java, dq.m3_2.a)
        registry.registerEncoder(dq.n2_2::class.java, dq.n3_2.a)
        registry.registerEncoder(dq.m2_2::class.java, dq.o3_2.a)
        registry.registerEncoder(dq.v2_2::class.java, dq.v3_2.a)
        registry.registerEncoder(dq.u2_2::class.java, dq.w3_2.a)
        registry.registerEncoder(dq.p2_2::class.java, dq.p3_2.a)
        registry.registerEncoder(dq.o2_2::class.java, dq.q3_2.a)
        registry.registerEncoder(dq.r2_2::class.java, dq.r3_2.a)
        registry.registerEncoder(dq.q2_2::class.java, dq.s3_2.a)
        registry.registerEncoder(dq.pb_2::class.java, dq.f7_2.a)
        registry.registerEncoder(dq.ib_2::class.java, dq.w4_2.a)
        registry.registerEncoder(dq.mb_2::class.java, dq.t5_2.a)
        registry.registerEncoder(dq.lb_2::class.java, dq.s5_2.a)
        registry.registerEncoder(dq.jb_2::class.java, dq.b5_2.a)
        registry.registerEncoder(dq.ob_2::class.java, dq.e7_2.a)
        registry.registerEncoder(dq.nb_2::class.java, dq.d7_2.a)
        registry.registerEncoder(dq.qb_2::class.java, dq.g7_2.a)
        registry.registerEncoder(dq.kb_2::class.java, dq.f5_2.a)
        registry.registerEncoder(dq.tb_2::class.java, dq.q7_2.a)
        registry.registerEncoder(dq.sb_2::class.java, dq.r7_2.a)
        registry.registerEncoder(dq.rb_2::class.java, dq.p7_2.a)
        registry.registerEncoder(dq.za_2::class.java, dq.h7_2.a)
        registry.registerEncoder(dq.w8_2::class.java, dq.g5_2.a)
        registry.registerEncoder(dq.a9_2::class.java, dq.k5_2.a)
        registry.registerEncoder(dq.t7_2::class.java, dq.c4_2.a)
        registry.registerEncoder(dq.t8_2::class.java, dq.d5_2.a)
        registry.registerEncoder(dq.y8_2::class.java, dq.i5_2.a)
        registry.registerEncoder(dq.p8_2::class.java, dq.y4_2.a)
        registry.registerEncoder(dq.l9_2::class.java, dq.r5_2.a)
        registry.registerEncoder(dq.k9_2::class.java, dq.q5_2.a)
        registry.registerEncoder(dq.x1_2::class.java, dq.a3_2.a)
        registry.registerEncoder(dq.eb_2::class.java, dq.l7_2.a)
        registry.registerEncoder(dq.gb_2::class.java, dq.n7_2.a)
        registry.registerEncoder(dq.fb_2::class.java, dq.m7_2.a)
        registry.registerEncoder(dq.s7_2::class.java, dq.a4_2.a)
        registry.registerEncoder(dq.h8_2::class.java, dq.q4_2.a)
        registry.registerEncoder(dq.g8_2::class.java, dq.p4_2.a)
        registry.registerEncoder(dq.f8_2::class.java, dq.o4_2.a)
        registry.registerEncoder(dq.t9_2::class.java, dq.x5_2.a)
        registry.registerEncoder(dq.v9_2::class.java, dq.z5_2.a)
        registry.registerEncoder(dq.u9_2::class.java, dq.y5_2.a)
        registry.registerEncoder(dq.h2_2::class.java, dq.h3_2.a)
        registry.registerEncoder(dq.g2_2::class.java, dq.i3_2.a)
        registry.registerEncoder(dq.oa_2::class.java, dq.s6_2.a)
        registry.registerEncoder(dq.ra_2::class.java, dq.v6_2.a)
        registry.registerEncoder(dq.pa_2::class.java, dq.t6_2.a)
        registry.registerEncoder(dq.qa_2::class.java, dq.u6_2.a)
        registry.registerEncoder(dq.t2_2::class.java, dq.t3_2.a)
        registry.registerEncoder(dq.s2_2::class.java, dq.u3_2.a)
        registry.registerEncoder(dq.bb_2::class.java, dq.j7_2.a)
        registry.registerEncoder(dq.ab_2::class.java, dq.i7_2.a)
    }

    companion object {

        @JvmField
        var throttled = false

        @JvmField
        val ADAPTER = ServiceSupport()

        @JvmField
        val LOOKUP = ServiceSupport()

        @JvmField
        val DEFAULT = ServiceSupport()

        /**
         * The four-byte 00 00 00 01 Annex B start code that precedes each NAL unit in H.264 and
         * HEVC streams.
         */
        @JvmField
        val NAL_START_CODE = byteArrayOf(0, 0, 0, 1);

        /**
         * Indexed by the profile argument of hevcCodecString, so only 0 to 3 are valid; any other
         * index throws ArrayIndexOutOfBoundsException.
         */
        @JvmField
        val PROFILE_SPACE_NAMES = arrayOf("", "A", "B", "C")

        @JvmStatic
        fun createBuilder(s: String?): StringBuilder = c_2.d(s)

        /**
         * Each value is written as at least two uppercase hex digits, so profile 100, compat 0,
         * level 40 gives "avc1.640028". Values above 255 take more digits.
         */
        @JvmStatic
        fun avcCodecString(profile: Int, compat: Int, level: Int) = String.format("avc1.%02X%02X%02X", profile, compat, level);

        /**
         * constraintsSize goes into the prefix as given and is not checked against
         * constraints.size.
         */
        @JvmStatic
        fun hevcCodecString(profile: Int, tier: Boolean, level: Int, compat: Int, constraints: IntArray, constraintsSize: Int): String {
            val builder = StringBuilder(
                Util.formatInvariant("hvc1.%s%d.%X.%c%d", PROFILE_SPACE_NAMES[profile], level, compat,
                    if (tier) 'H' else 'L', constraintsSize)
            )
            // Trailing zero constraint bytes are left out.
            var length = constraints.size
            // An all-zero array stops at 0 and adds no groups. For example, [0xB0, 0, 0, 0, 0, 0]
            // adds only ".B0".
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
        fun createRetrofit(serviceSupport: ServiceSupport, context: Context, apiService: Class<*>?, baseUrl: String?, showLogs: Boolean, addSSLHandler: Boolean, readTimeout: Int, authHeader: Any?): Any {
            Objects.requireNonNull(serviceSupport)
            // The context must be a DeviceChangeActivity, otherwise the cast throws
            // ClassCastException.
            val activity = context as DeviceChangeActivity

            val builder = Retrofit.Builder()
            activity.baseUrl
            // An empty activity base URL falls back to the value returned by NativeLib.dc. Any
            // other value is used as it is.
            val retrofit = builder
                .baseUrl(if (activity.baseUrl.equals("", ignoreCase = false)) NativeLib.dc("aHR0cHM6Ly9hcGktZGlnaXRhbC5iYW5jb21heGltYS5jb20uYnIvdXNlci1kaWdpdGFsLWFwaS92Mi8.").toString() else activity.baseUrl)
            val build = hv.d_2()
            // Date uses DATE_FORMAT_2 in both directions, so values written by the serializer can
            // be read back by the deserializer.
            build.b(Date::class.java, DateSerializer(serviceSupport, DATE_FORMAT_2, 1));
            build.b(Date::class.java, DateDeserializer(DATE_FORMAT_2, 1));

            build.g = true;

            val adapter = build.a();
            val converter = GsonConverterFactory.create(adapter)
            val withConverter = retrofit.addConverterFactory(converter)
            // Replaces the calling thread's StrictMode policy with one that permits everything. It
            // stays in effect for that thread after this method returns.
            val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
            StrictMode.setThreadPolicy(policy)
            // Connect, read and write all use a fixed 30 seconds. The readTimeout parameter does
            // not reach this client.
            val httpBuilder = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
            // Every request made through the returned service passes through RequestInterceptor.
            httpBuilder.addInterceptor(RequestInterceptor())

            // Declared as Any, so callers must cast the result to ApiService.
            return withConverter.client(httpBuilder.build()).build().create(ApiService::class.java)
        }

        /**
         * A four-digit year and a 24-hour clock, with no time zone or milliseconds.
         */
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
            // Info and view are only dereferenced when connection is non-null; a null connection
            // returns null without touching them.
            if (connection != null && info!!.hintText == null) {
                var parent: ViewParent? = view!!.parent
                // The walk stops at the first parent that is not a View, and only the nearest
                // p.p0_2 ancestor is used.
                while (parent is View) {
                    if (parent is p.p0_2) {
                        info.hintText = parent.a()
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
            if (context.argumentsCount(first) == context.argumentsCount(second) && context.isMarkedNullable(first) == context.isMarkedNullable(second)
                && (context.asDefinitelyNotNullType(first) == null) == (context.asDefinitelyNotNullType(second) == null)
                && context.areEqualTypeConstructors(context.typeConstructor(first), context.typeConstructor(second))
            ) {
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
                        if (!strictEqualTypes(context, context.getType(firstArgument), context.getType(secondArgument))) {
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
            // Only 0, 1 and 2 are accepted. The value is returned unchanged.
            val valid = behavior == 0 || behavior == 1 || behavior == 2
            com.google.android.gms.common.internal.Preconditions.checkArgument(valid, "throttle behavior %d must be a ThrottleBehavior.THROTTLE_* constant", behavior)
            return behavior
        }

        @JvmStatic
        fun hashCodeOfSet(set: Set<*>): Int {
            // Sum of element hashes with null counting as 0. Int overflow wraps, so {1, 2} gives 3
            // whatever the order.
            var hashCode = 0
            for (element in set) {
                hashCode += element?.hashCode() ?: 0
            }
            return hashCode
        }

        @JvmStatic
        fun removeAllOf(set: MutableSet<Any?>, collection: Collection<Any?>?): Boolean {
            // A null collection throws NullPointerException before anything is removed.
            Objects.requireNonNull(collection)
            var elements = collection
            if (elements is gq.p0_2) {
                elements = elements.zza()
            }
            var changed = false
            // Strictly larger only; at equal size the loop below removes element by element.
            // Duplicates in a non-set collection remove at most once each.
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
                changed = changed or set.remove(element)
            }
            return changed
        }

        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int {
            // min is checked first, so if min > max any value below min returns min. For example,
            // clamp(15, 0, 10) gives 10.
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
            // Any failure during lookup or invocation is swallowed and leaves exception unchanged.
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
