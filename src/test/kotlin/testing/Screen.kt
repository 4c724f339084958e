package testing

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts a user sees in [root], in layout order: each shown TextView's text, or its hint while it is empty. */
fun visibleTexts(root: View): List<String> = when {
    !root.isShown -> emptyList()
    root is TextView -> listOfNotNull((root.text?.takeIf { it.isNotBlank() } ?: root.hint)?.toString()?.takeIf { it.isNotBlank() })
    root is ViewGroup -> (0 until root.childCount).flatMap { visibleTexts(root.getChildAt(it)) }
    else -> emptyList()
}
