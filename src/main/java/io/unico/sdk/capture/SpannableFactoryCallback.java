package io.unico.sdk.capture;

import kotlin.jvm.functions.Function1;

/**
 * Declares no members; it only fixes Function1's type arguments to Boolean and OperationArgument.
 */
public interface SpannableFactoryCallback extends Function1<Boolean, OperationArgument> {}
