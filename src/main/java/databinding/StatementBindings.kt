package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of sections_statement: a date header of the statement list. */
class SectionsStatementBinding(private val rootView: LinearLayout, val sectionCell: ConstraintLayout, val sectionName: TextView) :
    ViewBinding {
    override fun getRoot() = rootView
}

/** View binding of item_extract: one statement entry. */
class ItemExtractBinding(
    private val rootView: ConstraintLayout,
    val desc: TextView,
    val spacer: View,
    val statementRow: ImageView,
    val title: TextView,
    val value: TextView
) : ViewBinding {
    override fun getRoot() = rootView
}

/** View binding of item_balance: the balance at the end of a day. */
class ItemBalanceBinding(private val rootView: ConstraintLayout, val balanceDay: TextView, val valueBalance: TextView) : ViewBinding {
    override fun getRoot() = rootView
}

/** View binding of fragment_statement_dialog: the statement's period choices. */
class FragmentStatementDialogBinding(
    private val rootView: ConstraintLayout,
    val backImg: ImageView,
    val text15: TextView,
    val text30: TextView,
    val text60: TextView,
    val text7: TextView,
    val txt90: TextView
) : ViewBinding {
    override fun getRoot() = rootView
}
