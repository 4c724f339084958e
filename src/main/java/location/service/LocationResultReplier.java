/*
 * Wraps a Flutter MethodChannel result and answers it either with a locationServicesDisabled
 * error, built from that code's string and description, or with a boolean success.
 */
package location.service;

import errors.ErrorCodes;

import io.flutter.plugin.common.MethodChannel;

public final class LocationResultReplier implements LayoutEmptyBinding {
    public MethodChannel.Result result;

    public LocationResultReplier(MethodChannel.Result result) {
        this.result = result;
    }

    public final void replyServiceDisabled() {
        ErrorCodes errorCode = ErrorCodes.locationServicesDisabled;
        // The error is sent with null details.
        this.result.error(errorCode.toString(), errorCode.toDescription(), (Object) null);
    }

    public final void replySuccess(boolean z) {
        this.result.success(Boolean.valueOf(z));
    }
}
