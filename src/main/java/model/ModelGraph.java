/*
 * Holds the object graph's parts in one map by name and hands them out as plain Objects for
 * callers to cast. Fifteen parts are read through lazy holders that fix the value on first access.
 * The rest go through getters that read the map on every call. An absent name gives null either
 * way; no getter checks or converts its value.
 */
package model;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Object graph read by the app.garnovio lambdas: each part is handed in under its name and read
 * through a getter, or once through its lazy holder.
 */
public final class ModelGraph {
    /**
     * Shared by every holder and getter, and kept as passed in, so a getter returns the current
     * entry while a holder returns the one seen on its first read.
     */
    private final Map<String, Object> parts;

    /**
     * These field initialisers run before the constructor assigns parts. That works only because
     * each lambda defers reading the field until getValue() is called, which must not happen
     * during construction.
     */
    public final Lazy<Object> cacheLazy = lazyPart("cache");
    public final Lazy<Object> controllerLazy = lazyPart("controller");
    public final Lazy<Object> coordinatorLazy = lazyPart("coordinator");
    public final Lazy<Object> dispatcherLazy = lazyPart("dispatcher");
    public final Lazy<Object> formatterLazy = lazyPart("formatter");
    public final Lazy<Object> managerLazy = lazyPart("manager");
    public final Lazy<Object> monitorLazy = lazyPart("monitor");
    public final Lazy<Object> processorLazy = lazyPart("processor");
    public final Lazy<Object> registryLazy = lazyPart("registry");
    public final Lazy<Object> repositoryLazy = lazyPart("repository");
    public final Lazy<Object> resolverLazy = lazyPart("resolver");
    public final Lazy<Object> schedulerLazy = lazyPart("scheduler");
    public final Lazy<Object> storeLazy = lazyPart("store");
    public final Lazy<Object> trackerLazy = lazyPart("tracker");
    public final Lazy<Object> validatorLazy = lazyPart("validator");

    public ModelGraph(Map<String, Object> parts) {
        this.parts = parts;
    }

    /**
     * Uses Kotlin's synchronized lazy: the first getValue() runs parts.get once and caches the
     * result, null included, for all later calls and threads.
     */
    private Lazy<Object> lazyPart(String name) {
        return LazyKt.lazy(() -> parts.get(name));
    }

    /**
     * Each getter does a fresh lookup, e.g. after parts.put("adapter", x) the next getAdapter()
     * returns x.
     */
    public Object getAdapter() {
        return parts.get("adapter");
    }

    public Object getBuilder() {
        return parts.get("builder");
    }

    public Object getChannel() {
        return parts.get("channel");
    }

    public Object getClient() {
        return parts.get("client");
    }

    public Object getConnector() {
        return parts.get("connector");
    }

    public Object getConverter() {
        return parts.get("converter");
    }

    public Object getDecoder() {
        return parts.get("decoder");
    }

    public Object getEncoder() {
        return parts.get("encoder");
    }

    public Object getEngine() {
        return parts.get("engine");
    }

    public Object getFactory() {
        return parts.get("factory");
    }

    public Object getFilter() {
        return parts.get("filter");
    }

    public Object getGateway() {
        return parts.get("gateway");
    }

    public Object getHandler() {
        return parts.get("handler");
    }

    public Object getInspector() {
        return parts.get("inspector");
    }

    public Object getLoader() {
        return parts.get("loader");
    }

    public Object getMapper() {
        return parts.get("mapper");
    }

    public Object getNotifier() {
        return parts.get("notifier");
    }

    public Object getObserver() {
        return parts.get("observer");
    }

    public Object getParser() {
        return parts.get("parser");
    }

    public Object getPlanner() {
        return parts.get("planner");
    }

    public Object getPool() {
        return parts.get("pool");
    }

    public Object getProvider() {
        return parts.get("provider");
    }

    public Object getReader() {
        return parts.get("reader");
    }

    public Object getRenderer() {
        return parts.get("renderer");
    }

    public Object getRouter() {
        return parts.get("router");
    }

    public Object getSerializer() {
        return parts.get("serializer");
    }

    public Object getSession() {
        return parts.get("session");
    }
}
