// Stand-in for the Flutter image_picker plugin's channel messages (part of the Flutter host, not
// served, not rebuilt). No picker runs on this host: a message is answered with an error reply.
package io.flutter.plugins.imagepicker;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.Arrays;

public final class Messages {

    private Messages() {}

    public interface ImagePickerApi {
        static void b(ImagePickerApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            reply.reply(Arrays.asList("channel-error", "no image picker on this host", null));
        }
    }
}
