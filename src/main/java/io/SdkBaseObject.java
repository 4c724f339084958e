/*
 * Declares an abstract base type that adds no members to no.BaseObject.
 */
package io;

public abstract class SdkBaseObject extends no.BaseObject {
}
