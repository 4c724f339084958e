/*
 * Supplies a non-null ViewModelStore looked up by a string key.
 */
package app.state;

import androidx.lifecycle.ViewModelStore;

import org.jetbrains.annotations.NotNull;

public interface ViewModelStoreProvider {
    @NotNull
    ViewModelStore getViewModelStore(@NotNull String str);
}
