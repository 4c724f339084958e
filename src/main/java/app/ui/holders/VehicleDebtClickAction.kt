/*
 * Click handler for a vehicle debt row that passes its GalleZaModel to the listener's
 * onDebtReceived. A null listener ignores the click.
 */
package app.ui.holders

import android.view.View
import br.com.dorvolio.ib.commons.models.GalleZaModel
import vehicle.debts.VehicleDebtListener

class VehicleDebtClickAction(
    val listener: VehicleDebtListener?,
    val model: GalleZaModel
) : Function1<View?, Unit> {
    override fun invoke(view: View?) {
        listener?.onDebtReceived(model)
    }
}
