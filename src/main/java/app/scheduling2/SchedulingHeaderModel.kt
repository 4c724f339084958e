/*
 * Carries the date string that a header list item uses as its key.
 */
package app.scheduling2

data class SchedulingHeaderModel (
  val date: String
)
