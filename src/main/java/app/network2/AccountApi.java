/*
 * Declares two Retrofit GET calls for account data. Each is aimed at a relative path supplied by
 * the caller and sent with an explicit Content-Type header. Both identify the account by the same
 * three query values (codigoColigada, codigoAgencia, numeroConta), and the statement call adds a
 * date range and an optional movement number.
 */
package app.network2;

import br.com.dorvolio.ib.commons.models.AccountInfo;
import br.com.dorvolio.ib.commons.models.StatementEntry;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AccountApi {
    /**
     * The url path is inserted with encoded=true, so Retrofit leaves slashes and escapes in it as
     * given. A null movementNumber is dropped from the query string, and the body is converted to
     * a list of statement entries.
     */
    @GET("{url}")
    @NotNull
    Call<List<StatementEntry>> getStatementEntries(
            @Path(value = "url", encoded = true) @NotNull String url,
            @Header("Content-Type") @NotNull String contentType,
            @Query("codigoColigada") @NotNull String companyCode,
            @Query("codigoAgencia") @NotNull String branchCode,
            @Query("numeroConta") @NotNull String accountNumber,
            @Query("numeroMovimento") @Nullable String movementNumber,
            @Query("dataInicio") @NotNull String startDate,
            @Query("dataFim") @NotNull String endDate
    );

    /**
     * Takes the same path, header and account query values as the statement call, without the
     * movement number and dates, and returns a single AccountInfo.
     */
    @GET("{url}")
    @NotNull
    Call<AccountInfo> getAccountInfo(
            @Path(value = "url", encoded = true) @NotNull String url,
            @Header("Content-Type") @NotNull String contentType,
            @Query("codigoColigada") @NotNull String companyCode,
            @Query("codigoAgencia") @NotNull String branchCode,
            @Query("numeroConta") @NotNull String accountNumber
    );
}
