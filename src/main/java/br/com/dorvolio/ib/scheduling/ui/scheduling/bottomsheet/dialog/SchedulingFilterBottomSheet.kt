/*
 * Shows a bottom sheet of filter options, read from the fragment arguments, and lets the user pick
 * one. The adapter reports row taps to onClick, which updates the selected flags in the shared
 * list and gives the list back to the adapter. Confirm posts the last picked option as a fragment
 * result under REQUEST_FILTER and dismisses. Close and cancel only dismiss.
 */
package br.com.dorvolio.ib.scheduling.ui.scheduling.bottomsheet.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import app.form.setOnClickAction
import app.scheduling.databinding.SchedulingFilterBottomSheetBinding
import app.filter.FilterOptionClickListener
import adapter.SchedulingFilterAdapter
import br.com.dorvolio.ib.scheduling.R
import br.com.dorvolio.ib.scheduling.ui.scheduling.bottomsheet.model.SchedulingFilterOption
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SchedulingFilterBottomSheet :
    BottomSheetDialogFragment(),
    FilterOptionClickListener {

    /**
     * Assigned in onCreateView, so reading it before then throws.
     */
    private lateinit var binding: SchedulingFilterBottomSheetBinding

    /**
     * The adapter gets this fragment as its listener, which is how row taps reach onClick.
     */
    private val schedulingFilterAdapter = SchedulingFilterAdapter(this)

    /**
     * Sets selected to true on options equal to the tapped one and false on the rest, using
     * data-class equality on type and selected. It changes the list in place, then hands it back
     * to the adapter to redraw.
     */
    override fun onClick(schedulingFilterOption: SchedulingFilterOption) {
        filterOptions.forEach {
            it.selected = it == schedulingFilterOption
        }
        // The copy keeps the result apart from the list, so later flag changes in the list don't
        // alter what confirm sends.
        selectedOption = schedulingFilterOption.copy(selected = true)
        schedulingFilterAdapter.setItems(filterOptions)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BaseBottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Opens fully expanded instead of at the peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.scheduling_filter_bottom_sheet,
                container,
                false
            )
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            with(recyclerView) {
                layoutManager = LinearLayoutManager(context)
                // This first read of filterOptions triggers its lazy load from the arguments.
                schedulingFilterAdapter.setItems(filterOptions)
                adapter =  schedulingFilterAdapter
            }
            closeImageButton.setOnClickAction { dialog?.dismiss() }
            cancelButton.setOnClickAction { dialog?.dismiss() }
            confirmButton.setOnClickAction {
                // If no row was tapped, selectedOption is still null and the result carries null
                // under KEY_FILTER.
                setFragmentResult(
                    REQUEST_FILTER,
                    bundleOf(KEY_FILTER to selectedOption)
                )
                dialog?.dismiss()
            }
        }
    }

    private var selectedOption: SchedulingFilterOption? = null

    /**
     * Built once, on first access. It throws if no arguments were set, and the cast expects an
     * array of SchedulingFilterOption only.
     */
    private val filterOptions: List<SchedulingFilterOption> by lazy {
        (requireArguments().getParcelableArray(KEY_FILTER_ARRAY) as Array<SchedulingFilterOption>).toList()
    }

    companion object {
        /**
         * Same value as KEY_FILTER, but this one keys the arguments bundle and KEY_FILTER keys the
         * result bundle.
         */
        private const val KEY_FILTER_ARRAY = "KEY_FILTER"
        const val KEY_FILTER = "KEY_FILTER"
        const val REQUEST_FILTER = "REQUEST_FILTER"
    }
}
