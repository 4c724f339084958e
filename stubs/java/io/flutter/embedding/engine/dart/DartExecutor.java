// Stand-in for the Flutter engine (a host program, not rebuilt here): no Dart code runs. It keeps the
// native handler of each channel, so that a host (a test or the README's run) can make the Dart side's
// calls with callFromDart, and it keeps every call that native code sends to the Dart side.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, List<MethodCall>> sentToDart = new HashMap<>();
    private boolean executingDart;

    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        executingDart = true;
    }

    public boolean isExecutingDart() {
        return executingDart;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public synchronized void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    /** No Dart code answers: a call that waits for a reply gets notImplemented, as with no Dart handler. */
    @Override
    public synchronized void send(String channel, MethodCall call, MethodChannel.Result callback) {
        sentToDart.computeIfAbsent(channel, k -> new ArrayList<>()).add(call);
        if (callback != null) callback.notImplemented();
    }

    /** Stand-in host side: the calls native code sent to the Dart side of a channel, oldest first. */
    public synchronized List<MethodCall> sentCalls(String channel) {
        return new ArrayList<>(sentToDart.getOrDefault(channel, new ArrayList<>()));
    }

    /** Stand-in host side: the Dart side invokes a method; it reaches the channel's native handler. */
    public void callFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        if (handler == null) result.notImplemented();
        else handler.onMethodCall(call, result);
    }

    public static class DartEntrypoint {
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String dartEntrypointFunctionName) {
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("main");
        }
    }
}
