/*
 * Defines four screen states, each a field-less subclass that exposes a shared INSTANCE. One
 * object per state can therefore be passed around and told apart with instanceof.
 */
package rennevia;

import org.jetbrains.annotations.NotNull;

public abstract class UiState {
    public static final class Loading extends UiState {
        @NotNull
        public static final Loading INSTANCE = new Loading();
    }

    public static final class Success extends UiState {
        @NotNull
        public static final Success INSTANCE = new Success();
    }

    public static final class Error extends UiState {
        @NotNull
        public static final Error INSTANCE = new Error();
    }

    public static final class Empty extends UiState {
        @NotNull
        public static final Empty INSTANCE = new Empty();
    }
}
