package io.unico.sdk.capture;

/**
 * Declares no members; it only fixes Operation's type arguments to Boolean and OperationArgument.
 */
public interface SpannableFactoryCallback extends Operation<Boolean, OperationArgument> {}
