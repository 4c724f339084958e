/*
 * Click event handler type: an EventHandler over ClickEvent returning Kotlin's Unit.
 */
package io.unico.sdk.capture;

import kotlin.Unit;

public interface ClickListener extends EventHandler<ClickEvent, Unit> {
}
