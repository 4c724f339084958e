/*
 * Exposes owner.textValueLazy as a zero-argument Kotlin function; invoke() casts its value to
 * app.text.TextValue, so any other type throws ClassCastException.
 */
package app.model;

import app.text.TextValue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TextValueProvider extends Lambda implements Function0 {
    public final DefaultFinishAction owner;

    public TextValueProvider(DefaultFinishAction owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return (TextValue) owner.textValueLazy.getValue();
    }
}
