package app.helpers;

public interface MessageInfo {
    boolean isMessageSetWireFormat();

    int getVersion();

    LiteMessage getSchema();
}
