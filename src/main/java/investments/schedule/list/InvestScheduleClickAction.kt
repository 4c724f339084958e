/*
 * Click listener that holds one schedule; invoking it, with any view or null, passes that schedule
 * to the adapter's onClick.
 */
package investments.schedule.list

import android.view.View
import br.com.dorvolio.ib.commons.models.InvestSchedule

class InvestScheduleClickAction(
    val adapter: InvestScheduleAdapter,
    val schedule: InvestSchedule
) : (View?) -> Unit {
    override fun invoke(p1: View?) {
        adapter.onClick(schedule)
    }
}
