/*
 * Empty deprecated marker interface with no members; TestOnlyMarkerB implements it.
 */
package markers;

@Deprecated
public interface LegacyMarkerB {
}
