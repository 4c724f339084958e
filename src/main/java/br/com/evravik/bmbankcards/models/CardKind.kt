/*
 * Lists the three card kinds: debit, credit and payroll.
 */
package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep

@Keep
enum class CardKind {
  DEBIT,
  CREDIT,
  PAYROLL;
}
