package location.service;

/**
 * STAND-IN for the Flutter location plugin's service-status listener type (its Android side is part
 * of the Flutter host and not served); LocationResultReplier is one.
 */
public interface LayoutEmptyBinding {
}
