/*
 * Passes the EXTRA_DEVICE_ID extra, with StringDecoder.currentTime(), through
 * StringDecoder.generateToken and returns the result to the caller as the result Intent's data Uri
 * with RESULT_OK. The window takes no touch or focus, and the activity finishes itself after 5000
 * ms.
 */
package br.com.evravik.otp.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import br.com.evravik.otp.R
import strings.StringDecoder

class ValidationTokenActivity : androidx.appcompat.app.AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_validation_token)
    window.setFlags(
      WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
      WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
    )
    window.setFlags(
      WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
      WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    )

    val device_id_encrypted = intent.getStringExtra("EXTRA_DEVICE_ID")
    val device_id = StringDecoder.generateToken(
      device_id_encrypted, StringDecoder.currentTime()
    ).toString()
    val resultIntent = Intent()
    resultIntent.data = Uri.parse(device_id)
    setResult(RESULT_OK, resultIntent)
    Handler(Looper.getMainLooper()).postDelayed({
      finish()
    }, 5000)
  }

  companion object {
    const val DEFAULT_CODE = 0
  }

    /**
     * This is empty, so back cannot close the screen before the delayed finish fires.
     */
    override fun onBackPressed() {
        // Do nothing
    }
}
