package io.unico.sdk.capture

/** What an [IntArrayCheck] tests. */
class IntArrayHolder
