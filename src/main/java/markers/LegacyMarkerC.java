/*
 * Empty deprecated marker interface with no members; TestOnlyMarkerC implements it.
 */
package markers;

@Deprecated
public interface LegacyMarkerC {
}
