/*
 * Shows a card with an icon, a title and an optional subtitle, configured from XML attributes. The
 * constructor inflates and adds the child layout, reads the attributes into fields, then bindView
 * copies them into the views. hasSubtitle is fixed at inflation and decides, on every setSubtitle
 * call, whether the subtitle is shown.
 */
package br.com.evravik.bmcommons.custom

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import br.com.evravik.bmcommons.R
import br.com.evravik.bmcommons.extensions.match

class BMCardConfirmation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var title = ""
    private var subtitle = ""
    private var iconDrawable: Int = 0
    private var hasSubtitle: Boolean = true

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.bm_commons_layout_card_confirmation, this, false)
        val constraints = ConstraintSet()
        addView(view)
        // Must run before bindView, which copies the fields filled here into the views.
        setupAttributes(attrs)
        constraints.clone(this)
        constraints.match(view, this)
        bindView()
    }

    private fun bindView() {
        setIcon(iconDrawable)
        setTitle(title)
        setSubtitle(subtitle)
    }

    private fun setupAttributes(attrs: AttributeSet?): TypedArray {
        val styledAttributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.BMCardConfirmation,
            0, 0
        )

        title = styledAttributes.getString(R.styleable.BMCardConfirmation_titleText) ?: ""
        subtitle = styledAttributes.getString(R.styleable.BMCardConfirmation_subtitleText) ?: ""
        // Without an icon attribute the bm_commons_ic_arrow_left_white drawable is used.
        iconDrawable = styledAttributes.getResourceId(R.styleable.BMCardConfirmation_icon, R.drawable.bm_commons_ic_arrow_left_white)
        // Defaults to true, so the subtitle shows unless the attribute turns it off.
        hasSubtitle =  styledAttributes.getBoolean(R.styleable.BMCardConfirmation_hasSubtitle, true)
        styledAttributes.recycle()
        return styledAttributes
    }

    /**
     * Found by id on each access, not cached.
     */
    private val icon: AppCompatImageView
        get() {
            return findViewById(R.id.icon)
        }

    private val subTitle: AppCompatTextView
        get() {
            return findViewById(R.id.subtitle)
        }

    private fun getTitle(): AppCompatTextView {
        return findViewById(R.id.title)
    }

    fun setIcon(@DrawableRes icon: Int) {
        this.icon.setImageResource(icon)
    }

    fun setTitle(title: String) {
        getTitle().text = title
    }

    /**
     * The text is set even when hidden; with hasSubtitle false the subtitle stays gone whatever
     * text is passed.
     */
    fun setSubtitle(subtitle: String) {
        this.subTitle.text = subtitle
        if(hasSubtitle){
            this.subTitle.visibility = VISIBLE
        }else{
            this.subTitle.visibility = GONE
        }
    }

}
