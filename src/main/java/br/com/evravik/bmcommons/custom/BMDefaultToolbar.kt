/*
 * A ConstraintLayout toolbar that inflates its own layout, reads XML attributes into private
 * fields, then pushes those fields into the child views and wires the click callbacks. The init
 * order matters: the layout is added before attributes are read, because the max-progress default
 * already looks up the progress bar, and bindView and clickListeners run last so that every child
 * exists. After construction, the public setters and show methods change the views directly, and
 * the private fields are not updated.
 */
package br.com.evravik.bmcommons.custom

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.ContentLoadingProgressBar
import br.com.evravik.bmcommons.R
import br.com.evravik.bmcommons.extensions.match
import br.com.evravik.bmcommons.extensions.setOnSingleClickListener
import br.com.evravik.bmcommons.utils.OnSingleClickListener

class BMDefaultToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * These fields only carry XML attribute values into the first bindView call. Later calls to
     * the public setters do not update them.
     */
    private var title = ""
    private var rightIcon = 0
    private var leftIcon = 0
    private var progress = 0
    private var fullProgressValue = 0
    private var hasProgress = true
    private var hasExtraSpace = false
    private var hasRightButton = false
    private var hasLeftButton = true

    /**
     * The callbacks are read when a click happens, not when the listener is registered, so
     * assigning them after construction still takes effect. A null value makes the click do
     * nothing.
     */
    var leftButtonClick: (() -> Unit)? = null
    var rightButtonClick: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.bm_commons_layout_default_toolbar,
            this, false)
        val constraints = ConstraintSet()
        // This must run before setupAttributes, because the fullProgressValue default comes from
        // progressView.max, which needs the inflated children to be attached.
        addView(view)
        setupAttributes(attrs)
        constraints.clone(this)
        constraints.match(view, this)
        bindView()
        clickListeners()
    }

    private fun bindView() {
        setTitle(title)
        setRightIcon(rightIcon)
        setMaxProgress(fullProgressValue)
        showProgress(hasProgress)
        showRightButton(hasRightButton)
        showLeftButton(hasLeftButton)
        updateProgress(progress)
        showExtraSpace(hasExtraSpace)
        // The left icon is applied as a background resource, while the right icon is set as the
        // image.
        leftIconView.setBackgroundResource(leftIcon)
    }

    private fun clickListeners() {
        // The left callback is attached to the button area view, while the right callback is
        // attached to the icon view itself.
        leftButtonView.setOnSingleClickListener {
            leftButtonClick?.invoke()
        }
        rightIconView.setOnSingleClickListener {
            rightButtonClick?.invoke()
        }
    }

    private fun setupAttributes(attrs: AttributeSet?){
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.BMDefaultToolbar, 0, 0
        ).apply {
            title = getString(R.styleable.BMDefaultToolbar_title) ?: ""
            progress = getInt(R.styleable.BMDefaultToolbar_progress, 0)
            // When the attribute is absent, this falls back to the bar's current max, so the later
            // setMaxProgress call in bindView leaves the max unchanged.
            fullProgressValue = getInt(R.styleable.BMDefaultToolbar_fullProgressValue, progressView.max)
            hasProgress = getBoolean(R.styleable.BMDefaultToolbar_hasProgress, true)
            hasRightButton = getBoolean(R.styleable.BMDefaultToolbar_hasRightButton, false)
            hasLeftButton = getBoolean(R.styleable.BMDefaultToolbar_hasLeftButton, true)
            rightIcon = getResourceId(
                R.styleable.BMDefaultToolbar_rightIcon,
                R.drawable.bm_commons_ic_image_close_white
            )
            leftIcon = getResourceId(
                R.styleable.BMDefaultToolbar_leftIcon,
                R.drawable.bm_commons_ic_arrow_left
            )
            hasExtraSpace = getBoolean(R.styleable.BMDefaultToolbar_hasExtraSpace, hasExtraSpace)
        }.recycle()
    }

    private fun showExtraSpace(hasExtraSpace : Boolean) {
        when {
            hasExtraSpace -> extraSpaceView.visibility = View.VISIBLE
            else -> extraSpaceView.visibility = View.GONE
        }
    }

    /**
     * This turns the right side into an options button: it registers the listener on the right
     * button area, shows the menu drawable, and makes both views visible regardless of
     * hasRightButton.
     */
    fun rightButtonLikeOptions(click: OnSingleClickListener) {
        rightButtonView.setOnClickListener(click)
        rightIconView.setImageResource(R.drawable.bm_commons_ic_menu_white)

        rightButtonView.visibility = View.VISIBLE
        rightIconView.visibility = View.VISIBLE
    }

    /**
     * Hiding uses INVISIBLE, so the hidden views keep their space in the layout, unlike
     * showExtraSpace, which uses GONE.
     */
    fun showLeftButton(show:Boolean) {
        when {
            show -> {
                leftButtonView.visibility = View.VISIBLE
                leftIconView.visibility = View.VISIBLE
            }
            else -> {
                leftButtonView.visibility = View.INVISIBLE
                leftIconView.visibility = View.INVISIBLE
            }
        }
    }

    fun showProgress(show:Boolean) {
        when {
            show -> progressView.visibility = View.VISIBLE
            else -> progressView.visibility = View.INVISIBLE
        }
    }

    fun showRightButton(show:Boolean) {
        when {
            show -> {
                rightIconView.visibility = View.VISIBLE
                rightButtonView.visibility = View.VISIBLE
            }
            else -> {
                rightIconView.visibility = View.INVISIBLE
                rightButtonView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * On API 24 and above the change is animated; older versions set the value directly. The
     * progress bar bounds the value by the max from setMaxProgress, so with a max of 5,
     * updateProgress(3) fills three fifths.
     */
    fun updateProgress(progress: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            progressView.progress = progress
        } else {
            progressView.setProgress(progress, true)
        }
    }

    /**
     * Each getter calls findViewById on every access, so the lookup repeats each time a method
     * uses the view.
     */
    private val rightIconView: ImageView get() = findViewById(R.id.rightIcon)
    private val titleView: AppCompatTextView get() = findViewById(R.id.titleLabel)
    private val leftIconView: ImageView get() = findViewById(R.id.leftIcon)
    private val leftButtonView: View get() = findViewById(R.id.leftButtonClick)
    private val rightButtonView: View get() = findViewById(R.id.rightButtonClick)
    private val progressView: ContentLoadingProgressBar get() = findViewById(R.id.toolbarProgress)

    private val extraSpaceView: View get() = findViewById(R.id.extraSpace)

    fun setLeftIcon(icon:Int) {
        leftIconView.setBackgroundResource(icon)
    }

    fun setMaxProgress(maxProgress: Int) {
        progressView.max = maxProgress
    }

    fun setRightIcon(icon:Int) {
        rightIconView.setImageResource(icon)
    }

    fun setTitle(newTitle: String) {
        titleView.text = newTitle
    }
}
