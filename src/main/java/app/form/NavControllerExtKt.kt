/*
 * Fragment helpers for navigation and for handing values back through saved-state handles:
 * setSavedBoolean writes to the entry beneath the current one, and that screen reads the value
 * with the getters once it is current again.
 */
package app.form

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions

fun Fragment.getNavController() = this.findNavController()

fun Fragment.setSavedBoolean(data: Boolean?, key: String) =
    this.findNavController().previousBackStackEntry?.savedStateHandle?.set(key, data)

fun Fragment.getSavedBoolean(key: String) =
    this.findNavController().currentBackStackEntry?.savedStateHandle?.get<Boolean>(key)

fun Fragment.getSavedString(key: String) =
    this.findNavController().currentBackStackEntry?.savedStateHandle?.get<String>(key)

/**
 * Exceptions from navigate are caught and dropped, so the caller never learns that navigation
 * failed.
 */
fun NavController.navigateSafely(dir: NavDirections) {
    try {
        this.navigate(dir)
    } catch (e: Exception) {
    }
}

const val NO_FLAGS = 0

private val navOptions = navOptions {
    anim(AnimationConfigAction)
}
