/*
 * Keeps one lazily created DefaultCallback that all callers share. Every entry point creates it
 * first, and flush runs it.
 */
package app.runner

object TaskRunner {
    @JvmField
    var instance: DefaultCallback? = null

    @JvmStatic
    fun getInstance(): Callback {
        var current = instance
        if (current == null) {
            synchronized(TaskRunner::class.java) {
                current = instance ?: DefaultCallback()
                instance = current
            }
        }
        return current!!
    }

    @JvmStatic
    fun flush() {
        getInstance().run()
    }

    // Only makes sure the shared instance exists; the name is not used.
    @JvmStatic
    fun initWith(name: String) {
        getInstance()
    }

    @JvmStatic
    fun isEnabled(): Boolean {
        // Creates the shared instance as a side effect but always returns false.
        getInstance()
        return false
    }

    interface Callback {
        fun run()
    }
}
