/*
 * Produces MessageInfo for ProtoMessage subclasses by asking each class's default instance for its
 * schema info.
 */
package app.helpers;

public final class MessageInfoFactory implements MessageInfoSource {
    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

    @Override
    public boolean isSupported(Class<?> clazz) {
        return ProtoMessage.class.isAssignableFrom(clazz);
    }

    @Override
    public MessageInfo messageInfoFor(Class<?> clazz) {
        if (!ProtoMessage.class.isAssignableFrom(clazz)) {
            throw new IllegalArgumentException("Unsupported message type: " + clazz.getName());
        }
        try {
            Class<? extends ProtoMessage> protoClass = clazz.asSubclass(ProtoMessage.class);
            // Whatever dynamicMethod(3) returns is cast to MessageInfo; a failed cast or any other
            // exception is wrapped below together with the class name.
            return (MessageInfo) ProtoMessage.defaultInstanceOf(protoClass).dynamicMethod(3);
        } catch (Exception e) {
            throw new RuntimeException("Unable to get message info for " + clazz.getName(), e);
        }
    }
}
