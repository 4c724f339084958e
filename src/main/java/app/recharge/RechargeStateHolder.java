/*
 * View-model state for a phone recharge, holding a phone number, an optional request and a list of
 * recharge values, which start as an empty string, null and an empty list.
 */
package app.recharge;

import br.com.dorvolio.ib.commons.models.RechargeRequest;
import br.com.dorvolio.ib.commons.models.RechargeValue;
import br.com.dorvolio.ib.recharge.rechargeValue.RechargeValueState;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.event.MviViewModel;
import kotlin.collections.CollectionsKt;

public final class RechargeStateHolder extends MviViewModel<RechargeValueState> {

    @NotNull
    public String phoneNumber = "";

    @Nullable
    public RechargeRequest request;

    @NotNull
    public List<RechargeValue> rechargeValues = CollectionsKt.emptyList();

    // Returns the current request, or a default one when none is set.
    @NotNull
    public final RechargeRequest getRequest() {
        RechargeRequest current = request;
        // The fallback is not stored back into request, so while request is null every call
        // returns a new instance and changes made to it are lost.
        return current != null ? current : new RechargeRequest();
    }
}
