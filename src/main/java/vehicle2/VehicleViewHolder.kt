/*
 * Holds one vehicle row and reports clicks on it with the row's current vehicle.
 */
package vehicle2

import androidx.recyclerview.widget.RecyclerView
import br.com.dorvolio.ib.melterel.data.model.VehicleInformationModel
import app.databinding.DualTextBinding
import app.form.setOnClickAction

internal class VehicleViewHolder(
    val binding: DualTextBinding,
    clickListener: (VehicleInformationModel) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set on each bind; a click before the first bind throws.
     */
    lateinit var vehicleInformation: VehicleInformationModel

    init {
        binding.root.setOnClickAction {
            clickListener(vehicleInformation)
        }
    }
}
