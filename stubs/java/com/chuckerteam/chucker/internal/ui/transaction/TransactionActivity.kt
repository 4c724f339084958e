/*
 * Stand-in for Chucker (com.github.chuckerteam.chucker:library, not served): only what this app
 * calls. Its screens are not rebuilt: this one shows only its toolbar title.
 */
package com.chuckerteam.chucker.internal.ui.transaction

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** The inspector's screen of one recorded HTTP transaction. */
class TransactionActivity : AppCompatActivity() {
    /** The screen's views: its title. */
    class Binding(val toolbarTitle: TextView)

    lateinit var transactionBinding: Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transactionBinding = Binding(TextView(this))
        setContentView(transactionBinding.toolbarTitle)
    }
}
