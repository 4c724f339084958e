/*
 * Callback that receives non-null lists of GalleZaModel items, with separate methods for a load
 * and an update.
 */
package vehicle.debts;

import br.com.dorvolio.ib.commons.models.GalleZaModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface GalleZaCallback {
    void onDebtsLoaded(@NotNull List<GalleZaModel> galleZaModels);

    void onDebtsUpdated(@NotNull List<GalleZaModel> galleZaModels);
}
