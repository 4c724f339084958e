/*
 * Binds one SchedulingFilterOption to a radio button row. The option's selected flag sets the
 * checked state and its type's description resource sets the label. A click on the root layout
 * goes through ClickAdapter to perform, which hands the option to the filter listener. Setters
 * mark a bit in dirtyFlags and request a rebind, and executeBindings takes and clears those bits
 * under the lock and updates only the affected views.
 */
package app.scheduling.databinding

import android.view.View
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.library.R
import app.click.ClickAdapter
import app.filter.FilterOptionClickListener
import br.com.dorvolio.ib.scheduling.ui.scheduling.bottomsheet.model.SchedulingFilterOption

class SchedulingFilterOptionBinding : FilterItemBinding, ClickAdapter.Callback {
    // 1: filterOption, 2: filterViewModel, 4: click listener not yet bound
    private var dirtyFlags: Long
    private val clickHandler: ClickAdapter?

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null)
    )

    private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        os: Array<Any?>,
    ) : super(
        bindingComponent, root, os[1] as RadioButton,
        os[0] as ConstraintLayout
    ) {
        // invalidateAll below replaces this with 4, and that bit alone makes executeBindings run
        // both blocks, because the mask 5 includes it.
        dirtyFlags = -1L
        radioButton.tag = null
        rootLayout.tag = null
        root.setTag(R.id.dataBinding, this)
        clickHandler = ClickAdapter(this)
        invalidateAll()
    }

    protected override fun executeBindings() {
        var dirtyFlags = 0L
        // The flags are copied and cleared under the lock, so a setter called during binding sets
        // bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        var booleanFilterOptionChecked = false
        val schedulingFilterOptionModel = filterOption
        val schedulingFilterOptionModelChecked: Boolean
        // Mask 5 is bits 1 and 4, so this block runs when the option changed or after a full
        // invalidate. On a fresh binding, setFilterOption leaves the flags at 4 or 1 = 5, both
        // checks pass, and the flags end at 0. A later setFilterViewModel alone gives 2, which
        // matches neither mask, so no view is touched; perform reads the listener at click time.
        val filterOptionDirty: Long = dirtyFlags and 5
        if (filterOptionDirty != 0L) {
            if (schedulingFilterOptionModel != null) {
                // read filterOption.checked
                schedulingFilterOptionModelChecked = schedulingFilterOptionModel.selected
            } else {
                schedulingFilterOptionModelChecked = false
            }
            booleanFilterOptionChecked = schedulingFilterOptionModelChecked
        }
        if (filterOptionDirty != 0L) {
            // The checked state is written only when it differs from the current one.
            if (radioButton.isChecked != booleanFilterOptionChecked) {
                radioButton.isChecked = booleanFilterOptionChecked
            }
            // With a null option the button is unchecked but its text stays as it was.
            if (schedulingFilterOptionModel != null) {
                radioButton.text = radioButton.context
                    .getString(schedulingFilterOptionModel.type.description)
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


    override fun setFilterOption(filterOption: SchedulingFilterOption?) {
        this.filterOption = filterOption
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1
        }
        notifyChange()
        super.requestRebind()
    }

    override fun setFilterViewModel(filterViewModel: FilterOptionClickListener?) {
        this.filterViewModel = filterViewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2
        }
        notifyChange()
        super.requestRebind()
    }

    /**
     * Does nothing if either the option or the listener is null.
     */
    override fun perform() {
        filterOption?.let { filterViewModel?.onClick(it) }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
