/*
 * Hosts a slide-up screen that starts a transaction token flow through pinLauncher as soon as it
 * is created. Both launchers are registered while the activity is being constructed. Passing
 * service to the token contract resolves the lazy navigator at that point, not on first use.
 * onResult lives in the companion, so it is shared across instances.
 */
package br.com.dorvolio.ib.flutter.transaction

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import android.content.Intent
import android.os.Bundle
import app.koin.ext.getScope
import androidx.activity.result.ActivityResultLauncher
import app.navigation.IAppNavigator
import app.session.SessionActivity
import app.tasks.ActivityResultCallback
import app.tasks.MultiCallback
import transactiontoken.applySlideUpTransition
import transactiontoken.TransactionTokenContract
import br.com.dorvolio.ib.R

class FlutterTransactionsFourDigitsActivity : SessionActivity() {
    private val service: IAppNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getScope().get(IAppNavigator::class, null, null)
    }
    companion object{
        /**
         * One callback slot shared by every instance. It is nulled whenever any instance is
         * destroyed, configuration changes included, so it must be set again before each use.
         */
        var onResult: ((token: String) -> Unit)? = null
    }
    private val pinLauncher: ActivityResultLauncher<Int> = registerForActivityResult(TransactionTokenContract(service), MultiCallback(this, 3))
    val intentLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(StartActivityForResult(), ActivityResultCallback(this, 3))


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
            overridePendingTransition(
                R.anim.slide_in_up,
                R.anim.no_animation
            )

        setContentView(R.layout.activity_flutter)
        pinLauncher.applySlideUpTransition(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        onResult = null
    }

}
