/*
 * Forwards a tap on a service card to the adapter's shared callback.
 */
package home.services

import android.view.View

class ServiceClickListener(
    val adapter: ServiceAdapter,
    val service: ServiceItem
) : View.OnClickListener {
    /**
     * Every item in the adapter passes the same card; only the route differs from item to item.
     */
    override fun onClick(v: View?) = adapter.listener(service.route, adapter.card)
}
