package io.unico.sdk.capture

/** What a [SpannableFactoryCallback] gives. */
class OperationArgument
