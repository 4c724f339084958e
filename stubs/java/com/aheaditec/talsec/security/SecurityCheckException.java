package com.aheaditec.talsec.security;

/**
 * STAND-IN for the app-shielding SDK's checked error (the SDK is not served by any registry): a
 * failed key-store or preference step, with the SDK's numeric error code. Called members only.
 */
public class SecurityCheckException extends Exception {
    public final int code;

    public SecurityCheckException(int code, String message) {
        this(code, message, null);
    }

    public SecurityCheckException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
