/*
 * Empty deprecated marker interface with no members; TestOnlyMarkerA implements it.
 */
package markers;

@Deprecated
public interface LegacyMarkerA {
}
