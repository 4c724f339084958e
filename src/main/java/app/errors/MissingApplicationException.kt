/*
 * Error thrown when no Application instance can be resolved from Koin.
 */
package app.errors

class MissingApplicationException : Throwable(
        "Can't resolve Application instance. Please use androidContext() function " +
                "in your KoinApplication configuration.")
