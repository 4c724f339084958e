/*
 * Turns scheduling models into one flat list of date headers and scheduling rows, then hands that
 * list to a SchedulingAdapter.
 */
package app.scheduling.ui

import app.date.DateUtils
import br.com.dorvolio.ib.commons.models.SchedulingModel
import app.scheduling2.SchedulingListItem
import app.scheduling2.SchedulingHeaderModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BuildItemsCoroutine(
    private val models: List<SchedulingModel>,
    private val adapter: SchedulingAdapter
) {

    suspend fun run() {
        val items = mutableListOf<SchedulingListItem>()
        var currentLaunchDate: String? = null
        // Sorting puts equal launch dates next to each other, so each change of date starts
        // exactly one header. For example, m1(A), m2(B), m3(A) with B greater gives: header B, m2,
        // header A, m1, m3, because the stable sort keeps m1 before m3.
        models.sortedWith(LaunchDateComparator()).forEach {
            if (it.launchDate != currentLaunchDate) {
                items.add(
                    SchedulingListItem.HeaderItemModel(SchedulingHeaderModel(DateUtils.toLongDateString(it.launchDate)))
                )
                currentLaunchDate = it.launchDate
            }
            items.add(SchedulingListItem.SchedulingItemModel(it))
        }
        // The list is built on the caller's dispatcher; only submitList is switched to the main
        // thread.
        withContext(Dispatchers.Main) {
            adapter.submitList(items)
        }
    }

    // Orders by launch date, newest first
    class LaunchDateComparator : Comparator<SchedulingModel> {

        override fun compare(l: SchedulingModel, r: SchedulingModel): Int = compareValues(r.launchDate, l.launchDate)

    }

}
