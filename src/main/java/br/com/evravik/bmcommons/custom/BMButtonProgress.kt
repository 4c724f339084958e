/*
 * Wraps an inflated layout as a button that swaps its label and icon for a progress bar while
 * loading. The constructor inflates and adds the child layout, reads XML attributes into the
 * private fields, then pushes those values into the child views and wires the click. Each child
 * view is found by id on every access rather than cached. Callers switch states through
 * setLoading, which also records isLoading.
 */
package br.com.evravik.bmcommons.custom

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import br.com.evravik.bmcommons.R
import br.com.evravik.bmcommons.extensions.match
import br.com.evravik.bmcommons.extensions.setOnSingleClickListener

class BMButtonProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Filled from XML in setupAttributes; buttonText is applied again by clearLoading when loading
     * ends.
     */
    private var buttonText: String = ""
    private var icon: Int = 0
    private var buttonEnabled: Boolean = false
    private var hasIcon: Boolean = true

    /**
     * Invoked by the single-click listener installed in clickListener; while null, clicks do
     * nothing.
     */
    var buttonClick: (() -> Unit)? = null

    /**
     * The JVM name avoids a clash with the setter Kotlin generates for buttonClick, which has the
     * same JVM signature.
     */
    @JvmName("setButtonClickAction")
    fun setButtonClick(click: () -> Unit) {
        buttonClick = click
    }

    /**
     * Changed only by setLoading; calling setLoadingState or clearLoading directly leaves it as it
     * was.
     */
    var isLoading: Boolean = false
        private set

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.bm_commons_layout_progress_button, this, false)
        val constraints = ConstraintSet()
        addView(view)
        // Must run after addView, because it looks up the button_progress child to set its
        // background.
        setupAttributes(attrs)
        // The set is cloned only after the child was added, so it includes that child.
        constraints.clone(this)
        constraints.match(view, this)
        // Copies the attribute values read above into the child views.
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
        val styledAttributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.BMButtonProgress,
            0, 0
        )
        // A missing buttonText gives an empty label; missing booleans keep the field defaults, so
        // the button starts disabled with its icon shown.
        buttonText = styledAttributes.getString(R.styleable.BMButtonProgress_buttonText) ?: ""
        buttonEnabled =
            styledAttributes.getBoolean(R.styleable.BMButtonProgress_buttonEnabled, buttonEnabled)
        hasIcon = styledAttributes.getBoolean(R.styleable.BMButtonProgress_hasIcon, hasIcon)
        // Without a buttonIcon attribute the resource id is 0.
        icon = styledAttributes.getResourceId(R.styleable.BMButtonProgress_buttonIcon, 0)
        with(R.styleable.BMButtonProgress_buttonColor) {
            // A buttonColor resource becomes the inner button's background; without it the default
            // button drawable is used.
            if (styledAttributes.hasValue(this)) {
                val buttonColor = styledAttributes.getResourceId(this, 0)
                findViewById<View>(R.id.button_progress).setBackgroundResource(buttonColor)
            } else {
                findViewById<View>(R.id.button_progress).setBackgroundResource(R.drawable.bm_commons_background_default_button)
            }
        }
        styledAttributes.recycle()
        return styledAttributes
    }

    private fun showIcon(show: Boolean) {
        if (show) {
            getIcon().visibility = VISIBLE
        } else {
            getIcon().visibility = GONE
        }
    }

    fun clearLoading() {
        setText(buttonText)
        // Re-enables the button no matter what buttonEnabled was; for example, a button declared
        // disabled becomes enabled once loading ends.
        setButtonEnabled(true)
        text.visibility = VISIBLE
        // Icon visibility comes back from the hasIcon attribute, not from any earlier showIcon
        // call.
        showIcon(hasIcon)
        progress.visibility = GONE
    }

    fun setLoading(value: Boolean) {
        isLoading = value
        if (value) {
            setLoadingState()
        } else {
            clearLoading()
        }
    }

    fun setLoadingState() {
        // Disabling the inner button blocks clicks for as long as the progress bar shows.
        setButtonEnabled(false)
        text.visibility = GONE
        getIcon().visibility = GONE
        progress.visibility = VISIBLE
    }

    private fun clickListener() {
        button.setOnSingleClickListener {
            buttonClick?.invoke()
        }
    }

    private val button: View
        get() {
            return findViewById(R.id.button_progress)
        }

    private fun getIcon(): ImageView {
        return findViewById(R.id.progress_icon)
    }

    private val progress: ProgressBar
        get() {
            return findViewById(R.id.progress_button)
        }

    private val text: TextView
        get() {
            return findViewById(R.id.progress_text)
        }

    private fun setIcon(@DrawableRes icon: Int) {
        getIcon().setImageResource(icon)
    }

    /**
     * Only the inner button's enabled state changes; the outer layout keeps its own.
     */
    fun setButtonEnabled(buttonEnabled: Boolean) {
        button.isEnabled = buttonEnabled
    }

    /**
     * Does not call super, so the layout's own isEnabled stays unchanged and the value goes to the
     * inner button instead.
     */
    override fun setEnabled(enabled: Boolean) {
        setButtonEnabled(enabled)
    }

    /**
     * Puts the listener on the same inner button that clickListener sets up.
     */
    fun setOnSingleClickListener(l: (View) -> Unit) {
        button.setOnSingleClickListener(l)
    }

    fun setText(buttonText: String) {
        text.text = buttonText
    }
}
