package pipeline

object Pipeline {
    /** One step of a pipeline: turns a value into the next one. */
    interface Step {
        fun apply(value: Any?): Any?
    }
}
