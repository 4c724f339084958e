package app.fragment2

/**
 * A screen asked first on a back press; true means it consumed the press.
 */
interface BackPressListener {
    fun onBackPressed(): Boolean
}
