/*
 * Shows one row per HomeGenerateKeysList entry and turns a tap on a row into a navigation action
 * plus an analytics event. onCreateViewHolder always wraps a HomeMenuOptionBinding in a
 * KeyOptionViewHolder. onBindViewHolder fills the title, description and icon, and picks the tap
 * behaviour from the item's action string. Three key types go to one destination through
 * PixGenerateKeyAction, each with a key argument. The random type goes to a separate destination
 * and passes no arguments.
 */
package app.pix.generatekeys

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsHelper
import app.form.setOnClickAction
import app.ui.binding.HomeMenuOptionBinding
import br.com.dorvolio.ib.commons.models.HomeGenerateKeysList
import br.com.dorvolio.ib.pix.R

class GenerateKeysAdapter(
    val fragment: Fragment,
    ctx: Context,
    var options: List<HomeGenerateKeysList>,
    val navController: NavController
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only KeyOptionViewHolder is ever created by onCreateViewHolder, so this guard does not
        // skip rows in practice.
        if (holder !is KeyOptionViewHolder) return
        val item = options.get(position)
        val binding = holder.binding
        // Visibility and texts are written on every bind, so a recycled row shows this item's
        // values rather than those of its previous position.
        binding.description.setVisibility(View.VISIBLE)
        binding.description.setText(item.description)
        binding.title.text = item.title
        // The action string picks both the icon and the tap handler. Any other value matches no
        // branch and leaves the icon and handler as they were.
        when (item.action) {
            "CPF_CNPJ" -> {
                binding.icon.setImageResource(R.drawable.ic_generate_key_cpf_cnpj)
                binding.root.setOnClickAction {
                    // Navigates first and logs afterwards. The navigation key differs from the
                    // action string; for example, CPF_CNPJ is sent as key DOCUMENT.
                    navController.navigate(
                        PixGenerateKeyAction(
                            "DOCUMENT"
                        )
                    )
                    AnalyticsHelper.logEventWithBundle(fragment,"pix_adicionar_chaves", bundleOf("keyType" to "cpf"))
                }
            }
            "CELLPHONE" -> {
                binding.icon.setImageResource(R.drawable.ic_generate_pix_phone)
                binding.root.setOnClickAction {
                    navController.navigate(
                        PixGenerateKeyAction(
                            "PHONE"
                        )
                    )
                    AnalyticsHelper.logEventWithBundle(fragment,"pix_adicionar_chaves", bundleOf("keyType" to "celular"))
                }

            }
            "EMAIL" -> {
                binding.icon.setImageResource(R.drawable.ic_generate_pix_email)
                binding.root.setOnClickAction {
                    navController.navigate(
                        PixGenerateKeyAction(
                            "EMAIL"
                        )
                    )
                    AnalyticsHelper.logEventWithBundle(fragment,"pix_adicionar_chaves", bundleOf("keyType" to "email"))
                }

            }
            "RANDOM" -> {
                binding.icon.setImageResource(R.drawable.ic_generate_pix_random)
                binding.root.setOnClickAction {
                    // Unlike the other three branches, this uses a fixed action with no arguments,
                    // so no key string reaches the destination.
                    navController.navigate(ActionOnlyNavDirections(R.id.action_homeGenerateKeysFragment_to_randomKeyFragment))
                    AnalyticsHelper.logEventWithBundle(fragment,"pix_adicionar_chaves", bundleOf("keyType" to "aleatoria"))}
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.getContext())
        val binding: HomeMenuOptionBinding = HomeMenuOptionBinding.inflate(inflater, parent)
        return KeyOptionViewHolder(binding)
    }

    /**
     * Reads options on each call, so after a new list is assigned, the RecyclerView needs a notify
     * call before it reflects the change.
     */
    override fun getItemCount(): Int = options.size

    inner class KeyOptionViewHolder(val binding: HomeMenuOptionBinding) :
        RecyclerView.ViewHolder(binding.getRoot())
}
