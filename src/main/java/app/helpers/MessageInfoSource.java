package app.helpers;

/** Says whether it can describe a message class, and describes it (MessageInfoFactory, ServiceSupport). */
public interface MessageInfoSource {
    boolean isSupported(Class<?> clazz);

    MessageInfo messageInfoFor(Class<?> clazz);
}
