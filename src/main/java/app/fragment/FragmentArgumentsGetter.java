/*
 * Zero-argument function that returns a fragment's arguments bundle, failing fast when the
 * fragment has none.
 */
package app.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.dispatch2.HashCombiner;
import textBuilder.StringBuilderFactory;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FragmentArgumentsGetter extends Lambda implements Function0 {

    public final Fragment fragment;

    public FragmentArgumentsGetter(Fragment fragment) {
        // Arity 0 matches Function0, whose invoke takes no parameters.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            return bundle;
        }
        // A missing bundle is an error, not an empty default; the message is built from the fixed
        // prefix, the fragment itself and the fixed suffix.
        throw new IllegalStateException(HashCombiner.appendAndBuild(StringBuilderFactory.create("Fragment "), fragment, " has null arguments"));
    }
}
