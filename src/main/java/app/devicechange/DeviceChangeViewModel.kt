/*
 * Holds the device change flow's values as mutable properties that its screens share; after a
 * successful registration, DeviceRegistrar writes the submitted password here.
 */
package app.devicechange

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel

class DeviceChangeViewModel(
  application: Application,
  context: Context,
) : ViewModel() {
  var deviceId: String? = null
  var deviceName: String? = null
  var phone: String? = null
  var email: String? = null
  /**
   * Being lateinit, reading this before it is assigned throws
   * UninitializedPropertyAccessException.
   */
  lateinit var password: String
  var agency: String? = null
  var account: String? = null

  lateinit var token: String

  var sessionId: String? = null
  var otpCode: String? = null
  var isRegistered = false
  var isEnabled = false
  var imageBase64: String? = null
  var reset = false
  val appContext = context
}
