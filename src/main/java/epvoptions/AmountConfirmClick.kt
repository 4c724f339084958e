package epvoptions

import app.ui.support.toDecimalAmount
import com.google.android.material.bottomsheet.BottomSheetDialog
import viewbinding.LayoutDialogEpvChangeAmountBinding
import java.math.BigDecimal

/** The continue button of the EPV sheet for another amount: the typed amount is chosen and the sheet closed. */
class AmountConfirmClick(
    val binding: LayoutDialogEpvChangeAmountBinding,
    val dialog: BottomSheetDialog,
    val onChooseAmount: (BigDecimal) -> Unit
) : () -> Unit {
    override fun invoke() {
        val amount = binding.incomeText.text.toString().toDecimalAmount().toBigDecimalOrNull() ?: return
        dialog.dismiss()
        onChooseAmount(amount)
    }
}
