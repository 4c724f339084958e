/*
 * Lists installment options as quantity and formatted value, highlighting the row at selectedIndex
 * with a gray background. getView and getDropDownView both build rows through buildItemView, but
 * getView suppresses the highlight.
 */
package app.creditcard2

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import br.com.dorvolio.ib.commons.models.InstallmentsModel
import br.com.dorvolio.ib.credit_card.R
import app.form.formatAmount

class InstallmentsAdapter(context: Context, private val list: List<InstallmentsModel>) : ArrayAdapter<InstallmentsModel>(context, 0, list) {

    /**
     * -1 means no row is highlighted.
     */
    var selectedIndex: Int = -1


    fun buildItemView(position: Int, convertView: View?, inflater: ViewGroup): View {
        val item = list[position]
        // Reuses convertView when given, so the background below must be set on every call to
        // clear an earlier highlight.
        val rootView = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_payment_value, inflater, false)


        // Pads one-digit quantities: 3 gives "03x", 12 gives "12x".
        rootView.findViewById<TextView>(R.id.txtFormPayment).text =
            if (item.installmentQuantity.toString().length == 1) "0${item.installmentQuantity}x" else "${item.installmentQuantity}x"
        rootView.findViewById<TextView>(R.id.txtValue).text = item.installmentValue.formatAmount()

        if (position == selectedIndex) {
            // Aplicar cor de fundo diferente para o item selecionado
            rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_background))
        } else {
            // Remover a cor de fundo para os itens não selecionados
            rootView.setBackgroundColor(Color.TRANSPARENT)
        }

        return rootView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Redefine selectedIndex a -1 aqui
        val savedIndex = selectedIndex
        // Clearing the index for this build keeps the closed view unhighlighted; it is restored
        // afterwards so drop-down rows still show the selection.
        selectedIndex = -1
        val view = buildItemView(position, convertView, parent)
        selectedIndex = savedIndex
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return buildItemView(position, convertView, parent)
    }
}
