/*
 * Routes one click to one of three handlers chosen by the integer kind, letting a single listener
 * class serve the home cards screen, the invoice screen and the investment product list. target
 * and payload are cast at click time to the types each kind expects, so a mismatched pair throws
 * ClassCastException only when the view is tapped.
 */
package app.home.cards

import android.view.View

import bank.cards.navigation.CardsChannelHandler

import br.com.evravik.bmbankcards.models.Invoice
import br.com.evravik.bmbankcards.ui.refactor.homeCards.HomeCardsFragment
import br.com.evravik.bmbankcards.ui.refactor.invoice.fragment.InvoiceFragment
import br.com.evravik.bmcommons.core.flutter.BMFlutterCall
import br.com.dorvolio.ib.commons.models.InvestmentProduct

import app.investments.ui.InvestmentProductAdapter

internal class ClickHandler(
    private val target: Any,
    private val payload: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind other than 0 or 1 is handled as an investment product click.
        when (kind) {
            0 -> HomeCardsFragment.onInvoicesClick(
                target as CardsState,
                payload as HomeCardsFragment,
                view,
            )

            1 -> {
                val invoiceFragment = target as InvoiceFragment
                val invoice = payload as Invoice
                val homeCard = invoiceFragment.homeCard
                // Nothing to open without a selected card
                if (homeCard != null) {
                    val lastDigits = homeCard.lastDigits
                    // If flutterModule is null, the safe call skips navigation without any
                    // feedback to the user.
                    CardsChannelHandler.flutterModule?.pushFlutterRoute(
                        BMFlutterCall(
                            "/invoice_payment",
                            CardsChannelHandler.buildInvoiceArguments(
                                lastDigits,
                                invoice,
                            ),
                        )
                    )
                }
            }

            else -> {
                val adapter = target as InvestmentProductAdapter
                val investmentProduct = payload as InvestmentProduct
                InvestmentProductAdapter.ProductViewHolder.ITEM_VIEW_TYPE
                adapter.onClick(investmentProduct)
            }
        }
    }
}
