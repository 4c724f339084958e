/*
 * Exercises the Binder stub the way a remote caller would: writes the interface token into a
 * request parcel, transacts code 1 and reads the reply. The reply is rewound and its exception
 * header read before the string that getReason returned.
 */
package ads.client

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MuteReasonStubTest {

    @Test
    fun aRemoteCallOfCodeOneGetsTheReason() {
        val stub = object : MuteReasonStub() {
            override fun getReason() = "Not interested"
        }
        val data = Parcel.obtain().apply { writeInterfaceToken("com.google.android.gms.ads.internal.client.IMuteThisAdReason") }
        val reply = Parcel.obtain()
        stub.transact(1, data, reply, 0)
        reply.setDataPosition(0)
        reply.readException()
        assertEquals("Not interested", reply.readString())
    }
}
