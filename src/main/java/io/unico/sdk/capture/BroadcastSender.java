/*
 * A Kotlin one-argument function from BroadcastPayload to Boolean, called through invoke.
 */
package io.unico.sdk.capture;

import kotlin.jvm.functions.Function1;

public interface BroadcastSender extends Function1<BroadcastPayload, Boolean> {
}
