package statement

/**
 * The balance row of one statement day: the day as shown and the balance after its last entry.
 */
data class MonthBalance(val date: String, val amount: Double)
