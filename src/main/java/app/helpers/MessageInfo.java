/*
 * Describes what a message exposes about its schema: wire format, version and schema message.
 */
package app.helpers;

import com.google.protobuf.MessageLite;

public interface MessageInfo {
    boolean isMessageSetWireFormat();

    int getVersion();

    MessageLite getSchema();
}
