/*
 * A card that inflates its layout, reads the title, subtitle, icon and subtitle visibility from
 * XML attributes, and applies them to its child views once at construction. The public setters
 * update the views directly and leave the stored fields unchanged. Child views are looked up by id
 * on each call.
 */
package br.com.dorvolio.ib.commons.custom_view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import app.form.constrainToParent

import br.com.dorvolio.ib.commons.R

class CardConfirmation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private var title: String = ""
    private var subtitle: String = ""
    private var iconDrawable = 0
    /**
     * Set only from the hasSubtitle attribute, default true. It fixes subtitle visibility for
     * every later setSubtitle call.
     */
    private var hasSubtitle = true

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.card_confirmation_view,
            this,
            false
        )
        val constraintSet = ConstraintSet()
        // Added before bindView so the id lookups in the setters find the children.
        addView(view)
        setupAttributes(attrs)
        constraintSet.clone(this)
        constraintSet.constrainToParent(view, this)
        bindView()
    }


    private fun bindView() {
        setIcon(iconDrawable)
        setTitle(title)
        setSubtitle(subtitle)
    }

    private fun setupAttributes(attrs: AttributeSet?): TypedArray {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CardConfirmation,
            0,
            0
        )
        typedArray.apply {
            // A missing attribute gives an empty title or subtitle rather than null.
            title = getString(R.styleable.CardConfirmation_titleText) ?: ""
            subtitle = getString(R.styleable.CardConfirmation_subtitleText) ?: ""
            // With no icon attribute the card shows the email confirmation drawable.
            iconDrawable = getResourceId(
                R.styleable.CardConfirmation_icon,
                R.drawable.ic_email_confirmation
            )

            hasSubtitle = getBoolean(
                R.styleable.CardConfirmation_hasSubtitle,
                true
            )
            recycle()
        }

        return typedArray
    }

    fun setSubtitle(subtitle: String) {
        // The text is set even when the view is hidden, so with hasSubtitle false,
        // setSubtitle("x") stores the text but the view stays GONE.
        getSubTitle().text = subtitle
        if (hasSubtitle) getSubTitle().visibility = View.VISIBLE else getSubTitle().visibility = View.GONE
    }

    private fun getIcon(): AppCompatImageView = findViewById<AppCompatImageView>(R.id.icon)

    private fun getSubTitle(): AppCompatTextView = findViewById<AppCompatTextView>(R.id.subtitle)

    private fun getTitle(): AppCompatTextView = findViewById<AppCompatTextView>(R.id.title)

    fun setIcon(icon: Int) {
        getIcon().setImageResource(icon)
    }

    fun setTitle(title: String) {
        getTitle().text = title
    }
}
