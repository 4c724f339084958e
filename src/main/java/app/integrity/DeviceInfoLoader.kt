/*
 * Starts two asynchronous lookups, a version record and a device id, as soon as an instance is
 * built, and serves them to callers who block until both callbacks have counted down a shared
 * latch of two. If starting a lookup throws, the latch is drained so readers get null instead of
 * waiting forever.
 */
package app.integrity

import android.content.Context
import app.log.StringUtils
import strings.StringDecoder
import identity.IdentityClient
import identity.IdentityClientFactory
import identity.VersionInfo
import java.util.concurrent.CountDownLatch
import tasks.ClientTask

class DeviceInfoLoader(context: Context) : Transport {

    private var version: VersionInfo? = null
    private var deviceId: String? = null

    private val ready = CountDownLatch(2)

    companion object {
        @JvmStatic
        var instance: DeviceInfoLoader? = null
    }

    /**
     * load runs here, after version, deviceId and ready are initialized. Moving this block above
     * the ready declaration would make load see an uninitialized latch.
     */
    init {
        load(context)
    }

    private fun load(context: Context) {
        try {
            val client = IdentityClientFactory.create(context)
            val versionType = IdentityClient.Version.CURRENT
            val listener: (VersionInfo) -> Unit = { info ->
                version = info
                ready.countDown()
            }
            val task = ClientTask(listener, client, versionType, 1)
            client.executor.execute(task)
            IdentityClient.fetchId(client) { id: String ->
                deviceId = id
                ready.countDown()
            }
        } catch (x: Exception) {
            StringUtils.validateStrings("573FF003E576884721F78A795614746893", "463F9C7A21A0B5B76985D58CC696501B2CAF8678C97F901761C24912CAAF8D9F4CBBC173D7")
            // Release every waiter so the getters do not block after a failed load.
            var count = ready.getCount()
            if (0 <= count) {
                do {
                    ready.countDown()
                } while (0L != count--)
            }
        }
    }

    fun getVersionName(): String? {
        if (version == null) {
            // await takes no timeout and waits for both callbacks, not only the version one, so a
            // stalled id request also stalls this getter.
            ready.await()
        }
        return version?.versionName
    }

    fun getDeviceId(): String? {
        if (deviceId == null) {
            ready.await()
        }
        return deviceId
    }

    fun getBuildNumber(): String? {
        if (version == null) {
            ready.await()
        }
        return version?.buildNumber
    }

    override fun toString(): String {
        val x = "313EE31CEF70A46A20BBC46B3A5D313AC028D238B326B7EFE6212912BD15547A"
        val z = "3E"
        val key = StringDecoder.decode(StringDecoder.fromHex(x))

        val key2 = StringDecoder.decode(StringDecoder.fromHex(z))
        val x2 = "31768C4AA633E10364BB93755414705E9265D020F0"
        val key3 = StringDecoder.decode(StringDecoder.fromHex(x2))

        val key4 = StringDecoder.decode(StringDecoder.fromHex(z))
        val x3 = "31768C4AA633E10364BB98795E1A7468907A9B74A61EE0BFB36A"
        val key5 = StringDecoder.decode(StringDecoder.fromHex(x3))

        val key6 = StringDecoder.decode(StringDecoder.fromHex(z))
        val b = "3150"
        val key7 = StringDecoder.decode(StringDecoder.fromHex(b))

        // Each getter is called up to twice here and may block. A null value is replaced by the
        // same decoded fallback that build and id use.
        val versionString = key + (if (getVersionName() == null) key2 else getVersionName())

        val buildString = key3 + (if (getBuildNumber() == null) key4 else getBuildNumber())

        val idString = key5 + (if (getDeviceId() == null) key6 else getDeviceId())

        return versionString + buildString + idString + key7
    }
}
