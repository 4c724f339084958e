/*
 * Rewrites the period title from a period request. It parses initialPeriod.dataInicio and
 * finalPeriod.dataFim as yyyy-MM-dd and prints either one month name or a range of months with
 * their years, with month names in the device locale. MyTradingNotesFragment registers it as the
 * callback for periodRequestLive.
 */
package br.com.dorvolio.ib.investments.trading_notes

import br.com.dorvolio.ib.commons.models.TradingNotePeriodRequest
import app.investments.databinding.SwipeProfileBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class PeriodLabelUpdater(private val binding : SwipeProfileBinding) : (TradingNotePeriodRequest) -> Unit {
    override fun invoke(periodRequest : TradingNotePeriodRequest) {
        // parse throws ParseException on text it cannot read, so a malformed date fails here; the
        // !! only satisfies the nullable return type.
        val startDate = Calendar.getInstance().apply {
            time =
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(periodRequest.initialPeriod.dataInicio)!!
        }

        val endDate = Calendar.getInstance().apply {
            time = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(periodRequest.finalPeriod.dataFim)!!
        }

        // Month and year are both compared, so only a period within one calendar month prints a
        // single month name.
        if (startDate.get(Calendar.MONTH) == endDate.get(Calendar.MONTH) &&
            startDate.get(Calendar.YEAR) == endDate.get(Calendar.YEAR)) {
            binding.profileBinding.titleText.text = SimpleDateFormat("MMMM", Locale.getDefault()).format(startDate.time)
        } else {
            val startMonth = SimpleDateFormat("MMMM", Locale.getDefault()).format(startDate.time)
            val endMonth = SimpleDateFormat("MMMM", Locale.getDefault()).format(endDate.time)

            val startYear = startDate.get(Calendar.YEAR)
            val endYear = endDate.get(Calendar.YEAR)

            // For example, a start in November of year Y and an end in January of Y+1 give
            // "November Y - January Y+1" in an English locale.
            binding.profileBinding.titleText.text = "$startMonth $startYear - $endMonth $endYear"
        }
    }
}
