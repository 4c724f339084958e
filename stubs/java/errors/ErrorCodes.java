package errors;

/**
 * STAND-IN for the Flutter location plugin's error codes (its Android side is part of the Flutter
 * host and not served): the codes the plugin's listeners report, each with a description for the
 * Dart side. Called members only.
 */
public enum ErrorCodes {
    errorWhileAcquiringPosition("An error occurred while acquiring the device's position."),
    locationServicesDisabled("The location services of the device are disabled.");

    private final String description;

    ErrorCodes(String description) {
        this.description = description;
    }

    public String toDescription() {
        return description;
    }
}
