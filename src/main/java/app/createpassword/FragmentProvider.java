/*
 * Wraps a CreatePassword4DigitsFragment in a zero-argument Kotlin function, so code that expects a
 * Function0 gets the same stored fragment back from every invoke call.
 */
package app.createpassword;

import br.com.evravik.bmsecurity.ui.authenticate.createPassword.CreatePassword4DigitsFragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {

    public final CreatePassword4DigitsFragment fragment;

    public FragmentProvider(CreatePassword4DigitsFragment tmpFragment) {
        super(0);
        fragment = tmpFragment;
    }

    @Override
    public final Object invoke() {
        return fragment;
    }
}
