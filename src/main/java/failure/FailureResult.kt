package failure

/** The failure that an error was wrapped in. */
class FailureResult(error: Throwable)
