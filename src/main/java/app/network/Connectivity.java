/*
 * Single query for whether a connection is currently available.
 */
package app.network;

public interface Connectivity {
  boolean isConnected();
}
