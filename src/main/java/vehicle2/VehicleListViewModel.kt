/*
 * Holds vehicle list state through MviViewModel and exposes its ResultFlow repository.
 */
package vehicle2

import br.com.dorvolio.ib.melterel.ui.vehicle_list.VehiclesState
import app.event.MviViewModel
import app.vehicles.ResultFlow

class VehicleListViewModel(
    val repository: ResultFlow
) : MviViewModel<VehiclesState>()
