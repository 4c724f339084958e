package br.com.dorvolio.ib.commons.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * The screens' toolbar: a back button, the title, a close button and a step progress bar. Built in
 * code, so it needs no layout of its own; the buttons carry words, as no icons ship with the app.
 */
class DefaultToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val backView = TextView(context).apply { text = "Voltar"; setPadding(24, 24, 24, 24) }
    private val titleView = TextView(context).apply { gravity = Gravity.CENTER }
    private val closeView = TextView(context).apply { text = "Fechar"; setPadding(24, 24, 24, 24); visibility = View.GONE }
    private val progressView = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    /** Runs on the back button; the same as setBackButtonClick. */
    @set:JvmName("assignBackButtonClick")
    var backButtonClick: (() -> Unit)? = null

    /** Runs on the close button. */
    @set:JvmName("assignRightButtonClick")
    var rightButtonClick: (() -> Unit)? = null

    @get:JvmName("titleText")
    @set:JvmName("titleText")
    var title: String
        get() = titleView.text.toString()
        set(value) {
            titleView.text = value
        }

    init {
        orientation = VERTICAL
        val row = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        row.addView(backView)
        row.addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        row.addView(closeView)
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(progressView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        backView.setOnClickListener { onNavigateBackClick(it) }
        closeView.setOnClickListener { rightButtonClick?.invoke() }
    }

    fun onNavigateBackClick(view: View?) {
        backButtonClick?.invoke()
    }

    fun setBackButtonClick(action: () -> Unit) {
        backButtonClick = action
    }

    fun setRightButtonClick(action: () -> Unit) {
        rightButtonClick = action
    }

    fun setLeftButtonClick(action: () -> Unit) = setBackButtonClick(action)

    fun setTitle(newTitle: String) {
        titleView.text = newTitle
    }

    fun setTitle(newTitle: String, colorRes: Int) {
        titleView.text = newTitle
        titleView.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    /** Hidden buttons keep their space, so the title stays centred. */
    fun showBackButton(show: Boolean) {
        backView.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    fun showCloseButton(show: Boolean) {
        closeView.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    fun setLeftIcon(icon: Int) {
        backView.setBackgroundResource(icon)
    }

    fun setMaxProgress(max: Int) {
        progressView.max = max
    }

    fun updateProgress(progress: Int) {
        progressView.progress = progress
    }

    companion object {
        /** The back button's click, as bound from a layout. */
        @JvmStatic
        fun onNavigateBackClick(toolbar: DefaultToolbar, view: View?) = toolbar.onNavigateBackClick(view)
    }
}
