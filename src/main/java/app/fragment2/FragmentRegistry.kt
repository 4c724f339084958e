package app.fragment2

class FragmentRegistry : FragmentRegistrar {
    /**
     * Duplicates are kept; each unregister call removes only the first matching entry.
     */
    val fragments: MutableList<ScreenTrackable> = mutableListOf()

    override fun registerFragment(fragment: ScreenTrackable) {
        fragments.add(fragment)
    }

    override fun unregisterFragment(fragment: ScreenTrackable) {
        fragments.remove(fragment)
    }


}
