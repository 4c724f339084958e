/*
 * Gson model for a response body. The message is read from either "message" or "Message", and only
 * the message has a getter.
 */
package app.network;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class ApiResponse {
  @SerializedName("statusCode")
  private int statusCode = -1;
  @Nullable
  @SerializedName(value = "message", alternate = "Message")
  private final String message = null;
  @Nullable
  @SerializedName("status")
  private final Integer status = null;

  @Nullable
  public final String getMessage() {
    return this.message;
  }
}
