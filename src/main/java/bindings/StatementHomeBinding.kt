package bindings

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.ShimmerBinding

/** View binding of fragment_statment_home: the statement's content over its loading shimmer. */
class StatementHomeBinding(
    private val rootView: ConstraintLayout,
    val content: StatementHomeContentBinding,
    val shimmer: ShimmerBinding
) : ViewBinding {
    override fun getRoot() = rootView
}

/** View binding of the statement's content: balance, date range, list and empty view. */
class StatementHomeContentBinding(
    private val rootView: ConstraintLayout,
    val balanceValue: TextView,
    val btnClose: View,
    val emptyMessage: TextView,
    val emptyView: LinearLayout,
    val lblEndDate: TextView,
    val lblStartDate: TextView,
    val progress: ProgressBar,
    val selectDate: ConstraintLayout,
    val selectTime: TextView,
    val statementRecycler: RecyclerView,
    val textView15: TextView,
    val textView17: TextView
) : ViewBinding {
    override fun getRoot() = rootView
}
