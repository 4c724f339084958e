package br.com.dorvolio.ib.investments

import android.os.Bundle
import androidx.navigation.NavDirections
import investmentaction.InvestmentAction

/** Opens the screen of a home menu entry. */
class NavAction(val action: InvestmentAction) : NavDirections {
    override val actionId: Int get() = action.destination
    override val arguments: Bundle get() = Bundle()
}
