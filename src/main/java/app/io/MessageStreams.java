package app.io;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * Shared settings of the protobuf message streams: the extension registry their parsers use.
 */
public final class MessageStreams {
    public static volatile ExtensionRegistryLite extensions = ExtensionRegistryLite.getEmptyRegistry();
}
