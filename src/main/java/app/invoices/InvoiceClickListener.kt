/*
 * Forwards a row click to the adapter's onItemClick with the row's position.
 */
package app.invoices

import android.view.View

class InvoiceClickListener(
    private val adapter: InvoiceAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.onItemClick(position)
    }
}
