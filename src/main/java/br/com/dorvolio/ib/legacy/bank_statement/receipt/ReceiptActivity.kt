/*
 * Shows the receipt for one statement entry: on first creation it reads the entry passed in the
 * launch intent and places a ReceiptFragment for it in the container layout.
 */
package br.com.dorvolio.ib.legacy.bank_statement.receipt

import android.os.Bundle
import androidx.fragment.app.commit
import br.com.dorvolio.ib.commons.models.StatementEntry
import br.com.dorvolio.ib.legacy.databinding.ActivityReceiptBinding
import app.session.SessionActivity

class ReceiptActivity : SessionActivity() {

    private val binding: ActivityReceiptBinding by lazy { ActivityReceiptBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Skipped after recreation, because the fragment manager restores the fragment it already
        // holds; a missing extra makes the !! throw.
        if (savedInstanceState == null) {
            val statementEntry: StatementEntry =
                intent.getParcelableExtra("StatementEntry")!!
            val fragment = ReceiptFragment.create(statementEntry)
            supportFragmentManager.commit {
                replace(binding.containerFrameLayout.id, fragment, "ReceiptFragment")
            }

        }

    }
}
