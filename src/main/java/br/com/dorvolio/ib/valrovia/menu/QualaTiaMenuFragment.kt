/*
 * Shows a two-entry menu in a list under a toolbar and navigates to the contracts or operations
 * screen when an entry is tapped. The adapter gets the entries and onClick at construction, before
 * any view exists. onCreateView builds the binding, and onViewCreated then wires the list and the
 * back button, so it relies on the binding already being set.
 */
package br.com.dorvolio.ib.valrovia.menu

import app.analytics2.AnalyticsHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.valrovia.R
import app.ui.bindings2.RecyclerToolbarBinding
import app.form.navigateSafely
import qualatia.QualaTiaAdapter
import qualatia.QualaTiaListModel

class QualaTiaMenuFragment : Fragment(), AnalyticsHelper {
  /**
   * Each action string here must match a case in onClick; an entry with any other action does
   * nothing when tapped.
   */
  private var personalcreditlist: MutableList<QualaTiaListModel> = mutableListOf(
    QualaTiaListModel("Contratos", action = "CCB"),
    QualaTiaListModel("Operações", action = "OPERACOES")
  )

  private lateinit var binding: RecyclerToolbarBinding

  private var adapter = QualaTiaAdapter(personalcreditlist, ::onClick)

  private fun setView() {
    binding.recyclerView.apply {
      layoutManager = LinearLayoutManager(requireContext())
      // The qualified name is needed because inside apply a bare adapter would mean the
      // RecyclerView's own property.
      adapter = this@QualaTiaMenuFragment.adapter
    }
    binding.toolbar.setBackButtonClick(requireActivity()::onBackPressed)
  }

  /**
   * Logs an analytics event before navigating; findNavController needs the fragment to be hosted
   * by a navigation controller when the tap arrives.
   */
  private fun onClick(action: String) {
    when (action) {
      "CCB" -> {
        logEvent(this, "master_facil_contratos")
        findNavController().navigateSafely(
          ActionOnlyNavDirections(R.id.action_qualaTiaMenuFragment_to_ccbFragment)
        )
      }

      "OPERACOES" -> {
        logEvent(this, "master_facil_operacoes")
        findNavController().navigateSafely(
          ActionOnlyNavDirections(R.id.action_qualaTiaMenuFragment_to_operationsFragment)
        )
      }

      else -> {}
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_valrovia_menu, container, false)
    // Binds the layout's views; the first missing one is reported by its resource name.
    var id = R.id.recyclerView
    // Returning root from this inline lambda returns from onCreateView; return@run only leaves the
    // lambda and falls through to the throw, with id still naming the view that was not found.
    run {
      val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run
      id = R.id.toolbar
      val toolbar = ViewBindings.findChildViewById<DefaultToolbar>(view, id) ?: return@run
      val root = view as ConstraintLayout
      binding = RecyclerToolbarBinding(root, recyclerView, toolbar)
      return root
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setView()
  }
}
