/*
 * Declares one call that returns a list of transactions for an account, branch and type between
 * two dates, and may throw IOException.
 */
package app.account2;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TransactionQueryApi {
    @NotNull
    List fetchTransactions(@NotNull String account, @NotNull String branch, @NotNull String type, @NotNull Date startDate, @NotNull Date endDate) throws IOException;
}
