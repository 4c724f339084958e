/*
 * Specializes Mapper to test a String and yield a Boolean.
 */
package io.unico.sdk.capture;

public interface StringPredicate extends Mapper<String, Boolean> {
}
