/*
 * Request and result codes for a four-digit token exchange. The ints 1, 2 and 3 are distinct, and
 * the string is the result key.
 */
package br.com.dorvolio.ib.commons.models;

import org.jetbrains.annotations.NotNull;

public final class TransactionTokenResultKt {
   public static final int REQUEST_4_DIGITS_TOKEN = 1;
   @NotNull
   public static final String RESULT_4_DIGITS = "transaction_token_result";
   public static final int RESULT_4_DIGITS_FAIL = 3;
   public static final int RESULT_4_DIGITS_SUCCESS = 2;
}
