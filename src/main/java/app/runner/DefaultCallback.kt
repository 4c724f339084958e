package app.runner

/**
 * The callback TaskRunner uses when none is installed: tracing is off (TaskRunner.isEnabled), so
 * there is nothing to flush.
 */
class DefaultCallback : TaskRunner.Callback {
    override fun run() {
    }
}
