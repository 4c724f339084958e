/*
 * Shows saved contacts in a RecyclerView, one ContactItemBinding row each, and reports taps on a
 * row or its three-dots button through a single callback. Row text depends on the adapter-wide
 * transfer type and, for PIX, the key type: bank rows show bank name plus branch and account,
 * while PIX key rows show the key itself.
 */
package contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.form.formatPhone
import app.form.setOnClickAction
import app.ui.binding.ContactItemBinding

import br.com.dorvolio.ib.commons.models.ContactResponse
import br.com.dorvolio.ib.commons.models.KeyTypeEnum
import br.com.dorvolio.ib.commons.models.TransferType

class ContactsAdapter(
    private val hideThreeDots: Boolean,
    private val transferType: TransferType?,
    private val keyType: KeyTypeEnum?,
    private val contactList: List<ContactResponse>,
    private val onClickListener: (ContactResponse, Boolean, hideThreeDots: Boolean) -> Unit
) : RecyclerView.Adapter<ContactsAdapter.ContactViewHolder>() {

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val contact = contactList[position]
        with(holder.binding) {
            // The second callback argument separates the tap targets: false for the whole row,
            // true for the three-dots button.
            holder.itemView.setOnClickAction {
                onClickListener(contact, false, hideThreeDots)
            }

            // hideThreeDots is fixed for the whole adapter, so every row either hides both
            // three-dots views or wires the button.
            if (hideThreeDots) {
                threeDotsButton.visibility = View.GONE
                threeDotsImageView.visibility = View.GONE
            } else {
                threeDotsButton.setOnClickAction {
                    onClickListener(contact, true, hideThreeDots)
                }
            }

            when (transferType) {
                TransferType.EXTERNAL_TRANSFER -> {
                    bindBankContact(this, contact)
                }

                TransferType.PIX -> {
                    // PIX by account data is shown like an external transfer; any other PIX key
                    // type shows the stored key.
                    if (keyType == KeyTypeEnum.ACCOUNT_DATA) {
                        bindBankContact(this, contact)
                    } else {
                        contactName.text = contact.nickname
                        title.visibility = View.VISIBLE
                        // Only phone keys are reformatted with formatPhone; a null keyPix leaves
                        // the subtitle empty of key text.
                        subtitle.text = if (contact.typeKeyPix == KeyTypeEnum.PHONE) {
                            contact.keyPix?.formatPhone()
                        } else {
                            contact.keyPix
                        }
                    }
                }

                else -> {
                    // Any other transfer type, including null, hides the bank-name title but still
                    // shows branch and account.
                    contactName.text = contact.nickname
                    title.visibility = View.GONE
                    subtitle.text = "Ag. ${contact.branchCode} Conta: ${contact.accountNumber}"
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val view = ContactItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContactViewHolder(view)
    }

    override fun getItemCount(): Int {
        return contactList.size
    }

    inner class ContactViewHolder(
        val binding: ContactItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Shared by the external-transfer and PIX account-data cases; for example, branchCode 0001
         * and accountNumber 12345 give the subtitle "Ag. 0001 Conta: 12345".
         */
        fun bindBankContact(binding: ContactItemBinding, contact: ContactResponse){
            with(binding){
                contactName.text = contact.nickname
                title.visibility = View.VISIBLE
                title.text = contact.bankName
                subtitle.text = "Ag. ${contact.branchCode} Conta: ${contact.accountNumber}"
            }
        }
    }
}
