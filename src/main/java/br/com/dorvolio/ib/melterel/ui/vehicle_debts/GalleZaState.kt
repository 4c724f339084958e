/*
 * Lists the states emitted for loading and deleting vehicle details: loading, success with a
 * possibly null detail, an error message, and the two delete outcomes.
 */
package br.com.dorvolio.ib.melterel.ui.vehicle_debts

import br.com.dorvolio.ib.commons.models.VehicleDetailModel

public sealed class GalleZaState {
  public object DeleteSuccess : GalleZaState()

  public object Loading : GalleZaState()

  public object DeleteError : GalleZaState()

  public class Success(
    public val vehicleDetail: VehicleDetailModel?,
  ) : GalleZaState()

  public class Error(
    public val errorMessage: String,
  ) : GalleZaState()
}
