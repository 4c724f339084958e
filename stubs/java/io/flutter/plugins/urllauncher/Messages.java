// Stand-in for the Flutter url_launcher plugin's channel messages (part of the Flutter host, not
// served, not rebuilt). No browser runs on this host: a message is answered with an error reply.
package io.flutter.plugins.urllauncher;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.Arrays;

public final class Messages {

    private Messages() {}

    public interface UrlLauncherApi {
        static void b(UrlLauncherApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            reply.reply(Arrays.asList("channel-error", "no URL launcher on this host", null));
        }
    }
}
