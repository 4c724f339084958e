/*
 * Describes a service as a protobuf-lite message: name, type and version strings, an options
 * submessage and four repeated lists (ports, hosts, paths, methods) exposed as List. dynamicMethod
 * gives the runtime the schema, which names n0_2, Version and i0_2 as nested types, plus new
 * instances, the i5_2 builder and the registered default, and it memoizes the initialized state.
 */
package app.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.MessageLiteOrBuilder;
import eq.i0_2;
import eq.i5_2;
import eq.k0_2;
import eq.n0_2;

import java.util.List;

public final class ServiceConfig extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ServiceConfig DEFAULT_INSTANCE;
    private k0_2 options;
    private ProtobufList ports;
    private ProtobufList methods;
    private int bitField0;
    private String serviceName;
    private String serviceType;
    private String version;
    private byte memoizedIsInitialized = (byte) 2;
    private ProtobufList hosts;
    private ProtobufList paths;

    public ServiceConfig() {
        this.serviceName = "";
        this.serviceType = "";
        // emptyProtobufList is called once and its result chained into hosts, paths and methods,
        // so all four fields start as the same empty list, which is not modifiable; each needs its
        // own mutable copy before it can change.
        this.ports = emptyProtobufList();
        this.hosts = this.ports;
        this.paths = this.hosts;
        this.methods = this.paths;
        this.version = "";
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object unusedArg) {
        switch (method.ordinal()) {
            case 0:
                return this.memoizedIsInitialized;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", n0_2.class, "", Version.class, "", "", i0_2.class, ""});
            case 3:
                return new ServiceConfig();
            case 4:
                return new i5_2(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // A null arg1 records 0, otherwise 1; memoizedIsInitialized holds 2 until this
                // runs.
                byte b = arg1 == null ? (byte) 0 : (byte) 1;
                this.memoizedIsInitialized = b;
                return null;
        }
    }

    static {
        DEFAULT_INSTANCE = new ServiceConfig();
        GeneratedMessageLite.registerDefaultInstance(ServiceConfig.class, DEFAULT_INSTANCE);
    }

    public static ServiceConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Same instance as getDefaultInstance; ProfileConfig.getInfoOrDefault reaches the default
     * through this one.
     */
    public static ServiceConfig getDefaultInstanceAlt() {
        return DEFAULT_INSTANCE;
    }

    public final k0_2 getOptions() {
        // When options is unset this returns k0_2.q() instead of null.
        return this.options == null ? k0_2.q() : this.options;
    }

    public final String getServiceName() {
        return this.serviceName;
    }

    public final String getServiceType() {
        return this.serviceType;
    }

    public final List getMethodList() {
        return this.methods;
    }

    public final List getHostList() {
        return this.hosts;
    }

    public final List getPortList() {
        return this.ports;
    }

    public final List getPathList() {
        return this.paths;
    }
}
