/*
 * Shows a list of investment home menu rows, each with an option's title and an icon chosen from
 * its action string, and makes a tap navigate through the supplied NavController.
 * onCreateViewHolder inflates one binding per row. onBindViewHolder reads an option by position
 * and maps its action to an icon and a destination. getItemCount reports the size of options.
 * Because options is a var read at bind and count time, the rows reflect whatever list it holds
 * when RecyclerView asks.
 */
package br.com.dorvolio.ib.investments

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.dorvolio.ib.commons.models.InvestmentsHomeList
import app.ui.binding.HomeMenuOptionBinding
import investmentaction.InvestmentAction

class InvestmentsHomeAdapter(
    val ctx: Context,
    var options: List<InvestmentsHomeList>,
    val navController: androidx.navigation.NavController,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class OptionViewHolder(val binding: HomeMenuOptionBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        val binding = HomeMenuOptionBinding.inflate(layoutInflater, parent)

        return OptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only OptionViewHolder instances get filled in, and it is the only holder type
        // onCreateViewHolder returns.
        if (holder is OptionViewHolder) {
            // RecyclerView supplies position, and it stays below getItemCount, which is
            // options.size.
            val option = options[position]
            holder.binding.title.text = option.title

            with(holder.binding, {
                option.action.let {
                    // Matching uses exact, case-sensitive string equality, and an action outside
                    // these eight strings sets neither an icon nor a click listener during this
                    // bind. For example, the action "RESGATAR" shows ic_redeem_money, and a tap
                    // navigates with NavAction(InvestmentAction.REDEEM).
                    when {
                        it == "APLICAR" -> {
                            icon.setImageResource(R.drawable.ic_apply_investments)
                            root.setOnClickListener {
                            }
                        }
                        it == "RESGATAR" -> {
                            icon.setImageResource(R.drawable.ic_redeem_money)
                            root.setOnClickListener {
                                navController.navigate(NavAction(InvestmentAction.REDEEM))
                            }
                        }
                        // APLICAR, INVEST and MEUS_INVESTIMENTOS all use ic_apply_investments, so
                        // the icon alone does not distinguish these rows.
                        it == "INVEST" -> {
                            icon.setImageResource(R.drawable.ic_apply_investments)
                            root.setOnClickListener {
                                navController.navigate(NavAction(InvestmentAction.INVEST))
                            }
                        }
                        it == "EXTRATO" -> {
                            icon.setImageResource(R.drawable.ic_extract_money)
                            root.setOnClickListener {
                                navController.navigate(NavAction(InvestmentAction.EXTRACT))
                            }
                        }
                        it == "MEUS_INVESTIMENTOS" -> {
                            icon.setImageResource(R.drawable.ic_apply_investments)
                            root.setOnClickListener {
                                navController.navigate(NavAction(InvestmentAction.MY_INVESTMENTS))
                            }
                        }
                        it == "NOTA_NEGOCIACAO" -> {
                            icon.setImageResource(R.drawable.ic_trading_notes)
                            root.setOnClickListener {
                                navController.navigate(NavAction(InvestmentAction.TRADING_NOTE))
                            }
                        }
                        it == "SCHEDULING" -> {
                            icon.setImageResource(R.drawable.ic_invest_schedule)
                            root.setOnClickListener {
                                navController.navigate(NavAction(InvestmentAction.SCHEDULING))
                            }
                        }
                        it == "INVESTOR_PROFILE" -> {
                            icon.setImageResource(R.drawable.ic_profile_yellow)
                            root.setOnClickListener {
                                navController.navigate(NavAction(InvestmentAction.INVESTOR_PROFILE))
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * An empty options list yields zero rows.
     */
    override fun getItemCount(): Int {
        return options.size
    }
}
