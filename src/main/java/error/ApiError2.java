/*
 * Gson model of an error body. statusCode stays -1 when the key is absent, and message accepts
 * either "message" or "Message" as its key.
 */
package error;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public class ApiError2 {
    @SerializedName("statusCode")
    private int statusCode = -1;

    @Nullable
    @SerializedName(value = "message", alternate = "Message")
    private final String message = null;

    @Nullable
    @SerializedName("status")
    private final Integer status = null;

}
