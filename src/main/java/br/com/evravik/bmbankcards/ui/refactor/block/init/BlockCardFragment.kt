/*
 * Shows the card-block choice screen: it inflates the layout, checks that every required view
 * exists, and builds the binding from the two option cards and the toolbar. configureBindings then
 * wires the toolbar back button and the option clicks. Each option click goes through
 * goToBlockCard, which sends the HomeCard from the navigation arguments and a
 * temporary-or-permanent flag to the next destination with NavigateToBlockAction. The binding must
 * exist before configureBindings runs, so onCreateView has to have completed first.
 */
package br.com.evravik.bmbankcards.ui.refactor.block.init

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmbankcards.di.BMBankCardsInitializer
import br.com.evravik.bmbankcards.models.HomeCard
import br.com.evravik.bmcommons.core.SingleStateFragment
import br.com.evravik.bmcommons.custom.BMDefaultToolbar
import br.com.evravik.bmcommons.extensions.navigator
import br.com.evravik.bmcommons.extensions.hideKeyboard
import br.com.evravik.bmcommons.extensions.safeNavigate
import app.blockcard.BlockCardPermanentBottomSheetArgs as BlockCardFragmentArgs
import app.blockcard.BlockCardState
import app.blockcard.CardBlockViewModel
import click.NavigateToBlockAction
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import org.koin.android.ext.android.inject
import ui.binding2.BlockCardFragmentBinding

internal class BlockCardFragment : SingleStateFragment<BlockCardState, BMBankCardsInitializer>(
    BMBankCardsInitializer::class.java
) {
    /**
     * The navigation arguments are read lazily from the fragment's arguments, and homeCard reads
     * them the first time it is used, so neither can be touched before the fragment has its
     * arguments.
     */
    private val args: BlockCardFragmentArgs by navArgs()
    override val viewModel: CardBlockViewModel by inject()
    /**
     * The binding is assigned only inside onCreateView, and configureBindings dereferences it, so
     * it must be called after the view has been created.
     */
    lateinit var binding: BlockCardFragmentBinding
    private val homeCard: HomeCard? by lazy { args.homeCard }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with attachToParent false, so the fragment manager attaches the
        // returned root itself.
        val view = inflater.inflate(R.layout.bm_bank_cards_fragment_block_card, container, false)
        // Binds the layout's views, failing on the first required one that is missing
        var id = R.id.bm_cards_activate_button_next
        if (ViewBindings.findChildViewById<MaterialButton>(view, id) != null) {
            id = R.id.container_card_block
            val containerCardBlock = ViewBindings.findChildViewById<MaterialCardView>(view, id)
            if (containerCardBlock != null) {
                id = R.id.container_card_temporary_block
                val containerCardTemporaryBlock = ViewBindings.findChildViewById<MaterialCardView>(view, id)
                if (containerCardTemporaryBlock != null) {
                    id = R.id.customToolbar
                    val customToolbar = ViewBindings.findChildViewById<BMDefaultToolbar>(view, id)
                    if (customToolbar != null) {
                        id = R.id.mtv_block_subtitle
                        // The title and subtitle views are required to exist, but they are not
                        // kept in the binding.
                        if (ViewBindings.findChildViewById<MaterialTextView>(view, id) != null) {
                            id = R.id.mtv_block_title
                            if (ViewBindings.findChildViewById<MaterialTextView>(view, id) != null) {
                                id = R.id.mtv_card_type_title
                                if (ViewBindings.findChildViewById<MaterialTextView>(view, id) != null) {
                                    // The root is cast to ConstraintLayout, so a layout whose root
                                    // is another type fails here with a ClassCastException.
                                    binding = BlockCardFragmentBinding(
                                        view as ConstraintLayout,
                                        containerCardBlock,
                                        containerCardTemporaryBlock,
                                        customToolbar
                                    )
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last ID that was checked, so the message names the first view that is
        // missing; for example, if container_card_block is absent, the message names that ID.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun configureBindings() {
        binding.run {
            // The toolbar's left button triggers a back press first and then hides the keyboard.
            customToolbar.leftButtonClick = {
                requireActivity().onBackPressed()
                hideKeyboard()
            }
            // The temporary option is hidden, so on screen only the permanent card can be clicked,
            // even though a listener is still attached to the temporary one.
            containerCardTemporaryBlock.visibility = View.GONE

            containerCardTemporaryBlock.setOnClickListener {
                goToBlockCard(isTemporary = true)
            }

            // The click is routed through the companion function, which calls goToBlockCard with
            // isTemporary set to false.
            containerCardBlock.setOnClickListener { onPermanentBlockClicked(this@BlockCardFragment, it) }
        }
    }

    private fun goToBlockCard(isTemporary: Boolean) {
        // homeCard may be null and is passed on unchanged; the flag tells the destination which
        // kind of block to offer.
        val action = NavigateToBlockAction(homeCard, isTemporary)
        navigator.safeNavigate(action)
    }

    override fun render(state: BlockCardState) {}

    companion object {
        /** The permanent block option's click (also click.FragmentClickListener's case 0). */
        @JvmStatic
        fun onPermanentBlockClicked(fragment: BlockCardFragment, view: View) = fragment.goToBlockCard(isTemporary = false)
    }
}
