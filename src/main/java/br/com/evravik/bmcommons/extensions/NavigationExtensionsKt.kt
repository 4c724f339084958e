/*
 * Provides fragment navigation helpers: animation presets, navigate calls that swallow failures,
 * and keyed results passed through back stack saved state. The screen about to be popped writes
 * into the previous entry's handle, and the screen shown after the pop reads its own current entry
 * with the same key.
 */
package br.com.evravik.bmcommons.extensions

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import br.com.evravik.bmcommons.R

val Fragment.navigator: NavController get() = findNavController()

val defaultOptions = navOptions {
    anim {
        enter = R.anim.enter_screen
        exit = R.anim.exit_screen
        popEnter = R.anim.enter_previous_screen
        popExit = R.anim.exit_previous_screen
    }
}

/**
 * Only the incoming screen slides in on navigate, and only it slides out on pop; the screen
 * underneath stays still both ways.
 */
val upOptions = navOptions {
    anim {
        enter = R.anim.enter_screen
        exit = R.anim.no_animation
        popEnter = R.anim.no_animation
        popExit = R.anim.exit_screen
    }
}

fun NavController.safeNavigate(
    dir: NavDirections,
    navOptions: NavOptions = defaultOptions,
) {
    // Any exception from navigate, such as an action unknown from the current destination, is
    // printed and dropped, so the caller continues and the screen stays where it was.
    try {
        navigate(dir, navOptions)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun NavController.safeNavigate(@IdRes resId: Int, args: Bundle, navOptions: NavOptions = defaultOptions) {
    try {
        navigate(resId, args, navOptions)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Reads without removing, so later reads return the same value until it is overwritten; null when
 * there is no current entry or no such key.
 */
fun Fragment.getPopStringResult(key: String): String? =
    navigator.currentBackStackEntry?.savedStateHandle?.get<String>(key)

// The boolean result is consumed: it is taken out of the saved state when read
fun Fragment.getPopBooleanResult(key: String): Boolean? =
    navigator.currentBackStackEntry?.savedStateHandle?.remove<Boolean>(key)

fun Fragment.getPopIntResult(key: String): Int? =
    navigator.currentBackStackEntry?.savedStateHandle?.get<Int>(key)

fun <T: Parcelable> Fragment.getPopResult(key: String): T? =
    navigator.currentBackStackEntry?.savedStateHandle?.get<T>(key)

/**
 * Writes into the entry below the current one, so it must run before popping; with no previous
 * entry nothing is stored.
 */
fun Fragment.setPopStringResult(result: String?, key: String) =
    navigator.previousBackStackEntry?.savedStateHandle?.set(key, result)

fun Fragment.setPopBooleanResult(result: Boolean?, key: String) =
    navigator.previousBackStackEntry?.savedStateHandle?.set(key, result)

fun Fragment.setPopIntResult(result: Int?, key: String) =
    navigator.previousBackStackEntry?.savedStateHandle?.set(key, result)

fun <T: Parcelable> Fragment.setPopResult(result: T?, key: String) =
    navigator.previousBackStackEntry?.savedStateHandle?.set(key, result)
