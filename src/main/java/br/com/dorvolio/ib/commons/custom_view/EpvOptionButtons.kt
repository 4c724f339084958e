/*
 * Shows a row of five tappable option buttons, each labelled with an integer, and tracks which one
 * is highlighted. The constructor inflates the layout, requires every button and label to exist,
 * pairs them in order and wires each tap to choose. setupContent fills the labels from a list,
 * hides unused slots, then selects by index or by value. choose moves the highlight, updates
 * currentIndex and posts the selected label's integer to valueObservable for observers.
 */
package br.com.dorvolio.ib.commons.custom_view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import br.com.dorvolio.ib.commons.R
import databinding.ListConverter
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBindings

class EpvOptionButtons @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    styleID: Int = 0,
) : ConstraintLayout(
    context,
    set,
    styleID
) {
    /**
     * Index into buttons of the highlighted option. It starts at 0 and can hold an index with no
     * button, such as -1 after an empty list.
     */
    var currentIndex = 0
        private set

    private var binding: ListConverter
    /**
     * Container and label pairs in layout order; list position is the index that choose,
     * currentIndex and setupContent use.
     */
    private val buttons: List<Pair<ConstraintLayout, TextView>>
    /**
     * Written by choose through postValue, so observers get the value later on the main thread,
     * and quick successive posts may collapse to the last one.
     */
    private val _index = MutableLiveData<Int>()
    val valueObservable: LiveData<Int>
        get() = _index

    init {
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_epv_option_buttons, this, false)
        addView(inflate)
        // Every button and its label must be present in the inflated layout
        val btn1 = ViewBindings.findChildViewById(inflate, R.id.btn1) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.btn1))
        val btn2 = ViewBindings.findChildViewById(inflate, R.id.btn2) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.btn2))
        val btn3 = ViewBindings.findChildViewById(inflate, R.id.btn3) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.btn3))
        val btn4 = ViewBindings.findChildViewById(inflate, R.id.btn4) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.btn4))
        val btn5 = ViewBindings.findChildViewById(inflate, R.id.btn5) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.btn5))
        val textView01 = ViewBindings.findChildViewById(inflate, R.id.textView01) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.textView01))
        val textView02 = ViewBindings.findChildViewById(inflate, R.id.textView02) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.textView02))
        val textView03 = ViewBindings.findChildViewById(inflate, R.id.textView03) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.textView03))
        val textView04 = ViewBindings.findChildViewById(inflate, R.id.textView04) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.textView04))
        val textView05 = ViewBindings.findChildViewById(inflate, R.id.textView05) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.textView05))
        this.binding = ListConverter(
            btn1, btn2, btn3, btn4, btn5,
            textView01, textView02, textView03, textView04, textView05
        )
        this.buttons = listOf(
            binding.btn1 to binding.textView01,
            binding.btn2 to binding.textView02,
            binding.btn3 to binding.textView03,
            binding.btn4 to binding.textView04,
            binding.btn5 to binding.textView05
        )
        getAttribute(set).recycle()
        // Highlights the first button at startup without posting, so valueObservable holds nothing
        // until a choice is made.
        buttons.getOrNull(currentIndex)?.let { select(it) }
        buttons.forEachIndexed { index, pair ->
            pair.first.setOnClickListener { choose(index) }
        }
    }

    private fun getAttribute(set: AttributeSet?): TypedArray {
        return context.theme.obtainStyledAttributes(set, R.styleable.EpvOptionButtons, 0, 0)
    }

    private fun deselect(button: Pair<ConstraintLayout, TextView>): Unit = with(button) {
        first.setBackgroundResource(R.drawable.background_card_white)
        second.setTextColor(Color.parseColor("#817E8B"))
    }

    private fun select(button: Pair<ConstraintLayout, TextView>): Unit = with(button) {
        first.setBackgroundResource(R.drawable.background_card_blue)
        second.setTextColor(Color.parseColor("#FFFFFFFF"))
    }

    private fun choose(index: Int, force: Boolean = false) {
        // Tapping the already selected option does nothing unless force is set, which re-posts its
        // value.
        if (currentIndex == index && !force) return

        buttons.getOrNull(currentIndex)?.let { deselect(it) }

        buttons.getOrNull(index)?.let {
            select(it)
            // The label must parse as an integer or toInt throws. A hidden slot holds the text
            // "null", so the index has to point at a filled slot.
            _index.postValue(it.second.text.toString().toInt())
        }
        // Stored even when index has no button; a later choice then finds nothing to deselect.
        currentIndex = index
    }

    fun setupContent(
        installments: List<Int>,
        chosenIndex: Int? = null,
        chosenValue: Int? = null,
        force: Boolean = false
    ) {
        // Defaults to the last entry. For [3, 6], buttons show 3 and 6, the other three are
        // hidden, and index 1 is chosen, posting 6. With an empty list this is -1, so choose
        // clears the highlight and posts nothing.
        val validChosenIndex = chosenIndex ?: installments.lastIndex
        this.buttons.forEachIndexed { index, paymentButton ->
            val value = installments.getOrNull(index)
            paymentButton.first.isVisible = value != null
            paymentButton.second.text = value.toString()
        }

        // A given chosenValue takes precedence over chosenIndex.
        if (chosenValue != null) {
            chooseByValue(chosenValue, force)
        } else {
            choose(validChosenIndex, force)
        }
    }

    fun chooseByValue(value: Int, force: Boolean = false) {
        // Every match calls choose, so with duplicate labels the last matching button ends up
        // selected. No match leaves the selection unchanged, and hidden "null" labels never match.
        buttons.forEachIndexed { index, pair ->
            val btnVal = pair.second.text.toString().toIntOrNull()
            if (btnVal == value) {
                choose(index, force)
            }
        }
    }
}
