// Stand-in for the Flutter engine (a host program, not rebuilt here): the sink that event streams
// report to.
package io.flutter.plugin.common;

public final class EventChannel {
    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
