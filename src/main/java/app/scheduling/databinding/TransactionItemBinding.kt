/*
 * Binds a SchedulingModel to a transaction row: a date line, the payment type icon and
 * description, and the formatted amount. A click on the root layout goes through ClickAdapter to
 * perform and then to the listener's onItemClick. Setters mark bits in dirtyFlags and request a
 * rebind, and executeBindings takes and clears the bits under the lock and refreshes only what
 * changed.
 */
package app.scheduling.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.click.ClickAdapter
import app.date.DateUtils
import app.form.formatAmount
import app.transaction.TransactionClickListener
import br.com.dorvolio.ib.commons.models.SchedulingModel
import br.com.dorvolio.ib.scheduling.R
import java.util.Locale

class TransactionItemBinding : AbstractTransactionItemBinding, ClickAdapter.Callback {
    private val rootLayout: ConstraintLayout
    private val clickHandler: ClickAdapter?
    override fun perform() {
        model?.let { listener?.onItemClick(it) }
    }

    // 1: model, 2: listener, 4: click listener not yet bound
    private var dirtyFlags: Long

    /**
     * mapBindings fills an 11-slot view array, and the ids in sViewsWithIds go to the slots given
     * there.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) :
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds))

    private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        os: Array<Any>,
    ) : super(bindingComponent, root,
        os[3] as TextView, os[1] as ImageView,
        os[10] as TextView,
        os[2] as TextView,
        os[4] as TextView,
    ) {
        // invalidateAll below replaces this with 4, so the first pass binds the model (if one is
        // set) and the click listener.
        dirtyFlags = -1
        dateText.tag = null
        // Slot 0 is the root ConstraintLayout, kept in a field because executeBindings sets the
        // click listener on it.
        rootLayout = os[0] as ConstraintLayout
        rootLayout.tag = null
        paymentIcon.tag = null
        paymentDescription.tag = null
        valueText.tag = null
        // Registers this object as the root view's binding so it can be found from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        clickHandler = ClickAdapter(this)
        invalidateAll()
    }

    protected override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val schedulingModel = model
        // Mask 5 covers the model bit 1 and the full invalidate bit 4. The listener bit 2 matches
        // neither mask, because perform reads the listener when clicked. A null model leaves the
        // previous texts and icon in place.
        if (dirtyFlags and 5 != 0L) {
            if (schedulingModel != null) {
                // The scheduled label and the date string are joined by " - " and uppercased with
                // Locale.ROOT, so the result does not depend on the device language.
                val scheduledDateText = (dateText.context.getString(R.string.scheduled) + " - " +
                        DateUtils.toBrDateString(schedulingModel.dateOperation))
                    .uppercase(Locale.ROOT)
                dateText.text = scheduledDateText
                paymentIcon.setImageResource(schedulingModel.paymentType.icon)
                paymentDescription.text =
                    paymentDescription.context.getString(schedulingModel.paymentType.description)
                valueText.text = schedulingModel.value.formatAmount()
            }
        }
        if (dirtyFlags and 4 != 0L) {
            this.rootLayout.setOnClickListener(clickHandler)
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }


    override fun setModel(schedulingModel: SchedulingModel?) {
        model = schedulingModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1
        }
        notifyChange()
        super.requestRebind()
    }

    override fun setListener(transactionClickListener: TransactionClickListener?) {
        this.listener = transactionClickListener
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2
        }
        notifyChange()
        super.requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /**
     * Maps layout ids to their slots in the mapBindings array; transaction_description lands in
     * slot 10, which the constructor passes to the superclass as a TextView.
     */
    companion object {
        private val sViewsWithIds: SparseIntArray?

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.transaction_icon_container, 5)
            sViewsWithIds.put(R.id.statement_row_spacer_top, 6)
            sViewsWithIds.put(R.id.statement_icon_border, 7)
            sViewsWithIds.put(R.id.statement_row_spacer_bottom, 8)
            sViewsWithIds.put(R.id.transaction_details_container, 9)
            sViewsWithIds.put(R.id.transaction_description, 10)
        }
    }
}
