/*
 * Names a Mapper that takes a MapperInput and returns any Object.
 */
package io.unico.sdk.capture;

public interface RotationCallback extends Mapper<MapperInput, Object> {
}
