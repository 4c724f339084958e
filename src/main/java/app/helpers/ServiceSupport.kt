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
import dp.l_2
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
import x2.z_2
import api2.ApiService
import `as`.g0_2

/**
 * ADAPTER, LOOKUP and DEFAULT in the companion are three separate instances of this class.
 */
open class ServiceSupport : k8_2, bt.g_2, tn.g_2, jv.m_2 {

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
     * A container that is not a bt.u_2 makes the cast throw ClassCastException.
     */
    override fun d(container: bt.d_2): Any = bw.d_2((container as bt.u_2).get(rv.i_2::class.java))

    /**
     * Null passes through; any non-null value that is not a ByteArray throws ClassCastException.
     */
    override fun apply(input: Any?): Any? = input as ByteArray?

    fun registerTypeAdapters(registry: tt.a_2) {
        registry.a(dq.f9_2::class.java, dq.l5_2.a)
        registry.a(dq.db_2::class.java, dq.k7_2.a)
        registry.a(dq.g9_2::class.java, dq.m5_2.a)
        registry.a(dq.j9_2::class.java, dq.o5_2.a)
        registry.a(dq.h9_2::class.java, dq.n5_2.a)
        registry.a(dq.i9_2::class.java, dq.p5_2.a)
        registry.a(dq.l8_2::class.java, dq.u4_2.a)
        registry.a(dq.k8_2::class.java, dq.t4_2.a)
        registry.a(dq.v8_2::class.java, dq.e5_2.a)
        registry.a(dq.ya_2::class.java, dq.c7_2.a)
        registry.a(dq.j8_2::class.java, dq.s4_2.a)
        registry.a(dq.i8_2::class.java, dq.r4_2.a)
        registry.a(dq.w9_2::class.java, dq.a6_2.a)
        registry.a(dq.wb_2::class.java, dq.a5_2.a)
        registry.a(dq.s8_2::class.java, dq.c5_2.a)
        registry.a(dq.q8_2::class.java, dq.z4_2.a)
        registry.a(dq.x9_2::class.java, dq.b6_2.a)
        registry.a(dq.va_2::class.java, dq.z6_2.a)
        registry.a(dq.wa_2::class.java, dq.a7_2.a)
        registry.a(dq.ua_2::class.java, dq.y6_2.a)
        registry.a(dq.q9_2::class.java, dq.v5_2.a)
        registry.a(dq.vb_2::class.java, dq.b4_2.a)
        registry.a(dq.s9_2::class.java, dq.w5_2.a)
        registry.a(dq.y9_2::class.java, dq.c6_2.a)
        registry.a(dq.ba_2::class.java, dq.f6_2.a)
        registry.a(dq.aa_2::class.java, dq.e6_2.a)
        registry.a(dq.z9_2::class.java, dq.d6_2.a)
        registry.a(dq.ga_2::class.java, dq.k6_2.a)
        registry.a(dq.ha_2::class.java, dq.l6_2.a)
        registry.a(dq.ja_2::class.java, dq.n6_2.a)
        registry.a(dq.ia_2::class.java, dq.m6_2.a)
        registry.a(dq.m9_2::class.java, dq.u5_2.a)
        registry.a(dq.ka_2::class.java, dq.o6_2.a)
        registry.a(dq.la_2::class.java, dq.p6_2.a)
        registry.a(dq.ma_2::class.java, dq.q6_2.a)
        registry.a(dq.na_2::class.java, dq.r6_2.a)
        registry.a(dq.ta_2::class.java, dq.w6_2.a)
        registry.a(dq.sa_2::class.java, dq.x6_2.a)
        registry.a(dq.fa_2::class.java, dq.g6_2.a)
        registry.a(dq.z8_2::class.java, dq.j5_2.a)
        registry.a(dq.da_2::class.java, dq.i6.a)
        registry.a(dq.ca_2::class.java, dq.h6_2.a)
        registry.a(dq.ea_2::class.java, dq.j6_2.a)
        registry.a(dq.xa_2::class.java, dq.b7_2.a)
        registry.a(dq.hb_2::class.java, dq.o7_2.a)
        registry.a(dq.x7::class.java, dq.g4_2.a)
        registry.a(dq.v7_2::class.java, dq.e4_2.a)
        registry.a(dq.u7_2::class.java, dq.d4_2.a)
        registry.a(dq.w7_2::class.java, dq.f4_2.a)
        registry.a(dq.z7_2::class.java, dq.i4_2.a)
        registry.a(dq.y7_2::class.java, dq.h4_2.a)
        registry.a(dq.a8_2::class.java, dq.j4_2.a)
        registry.a(dq.b8_2::class.java, dq.k4_2.a)
        registry.a(dq.c8_2::class.java, dq.l4_2.a)
        registry.a(dq.d8_2::class.java, dq.m4_2.a)
        registry.a(dq.e8_2::class.java, dq.n4_2.a)
        registry.a(dq.w2_2::class.java, dq.x3_2.a)
        registry.a(dq.y2_2::class.java, dq.z3_2.a)
        registry.a(dq.x2_2::class.java, dq.y3_2.a)
        registry.a(dq.x8_2::class.java, dq.h5_2.a)
        registry.a(dq.m8_2::class.java, dq.v4_2.a)
        registry.a(dq.z1_2::class.java, dq.b3_2.a)
        registry.a(dq.y1_2::class.java, dq.c3_2.a)
        registry.a(dq.o8_2::class.java, dq.x4_2.a)
        registry.a(dq.b2_2::class.java, dq.d3_2.a)
        registry.a(dq.a2_2::class.java, dq.e3_2.a)
        registry.a(dq.j2_2::class.java, dq.j3_2.a)
        registry.a(dq.i2_2::class.java, dq.k3_2.a)
        registry.a(dq.f2_2::class.java, dq.f3_2.a)
        registry.a(dq.e2_2::class.java, dq.g3_2.a)
        registry.a(dq.l2_2::class.java, dq.l3_2.a)
        registry.a(dq.k2_2::class.java, dq.m3_2.a)
        registry.a(dq.n2_2::class.java, dq.n3_2.a)
        registry.a(dq.m2_2::class.java, dq.o3_2.a)
        registry.a(dq.v2_2::class.java, dq.v3_2.a)
        registry.a(dq.u2_2::class.java, dq.w3_2.a)
        registry.a(dq.p2_2::class.java, dq.p3_2.a)
        registry.a(dq.o2_2::class.java, dq.q3_2.a)
        registry.a(dq.r2_2::class.java, dq.r3_2.a)
        registry.a(dq.q2_2::class.java, dq.s3_2.a)
        registry.a(dq.pb_2::class.java, dq.f7_2.a)
        registry.a(dq.ib_2::class.java, dq.w4_2.a)
        registry.a(dq.mb_2::class.java, dq.t5_2.a)
        registry.a(dq.lb_2::class.java, dq.s5_2.a)
        registry.a(dq.jb_2::class.java, dq.b5_2.a)
        registry.a(dq.ob_2::class.java, dq.e7_2.a)
        registry.a(dq.nb_2::class.java, dq.d7_2.a)
        registry.a(dq.qb_2::class.java, dq.g7_2.a)
        registry.a(dq.kb_2::class.java, dq.f5_2.a)
        registry.a(dq.tb_2::class.java, dq.q7_2.a)
        registry.a(dq.sb_2::class.java, dq.r7_2.a)
        registry.a(dq.rb_2::class.java, dq.p7_2.a)
        registry.a(dq.za_2::class.java, dq.h7_2.a)
        registry.a(dq.w8_2::class.java, dq.g5_2.a)
        registry.a(dq.a9_2::class.java, dq.k5_2.a)
        registry.a(dq.t7_2::class.java, dq.c4_2.a)
        registry.a(dq.t8_2::class.java, dq.d5_2.a)
        registry.a(dq.y8_2::class.java, dq.i5_2.a)
        registry.a(dq.p8_2::class.java, dq.y4_2.a)
        registry.a(dq.l9_2::class.java, dq.r5_2.a)
        registry.a(dq.k9_2::class.java, dq.q5_2.a)
        registry.a(dq.x1_2::class.java, dq.a3_2.a)
        registry.a(dq.eb_2::class.java, dq.l7_2.a)
        registry.a(dq.gb_2::class.java, dq.n7_2.a)
        registry.a(dq.fb_2::class.java, dq.m7_2.a)
        registry.a(dq.s7_2::class.java, dq.a4_2.a)
        registry.a(dq.h8_2::class.java, dq.q4_2.a)
        registry.a(dq.g8_2::class.java, dq.p4_2.a)
        registry.a(dq.f8_2::class.java, dq.o4_2.a)
        registry.a(dq.t9_2::class.java, dq.x5_2.a)
        registry.a(dq.v9_2::class.java, dq.z5_2.a)
        registry.a(dq.u9_2::class.java, dq.y5_2.a)
        registry.a(dq.h2_2::class.java, dq.h3_2.a)
        registry.a(dq.g2_2::class.java, dq.i3_2.a)
        registry.a(dq.oa_2::class.java, dq.s6_2.a)
        registry.a(dq.ra_2::class.java, dq.v6_2.a)
        registry.a(dq.pa_2::class.java, dq.t6_2.a)
        registry.a(dq.qa_2::class.java, dq.u6_2.a)
        registry.a(dq.t2_2::class.java, dq.t3_2.a)
        registry.a(dq.s2_2::class.java, dq.u3_2.a)
        registry.a(dq.bb_2::class.java, dq.j7_2.a)
        registry.a(dq.ab_2::class.java, dq.i7_2.a)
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
                z_2.l("hvc1.%s%d.%X.%c%d", PROFILE_SPACE_NAMES[profile], level, compat,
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
            g0_2.a(list, iterator)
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
        fun strictEqualSimpleTypes(context: j20.p_2, first: j20.k_2?, second: j20.k_2?): Boolean {
            if (context.H(first) == context.H(second) && context.B(first) == context.B(second)
                && (context.t(first) == null) == (context.t(second) == null)
                && context.L(context.a(first), context.a(second))
            ) {
                if (context.N(first, second)) {
                    return true
                }
                // H matched above, so M(second, index) stays within the same count as first.
                val count = context.H(first)
                for (index in 0 until count) {
                    val firstArgument = context.M(first, index)
                    val secondArgument = context.M(second, index)
                    // Both arguments must agree on k. Only when k is false are J and the n types
                    // compared, with the n types checked recursively.
                    if (context.k(firstArgument) != context.k(secondArgument)) {
                        return false
                    }
                    if (!context.k(firstArgument)) {
                        if (context.J(firstArgument) != context.J(secondArgument)) {
                            return false
                        }
                        if (!strictEqualTypes(context, context.n(firstArgument), context.n(secondArgument))) {
                            return false
                        }
                    }
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun strictEqualTypes(context: j20.p_2?, first: j20.i_2?, second: j20.i_2?): Boolean {
            // The same reference, including both null, is equal without using context. Otherwise
            // context must be non-null.
            if (first === second) {
                return true
            }
            val firstSimple = context!!.b(first)
            val secondSimple = context.b(second)
            if (firstSimple != null && secondSimple != null) {
                return strictEqualSimpleTypes(context, firstSimple, secondSimple)
            }
            val firstFlexible = context.I(first)
            val secondFlexible = context.I(second)
            // Both sides must be flexible, and their d and c bounds are each compared strictly. A
            // simple type against a flexible one is never equal.
            if (firstFlexible != null && secondFlexible != null) {
                return strictEqualSimpleTypes(context, context.d(firstFlexible), context.d(secondFlexible))
                        && strictEqualSimpleTypes(context, context.c(firstFlexible), context.c(secondFlexible))
            }
            return false
        }

        @JvmStatic
        fun checkThrottleBehavior(behavior: Int): Int {
            // Only 0, 1 and 2 are accepted. The value is returned unchanged.
            val valid = behavior == 0 || behavior == 1 || behavior == 2
            l_2.c(valid, "throttle behavior %d must be a ThrottleBehavior.THROTTLE_* constant", behavior)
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
