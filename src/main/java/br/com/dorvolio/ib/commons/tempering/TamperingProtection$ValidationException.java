/*
 * A checked exception type with no fields or constructors of its own, so its message is always
 * null.
 */
package br.com.dorvolio.ib.commons.tempering;

public final class TamperingProtection$ValidationException extends Exception {}
