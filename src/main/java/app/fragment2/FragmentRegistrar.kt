package app.fragment2

/**
 * An activity that keeps the fragments which want the first say on a back press.
 */
interface FragmentRegistrar {
    fun registerFragment(fragment: BackPressListener)
    fun unregisterFragment(fragment: BackPressListener)
}
