/*
 * Callback for account information changes and account action requests. The two default methods
 * only forward to the abstract ones, so implementers write two methods and callers may use either
 * name.
 */
package app.model.callbacks;

import br.com.dorvolio.ib.commons.models.AccountInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AccountInfoCallback {
    /**
     * accountInfo may be null here, unlike in an action request.
     */
    void onAccountInfoChanged(@Nullable AccountInfo accountInfo);

    void onAccountActionRequested(@NotNull AccountInfo accountInfo, @NotNull String action, @NotNull String type);

    /** The login screens' name for onAccountActionRequested. */
    default void populateUser(@NotNull AccountInfo accountInfo, @NotNull String action, @NotNull String type) {
        onAccountActionRequested(accountInfo, action, type);
    }

    /** The login screens' name for onAccountInfoChanged. */
    default void updateBalance(@Nullable AccountInfo accountInfo) {
        onAccountInfoChanged(accountInfo);
    }
}
