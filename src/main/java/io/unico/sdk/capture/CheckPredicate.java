/*
 * Specializes Mapper to turn a CheckRequest into a Boolean answer.
 */
package io.unico.sdk.capture;

public interface CheckPredicate extends Mapper<CheckRequest, Boolean> {
}
