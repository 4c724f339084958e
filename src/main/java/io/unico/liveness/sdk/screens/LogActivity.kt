package io.unico.liveness.sdk.screens

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import io.unico.liveness.sdk.databinding.ActivityLogBinding
import io.unico.liveness.sdk.logging.OzLogger

/**
 * Shows the log saved by the SDK and lets it be cleared.
 */
internal class LogActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityLogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.logText.setText(OzLogger.readLog())

        // Posting defers the scroll until after layout, when the scroll view has a real height.
        Handler(Looper.getMainLooper()).postDelayed({
            with(binding.scrollView) { scrollTo(0, height) }
        }, 1) // hack to make log scroll to bottom
        binding.clearButton.setOnClickListener { k(binding, it) }
    }

    companion object {
        /** The clear button's click (also app.blockcard.PermanentBlockClickListener's last case). */
        @JvmStatic
        fun k(binding: ActivityLogBinding, view: View) {
            // Clears the stored log as well as the text on screen.
            OzLogger.clearLog()
            binding.logText.setText("")
        }
    }
}
