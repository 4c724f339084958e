/*
 * A zero-argument callback bound to one view holder, position and service pack. It marks the
 * position as selected on the holder's adapter, passes the pack to the adapter's selection
 * callback, then refreshes the adapter.
 */
package app.servicepack.action;

import br.com.dorvolio.ib.commons.models.ServicePackModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ServicePackInvokeAction extends Lambda implements Function0 {
    public final ServicePackAdapter.ServicePackViewHolder viewHolder;
    public final int position;
    public final ServicePackModel servicePack;

    public ServicePackInvokeAction(ServicePackAdapter.ServicePackViewHolder servicePackViewHolder, int i, ServicePackModel servicePackModel) {
        super(0);
        this.viewHolder = servicePackViewHolder;
        this.position = i;
        this.servicePack = servicePackModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ServicePackAdapter.ServicePackViewHolder servicePackViewHolder = this.viewHolder;
        ServicePackAdapter adapter = servicePackViewHolder.this$0;
        // This is set before the callback and the refresh, so both see the new selection.
        adapter.selectedPosition = this.position;
        adapter.onServicePackSelected.invoke(this.servicePack);
        servicePackViewHolder.this$0.refresh();
        return Unit.INSTANCE;
    }
}
