/*
 * A compound button that inflates its own layout, copies XML attributes into private fields,
 * pushes them onto the child views and forwards taps to a replaceable callback. Child views are
 * looked up by id on each access, not cached. isLoading switches between a loading state, with the
 * button disabled and only the spinner shown, and an idle state with the text and optional icon.
 * showProgress and hideProgress swap only the text and spinner.
 */
package br.com.dorvolio.ib.commons.custom_view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import app.form.constrainToParent
import app.form.setOnClickAction

import br.com.dorvolio.ib.commons.R

class ButtonProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Label from the buttonText attribute. clearLoading restores it, since setText does not change
     * it.
     */
    private var buttonText: String = ""
    private var buttonEnabled = false
    private var hasIcon = true
    private var icon = 0

    /**
     * Read at tap time rather than when the listener is wired, so a callback assigned after
     * construction still fires. Null means taps do nothing.
     */
    var buttonClick: (() -> Unit)? = null

    /**
     * The property buttonClick already has a JVM setter named setButtonClick with the same
     * signature, so this function needs another JVM name.
     */
    @JvmName("setButtonClickAction")
    fun setButtonClick(click: () -> Unit) {
        buttonClick = click
    }

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_button_progress,
            this,
            false
        )
        val constraintSet = ConstraintSet()
        // The view must be attached before setupAttributes, which looks up button_progress to set
        // its background.
        addView(view)
        setupAttributes(attrs)
        constraintSet.clone(this)
        constraintSet.constrainToParent(view, this)
        // Runs after setupAttributes so the views get the XML values, not the field defaults.
        bindView()
        clickListener()
    }

    private fun bindView() {
        setText(buttonText)
        setButtonEnabled(buttonEnabled)
        showIcon(hasIcon)
        setIcon(icon)
    }

    private fun setupAttributes(attrs: AttributeSet?): TypedArray {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ButtonProgress,
            0,
            0
        )
        typedArray.apply {
            buttonText = getString(R.styleable.ButtonProgress_buttonText) ?: buttonText
            buttonEnabled = getBoolean(R.styleable.ButtonProgress_buttonEnabled, buttonEnabled)
            hasIcon = getBoolean(R.styleable.ButtonProgress_hasIcon, hasIcon)
            icon = getResourceId(R.styleable.ButtonProgress_buttonIcon, 0)
            val attributeColor = R.styleable.ButtonProgress_buttonColor
            // Without a buttonColor attribute the button falls back to the default button
            // background.
            if (hasValue(attributeColor)) {
                val resourceId = getResourceId(
                    attributeColor,
                    0
                )
                findViewById<View>(R.id.button_progress)
                    .setBackgroundResource(resourceId)
            } else
                findViewById<View>(R.id.button_progress)
                    .setBackgroundResource(R.drawable.background_default_button)
            recycle()
        }

        return typedArray
    }

    private fun showIcon(isEnabled: Boolean) {
        if (isEnabled) getIcon().visibility = View.VISIBLE else getIcon().visibility = View.GONE
    }

    fun clearLoading() {
        setText(buttonText)
        // Enables the button unconditionally, so a button declared with buttonEnabled false is
        // enabled after a loading cycle.
        setButtonEnabled(true)
        getText().visibility = View.VISIBLE
        showIcon(hasIcon)
        getProgress().visibility = View.GONE
    }

    fun hideProgress() {
        getProgress().visibility = View.GONE
        getText().visibility = View.VISIBLE
    }

    fun setLoadingState() {
        setButtonEnabled(false)
        getText().visibility = View.GONE
        getIcon().visibility = View.GONE
        getProgress().visibility = View.VISIBLE
    }

    /**
     * The initial false does not run the setter. Only later assignments switch state.
     */
    var isLoading: Boolean = false
        set(value) {
            field = value
            if (value) setLoadingState() else clearLoading()
        }

    fun showProgress() {
        getProgress().visibility = View.VISIBLE
        getText().visibility = View.GONE
    }

    private fun clickListener() {
        getButton().setOnClickAction {
            buttonClick?.invoke()
        }
    }

    private fun getButton(): View = findViewById<View>(R.id.button_progress)

    private fun getIcon(): ImageView = findViewById<ImageView>(R.id.progress_icon)

    private fun getProgress(): ProgressBar = findViewById<ProgressBar>(R.id.progress_button)

    private fun getText(): TextView = findViewById<TextView>(R.id.progress_text)

    private fun setIcon(icon: Int) {
        getIcon().setImageResource(icon)
    }

    fun setButtonEnabled(enabled: Boolean) {
        getButton().isEnabled = enabled
    }

    /**
     * Forwards only to the inner button. super is not called, so this layout's own enabled flag
     * stays as it was.
     */
    override fun setEnabled(enabled: Boolean) {
        setButtonEnabled(enabled)
    }

    fun setOnSingleClickListener(l: (View) -> Unit) {
        // The handler's view argument is asserted non-null, so a null there throws
        // NullPointerException.
        getButton().setOnClickAction { l(it!!) }
    }

    /**
     * Changes only the displayed label. For example, setText("Sending") followed by isLoading =
     * false shows the XML label again.
     */
    fun setText(buttonText: String) {
        getText().text = buttonText
    }
}
