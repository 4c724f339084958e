/*
 * A bottom sheet that lets the user pick a look-back window of 7, 15, 30, 60 or 90 days for the
 * statement. onCreateView inflates the layout, checks that every expected child view exists,
 * builds the binding from the clickable ones, and wires their clicks in prepareViews. Each day
 * option ends in setListener, which uses addDay to get the start, reports the range ending now and
 * the day offset to listener, and then dismisses the sheet. If listener is null the choice is
 * dropped, but the sheet still closes.
 */
package br.com.dorvolio.ib.statment.statement_home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import br.com.dorvolio.ib.statment.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.FragmentStatementDialogBinding
import java.util.Calendar
import java.util.Date

class BottomSheetDialogFilter : BottomSheetDialogFragment() {

    /**
     * Set by the host before the sheet is shown; it receives both callbacks of each selection.
     */
    var listener: FilterListener? = null

    /**
     * Overwritten with the chosen start in epoch milliseconds on each selection; the initial value
     * is never read by the code here.
     */
    private var start = 7L
    private lateinit var binding: FragmentStatementDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_statement_dialog, container, false)

        // Fails on the first view the layout is missing
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )

        val backImg = ViewBindings.findChildViewById<ImageView>(view, R.id.back_img) ?: missingView(R.id.back_img)
        // The guideline, icon, title and divider views are only checked for presence and are not
        // kept in the binding.
        ViewBindings.findChildViewById<Guideline>(view, R.id.guideline) ?: missingView(R.id.guideline)
        ViewBindings.findChildViewById<ImageView>(view, R.id.iconTop) ?: missingView(R.id.iconTop)
        val text15 = ViewBindings.findChildViewById<TextView>(view, R.id.text_15) ?: missingView(R.id.text_15)
        val text30 = ViewBindings.findChildViewById<TextView>(view, R.id.text_30) ?: missingView(R.id.text_30)
        val text60 = ViewBindings.findChildViewById<TextView>(view, R.id.text_60) ?: missingView(R.id.text_60)
        val text7 = ViewBindings.findChildViewById<TextView>(view, R.id.text_7) ?: missingView(R.id.text_7)
        ViewBindings.findChildViewById<TextView>(view, R.id.text_view_title) ?: missingView(R.id.text_view_title)
        val txt90 = ViewBindings.findChildViewById<TextView>(view, R.id.txt_90) ?: missingView(R.id.txt_90)
        ViewBindings.findChildViewById<View>(view, R.id.view_30) ?: missingView(R.id.view_30)
        ViewBindings.findChildViewById<View>(view, R.id.view_60) ?: missingView(R.id.view_60)
        ViewBindings.findChildViewById<View>(view, R.id.view_7) ?: missingView(R.id.view_7)
        ViewBindings.findChildViewById<View>(view, R.id.view_line15) ?: missingView(R.id.view_line15)

        // The binding takes the root plus the six views that get click handlers.
        binding = FragmentStatementDialogBinding(
            view as ConstraintLayout, backImg, text15, text30, text60, text7, txt90
        )
        prepareViews()
        return binding.root
    }

    /**
     * day is a negative offset, for example -15, which gives a start 15 calendar days before now
     * and an end of now. onDaysSelected receives the same negative value. Both callbacks run
     * before dismiss.
     */
    private fun setListener(day: Int) {
        this.start = addDay(day)
        // The end time is read separately from the start, so it is a few milliseconds later than
        // the moment addDay used.
        listener?.onRangeSelected(Date(start), Date(Calendar.getInstance().timeInMillis))
        listener?.onDaysSelected(day)
        dismiss()
    }

    private fun prepareViews() {

        binding.backImg.setOnClickListener { onCloseClick(this, it) }
        binding.text7.setOnClickListener { setListener(-7) }
        binding.text15.setOnClickListener { setListener(-15) }
        // The 30-day option goes through the companion's onLast30Click, which ends up calling
        // setListener(-30) like the others.
        binding.text30.setOnClickListener { onLast30Click(this, it) }
        binding.text60.setOnClickListener { setListener(-60) }
        binding.txt90.setOnClickListener { setListener(-90) }
    }

    /**
     * Returns the current time moved by daysToAdd calendar days, in epoch milliseconds, with the
     * time of day unchanged. Calendar.DATE rolls over month and year bounds, so on the 3rd of a
     * month, -7 lands in the previous month.
     */
    fun addDay(daysToAdd: Int): Long {
        val todate = Calendar.getInstance()
        todate.time = Calendar.getInstance().time
        todate.add(Calendar.DATE, daysToAdd)

        return todate.timeInMillis
    }

    /**
     * Implemented by the host to receive the selected range and the signed day offset.
     */
    interface FilterListener {
        fun onRangeSelected(start: Date, end: Date)
        fun onDaysSelected(days: Int)
    }

    /**
     * The static click handlers take the sheet as an explicit argument, so they can also be called
     * from outside the instance.
     */
    companion object {
        /** The back arrow's click (also app.blockcard.PermanentBlockClickListener's case 5). */
        @JvmStatic
        fun onCloseClick(sheet: BottomSheetDialogFilter, view: View) = sheet.dismiss()

        /** The last-30-days option's click (also app.clicks.DispatchingClickListener's last case). */
        @JvmStatic
        fun onLast30Click(sheet: BottomSheetDialogFilter, view: View) = sheet.setListener(-30)
    }
}
