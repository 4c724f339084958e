package io.unico.sdk.capture

/** What a [ConditionChecker] checks. */
class ConditionInput
