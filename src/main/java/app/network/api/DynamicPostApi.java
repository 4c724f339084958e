/*
 * Retrofit service with one suspending call that posts a LogModel body to a URL chosen by the
 * caller, with the given value as the Authorization header.
 */
package app.network.api;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.logging.LogModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DynamicPostApi {
    /**
     * With encoded=true the url value is put into the request path as given, without
     * percent-escaping, so slashes in it stay path separators.
     */
    @POST(value="{url}")
    @Nullable
    Object postAuthorized(@Path(encoded=true, value="url") @NotNull String url, @Header(value="Authorization") @NotNull String authorization, @Body @NotNull LogModel body, @NotNull Continuation<? super Call<Unit>> continuation);
}
