/*
 * Callback that receives a single non-null GalleZaModel item.
 */
package vehicle.debts;

import br.com.dorvolio.ib.commons.models.GalleZaModel;

import org.jetbrains.annotations.NotNull;

public interface VehicleDebtListener {
    void onDebtReceived(@NotNull GalleZaModel galleZaModel);
}
