/*
 * Presents a bottom sheet of fixed day-range options (7, 15, 30, 60 and 90 days) for filtering
 * statement entries. onCreateView inflates the layout, checks that each required child view
 * exists, builds the binding, wires the click handlers and highlights the option whose negative
 * day offset arrives under the "VALOR" argument. A click runs selectDays, which turns the offset
 * into a start timestamp, reports the range ending now and then the offset to the listener, and
 * dismisses the sheet. The host sets the listener, and a choice reaches the host only if the
 * listener is set before the click.
 */
package br.com.dorvolio.ib.legacy.bank_statement.entries

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.legacy.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.FilterBottomSheetBinding
import java.util.Calendar
import java.util.Date

class FilterBottomSheetDialog : BottomSheetDialogFragment() {

    private lateinit var binding: FilterBottomSheetBinding
    /**
     * Receives the chosen range and offset; when it is null, a choice only dismisses the sheet.
     */
    var listener: FilterListener? = null
    /**
     * Start of the chosen range in epoch milliseconds; selectDays overwrites it before it is read.
     */
    private var start: Long = 7

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_bottom_sheet_filter, container, false)
        // id always holds the ID of the last lookup, so when a lookup returns null the exception
        // below names that exact missing view.
        var id = R.id.back_image_view
        val backImageView = ViewBindings.findChildViewById<ImageView>(view, id)
        if (backImageView != null) {
            id = R.id.guideline
            // The guideline, title and divider lines are only checked for presence; the binding
            // keeps the back arrow and the five option texts.
            if (ViewBindings.findChildViewById<Guideline>(view, id) != null) {
                id = R.id.text_15
                val text15 = ViewBindings.findChildViewById<TextView>(view, id)
                if (text15 != null) {
                    id = R.id.text_30
                    val text30 = ViewBindings.findChildViewById<TextView>(view, id)
                    if (text30 != null) {
                        id = R.id.text_60
                        val text60 = ViewBindings.findChildViewById<TextView>(view, id)
                        if (text60 != null) {
                            id = R.id.text_7
                            val text7 = ViewBindings.findChildViewById<TextView>(view, id)
                            if (text7 != null) {
                                id = R.id.text_90
                                val text90 = ViewBindings.findChildViewById<TextView>(view, id)
                                if (text90 != null) {
                                    id = R.id.title_text_view
                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                        id = R.id.view_line15
                                        if (ViewBindings.findChildViewById<View>(view, id) != null) {
                                            id = R.id.view_line30
                                            if (ViewBindings.findChildViewById<View>(view, id) != null) {
                                                id = R.id.view_line60
                                                if (ViewBindings.findChildViewById<View>(view, id) != null) {
                                                    id = R.id.view_line7
                                                    if (ViewBindings.findChildViewById<View>(view, id) != null) {
                                                        binding = FilterBottomSheetBinding(
                                                            view as ConstraintLayout,
                                                            backImageView,
                                                            text15,
                                                            text30,
                                                            text60,
                                                            text7,
                                                            text90
                                                        )
                                                        prepareViews()

                                                        // Highlights the earlier choice that showFilter
                                                        // passes in; getInt yields 0 when the key is absent,
                                                        // and 0 matches no option.
                                                        arguments?.run {
                                                            setTextColor(getInt("VALOR"))
                                                        }

                                                        return binding.root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the failing ID into its
        // package:type/entry name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun prepareViews() {
        binding.backImageView.setOnClickListener { onCloseClick(this, it) }
        binding.text7.setOnClickListener { selectDays(-7) }
        binding.text15.setOnClickListener { selectDays(-15) }
        binding.text30.setOnClickListener { selectDays(-30) }
        binding.text60.setOnClickListener { selectDays(-60) }
        binding.text90.setOnClickListener { onClick90Days(this, it) }
    }

    /**
     * Colors only the option matching the offset, so -30 colors text30; any other value, 0
     * included, leaves every option unchanged.
     */
    private fun setTextColor(valor: Int?) = when (valor) {
        -7 -> binding.text7.setTextColor(ContextCompat.getColor(requireContext(), R.color.interaction_enable))
        -15 -> binding.text15.setTextColor(ContextCompat.getColor(requireContext(), R.color.interaction_enable))
        -30 -> binding.text30.setTextColor(ContextCompat.getColor(requireContext(), R.color.interaction_enable))
        -60 -> binding.text60.setTextColor(ContextCompat.getColor(requireContext(), R.color.interaction_enable))
        -90 -> binding.text90.setTextColor(ContextCompat.getColor(requireContext(), R.color.interaction_enable))
        else -> {}
    }

    /**
     * Takes the offset as a negative day count, such as -15 for the 15-day option, and uses it
     * both for the start date and for the highlight.
     */
    private fun selectDays(days: Int) {
        start = addDay(days)
        setTextColor(days)

        // The range always ends at the current moment, so -7 gives the seven days up to now;
        // onDaysSelected follows only after the range has been reported.
        listener?.onDateRangeSelected(Date(start), Date(Calendar.getInstance().timeInMillis))
        listener?.onDaysSelected(days)
        // Dismisses whether or not a listener was set.
        dismiss()
    }

    /**
     * Shifts the current time by the given number of calendar days and keeps the time of day;
     * called on March 3, addDay(-7) returns February 24, or February 25 in a leap year.
     */
    fun addDay(days: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.time = Calendar.getInstance().time
        calendar.add(Calendar.DAY_OF_MONTH, days)
        return calendar.timeInMillis
    }

    /**
     * Each choice fires both callbacks once, range first and offset second.
     */
    interface FilterListener {
        fun onDateRangeSelected(startDate: Date, endDate: Date)
        fun onDaysSelected(days: Int)
    }

    /**
     * Entry points that take the dialog explicitly; neither reads its view argument.
     */
    companion object {
        /** The 90-day option's click (also investments.adequacy.nav.ClickRouter's case 1). */
        fun onClick90Days(dialog: FilterBottomSheetDialog, view: View) = dialog.selectDays(-90)

        /** The back arrow's click (also app.clicks.DispatchingClickListener's case 4). */
        @JvmStatic
        fun onCloseClick(dialog: FilterBottomSheetDialog, view: View) = dialog.dismiss()
    }
}
