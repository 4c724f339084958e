/*
 * Empty marker type. CheckRegistry casts it to ApiClient to reach the signer and transport.
 */
package app.integrity;

public interface ConfigSource {
}
