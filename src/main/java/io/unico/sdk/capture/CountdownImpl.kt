/*
 * Wraps an Android CountDownTimer that runs the onFinished callback once the given milliseconds
 * pass; each start builds a new timer, and cancel stops only the latest one.
 */
package io.unico.sdk.capture

import android.os.CountDownTimer

open class CountdownImpl(private val onFinished: () -> Unit): Countdown {

    private var timer: CountDownTimer? = null

    override fun start(ms: Long) {
        timer = FinishTimer(ms)
        timer!!.start()
    }

    override fun cancel() {
        timer?.cancel()
    }

    inner class FinishTimer(ms: Long) : CountDownTimer(ms, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            onFinished.invoke()
        }
    }
}
