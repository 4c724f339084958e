/*
 * A ConstraintLayout showing a success screen with a background, a logo, a check image, a title, a
 * subtitle and one button, configured from the BMCardConfirmation attributes. Init adds the
 * inflated layout, reads the attributes into fields, then bindView applies each value and
 * registers the button click, which invokes buttonClick if it is set at click time. The public
 * setters update child views directly, and the title and subtitle are recolored white on every
 * call.
 */
package br.com.evravik.bmcommons.custom

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import br.com.evravik.bmcommons.R
import br.com.evravik.bmcommons.extensions.match
import br.com.evravik.bmcommons.extensions.setOnSingleClickListener

class BMLayoutSuccess @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var title = ""
    private var subtitle = ""
    private var icon = 0
    private var drawableBackground = 0
    private var iconSuccess = 0
    private var textButton = ""
    private var hasSubtitle = true

    var buttonClick: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.bm_commons_layout_success,
            this, false
        )
        val constraints = ConstraintSet()
        // This is added before bindView because every view getter finds its child by id under this
        // layout.
        addView(view)
        setupAttributes(attrs)
        constraints.clone(this)
        constraints.match(view, this)
        bindView()
    }

    private fun bindView() {
        setTitle(title)
        setSubtitle(subtitle)
        setIcon(icon)
        setImageBackground(drawableBackground)
        setIconSuccess(iconSuccess)
        setTextButton(textButton)
        clickListeners()
    }

    /**
     * Each attribute falls back to a bundled drawable or an empty string when absent. The array is
     * recycled in also, after all fields have been copied.
     */
    private fun setupAttributes(attrs: AttributeSet?): TypedArray =
        context.theme.obtainStyledAttributes(attrs, R.styleable.BMCardConfirmation, 0, 0)
            .apply {
                title = getString(R.styleable.BMCardConfirmation_titleText) ?: ""
                subtitle = getString(R.styleable.BMCardConfirmation_subtitleText) ?: ""
                icon = getResourceId(
                    R.styleable.BMCardConfirmation_icon,
                    R.drawable.bm_commons_ic_group_logo
                )
                drawableBackground = getResourceId(
                    R.styleable.BMCardConfirmation_drawableBackground,
                    R.drawable.bm_commons_background_success
                )
                iconSuccess = getResourceId(
                    R.styleable.BMCardConfirmation_iconSuccess,
                    R.drawable.bm_commons_ic_group_check
                )
                // This is read before bindView, so it decides subtitle visibility on the first
                // setSubtitle call and on every later one. No public setter changes it.
                hasSubtitle = getBoolean(R.styleable.BMCardConfirmation_hasSubtitle, true)
                textButton = getString(R.styleable.BMCardConfirmation_textButton) ?: ""
            }.also { it.recycle() }

    /**
     * The text is set even when hidden: with hasSubtitle false the view is GONE, so
     * setSubtitle("x") stores the text without showing it.
     */
    fun setSubtitle(subtitle: String) {
        subtitleView.text = subtitle
        subtitleView.setTextColor(ContextCompat.getColor(context, R.color.bm_commons_white))
        when {
            hasSubtitle -> subtitleView.visibility = View.VISIBLE
            else -> subtitleView.visibility = View.GONE
        }
    }

    fun setTitle(title: String) {
        titleView.text = title
        titleView.setTextColor(ContextCompat.getColor(context, R.color.bm_commons_white))
    }

    private fun clickListeners() {
        buttonView.setOnSingleClickListener {
            buttonClick?.invoke()
        }
    }

    private val imageBackgroundView: AppCompatImageView get() = findViewById(R.id.background)
    private val titleView: AppCompatTextView get() = findViewById(R.id.text_title_success)
    private val subtitleView: AppCompatTextView get() = findViewById(R.id.text_subtitle_success)
    private val iconView: AppCompatImageView get() = findViewById(R.id.imageview_logo_bank)
    private val iconSuccessView: AppCompatImageView get() = findViewById(R.id.imageview_background)
    /**
     * buttonView and buttonText look up the same id, button_access. It is typed once as a plain
     * View for the click listener and once as a Button for its text.
     */
    private val buttonView: View get() = findViewById(R.id.button_access)
    private val buttonText: Button get() = findViewById(R.id.button_access)

    /**
     * The icon setters take drawable resource ids, such as the defaults read in setupAttributes.
     */
    fun setIcon(icon: Int) {
        iconView.setImageResource(icon)
    }

    fun setIconSuccess(icon: Int) {
        iconSuccessView.setImageResource(icon)
    }

    fun setImageBackground(background: Int) {
        imageBackgroundView.setImageResource(background)
    }

    fun setTextButton(text: String) {
        buttonText.text = text
    }
}
