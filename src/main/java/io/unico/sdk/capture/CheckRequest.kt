package io.unico.sdk.capture

/** Asks for one [CheckType] check of a list of items. */
class CheckRequest(type: CheckType, items: List<Any?>)
