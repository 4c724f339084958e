/*
 * Shows one tag chip: inflates a layout holding a TextView, reads tagText and isTagActive from XML
 * attributes, then renders the text and the matching colors and background. After init, only
 * setItemActive changes the look; the text property is pushed to the TextView just once, in
 * bindView.
 */
package br.com.evravik.bmcommons.custom

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import br.com.evravik.bmcommons.R
import br.com.evravik.bmcommons.extensions.match

class BMTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var text = ""
    /**
     * Holds only the starting state from XML; setItemActive does not update it.
     */
    private var isActive = false

    private val textView get() = findViewById<TextView>(R.id.tagText)

    init {

        ConstraintSet().also { constraintSet ->
            val view = LayoutInflater
                .from(context)
                .inflate(R.layout.bm_commons_layout_tag, this@BMTagView, false)

            addView(view)

            // Runs before bindView so that text and isActive already hold the XML values when
            // first rendered.
            setupAttributes(attrs)

            constraintSet.clone(this@BMTagView)
            constraintSet.match(view, this@BMTagView)

            bindView()
        }
    }

    private fun bindView() {
        setItemActive(isActive)
        setTagText(text)
    }

    private fun activeItem() {
        textView.setTextColor(ContextCompat.getColor(context, R.color.bm_commons_white))
        textView.background = ContextCompat.getDrawable(context, R.drawable.bm_commons_background_tag_active)
    }

    private fun setTagText(text: String) {
        textView.text = text
    }

    private fun deactivateItem() {
        textView.setTextColor(ContextCompat.getColor(context, R.color.bm_commons_text_primary))
        textView.background = ContextCompat.getDrawable(context, R.drawable.bm_commons_background_tag)
    }

    private fun setupAttributes(attrs: AttributeSet?): TypedArray {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.BMTag, 0, 0
        ).apply {
            text = getString(R.styleable.BMTag_tagText) ?: ""
            // Falls back to the current value, false, when the attribute is absent.
            isActive = getBoolean(R.styleable.BMTag_isTagActive, isActive)
            recycle()
        }
        return typedArray
    }

    /**
     * Called by BMTagGroup to switch only the text color and background drawable.
     */
    fun setItemActive(itemActive: Boolean) {
        if (itemActive) activeItem()
        else deactivateItem()
    }
}
