/*
 * Builds a home menu entry with a title, an inactive and active icon and two separators,
 * configured through XML attributes. The constructor inflates the item, reads attributes into
 * fields, applies constraints, and bindView then pushes those fields into the child views.
 * setItemActive applies either the active or the inactive icon and text colour, reading the stored
 * icon ids at call time. Public setters change those ids or the shown text afterwards.
 */
package br.com.dorvolio.ib.commons.custom_view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import br.com.dorvolio.ib.commons.R
import androidx.core.content.ContextCompat
import app.form.constrainToParent

class HomeMenuItem @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {

    /**
     * These defaults stay in effect for any attribute that setupAttributes does not find in XML.
     */
    private var title: String = ""
    private var iconDrawable: Int = 0
    private var iconActiveDrawable: Int = 0
    private var hasSeparatorStart: Boolean = false
    private var hasSeparatorEnd: Boolean = true
    private var isItemActive: Boolean = true

    init {
        val constraintSet = ConstraintSet()
        val view = LayoutInflater.from(context).inflate(R.layout.layout_home_menu_item, this, false)

        addView(view)
        // Attributes must be read before bindView, otherwise the defaults above are what gets
        // shown.
        setupAttributes(attr)
        // Cloning after addView lets the constraint set include the inflated child it constrains.
        constraintSet.clone(this)
        constraintSet.constrainToParent(view, this)
        bindView()
    }

    private fun bindView() {
        setTitle(title)
        showSeparator(getSeparatorStart(), hasSeparatorStart)
        showSeparator(getSeparatorEnd(), hasSeparatorEnd)
        setItemActive(isItemActive)
    }

    private fun setupAttributes(attr: AttributeSet?): TypedArray {
        val typeArray: TypedArray =
            context.theme.obtainStyledAttributes(attr, R.styleable.HomeMenuItem, 0, 0)

        // A missing menuText becomes "Home" through getStringOrEmpty.
        title = getStringOrEmpty(typeArray.getString(R.styleable.HomeMenuItem_menuText))
        iconDrawable = typeArray.getResourceId(
            R.styleable.HomeMenuItem_menuIcon,
            R.drawable.ic_menu_home
        )
        iconActiveDrawable = typeArray.getResourceId(R.styleable.HomeMenuItem_itemActiveIcon, 0)
        hasSeparatorStart =
            typeArray.getBoolean(R.styleable.HomeMenuItem_hasSeparatorStart, hasSeparatorStart)
        hasSeparatorEnd = typeArray.getBoolean(R.styleable.HomeMenuItem_hasSeparatorEnd, hasSeparatorEnd)
        isItemActive =
            typeArray.getBoolean(R.styleable.HomeMenuItem_isItemActive, isItemActive)
        typeArray.recycle()

        return typeArray
    }

    /**
     * Both branches hide the itemActive view; they differ only in the icon id and text colour
     * applied.
     */
    fun setItemActive(active: Boolean) {
        if (active) {
            activeItem()
        } else {
            deactivateItem()
        }
    }

    private fun activeItem() {
        getItemActive().visibility = View.GONE
        getIcon().setImageResource(iconActiveDrawable)
        getText().setTextColor(ContextCompat.getColor(context, R.color.primary))
    }

    private fun deactivateItem() {

        getItemActive().visibility = View.GONE
        getIcon().setImageResource(iconDrawable)
        getText().setTextColor(ContextCompat.getColor(context, R.color.disable_button))
    }

    fun showSeparator(separator: View, show: Boolean) {
        if (show) {
            separator.visibility = View.VISIBLE
        } else {
            separator.visibility = View.GONE
        }
    }

    /**
     * Only stores the id; the icon changes on the next setItemActive(true) call.
     */
    fun setIconActive(@DrawableRes icon: Int) {
        iconActiveDrawable = icon
    }

    /**
     * Only stores the id; it is shown on the next setItemActive(false) call.
     */
    fun setIconDeactivated(@DrawableRes icon: Int) {
        iconDrawable = icon
    }

    /**
     * Changes the shown text only; the title field keeps its earlier value.
     */
    fun setMenuItemText(text: String) {
        findViewById<TextView>(R.id.menuItemText).text = text
    }

    /**
     * These getters look up the child with findViewById on every call instead of caching it.
     */
    private fun getText(): AppCompatTextView = findViewById(R.id.menuItemText)

    private fun setTitle(title: String) {
        getText().text = title
    }

    private fun getIcon(): AppCompatImageView = findViewById(R.id.menuItemicon)

    private fun getItemActive(): View = findViewById(R.id.itemActive)

    fun getSeparatorEnd(): View = findViewById(R.id.separatorEnd)

    private fun getSeparatorStart(): View = findViewById(R.id.separatorStart)

    private fun getStringOrEmpty(string: String?) = string ?: "Home"
}
