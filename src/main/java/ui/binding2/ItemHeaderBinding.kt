package ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import br.com.evravik.bmbankcards.R

/** View binding of bm_bank_cards_ui_data: the date header row of the card transaction lists. */
class ItemHeaderBinding(private val rootView: View) : ViewBinding {
    val dateAdjust: TextView = rootView.findViewById(R.id.date)

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            ItemHeaderBinding(inflater.inflate(R.layout.bm_bank_cards_ui_data, parent, false))
    }
}
