/*
 * Wide contract covering lifecycle (start, stop, reset, clear, flush), timing settings, queries
 * and reporting.
 */
package io.unico.sdk.capture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Session {
    void reset();

    void publish(@NotNull EventPayload payload);

    /**
     * Boxed Boolean, so null gives a third state beside true and false.
     */
    @Nullable
    Boolean isReady();

    /**
     * Both value and the result may be null; the listener must not be.
     */
    @Nullable
    String query(boolean first, @Nullable String value, boolean second, @NotNull Listener listener);

    void register(@NotNull Callback callback);

    boolean accept(@NotNull Filter filter);

    void clear();

    void start();

    /**
     * Overload of start taking an int; both forms remain in the contract.
     */
    void start(int value);

    boolean matches(@NotNull String first, @NotNull String second);

    void flush();

    void stop();

    void setDelay(long delay);

    /**
     * Takes three long values in one call.
     */
    void setWindow(long first, long second, long third);

    void attach(@NotNull Info info);

    @Nullable
    Boolean getResult();

    /**
     * Returns a nullable Boolean, like isReady and getResult.
     */
    @Nullable
    Boolean evaluate(@NotNull Expression expression, @NotNull String value);

    void report(int code, @NotNull String message);

    /**
     * The flag may be null, while the payload must not.
     */
    void update(@Nullable Boolean flag, @NotNull Payload payload);

    @Nullable
    String getLabel();
}
