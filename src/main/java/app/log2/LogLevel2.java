/*
 * Five levels in declared order, from DEBUG up to NONE.
 */
package app.log2;

public enum LogLevel2 {
  DEBUG,
  INFO,
  WARNING,
  ERROR,
  NONE
}
