package app.network;

import iv.b_2;

import org.jetbrains.annotations.Nullable;

public final class ApiResponse {
  @b_2("statusCode")
  private int statusCode = -1;
  @Nullable
  @b_2(value = "message", alternate = "Message")
  private final String message = null;
  @Nullable
  @b_2("status")
  private final Integer status = null;

  @Nullable
  public final String getMessage() {
    return this.message;
  }
}
