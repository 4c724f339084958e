/*
 * Hosts the bank statement screen in one container and, only while resumed, reacts to EventBus
 * events. Receipt fragment arguments stack a receipt over the statement, and loading events toggle
 * a progress overlay and the status bar colour.
 */
package br.com.dorvolio.ib.legacy.bank_statement

import android.os.Bundle
import android.view.View
import app.form.setStatusBarColor2
import app.receipt.ReceiptFragmentArgs
import app.session.SessionActivity
import br.com.dorvolio.ib.legacy.R
import br.com.dorvolio.ib.legacy.databinding.ActivityBankStatementBinding
import loading.IsLoadingEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BankStatementActivity : SessionActivity() {

    private val binding by lazy {
        ActivityBankStatementBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // When the activity is recreated, the fragment manager restores the existing fragment, so
        // replacing it again would only rebuild what is already there.
        if (savedInstanceState != null) return

        supportFragmentManager.beginTransaction().apply {
            replace(binding.containerFrameLayout.id, BankStatementFragment.newInstance())
            commit()
        }

    }

    @Subscribe
    fun onAddFragmentEvent(receiptFragmentArgs: ReceiptFragmentArgs) {
        supportFragmentManager.beginTransaction().apply {
            // Uses add rather than replace, so the statement fragment stays underneath the
            // receipt.
            add(
                binding.containerFrameLayout.id,
                receiptFragmentArgs.fragment,
                receiptFragmentArgs.tag
            )
            // The back stack entry is named by the receipt tag, so back pops the receipt and
            // reveals the statement again.
            addToBackStack(receiptFragmentArgs.tag)
            commit()
        }
    }

    @Subscribe
    fun onIsLoadingEvent(loadingEvent: IsLoadingEvent) {
        if (loadingEvent.isLoading) {
            setStatusBarColor2(R.color.status_bar_solid_progress_background)
            binding.progress.root.visibility = View.VISIBLE
        } else {
            setStatusBarColor2(R.color.interaction_enable)
            binding.progress.root.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Registration lasts only from resume to pause, so events posted while paused are not
        // delivered here. The isRegistered check guards against EventBus rejecting a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onPause() {
        super.onPause()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

}
