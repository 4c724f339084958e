/*
 * Keeps the parts map handed in by a subclass and builds sixteen Lazy fields over it, each of
 * which reads one name from the map on its first value access and caches the result. The abstract
 * methods are the members a subclass supplies directly, and each of their calls goes to the
 * subclass.
 */
package app.model;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * What the lazy providers of this package ask their owner for; each provider hands on one member,
 * or reads one of its lazy values, each handed in under its name and made once.
 */
public abstract class DefaultFinishAction {
    /**
     * Stored without copying, so changes to the map before a Lazy is first read are still seen.
     */
    private final Map<String, Object> parts;

    /**
     * Field initializers run before the constructor sets parts. They only create the lambda, which
     * reads parts at first access, after construction has finished.
     */
    public final Lazy<Object> colorValueLazy = lazyPart("colorValue");
    public final Lazy<Object> createPasswordStatusLazy = lazyPart("createPasswordStatus");
    public final Lazy<Object> defaultClickActionLazy = lazyPart("defaultClickAction");
    public final Lazy<Object> doubleValueLazy = lazyPart("doubleValue");
    public final Lazy<Object> durationValueLazy = lazyPart("durationValue");
    public final Lazy<Object> enumValueLazy = lazyPart("enumValue");
    public final Lazy<Object> floatValueLazy = lazyPart("floatValue");
    public final Lazy<Object> hashValueLazy = lazyPart("hashValue");
    public final Lazy<Object> layoutErrorBindingLazy = lazyPart("layoutErrorBinding");
    public final Lazy<Object> listValueLazy = lazyPart("listValue");
    public final Lazy<Object> mapValueLazy = lazyPart("mapValue");
    public final Lazy<Object> percentValueLazy = lazyPart("percentValue");
    public final Lazy<Object> setValueLazy = lazyPart("setValue");
    public final Lazy<Object> sizeValueLazy = lazyPart("sizeValue");
    public final Lazy<Object> stringFormatterLazy = lazyPart("stringFormatter");
    public final Lazy<Object> textValueLazy = lazyPart("textValue");

    /**
     * Protected, so instances exist only through subclasses that pass in their map.
     */
    protected DefaultFinishAction(Map<String, Object> parts) {
        this.parts = parts;
    }

    /**
     * Kotlin's default lazy is synchronized, so the lookup runs once even across threads. A
     * missing name gives null, and that null is cached as the value.
     */
    private Lazy<Object> lazyPart(String name) {
        return LazyKt.lazy(() -> parts.get(name));
    }

    /**
     * Unlike the Lazy fields, these are not cached here, so each call reaches the subclass again.
     */
    public abstract Object backAction();

    public abstract Object buttonBarBinding();

    public abstract Object buttonClickBinder();

    public abstract Object cancelAction();

    public abstract Object closeAction();

    public abstract Object confirmAction();

    public abstract Object connectionAlert();

    public abstract Object contentBinding();

    public abstract Object dialogBinding();

    public abstract Object digitsCleaner();

    public abstract Object errorCloseAction();

    public abstract Object errorText();

    public abstract Object failureStatus();

    public abstract Object footerBinding();

    public abstract Object headerBinding();

    public abstract Object hintText();

    public abstract Object iconBinding();

    public abstract Object inputBinding();

    public abstract Object kClassFactory();

    public abstract Object labelText();

    public abstract Object listConverter();

    public abstract Object loadingStatus();

    public abstract Object modelMarker();

    public abstract Object pendingStatus();

    public abstract Object progressBinding();

    public abstract Object retryAction();

    public abstract Object serviceUnavailableFinish();

    public abstract Object stringJoiner();

    public abstract Object submitAction();

    public abstract Object subtitleText();

    public abstract Object successStatus();

    public abstract Object titleText();

    public abstract Object toolbarBinding();
}
