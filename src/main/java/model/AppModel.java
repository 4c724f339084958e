/*
 * Holds the screen's parts in a map keyed by name and hands each out as a plain Object that
 * callers cast. The state part is read at most once through a Kotlin lazy holder, while every
 * getter looks its key up again on each call. A name with no entry yields null from a getter, and
 * from the state holder.
 */
package model;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Screen model read by the app.garnovio Lazy* lambdas: each part is handed in under its name.
 */
public final class AppModel {
    /**
     * Kept as passed in, so getters see later changes to this map, but state keeps whatever it
     * read first.
     */
    private final Map<String, Object> parts;

    /**
     * Initialised before the constructor body assigns parts, which is harmless because the lambda
     * reads the field only on the first state.getValue().
     */
    public final Lazy<Object> state = lazyPart("state");

    public AppModel(Map<String, Object> parts) {
        this.parts = parts;
    }

    /**
     * LazyKt.lazy is synchronized and stores the first result, null included, so a missing key
     * stays null even if it is added later.
     */
    private Lazy<Object> lazyPart(String name) {
        return LazyKt.lazy(() -> parts.get(name));
    }

    public Object getAccount() {
        return parts.get("account");
    }

    public Object getBinder() {
        return parts.get("binder");
    }

    public Object getBundle() {
        return parts.get("bundle");
    }

    public Object getConfig() {
        return parts.get("config");
    }

    public Object getContext() {
        return parts.get("context");
    }

    public Object getDisplay() {
        return parts.get("display");
    }

    public Object getEvents() {
        return parts.get("events");
    }

    public Object getFactory() {
        return parts.get("factory");
    }

    public Object getFragment() {
        return parts.get("fragment");
    }

    public Object getGroup() {
        return parts.get("group");
    }

    public Object getHelper() {
        return parts.get("helper");
    }

    public Object getInput() {
        return parts.get("input");
    }

    public Object getJob() {
        return parts.get("job");
    }

    public Object getKey() {
        return parts.get("key");
    }

    public Object getMediator() {
        return parts.get("mediator");
    }

    public Object getNavigator() {
        return parts.get("navigator");
    }

    public Object getRouter() {
        return parts.get("router");
    }

    public Object getSession() {
        return parts.get("session");
    }

    public Object getTimer() {
        return parts.get("timer");
    }

    public Object getViewModel() {
        return parts.get("viewModel");
    }

    public Object getWindow() {
        return parts.get("window");
    }

    public Object getZone() {
        return parts.get("zone");
    }
}
