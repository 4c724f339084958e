// Stand-in for the Flutter engine (a host program, not rebuilt here): no Dart VM runs. Channels carry
// plain objects instead of encoded bytes; DartExecutor implements the messenger and keeps the calls.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Stand-in: the native handler of a method channel, called when the Dart side invokes a method. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Stand-in: a native call to the Dart side of a channel. */
    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
