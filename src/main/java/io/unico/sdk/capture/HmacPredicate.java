/*
 * Specializes Mapper to take an HMAC384 and produce a Boolean, so it can be passed as a predicate.
 */
package io.unico.sdk.capture;

public interface HmacPredicate extends Mapper<HMAC384, Boolean> {

}
