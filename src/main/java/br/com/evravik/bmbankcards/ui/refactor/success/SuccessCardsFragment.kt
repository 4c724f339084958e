package br.com.evravik.bmbankcards.ui.refactor.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import bank.cards.navigation.CardsChannelHandler
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmcommons.extensions.lockScreen
import br.com.evravik.bmcommons.extensions.setOnBackPressed
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import navargs.SuccessCardsArgs
import ui.binding2.FragmentCardsSuccessBinding

/**
 * Shows the title and subtitle passed as navigation arguments, and offers two exits: the home
 * channel or finishing the activity.
 */
class SuccessCardsFragment : Fragment() {
    private val args by navArgs<SuccessCardsArgs>()
    /**
     * Read lazily, so the navigation arguments are only parsed on first use in onViewCreated.
     */
    private val title: String by lazy { args.title }
    private val subtitle: String by lazy { args.subtitle }

    lateinit var binding: FragmentCardsSuccessBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.bm_bank_cards_fragment_cards_success, container, false)
        // Looks up every required child view; the last id tried is reported if one is missing
        var id = R.id.button_back_cards
        val buttonBackCards = ViewBindings.findChildViewById<MaterialButton>(view, id)
        if (buttonBackCards != null) {
            id = R.id.button_back_init_screen
            val buttonBackInitScreen = ViewBindings.findChildViewById<MaterialButton>(view, id)
            if (buttonBackInitScreen != null) {
                id = R.id.img_checkmark
                // The checkmark is only required to exist; it is not kept in the binding.
                if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                    id = R.id.mtv_subtitle
                    val mtvSubtitle = ViewBindings.findChildViewById<MaterialTextView>(view, id)
                    if (mtvSubtitle != null) {
                        id = R.id.mtv_title
                        val mtvTitle = ViewBindings.findChildViewById<MaterialTextView>(view, id)
                        if (mtvTitle != null) {
                            // Throws ClassCastException if the layout root is not a
                            // ConstraintLayout.
                            binding = FragmentCardsSuccessBinding(
                                view as ConstraintLayout,
                                buttonBackCards,
                                buttonBackInitScreen,
                                mtvSubtitle,
                                mtvTitle,
                            )
                            return binding.root
                        }
                    }
                }
            }
        }
        // Because each lookup runs only after the previous one succeeded, id is the first missing
        // view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on onCreateView having assigned binding; otherwise the lateinit access throws.
        setButton()
        lockScreen(false)
        binding.mtvTitle.text = title
        binding.mtvSubtitle.text = subtitle
    }

    private fun setButton() {
        binding.buttonBackInitScreen.setOnClickListener { CardsChannelHandler.onHomeRequested() }
        // Finishing the activity leaves the whole cards flow rather than returning to an earlier
        // step; system back does the same.
        binding.buttonBackCards.setOnClickListener { onBackClicked(this, it) }
        setOnBackPressed {
            requireActivity().finish()
        }
    }

    companion object {
        /** The back-to-cards button's click (also app.blockcard.PermanentBlockClickListener's case 1). */
        @JvmStatic
        fun onBackClicked(fragment: SuccessCardsFragment, view: View) {
            fragment.requireActivity().finish()
        }
    }
}
