/*
 * Turns the fragment's inflated root view into a SwipeProfileBinding by looking up each required
 * view by ID; when one is absent it throws NullPointerException with that resource's name. The
 * error view, the list panel, the placeholder and the swipe layout are looked up from the root.
 * The list panel's children are looked up inside the panel, and the empty panel's icon and text
 * inside that panel. The smaller bindings are built first (the message, then the list panel) so
 * that each can be passed to the next, and the four parts are combined at the end.
 * MyTradingNotesFragment uses this object as its binding factory.
 */
package br.com.dorvolio.ib.investments.trading_notes

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.ErrorRetryViewBinding
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar
import br.com.dorvolio.ib.investments.R
import app.investments.databinding.SwipeProfileBinding
import app.investments.databinding.ListPanelBinding
import app.investments.databinding.MessageBinding
import app.investments.databinding.RootOnlyBinding

/**
 * Binds the trading notes layout, failing with the resource name of the first missing view.
 */
object ViewBinder : (View) -> SwipeProfileBinding {
    /**
     * Runs once for each inflated view; the first absent view stops it, so views later in the
     * sequence are not checked.
     */
    override fun invoke(v: View): SwipeProfileBinding {
        val view2 = ViewBindings.findChildViewById<View>(v, R.id.layout_trading_notes_error)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.layout_trading_notes_error))
        val binding2 = ErrorRetryViewBinding.bind(view2)
        val view3 = ViewBindings.findChildViewById<View>(v, R.id.layout_trading_notes_views)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.layout_trading_notes_views))
        // arrowIcon, calendarIcon, the empty panel's icon and the toolbar are only checked for
        // presence; none of their references is kept in a binding.
        ViewBindings.findChildViewById<ImageView>(view3, R.id.arrowIcon)
            ?: throw NullPointerException("Missing required view with ID: " + view3.resources.getResourceName(R.id.arrowIcon))
        ViewBindings.findChildViewById<ImageView>(view3, R.id.calendarIcon)
            ?: throw NullPointerException("Missing required view with ID: " + view3.resources.getResourceName(R.id.calendarIcon))
        val group = ViewBindings.findChildViewById<Group>(view3, R.id.dateGroup)
            ?: throw NullPointerException("Missing required view with ID: " + view3.resources.getResourceName(R.id.dateGroup))
        val datePickerBackground = ViewBindings.findChildViewById<View>(view3, R.id.datePickerBackground)
            ?: throw NullPointerException("Missing required view with ID: " + view3.resources.getResourceName(R.id.datePickerBackground))
        // Its icon and textEmpty are looked up inside this view, not under view3.
        val view4 = ViewBindings.findChildViewById<View>(view3, R.id.emptyListIcon)
            ?: throw NullPointerException("Missing required view with ID: " + view3.resources.getResourceName(R.id.emptyListIcon))
        ViewBindings.findChildViewById<ImageView>(view4, R.id.icon)
            ?: throw NullPointerException("Missing required view with ID: " + view4.resources.getResourceName(R.id.icon))
        val view6 = ViewBindings.findChildViewById<TextView>(view4, R.id.textEmpty)
            ?: throw NullPointerException("Missing required view with ID: " + view4.resources.getResourceName(R.id.textEmpty))
        // This cast and the ones below assume ConstraintLayout roots; another root type throws
        // ClassCastException instead of the NullPointerException used for missing views.
        val binding3 = MessageBinding(view4 as ConstraintLayout, view6)
        val exitIcon = ViewBindings.findChildViewById<AppCompatImageButton>(view3, R.id.exitIcon)
            ?: throw NullPointerException("Missing required view with ID: " + view3.resources.getResourceName(R.id.exitIcon))
        val mouthTitle = ViewBindings.findChildViewById<TextView>(view3, R.id.mouth_title)
            ?: throw NullPointerException("Missing required view with ID: " + view3.resources.getResourceName(R.id.mouth_title))
        ViewBindings.findChildViewById<DefaultToolbar>(view3, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + view3.resources.getResourceName(R.id.toolbar))
        val tradingNotesList = ViewBindings.findChildViewById<RecyclerView>(view3, R.id.tradingNotes)
            ?: throw NullPointerException("Missing required view with ID: " + view3.resources.getResourceName(R.id.tradingNotes))
        // Built after binding3, because the message binding is one of its arguments.
        val binding4 = ListPanelBinding(view3 as ConstraintLayout, group, datePickerBackground,
            binding3, exitIcon, mouthTitle, tradingNotesList)
        val view8 = ViewBindings.findChildViewById<View>(v, R.id.shimmer_layout_trading_notes)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.shimmer_layout_trading_notes))
        val binding5 = RootOnlyBinding(view8 as ConstraintLayout)
        val swipeRefreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(v, R.id.swipeRefresh_Layout)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.swipeRefresh_Layout))
        // The error-retry binding, the list panel binding, the placeholder binding and the swipe
        // layout are passed in that order.
        return SwipeProfileBinding(binding2, binding4, binding5, swipeRefreshLayout)
    }
}
