/*
 * Shows a list of TorneMex investments as cards and opens the details screen for the tapped card.
 * onCreateViewHolder inflates the card layout and builds an ItemTorneMexBinding by hand after
 * confirming that each required child view exists. onBindViewHolder fills in the modality name,
 * liquidity, due date and signed redemption value from the item at that position. A tap navigates
 * with an ActionToDetailsTorneMex for that item, then logs an analytics event. investments is a
 * var, and getItemCount reads its current size.
 */
package app.tornemex

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsHelper
import app.form.formatSignedCurrency
import app.form.setOnClickAction
import app.investments.databinding.ItemTorneMexBinding
import androidx.navigation.NavController
import br.com.dorvolio.ib.commons.models.GetTorneMexResponse
import br.com.dorvolio.ib.investments.R
import androidx.viewbinding.ViewBindings
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class TorneMexAdapter(
    val context: Context,
    var investments: List<GetTorneMexResponse>,
    val navController: NavController
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only holders of this adapter's own ViewHolder type are filled; any other holder is left as
     * it was.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            val current = investments[position]
            holder.binding.run {
                // A new formatter is created on each bind. The pattern writes a two-digit day and
                // month and a four-digit year, separated by slashes.
                val dateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))

                // modalidade must be non-null; otherwise binding throws NullPointerException.
                titleTorneMex.text = current.modalidade!!.nomeModalidade
                txtLiquidez.text = current.liquidez
                textViewDate.text = dateFormat.format(current.dataVencimento)
                textViewValue.text = current.valorResgate.formatSignedCurrency()

                // The action is set again on every bind and captures current. A recycled card
                // therefore navigates with the item it was bound to most recently.
                cardTorneMex.setOnClickAction {
                    navController.navigate(
                        ActionToDetailsTorneMex(current)
                    )
                    // The event is logged after navigate returns, so if navigation throws, no
                    // event is recorded.
                    AnalyticsHelper.logViewHolderEvent(
                        holder,
                        "detalhes_investimento",
                        this@TorneMexAdapter.context
                    )
                }
            }
        }
    }

    inner class ViewHolder(val binding: ItemTorneMexBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        /**
         * Inflating with attachToRoot false leaves adding the view to the RecyclerView itself.
         */
        val inflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.layout_item_my_investments, parent, false)
        /**
         * The layout root must be a CardView; any other root type fails this cast.
         */
        val cardView = view as CardView
        // Checks each required child in turn; the id of the first missing one ends up in the error
        var missingId = R.id.layoutClickItemTorneMex
        /**
         * layoutClickItemTorneMex, linearLayout2 and the two title views must exist, but they
         * are not kept in the binding.
         */
        if ((ViewBindings.findChildViewById(view, missingId) as ConstraintLayout?) != null) {
            missingId = R.id.linearLayout2
            if ((ViewBindings.findChildViewById(view, missingId) as LinearLayout?) != null) {
                missingId = R.id.textViewDate
                val textViewDate = ViewBindings.findChildViewById(view, missingId) as TextView?
                if (textViewDate != null) {
                    missingId = R.id.textViewDateTitle
                    if ((ViewBindings.findChildViewById(view, missingId) as TextView?) != null) {
                        missingId = R.id.textViewValue
                        val textViewValue = ViewBindings.findChildViewById(view, missingId) as TextView?
                        if (textViewValue != null) {
                            missingId = R.id.textViewValueTitle
                            if ((ViewBindings.findChildViewById(view, missingId) as TextView?) != null) {
                                missingId = R.id.title_my_investments
                                val titleTorneMex =
                                    ViewBindings.findChildViewById(view, missingId) as TextView?
                                if (titleTorneMex != null) {
                                    missingId = R.id.txt_liquidez
                                    val txtLiquidez =
                                        ViewBindings.findChildViewById(view, missingId) as TextView?
                                    if (txtLiquidez != null) {
                                        // cardView is passed twice: once as the root and once as
                                        // cardTorneMex, which receives the click action.
                                        val binding = ItemTorneMexBinding(
                                            cardView,
                                            cardView,
                                            textViewDate,
                                            textViewValue,
                                            titleTorneMex,
                                            txtLiquidez
                                        )
                                        return ViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        /**
         * Reached when any lookup returns null. getResourceName turns missingId into the name of
         * the first view that was not found.
         */
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Reads the list held at call time, so it reflects any reassignment of investments.
     */
    override fun getItemCount(): Int = investments.size

}
