package app.transaction

import br.com.dorvolio.ib.commons.models.SchedulingModel

/** Tapping a scheduled transaction row hands its model to the screen. */
interface TransactionClickListener {
    fun onItemClick(schedulingModel: SchedulingModel)
}
