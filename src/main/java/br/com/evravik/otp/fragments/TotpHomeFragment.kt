/*
 * Shows a token that is refreshed at each minute boundary, beside a progress bar that follows the
 * clock's second. After checking the layout, it starts a Timer task that animates the bar to
 * Calendar's second every 1000 ms. It also posts a main-thread Handler callback that regenerates
 * the token at the minute rollover and then reschedules itself. Handler callbacks are cleared in
 * onDestroyView, and the Timer is cancelled in onDestroy.
 */
package br.com.evravik.otp.fragments

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.ui.loading.ProgressLayoutBinding
import br.com.evravik.otp.R
import strings.StringDecoder
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import androidx.viewbinding.ViewBindings

class TotpHomeFragment : Fragment() {
  private var seconds = 60
  private var deviceId: String? = null
  /**
   * Holds the milliseconds until the next minute boundary; startTimer and onTimerFinished
   * recompute it before each Handler post.
   */
  private var secondsRemaining: Long = (seconds * 1000).toLong()
  private lateinit var binding: ProgressLayoutBinding
  private lateinit var animation: ObjectAnimator
  private var timer = Timer()
  private val handler = Handler(Looper.getMainLooper())

  /**
   * Despite the name, the delay is secondsRemaining, so each post fires at the next whole minute
   * rather than a fixed 60 s later.
   */
  private fun createNewTimerSixtySeconds() {
    handler.postDelayed({
      Log.v("TOPT", "onTimerFinished")
      onTimerFinished()
    }, secondsRemaining)
  }
  private fun setListener() {

  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_totp_home, container, false)
    // Id da view verificada por último, usado na mensagem de erro
    var id = R.id.imageView23
    // The two image views and the label are only checked for presence; only progressBar and
    // txt_token go into the binding.
    if ((ViewBindings.findChildViewById(view, id) as ImageView?) != null) {
      id = R.id.imageView24
      if ((ViewBindings.findChildViewById(view, id) as ImageView?) != null) {
        id = R.id.lbl_master_token
        if ((ViewBindings.findChildViewById(view, id) as TextView?) != null) {
          id = R.id.progressBar
          val progress = ViewBindings.findChildViewById(view, id) as ProgressBar?
          if (progress != null) {
            id = R.id.txt_token
            val message = ViewBindings.findChildViewById(view, id) as TextView?
            if (message != null) {
              binding = ProgressLayoutBinding(
                  view as ConstraintLayout, progress, message)
              setListener()
              startTimer()
              return binding.root
            }
          }
        }
      }
    }
    // id still holds the lookup that returned null, so the message names that view.
    val missingId = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: ".plus(missingId))
  }

  private fun generate() {
    try {
      requireActivity().runOnUiThread {
        Log.v("TOPT", "generateOTP")
        // The value is copied to a local so the null check still holds inside the lambda.
        val currentDeviceId = deviceId
        if (currentDeviceId != null) {
          binding.message.text =
              StringDecoder.generateToken(currentDeviceId, StringDecoder.currentTime())
        } else {
          Log.e(TotpHomeFragment::class.java.name, "Device id esta nulo")
        }
      }
    } catch (e: IllegalStateException) {
      // ignore na activity not exists
    }
  }

  private fun getDeviceIdAndGenerate() {
    deviceId = requireActivity().intent.getStringExtra("EXTRA_DEVICE_ID")
    generate()
  }

  private fun onTimerFinished() {
    Log.v("TOPT", "onTimerFinished")
    seconds = getSecondInTime()
    // Example: at second 45 the next post waits (60 - 45) * 1000 = 15000 ms, and at second 0 it
    // waits the full 60000 ms.
    secondsRemaining = ((60 - seconds) * 1000).toLong()
    generate()
    createNewTimerSixtySeconds()
  }

  private fun startTimer() {
    Log.v("TOPT", "startTimer")
    seconds = getSecondInTime()
    secondsRemaining = ((60 - seconds) * 1000).toLong()
    // The bar runs from 0 to 60, so a Calendar second (0..59) maps straight onto it and drops back
    // near 0 each minute.
    binding.progress.max = 60
    binding.progress.progress = 0
    animation = ObjectAnimator.ofInt(
        binding.progress, "progress", binding.progress.progress)
    animation.start()
    getDeviceIdAndGenerate()
    createNewTimerSecond()
    createNewTimerSixtySeconds()
  }

  private fun updateCountdownUI(valueProgress: Int) {
      // TimerTask runs on the Timer thread, so the animator is created and started on the UI thread.
      requireActivity().runOnUiThread {
          animation = ObjectAnimator.ofInt(
              binding.progress,
              "progress",
              valueProgress
          )
          // Each step animates over 500 ms, half the tick period, so one animation ends before the
          // next second's begins.
          animation.duration = 500
          animation.start()
      }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    handler.removeCallbacksAndMessages(null)
  }

  override fun onDestroy() {
    super.onDestroy()
    timer.cancel()
  }

  private fun createNewTimerSecond() {
      // The task starts with delay 0 and repeats every 1000 ms on the Timer's own thread, until
      // onDestroy cancels the Timer.
      timer.scheduleAtFixedRate(object : TimerTask() {
          override fun run() {
            Log.v("TOPT", "ondesecond -> " + getSecondInTime())
            updateCountdownUI(
              getSecondInTime()
            )
          }
      }, 0, 1000)
  }

  private fun getSecondInTime(): Int {
    val cal = Calendar.getInstance()
    return cal.get(Calendar.SECOND)
  }

}
