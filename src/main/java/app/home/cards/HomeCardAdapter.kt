/*
 * Binds a list of HomeCard items into a RecyclerView of card tiles. Each tile is inflated and its
 * child views are wired by hand; onBindViewHolder then decides which labels, limits and buttons
 * show, based on the card's processor, kind and status. The first choice is by cardProcessor:
 * naoDefinida and orbitall go through a when on status, and every other processor goes through
 * kind checks and then an if-chain on status and kind. Both paths call the three CardViewHolder
 * bind helpers before their status code, so any later status setting for the same view replaces
 * what the helper set. Taps reach the caller only through the onClick callback, as a CardAction
 * wrapping the bound card.
 */
package app.home.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import textBuilder.StringBuilderFactory
import br.com.evravik.bmbankcards.R
import br.com.evravik.bmbankcards.models.CardKind
import br.com.evravik.bmbankcards.models.CardProcessor
import br.com.evravik.bmbankcards.models.CardStatus
import br.com.evravik.bmbankcards.models.HomeCard
import com.google.android.material.textview.MaterialTextView
import java.text.NumberFormat
import app.log.StringUtils
import ui.binding2.CardGridBinding
import androidx.viewbinding.ViewBindings

/**
 * cards is read on every bind and count, but reassigning it does not redraw the list, because
 * nothing in this class calls a notify method. onClick is a public var that SwitchClickListener
 * and TaggedClickListener also call, so replacing it changes where their taps go as well.
 */
class HomeCardAdapter(
    var cards: List<HomeCard>,
    var onClick: (CardAction) -> Unit
) :
    RecyclerView.Adapter<HomeCardAdapter.CardViewHolder>() {

    /**
     * Each action wraps the tapped card. CardSelected comes from the PENDING activate button, the
     * processor-path TEMP_BLOCK block button and TaggedClickListener tag 0. CardActivated comes
     * from the block button of ACTIVE cards and of credit TEMP_BLOCK cards on the other path.
     * CardToggled comes from the cardView tile and SwitchClickListener tag 0.
     */
    sealed class CardAction {
        class CardSelected(val card: HomeCard) : CardAction()
        class CardActivated(val card: HomeCard) : CardAction()
        class CardToggled(val card: HomeCard) : CardAction()
    }

    class CardViewHolder(val binding: CardGridBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Shows the used limit only for a credit card with a non-blank usedLimitValue. Every other
         * case hides both used-limit views and also both available-limit views, so a debit card
         * leaves with all four limit views INVISIBLE. bindAvailableLimit has no debit branch, so
         * they stay hidden.
         */
        fun bindUsageLimit(
            grid: CardGridBinding,
            card: HomeCard
        ) {
            if (!StringUtils.isBlank(card.usedLimitValue) && card.cardKind == CardKind.CREDIT) {
                grid.bmCardsMtvValueUsageLimit.visibility = View.VISIBLE
                grid.bmCardsMtvLabelUsageLimit.visibility = View.VISIBLE
                grid.bmCardsMtvValueUsageLimit.text = card.usedLimitValue
            } else {
                grid.bmCardsMtvValueUsageLimit.visibility = View.INVISIBLE
                grid.bmCardsMtvLabelUsageLimit.visibility = View.INVISIBLE
                grid.bmCardsMtvLabelAvailableLimit.visibility = View.INVISIBLE
                grid.bmCardsMtvValueAvailableLimit.visibility = View.INVISIBLE
            }
        }

        /**
         * Splits a credit card by limitAvailable: a non-blank value is shown as is, and null or
         * blank shows "Flexível". For null, ?.let yields null, and null == false is false while
         * null != false is true, so null takes the second branch. "" makes isBlank true, which
         * also takes the second branch. A non-credit card matches neither branch and nothing here
         * is changed.
         */
        fun bindAvailableLimit(
            grid: CardGridBinding,
            card: HomeCard
        ) {
            if (card.limitAvailable?.let { StringUtils.isBlank(it) } == false
                && card.cardKind == CardKind.CREDIT
            ) {
                grid.bmCardsMtvValueAvailableLimit.visibility = View.VISIBLE
                grid.bmCardsMtvLabelAvailableLimit.visibility = View.VISIBLE
                grid.bmCardsMtvValueAvailableLimit.text = card.limitAvailable
            } else if (card.limitAvailable?.let { StringUtils.isBlank(it) } != false
                && card.cardKind == CardKind.CREDIT
            ) {
                grid.bmCardsMtvValueAvailableLimit.visibility = View.VISIBLE
                grid.bmCardsMtvLabelAvailableLimit.visibility = View.VISIBLE
                grid.bmCardsMtvValueAvailableLimit.text = "Flexível"
            }
        }

        /**
         * Only ever makes the best-shopping-day views visible. With no else branch, a debit card
         * or a blank bestDayToBuy leaves them as the reused tile last had them, and it is the
         * status code in onBindViewHolder that hides them.
         */
        fun bindBestShoppingDay(
            grid: CardGridBinding,
            card: HomeCard
        ) {
            if (!StringUtils.isBlank(card.bestDayToBuy) && card.cardKind == CardKind.CREDIT) {
                grid.bmCardsMtvLabelBestShoppingDay.visibility = View.VISIBLE
                grid.bmCardsMtvValueBestShoppingDay.visibility = View.VISIBLE
                grid.bmCardsMtvValueBestShoppingDay.text = card.bestDayToBuy
            }
        }
    }

    /**
     * Every view that some branch changes has to be set again on every path, because RecyclerView
     * reuses holders and a view left untouched keeps the state from the card it last showed.
     */
    override fun onBindViewHolder(
        holder: CardViewHolder,
        position: Int
    ) {
        val card = cards[position]
        val binding = holder.binding

        // Only these two processors take the status-driven when; any other processor value falls
        // to the kind-and-status chain in the else block.
        if (card.cardProcessor == CardProcessor.naoDefinida || card.cardProcessor == CardProcessor.orbitall) {
            holder.bindUsageLimit(binding, card)
            // This call runs after bindUsageLimit, so a credit card still shows its available
            // limit (or "Flexível") even when usedLimitValue is blank.
            holder.bindAvailableLimit(binding, card)
            holder.bindBestShoppingDay(binding, card)
            binding.bmCardsMtvLabelCard.text = card.cardTypeTitle
            binding.bmCardsMtvLabelCard.visibility = View.VISIBLE

            // Any kind other than DEBIT, credit included, gets the infinite image.
            if (card.cardKind == CardKind.DEBIT)
                binding.image.setImageResource(R.drawable.bm_bank_cards_img_debit)
            else
                binding.image.setImageResource(R.drawable.bm_bank_cards_img_infinite)

            binding.bmCardsMtvLabelBestShoppingDay.visibility = View.INVISIBLE
            binding.bmCardsMtvValueBestShoppingDay.visibility = View.INVISIBLE

            // The arms below cover ACTIVE, TEMP_BLOCK, PENDING, UNCREATED and PERMANENT_BLOCK; the
            // cardView tile is visible only for UNCREATED.
            when (card.status) {
                CardStatus.ACTIVE -> {
                    binding.buttonActivate.visibility = View.GONE
                    binding.mtvLastFourNumbers.visibility = View.VISIBLE
                    // The masked number is "****" followed by lastDigits, so lastDigits "1234"
                    // shows as ****1234.
                    binding.mtvLastFourNumbers.text =
                        StringBuilderFactory.create("****").append(card.lastDigits)
                            .toString()
                    binding.mtvStatusBlocked.visibility = View.GONE
                    binding.buttonBlock.visibility = View.VISIBLE
                    // status is ACTIVE inside this arm, so the check is false and the button reads
                    // "Bloquear".
                    binding.buttonBlock.text =
                        if (card.status == CardStatus.TEMP_BLOCK) "Desbloquear" else "Bloquear"
                    binding.cardView.visibility = View.GONE
                    // On this path the block button of an active card reports CardActivated.
                    binding.buttonBlock.setOnClickListener {
                        onClick(CardAction.CardActivated(card))
                    }
                }

                CardStatus.TEMP_BLOCK -> {
                    binding.buttonActivate.visibility = View.GONE
                    binding.mtvStatusBlocked.visibility = View.GONE
                    binding.cardView.visibility = View.GONE
                    binding.mtvLastFourNumbers.visibility = View.VISIBLE
                    binding.mtvLastFourNumbers.text =
                        StringBuilderFactory.create("****").append(card.lastDigits)
                            .toString()
                    binding.buttonBlock.visibility = View.VISIBLE
                    // status is TEMP_BLOCK inside this arm, so the button reads "Desbloquear".
                    binding.buttonBlock.text =
                        if (card.status == CardStatus.TEMP_BLOCK) "Desbloquear" else "Bloquear"
                    // Unlike the ACTIVE arm, the block button of a temporarily blocked card
                    // reports CardSelected here.
                    binding.buttonBlock.setOnClickListener {
                        onClick(CardAction.CardSelected(card))
                    }
                }

                // A pending card shows only the activate button; the number, the block button and
                // the tile are all removed.
                CardStatus.PENDING -> {
                    binding.buttonActivate.visibility = View.VISIBLE
                    binding.buttonBlock.visibility = View.GONE
                    binding.mtvLastFourNumbers.visibility = View.GONE
                    binding.mtvStatusBlocked.visibility = View.GONE
                    binding.cardView.visibility = View.GONE
                    binding.bmCardsMtvLabelBestShoppingDay.visibility = View.INVISIBLE
                    binding.bmCardsMtvValueBestShoppingDay.visibility = View.INVISIBLE
                    binding.buttonActivate.setOnClickListener {
                        onClick(CardAction.CardSelected(card))
                    }
                }

                // An uncreated card shows only the cardView tile, and tapping it reports
                // CardToggled.
                CardStatus.UNCREATED -> {
                    binding.mtvLastFourNumbers.visibility = View.GONE
                    binding.mtvStatusBlocked.visibility = View.GONE
                    binding.buttonBlock.visibility = View.GONE
                    binding.buttonActivate.visibility = View.GONE
                    binding.bmCardsMtvLabelBestShoppingDay.visibility = View.INVISIBLE
                    binding.bmCardsMtvValueBestShoppingDay.visibility = View.INVISIBLE
                    binding.cardView.visibility = View.VISIBLE
                    binding.cardView.setOnClickListener {
                        onClick(CardAction.CardToggled(card))
                    }
                }

                // The masked number and the blocked status are shown, both buttons are GONE, and
                // this arm sets no listener.
                CardStatus.PERMANENT_BLOCK -> {
                    binding.mtvLastFourNumbers.visibility = View.VISIBLE
                    binding.mtvLastFourNumbers.text =
                        StringBuilderFactory.create("****").append(card.lastDigits)
                            .toString()
                    binding.mtvStatusBlocked.visibility = View.VISIBLE
                    binding.cardView.visibility = View.GONE
                    binding.buttonBlock.visibility = View.GONE
                    binding.buttonActivate.visibility = View.GONE
                    binding.bmCardsMtvLabelBestShoppingDay.visibility = View.INVISIBLE
                    binding.bmCardsMtvValueBestShoppingDay.visibility = View.INVISIBLE
                }

                else -> {}
            }

        } else {
            // Debit cards show the cardView tile only while UNCREATED, and the card label is
            // removed. The listener is attached whatever the status, but the tile is GONE
            // otherwise.
            if (card.cardKind == CardKind.DEBIT) {
                binding.cardView.visibility =
                    if (card.status == CardStatus.UNCREATED) View.VISIBLE else View.GONE
                binding.cardView.setOnClickListener {
                    onClick(CardAction.CardToggled(card))
                }
                binding.bmCardsMtvLabelCard.visibility = View.GONE
                binding.image.setImageResource(R.drawable.bm_bank_cards_img_debit)
            } else if (card.cardKind == CardKind.CREDIT) {
                binding.bmCardsMtvLabelCard.visibility = View.VISIBLE
                binding.image.setImageResource(R.drawable.bm_bank_cards_img_infinite)
                binding.cardView.visibility = View.GONE
            }

            // The helpers run in this order because the available-limit call re-shows the views
            // that bindUsageLimit's else branch hides for credit cards.
            holder.bindUsageLimit(binding, card)
            holder.bindAvailableLimit(binding, card)
            holder.bindBestShoppingDay(binding, card)

            // Only the exact string "S" marks an additional card; it then shows printedName as the
            // carrier and suffixes the title, so "Crédito" becomes "Crédito (Adicional)".
            if (card.additionalCard == "S") {
                binding.bmCardsMtvLabelCarrier.visibility = View.VISIBLE
                binding.bmCardsMtvLabelCarrier.text = card.printedName
                binding.bmCardsMtvLabelCard.text = "${card.cardTypeTitle} (Adicional)"
                var formatter: NumberFormat = NumberFormat.getCurrencyInstance()
            } else {
                // INVISIBLE rather than GONE keeps the carrier's space in the layout.
                binding.bmCardsMtvLabelCarrier.visibility = View.INVISIBLE
                binding.bmCardsMtvLabelCard.text = card.cardTypeTitle
            }

            // && binds tighter than ||, so this reads (ACTIVE and CREDIT) or (TEMP_BLOCK and
            // CREDIT).
            if (card.status == CardStatus.ACTIVE &&
                card.cardKind == CardKind.CREDIT ||
                card.status == CardStatus.TEMP_BLOCK &&
                card.cardKind == CardKind.CREDIT
            ) {
                binding.buttonActivate.visibility = View.GONE
                binding.mtvLastFourNumbers.visibility = View.VISIBLE
                binding.mtvLastFourNumbers.text =
                    StringBuilderFactory.create("****").append(card.lastDigits).toString()
                binding.mtvStatusBlocked.visibility = View.GONE
                binding.buttonBlock.visibility = View.VISIBLE
                binding.cardView.visibility = View.GONE
                // Hidden only when blank; a non-blank bestDayToBuy keeps the VISIBLE state that
                // bindBestShoppingDay set for credit cards.
                if (StringUtils.isBlank(card.bestDayToBuy)) {
                    binding.bmCardsMtvLabelBestShoppingDay.visibility = View.INVISIBLE
                    binding.bmCardsMtvValueBestShoppingDay.visibility = View.INVISIBLE
                }
                // Gives "Desbloquear" for TEMP_BLOCK and "Bloquear" for ACTIVE, the only two
                // statuses that reach this branch.
                binding.buttonBlock.text =
                    if (card.status == CardStatus.TEMP_BLOCK) "Desbloquear" else "Bloquear"
                binding.buttonBlock.setOnClickListener {
                    onClick(CardAction.CardActivated(card))
                }
            } else if (card.status in listOf(CardStatus.PENDING) &&
                card.cardKind == CardKind.CREDIT
            ) {
                binding.buttonActivate.visibility = View.VISIBLE
                binding.cardView.visibility = View.GONE
                binding.buttonBlock.visibility = View.GONE
                binding.mtvLastFourNumbers.visibility = View.GONE
                binding.mtvStatusBlocked.visibility = View.GONE
                binding.bmCardsMtvLabelBestShoppingDay.visibility = View.INVISIBLE
                binding.bmCardsMtvValueBestShoppingDay.visibility = View.INVISIBLE
                binding.buttonActivate.setOnClickListener {
                    onClick(CardAction.CardSelected(card))
                }
            } else if (card.status == CardStatus.PERMANENT_BLOCK &&
                card.cardKind == CardKind.CREDIT
            ) {
                binding.mtvLastFourNumbers.visibility = View.VISIBLE
                binding.mtvLastFourNumbers.text =
                    StringBuilderFactory.create("****").append(card.lastDigits).toString()
                binding.mtvStatusBlocked.visibility = View.VISIBLE
                binding.cardView.visibility = View.GONE
                binding.buttonBlock.visibility = View.GONE
                binding.buttonActivate.visibility = View.GONE
                binding.bmCardsMtvLabelBestShoppingDay.visibility = View.INVISIBLE
                binding.bmCardsMtvValueBestShoppingDay.visibility = View.INVISIBLE
            } else {
                // Every debit card arrives here. cardView stays visible only for an UNCREATED
                // debit card, matching the check made for debit cards above.
                binding.buttonActivate.visibility = View.GONE
                binding.mtvLastFourNumbers.visibility = View.GONE
                binding.buttonBlock.visibility = View.GONE
                binding.cardView.visibility =
                    if (card.cardKind == CardKind.DEBIT && card.status == CardStatus.UNCREATED) View.VISIBLE else View.GONE
                binding.bmCardsMtvLabelBestShoppingDay.visibility = View.INVISIBLE
                binding.bmCardsMtvValueBestShoppingDay.visibility = View.INVISIBLE
                binding.mtvStatusBlocked.visibility = View.GONE
            }

        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the item view to the parent itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CardViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.bm_bank_cards_item_credit_card, parent, false)
        // Every child view is required; the id of the first missing one is reported
        var id = R.id.bm_cards_img_card
        // run is inline, so return@run leaves only the block, jumping to the throw below with id
        // still naming the view that was not found. The return at the end of the block is a
        // non-local return from onCreateViewHolder. A view that exists but has another type fails
        // its as-cast with ClassCastException instead.
        run {
            val image = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.bm_cards_mtv_label_available_limit
            val labelAvailableLimit =
                ViewBindings.findChildViewById<View>(view, id) as MaterialTextView? ?: return@run
            id = R.id.bm_cards_mtv_label_best_shopping_day
            val labelBestShoppingDay =
                ViewBindings.findChildViewById<View>(view, id) as MaterialTextView? ?: return@run
            id = R.id.bm_cards_mtv_label_card
            val labelCard = ViewBindings.findChildViewById<View>(view, id) as MaterialTextView? ?: return@run
            id = R.id.bm_cards_mtv_label_carrier
            val labelCarrier = ViewBindings.findChildViewById<View>(view, id) as MaterialTextView? ?: return@run
            id = R.id.bm_cards_mtv_label_usage_limit
            val labelUsageLimit =
                ViewBindings.findChildViewById<View>(view, id) as MaterialTextView? ?: return@run
            id = R.id.bm_cards_mtv_value_available_limit
            val valueAvailableLimit =
                ViewBindings.findChildViewById<View>(view, id) as MaterialTextView? ?: return@run
            id = R.id.bm_cards_mtv_value_best_shopping_day
            val valueBestShoppingDay =
                ViewBindings.findChildViewById<View>(view, id) as MaterialTextView? ?: return@run
            id = R.id.bm_cards_mtv_value_usage_limit
            val valueUsageLimit =
                ViewBindings.findChildViewById<View>(view, id) as MaterialTextView? ?: return@run
            id = R.id.button_activate
            val buttonActivate = ViewBindings.findChildViewById<View>(view, id) as MaterialTextView? ?: return@run
            id = R.id.button_block
            val buttonBlock = ViewBindings.findChildViewById<View>(view, id) as MaterialTextView? ?: return@run
            id = R.id.guideline_vertical_center
            // The guideline is looked up only to require that it exists; it is not passed into the
            // binding.
            ViewBindings.findChildViewById<View>(view, id) as Guideline? ?: return@run
            id = R.id.mtv_last_four_numbers
            val lastFourNumbers =
                ViewBindings.findChildViewById<View>(view, id) as MaterialTextView? ?: return@run
            id = R.id.mtv_status_blocked
            val statusBlocked = ViewBindings.findChildViewById<View>(view, id) as MaterialTextView? ?: return@run
            id = R.id.new_card_debit
            val newCardDebit = ViewBindings.findChildViewById<View>(view, id) as CardView? ?: return@run
            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            val binding = CardGridBinding(
                view as ConstraintLayout, image,
                labelAvailableLimit, labelBestShoppingDay, labelCard, labelCarrier,
                labelUsageLimit, valueAvailableLimit, valueBestShoppingDay, valueUsageLimit,
                buttonActivate, buttonBlock, lastFourNumbers, statusBlocked, newCardDebit
            )
            return CardViewHolder(binding)
        }
        // Reached only after a return@run, so id is the first missing view. For example, a layout
        // without button_block reports the resource name of R.id.button_block.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getItemCount(): Int {
        // RecyclerView asks for positions below this count, which keeps cards[position] in
        // onBindViewHolder in range.
        return cards.size
    }

}
