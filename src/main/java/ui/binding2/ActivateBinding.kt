/*
 * Finds the activation screen's views once, when constructed from the fragment's root, and exposes
 * them with two nested bindings for the included loading and error containers.
 */
package ui.binding2

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmcommons.custom.BMDefaultToolbar
import com.google.android.material.button.MaterialButton

/** View binding of bm_bank_cards_fragment_activate: the card's last digits, the terms switch and Next. */
class ActivateBinding(private val rootView: View) : ViewBinding {
    /**
     * Each lookup runs at construction; a missing id makes the non-null assignment throw, so the
     * layout must contain every id below.
     */
    val customToolbar: BMDefaultToolbar = rootView.findViewById(R.id.customToolbar)
    val titleActivate: TextView = rootView.findViewById(R.id.title_activate)
    val backImgCard: ImageView = rootView.findViewById(R.id.back_img_card)
    val lastFourNumbers: EditText = rootView.findViewById(R.id.last_four_numbers)
    val lastNumberError: TextView = rootView.findViewById(R.id.last_number_error)
    val containerTerms: View = rootView.findViewById(R.id.container_terms)
    val switchTerms: CompoundButton = rootView.findViewById(R.id.switch_terms)
    val mtvTerms: TextView = rootView.findViewById(R.id.mtv_terms)
    val bmCardsActivateButtonNext: MaterialButton = rootView.findViewById(R.id.bm_cards_activate_button_next)
    val containerLoadingActivate: LoadingBinding = LoadingBinding.bind(rootView.findViewById(R.id.container_loading_activate))
    /**
     * ErrorContainerBinding treats this included view itself as its error container and looks up
     * its retry and home buttons inside it.
     */
    val containerErrorActivate: ErrorContainerBinding = ErrorContainerBinding.bind(rootView.findViewById(R.id.container_error_activate))

    /**
     * Returns the view handed to bind.
     */
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ActivateBinding(view)
    }
}
