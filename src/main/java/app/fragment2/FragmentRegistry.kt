/*
 * Keeps registered BackPressListener instances in a list, appending on register, duplicates
 * included, and removing one matching entry on unregister.
 */
package app.fragment2

class FragmentRegistry : FragmentRegistrar {
    val fragments: MutableList<BackPressListener> = mutableListOf()

    override fun registerFragment(fragment: BackPressListener) {
        fragments.add(fragment)
    }

    override fun unregisterFragment(fragment: BackPressListener) {
        fragments.remove(fragment)
    }


}
