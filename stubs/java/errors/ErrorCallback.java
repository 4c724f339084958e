package errors;

/**
 * STAND-IN for the Flutter location plugin's error callback (its Android side is part of the Flutter
 * host and not served): what a listener reports a failed location step to.
 */
public interface ErrorCallback {
    void onError(ErrorCodes errorCode);
}
