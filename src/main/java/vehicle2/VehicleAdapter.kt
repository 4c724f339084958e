/*
 * Lists vehicles in a RecyclerView: each row is inflated from vehicle_item, checked for its icon,
 * nickname and plaque views, and wrapped in a DualTextBinding held by a VehicleViewHolder. Binding
 * fills in the nickname and formatted plaque and gives the holder its vehicle, which its click
 * handler passes to clickListener.
 */
package vehicle2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.melterel.R
import br.com.dorvolio.ib.melterel.data.model.VehicleInformationModel
import app.databinding.DualTextBinding

internal class VehicleAdapter(
    private val vehicles: List<VehicleInformationModel>,
    private val clickListener: (VehicleInformationModel) -> Unit
) : RecyclerView.Adapter<VehicleViewHolder>() {

    override fun getItemCount() = vehicles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.vehicle_item, parent, false)
        // Looks up the item's views by id; the id that is not found goes into the error
        var missingId = R.id.icon
        // Checks run in the order icon, nickname, plaque; for example, if the icon and nickname
        // exist but the plaque does not, missingId ends as text_view_plaque and that name is
        // reported.
        if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
            missingId = R.id.text_view_nickname
            val nicknameView = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (nicknameView != null) {
                missingId = R.id.text_view_plaque
                val plaqueView = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (plaqueView != null) {
                    // The icon only has to exist; the binding keeps the two text views, and the
                    // root must be a ConstraintLayout or the cast throws.
                    return VehicleViewHolder(
                        DualTextBinding(view as ConstraintLayout, nicknameView, plaqueView), clickListener
                    )
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) {
        val vehicle = vehicles[position]
        with(holder) {
            vehicleInformation = vehicle
            binding.firstText.text = vehicle.nickname
            binding.secondText.text = binding.root.context.getString(R.string.plaque__, vehicle.plaque)
        }
    }
}
