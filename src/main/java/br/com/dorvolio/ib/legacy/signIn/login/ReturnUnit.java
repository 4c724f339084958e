/*
 * A Kotlin no-argument function object that does nothing but return Unit. super(0) records arity
 * zero, and INSTANCE offers one shared copy.
 */
package br.com.dorvolio.ib.legacy.signIn.login;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReturnUnit extends kotlin.jvm.internal.Lambda implements Function0 {

    public static final ReturnUnit INSTANCE = new ReturnUnit();

    public ReturnUnit() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
