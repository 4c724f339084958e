/*
 * Shows a text label styled as a tag that switches between active and inactive colors and
 * backgrounds. The constructor inflates the tag layout and reads tagText and isTagActive from the
 * XML attributes. It then constrains the inflated root to this layout and applies the text and
 * state to the label once, in bindView.
 */
package br.com.dorvolio.ib.commons.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import br.com.dorvolio.ib.commons.R
import app.form.constrainToParent

class TagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var isActive = false
    /**
     * Read from the tagText attribute and copied to the label only during construction; assigning
     * it later does not change what is shown.
     */
    var text = ""

    init {
        val constraintSet = ConstraintSet()
        val root = LayoutInflater.from(context).inflate(R.layout.layout_tag, this, false)
        addView(root)
        // The attributes must be read before bindView so the label gets the XML values.
        setupAttributes(attrs)
        constraintSet.clone(this)
        constraintSet.constrainToParent(root, this)
        bindView()
    }

    /**
     * Looked up in the view tree on every access rather than cached.
     */
    private val textView get() = findViewById<TextView>(R.id.tagText)

    private fun bindView() {
        setItemActive(isActive)
        setTagText(text)
    }

    private fun setTagText(text: String) {
        textView.text = text
    }

    /**
     * Changes only the label's look; the isActive field keeps its constructor value.
     */
    fun setItemActive(isActive: Boolean) {
        if (isActive) activeItem() else deactivateItem()
    }

    private fun activeItem() = textView.apply {
        setTextColor(getColor(context, R.color.white))
        background = getDrawable(context, R.drawable.background_tag_active)
    }

    private fun deactivateItem() = textView.apply {
        setTextColor(getColor(context, R.color.text_primary))
        background = getDrawable(context, R.drawable.background_tag)
    }

    private fun setupAttributes(attrs: AttributeSet?) = context.theme.obtainStyledAttributes(
        attrs,
        R.styleable.Tag,
        0,
        0
    ).apply {
        // A missing attribute keeps the empty default text, and the TypedArray is recycled once
        // both values are read.
        text = getString(R.styleable.Tag_tagText) ?: text
        isActive = getBoolean(R.styleable.Tag_isTagActive, isActive)
        recycle()
    }
}
