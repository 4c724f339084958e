package io.unico.sdk.capture;

import kotlin.jvm.functions.Function1;

public interface StringFilter extends Function1<String, Boolean> {
}
