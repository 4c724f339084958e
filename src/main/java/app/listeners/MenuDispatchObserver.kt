/*
 * Routes each emitted value by kind: 0 goes through notifyFourthOfQuad, 1 invokes target directly,
 * and 2 goes through AbstractEditAddressFragment.dispatchObservedValue. Any other kind treats
 * target as a Menu and passes the value as a Boolean to TransactionOverviewFragment.a.
 */
package app.listeners

import android.view.Menu
import androidx.lifecycle.Observer
import br.com.evravik.bmcommons.extensions.notifyFourthOfQuad
import br.com.dorvolio.ib.commons.ui.editAdress.AbstractEditAddressFragment
import com.chuckerteam.chucker.internal.ui.transaction.TransactionOverviewFragment

// Shared observer; kind selects which action handles the emitted value.
class MenuDispatchObserver(
    val target: Any?,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(option: Any?) {
        when (kind) {
            0 -> notifyFourthOfQuad(option)
            1 -> setupEditAddressCep(option)
            2 -> loadBillet(option)
            else -> saveButtonLoadingChange(option)
        }
    }

    private fun notifyFourthOfQuad(arg: Any?) {
        (target as Function1<Any?, Unit>).let { callback ->
            notifyFourthOfQuad(callback, arg)
        }
    }

    private fun setupEditAddressCep(arg: Any?) {
        (target as Function1<Any?, Unit>).let {
            it.invoke(arg)
        }
    }

    private fun loadBillet(arg: Any?) {
        (target as Function1<*, Unit>).let { callback ->
            AbstractEditAddressFragment.dispatchObservedValue(callback, arg)
        }
    }

    private fun saveButtonLoadingChange(arg: Any?) {
        (target as Menu).let { menu ->
            TransactionOverviewFragment.a(menu, arg as Boolean)
        }
    }
}
