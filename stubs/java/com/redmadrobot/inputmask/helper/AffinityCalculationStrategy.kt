/*
 * Stand-in for com.redmadrobot:input-mask-android, which no registry serves: only what this app
 * calls, written from its callers.
 */
package com.redmadrobot.inputmask.helper

/** How a listener with several formats picks the one that fits the input. */
enum class AffinityCalculationStrategy {
    /** The first format that takes the whole input. */
    WHOLE_STRING,

    /** The format whose number of slots fits the count of significant characters best. */
    CAPACITY
}
