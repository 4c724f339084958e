/*
 * Abstract source whose subclasses return a non-null value on each request.
 */
package app.dispatch2;

import androidx.annotation.NonNull;

public abstract class ValueProvider {
    @NonNull
    public abstract Object provideValue();
}
