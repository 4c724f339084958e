/*
 * Click handler that swaps the options dialog from its delete-or-share layout to the
 * confirm-delete layout with a 350 ms fade-in, then logs an analytics event.
 */
package talvizo

import app.analytics2.AnalyticsReporter
import android.view.View
import androidx.fragment.app.Fragment
import br.com.dorvolio.ib.pix.databinding.LayoutDialogPixKeyOptionsBinding

class ShowConfirmAction(
  private val binding: LayoutDialogPixKeyOptionsBinding,
  private val fragment: Fragment,
) : (View?) -> Unit {
  override fun invoke(v: View?) {
    val confirmDeleteLayout = binding.confirmDeleteLayout
    val deleteOrShareLayout = binding.deleteOrShareLayout
    // Alpha starts at zero, so the layout, made visible next, fades in instead of appearing at
    // once.
    confirmDeleteLayout.alpha = 0f
    confirmDeleteLayout.visibility = View.VISIBLE
    confirmDeleteLayout.animate()
      .alpha(1f)
      .setDuration(350)
      .setListener(FadeInListener(confirmDeleteLayout))
    deleteOrShareLayout.visibility = View.INVISIBLE
    AnalyticsReporter.logEvent(
      "pix_minhas_chaves_compartilhar",
      fragment.requireContext(),
    )
  }
}
