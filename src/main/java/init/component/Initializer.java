package init.component;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * A component registration interface
 *
 * @param <T> the type used to denote the type of components
 */
public interface Initializer<T> {

    /**
     * returns an instance of {@link T}
     */
    @NonNull
    T create(@NonNull Context context);

    /**
     *  returns a list of dependencies that this {@link Initializer} depends on.
     */
    @NonNull
    List<Class<? extends Initializer<?>>> dependencies();
}
