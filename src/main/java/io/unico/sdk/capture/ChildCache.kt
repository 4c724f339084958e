package io.unico.sdk.capture

/** The cached children of a capture view. */
class ChildCache(children: List<Any?>)
