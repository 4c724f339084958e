/*
 * Click handler that shares a Pix key's text through an Android chooser, launched from the
 * fragment's activity, and then logs a share analytics event.
 */
package talvizo

import app.analytics2.AnalyticsReporter
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import br.com.dorvolio.ib.commons.models.PixKeyResponse

class ShareKeyAction(
  private val fragment: Fragment,
  private val response: PixKeyResponse,
) : (View?) -> Unit {
  override fun invoke(v: View?) {
    // Opens the system share sheet with the key as plain text
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_TEXT, response.key)
    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    val chooser = Intent.createChooser(intent, null)
    // requireActivity and requireContext throw when the fragment is detached, so this must run
    // while it is attached.
    fragment.requireActivity().startActivity(chooser)
    AnalyticsReporter.logEvent(
      "pix_minhas_chaves_compartilhar",
      fragment.requireContext(),
    )
  }
}
