package io.unico.sdk.capture

/** What a [ContentFormatter] formats. */
class FormattableContent
