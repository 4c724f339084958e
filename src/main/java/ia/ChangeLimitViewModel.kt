/*
 * Holds the amount a user types when changing a Pix limit, and derives its validity and error text
 * from it. amountInput feeds both isAmountValid and amountError. Their rules depend on
 * selectedLimit, which this class never assigns. updateLimit runs ChangeLimitLambda inside launch.
 */
package ia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.event.MviViewModel
import app.form.formatAmount
import br.com.dorvolio.ib.commons.models.EditPixLimit
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.models.PixLimitsItem
import br.com.dorvolio.ib.commons.ui.pix_limits.changeLimit.ChangeLimitLambda
import br.com.dorvolio.ib.commons.ui.pix_limits.changeLimit.ChangeLimitState
import java.math.BigDecimal

class ChangeLimitViewModel(val services: Services) : MviViewModel<ChangeLimitState>() {
     var selectedLimit: EditPixLimit? = null
     var hasUserEdited = false

    val amountInput = MutableLiveData(BigDecimal.ZERO)

    val isAmountValid = amountInput.map { value ->
        val currentMaxLimit = value.compareTo(BigDecimal.ZERO) > 0

        // For MaxTransaction the amount is capped by the item's maxValueAccumulatedDay; for any
        // other limit it must reach the item's maxTransactionValue, e.g. with 1000 there an input
        // of 500 is invalid and 2000 valid.
        val withinOperationalLimit = if( selectedLimit is EditPixLimit.MaxTransaction) currentMaxLimit && value.compareTo(selectedLimit?.item?.maxValueAccumulatedDay) <= 0 && hasUserEdited
        else currentMaxLimit && value.compareTo(selectedLimit?.item?.maxTransactionValue) >= 0  && hasUserEdited
        withinOperationalLimit && value <= BigDecimal(100000)
    }

    /**
     * Besides producing text, this map sets hasUserEdited, and map only runs while observed, so
     * isAmountValid stays false until amountError is observed and yields null once, unless
     * hasUserEdited is set elsewhere.
     */
    val amountError = amountInput.map {
        when {
            hasUserEdited && selectedLimit is EditPixLimit.MaxTransaction && it.compareTo(selectedLimit?.item?.maxValueAccumulatedDay) > 0 -> {
                "Insira uma valor entre R\$0,01 e ${selectedLimit?.item?.maxValueAccumulatedDay?.let { maxLimit -> maxLimit.formatAmount() }}"
            }
            hasUserEdited && selectedLimit is EditPixLimit.MaxDaily && (it.compareTo(selectedLimit?.item?.maxTransactionValue) < 0 || it > BigDecimal(100000)) -> {
                "Insira uma valor entre ${selectedLimit?.item?.maxTransactionValue?.let { minLimit -> minLimit.formatAmount() }} e R\$100.000,00"
            }
            else -> {
                // No error: from now on the input counts as edited
                hasUserEdited = true
                null
            }
        }
    }

    /** Sends the edited limit for [item]; the result is emitted as a ChangeLimitState. */
    fun updateLimit(item: PixLimitsItem) = launch { ChangeLimitLambda(this@ChangeLimitViewModel, item)() }
}
