package testing

import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import br.com.dorvolio.ib.legacy.R
import br.com.dorvolio.ib.legacy.payment_billet.RenneViaActivity
import org.robolectric.Robolectric

/** Opens the billet screens, goes from the scan screen to the typed-line entry and submits [line]. */
fun submitTypedBilletLine(line: String): Pair<RenneViaActivity, NavHostFragment> {
    val activity = Robolectric.buildActivity(RenneViaActivity::class.java).setup().get()
    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_payment_billet) as NavHostFragment
    fun screen() = host.childFragmentManager.primaryNavigationFragment?.view
    waitUntil { screen()?.findViewById<View>(R.id.buttonBilletEntry) != null }
    Thread.sleep(500) // the app's click debounce lets one click through each 475 ms
    screen()!!.findViewById<View>(R.id.buttonBilletEntry).performClick()
    waitUntil { screen()?.findViewById<EditText>(R.id.editTextBilletEntry) != null }
    screen()!!.findViewById<EditText>(R.id.editTextBilletEntry).setText(line)
    Thread.sleep(500)
    screen()!!.findViewById<View>(R.id.buttonBilletEntry).findViewById<View>(br.com.dorvolio.ib.commons.R.id.button_progress).performClick()
    return activity to host
}
