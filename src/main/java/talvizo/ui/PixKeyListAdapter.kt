/*
 * Shows a list of Pix keys grouped under section headers, with three card styles: keys in
 * progress, registered keys, and keys waiting to be accepted. getItemViewType maps each PixKeyItem
 * subtype to an integer, and onCreateViewHolder inflates the matching layout and builds its
 * binding from child views found by ID. onBindViewHolder then fills that holder from the item,
 * formats the key by its type description, and wires a tap to the shared onKeyClick callback. The
 * integer codes in the first two methods and the holder casts in the third must stay in step.
 */
package talvizo.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.form.formatDocument
import app.form.formatPhone
import app.form.setOnClickAction
import app.ui.binding2.AcceptPixKeyBinding
import app.ui.binding2.CardItemBinding
import app.ui.binding2.HeaderBinding
import app.ui.binding2.InProgressPixKeyBinding
import br.com.dorvolio.ib.commons.models.PixKeyItem
import br.com.dorvolio.ib.commons.models.PixKeyResponse
import br.com.dorvolio.ib.commons.models.PixKeyStatus
import br.com.dorvolio.ib.pix.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * items is public and mutable, so the list can be replaced from outside. Reassigning it does not
 * redraw rows on its own; RecyclerView still has to be notified. onKeyClick is handed to every
 * card holder and always receives the item's PixKeyResponse.
 */
class PixKeyListAdapter(
    var items: List<PixKeyItem>,
    val onKeyClick: (PixKeyResponse) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Codes 0 to 3 select the layouts in onCreateViewHolder, and the holder type onBindViewHolder
     * casts to. Changing a code here without changing it there causes the "Invalid viewType"
     * exception or a ClassCastException when binding.
     */
    override fun getItemViewType(position: Int): Int {
        // The when has no else branch because it covers every PixKeyItem subtype. A new subtype
        // will stop this from compiling until it is given a code.
        return when (items[position]) {
            is PixKeyItem.Section -> 0
            is PixKeyItem.InProgress -> 1
            is PixKeyItem.Registered -> 2
            is PixKeyItem.Accept -> 3
        }
    }

    /**
     * Each branch inflates with attachToRoot false, because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.section_pix_key, parent, false)
                val sectionName = requireChildView<TextView>(view, R.id.section_name)
                // The root cast fails with a ClassCastException if section_pix_key does not have a
                // LinearLayout at its root.
                val binding = HeaderBinding(view as LinearLayout, sectionName)
                SectionViewHolder(binding)
            }

            1 -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.item_in_progress_pix_key, parent, false)
                val imageView4 = requireChildView<ImageView>(view, R.id.imageView4)
                // Looked up only to check that it exists; requireChildView throws during inflation
                // if the layout lacks it, even though the binding never uses it.
                requireChildView<View>(view, R.id.imageView7)
                val linearLayout3 = requireChildView<ConstraintLayout>(view, R.id.linearLayout3)
                val linearLayout4 = requireChildView<ConstraintLayout>(view, R.id.linearLayout4)
                val linearLayout5 = requireChildView<ConstraintLayout>(view, R.id.linearLayout5)
                requireChildView<View>(view, R.id.linearLayout6)
                val pixKey = requireChildView<TextView>(view, R.id.pix_key)
                val pixKeyCreatedAt = requireChildView<TextView>(view, R.id.pix_key_created_at)
                val pixKeyIcon = requireChildView<ImageView>(view, R.id.pix_key_icon)
                requireChildView<View>(view, R.id.pix_key_status)
                val pixKeyType = requireChildView<TextView>(view, R.id.pix_key_type)
                val textKey = requireChildView<TextView>(view, R.id.textKey)
                requireChildView<View>(view, R.id.textView14)
                requireChildView<View>(view, R.id.textView15)
                val textView21 = requireChildView<TextView>(view, R.id.textView21)
                requireChildView<View>(view, R.id.view)
                // The arguments are positional, so their order has to match
                // InProgressPixKeyBinding's constructor. onBindViewHolder reaches the three
                // ConstraintLayouts as layout3, layout2 and layout1.
                val binding = InProgressPixKeyBinding(
                    view as CardView, imageView4, linearLayout3, linearLayout4, linearLayout5,
                    pixKey, pixKeyCreatedAt, pixKeyIcon, pixKeyType, textKey, textView21
                )
                InProgressViewHolder(binding, onKeyClick)
            }

            2 -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.item_registered_pix_key, parent, false)
                requireChildView<View>(view, R.id.group)
                requireChildView<View>(view, R.id.imageView8)
                val pixKey2 = requireChildView<TextView>(view, R.id.pix_key2)
                val pixKeyIcon2 = requireChildView<ImageView>(view, R.id.pix_key_icon2)
                val pixKeyType2 = requireChildView<TextView>(view, R.id.pix_key_type2)
                val card = view as CardView
                // The card is passed twice, as root and as container. The container is the view
                // that takes the tap in onBindViewHolder, so tapping anywhere on a registered card
                // fires the callback.
                val binding = CardItemBinding(card, pixKey2, pixKeyIcon2, pixKeyType2, card)
                RegisteredViewHolder(binding, onKeyClick)
            }

            3 -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.item_accept_pix_key, parent, false)
                // The accept button is a CardView, not a Button. It is the only clickable part of
                // this row.
                val buttonAccept = requireChildView<CardView>(view, R.id.button_accept)
                val buttonTitle = requireChildView<TextView>(view, R.id.buttonTitle)
                val pixKeyAccept = requireChildView<TextView>(view, R.id.pix_key_accept)
                val pixKeyIconAccept = requireChildView<ImageView>(view, R.id.pix_key_icon_accept)
                val pixKeyTypeAccept = requireChildView<TextView>(view, R.id.pix_key_type_accept)
                requireChildView<View>(view, R.id.view_accept)
                val binding = AcceptPixKeyBinding(
                    view as CardView, buttonAccept, buttonTitle, pixKeyAccept, pixKeyIconAccept, pixKeyTypeAccept
                )
                AcceptViewHolder(binding, onKeyClick)
            }

            else -> throw Exception("Invalid viewType: $viewType")
        }
    }

    // Finds a required child of an inflated item layout, failing with the missing view's resource name.
    private fun <T : View> requireChildView(root: View, id: Int): T =
        ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * Section headers count as rows, so this is the number of headers plus the number of keys.
     */
    override fun getItemCount(): Int = items.size

    /**
     * The holder casts are valid only because getItemViewType and onCreateViewHolder give each
     * item kind its own view type. Holders are recycled, so each branch must set every field and
     * visibility it uses and leave nothing from an earlier item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is PixKeyItem.Registered -> {
                (holder as RegisteredViewHolder).apply {
                    // With no keyType, the type label is blank and the icon resource is 0.
                    binding.text.text = item.value.keyType?.description ?: ""
                    binding.title.text = item.value.key
                    binding.icon.setImageResource(item.value.keyType?.iconID ?: 0)

                    // The key format is chosen by comparing the localized description text.
                    // "Número de celular" goes through formatPhone, the CPF and CNPJ descriptions
                    // go through formatDocument, and any other description shows the raw key. A
                    // null key leaves the text null in every branch.
                    when (item.value.keyType?.description) {
                        "Número de celular" -> binding.title.text =
                            item.value.key?.formatPhone()

                        "Chave de CPF", "Chave de CNPJ" -> binding.title.text =
                            item.value.key?.formatDocument()

                        else -> binding.title.text = item.value.key
                    }

                    // onClick is the adapter's onKeyClick, stored in the holder, and it receives
                    // the whole response, not only the key text.
                    binding.container.setOnClickAction {
                        onClick(item.value)
                    }
                }
            }

            is PixKeyItem.InProgress -> {
                (holder as InProgressViewHolder).apply {

                    // With this pattern, a creation time of 14:30 prints as the date, then "às
                    // 14h"; minutes are dropped.
                    val dateFormat = SimpleDateFormat("dd/MM/yyyy 'às' HH'h'", Locale("pt", "BR"))
                    with(binding) {
                        pixKeyType.text = item.value.keyType?.description ?: ""
                        pixKeyCreatedAt.text = dateFormat.format(item.value.creationDate)
                        textView21.text = item.value.claimStatusMessage
                        pixKeyIcon.setImageResource(item.value.keyType?.iconID ?: 0)

                        when (item.value.keyType?.description) {
                            "Número de celular" -> pixKey.text = item.value.key?.formatPhone()
                            "Chave de CPF", "Chave de CNPJ" -> pixKey.text =
                                item.value.key?.formatDocument()

                            else -> pixKey.text = item.value.key
                        }

                        // Any status other than PROGRESSO shows only layout1, with the formatted
                        // key in textKey, and hides the other two sections and imageView4.
                        // PROGRESSO reverses this. Both branches set all four visibilities so that
                        // a recycled card does not keep the previous item's layout.
                        if (item.value.status != PixKeyStatus.PROGRESSO) {

                            layout3.visibility = View.GONE
                            layout2.visibility = View.GONE
                            imageView4.visibility = View.GONE
                            layout1.visibility = View.VISIBLE
                            when (item.value.keyType?.description) {
                                "Número de celular" -> textKey.text = item.value.key?.formatPhone()
                                "Chave de CPF", "Chave de CNPJ" -> textKey.text =
                                    item.value.key?.formatDocument()

                                else -> textKey.text = item.value.key
                            }

                        } else {
                            layout3.visibility = View.VISIBLE
                            layout2.visibility = View.VISIBLE
                            imageView4.visibility = View.VISIBLE
                            layout1.visibility = View.GONE
                        }

                        // The callback is attached to imageView4 in both status branches.
                        imageView4.setOnClickAction {
                            onClick(item.value)
                        }
                    }
                }
            }

            is PixKeyItem.Section -> {
                (holder as SectionViewHolder).binding.label.text = item.name
            }

            is PixKeyItem.Accept -> {
                (holder as AcceptViewHolder).apply {
                    // This is the same pt-BR pattern as the in-progress branch, but nothing in
                    // this branch uses it.
                    val dateFormat = SimpleDateFormat("dd/MM/yyyy 'às' HH'h'", Locale("pt", "BR"))

                    with(binding) {
                        // Unlike the other card kinds, there is no empty-string fallback, so a
                        // missing keyType leaves the label null.
                        pixKeyTypeAccept.text = item.value.keyType?.description
                        // These two statuses make the button text say "Responder a"; every other
                        // status says "Aceitar". Both forms add the status title, which a null
                        // status renders as the text "null" through the string template.
                        val buttonDescriptionStatus =
                            listOf(
                                PixKeyStatus.VALIDAR_PORTABILIDADE,
                                PixKeyStatus.VALIDAR_REIVINDICACAO
                            )
                        val buttonText =
                            if (buttonDescriptionStatus.contains(item.value.status)) {
                                "Responder a ${item.value.status?.title}"
                            } else {
                                "Aceitar ${item.value.status?.title}"
                            }
                        buttonTitle.text = buttonText
                        when (item.value.keyType?.description) {
                            "Número de celular" -> pixKeyAccept.text =
                                item.value.key?.formatPhone()

                            "Chave de CPF", "Chave de CNPJ" -> pixKeyAccept.text =
                                item.value.key?.formatDocument()

                            else -> pixKeyAccept.text = item.value.key
                        }
                        // The icon comes from the key type, with 0 when the type is absent, as in
                        // the other card kinds.
                        pixKeyIconAccept.setImageResource(item.value.keyType?.iconID ?: 0)
                        buttonAccept.setOnClickAction {
                            onClick(item.value)
                        }
                    }
                }
            }
        }
    }

    /**
     * Section rows hold no callback and cannot be clicked.
     */
    class SectionViewHolder(val binding: HeaderBinding) :
        RecyclerView.ViewHolder(binding.container)

    /**
     * Holds the click callback so that onBindViewHolder can attach it through the holder for each
     * item it binds.
     */
    class InProgressViewHolder(
        val binding: InProgressPixKeyBinding,
        val onClick: (PixKeyResponse) -> Unit
    ) : RecyclerView.ViewHolder(binding.card)

    /**
     * The item view is the card, the same view the binding exposes as container.
     */
    class RegisteredViewHolder(
        val binding: CardItemBinding,
        val onClick: (PixKeyResponse) -> Unit
    ) : RecyclerView.ViewHolder(binding.card)

    /**
     * Only the buttonAccept view in this binding has a click action; the rest of the card is
     * display only.
     */
    class AcceptViewHolder(
        val binding: AcceptPixKeyBinding,
        val onClick: (PixKeyResponse) -> Unit
    ) : RecyclerView.ViewHolder(binding.card)
}
