/*
 * Shows the screen that follows a vehicle registration and sends its two buttons to navigation
 * actions. onCreateView inflates the layout, checks that three required child views exist, and
 * keeps the two buttons in a binding. onViewCreated then wires the click actions from that
 * binding, so onCreateView must have set the binding before setupActions reads it.
 */
package br.com.dorvolio.ib.melterel.ui.registration.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.melterel.R
import app.databinding.DualButtonBinding
import app.form.setOnClickAction

public class VehicleRegisteredSuccessfullyFragment : Fragment() {
  private lateinit var binding: DualButtonBinding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(
      R.layout.fragment_vehicle_registered_successfully,
      container, false
    )
    // Binds the layout's views by hand; the title is required but not kept in the binding.
    var viewId = R.id.button_back
    val buttonBack = ViewBindings.findChildViewById<AppCompatButton>(view, viewId)
    if (buttonBack != null) {
      viewId = R.id.button_register_another_vehicle
      val buttonRegisterAnotherVehicle = ViewBindings.findChildViewById<AppCompatButton>(view, viewId)
      if (buttonRegisterAnotherVehicle != null) {
        viewId = R.id.text_view_title
        if (ViewBindings.findChildViewById<TextView>(view, viewId) != null) {
          val root = view as ConstraintLayout
          binding = DualButtonBinding(root, buttonBack, buttonRegisterAnotherVehicle)
          return root
        }
      }
    }
    // This is reached only when one of the three lookups returned null. viewId is updated before
    // each lookup, so it still holds the ID of the first missing view. For example, a missing
    // title produces a message naming text_view_title.
    val resourceName = view.resources.getResourceName(viewId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupActions()
  }

  private fun setupActions() {
    // The negative button fires the action toward vehicleRegistrationFragment and the positive
    // button fires the action toward melterelFragment. Both use the fragment's NavController, so
    // the fragment must be hosted in a navigation graph.
    binding.negativeButton.setOnClickAction {
      findNavController().navigate(
        ActionOnlyNavDirections(R.id.action_vehicleRegisteredSuccessfullyFragment_to_vehicleRegistrationFragment)
      )
    }
    binding.positiveButton.setOnClickAction {
      findNavController().navigate(
        ActionOnlyNavDirections(R.id.action_vehicleRegisteredSuccessfullyFragment_to_melterelFragment)
      )
    }
  }
}
