package io.unico.sdk.capture

/** The field error that a [FieldErrorPredicate] tests. */
class FieldError
