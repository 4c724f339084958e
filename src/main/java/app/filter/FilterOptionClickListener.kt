package app.filter

import br.com.dorvolio.ib.scheduling.ui.scheduling.bottomsheet.model.SchedulingFilterOption

/** Tapping a filter option row hands the option to the filter sheet. */
interface FilterOptionClickListener {
    fun onClick(schedulingFilterOption: SchedulingFilterOption)
}
