package com.galdarix.haiqu.im.message;

/**
 * Kinds of message body; ChatAdapter handles only Text and Image.
 */
public enum MessageBodyType {
    Hybird,
    Text,
    Image,
    Audio,
    Video,
    Location,
    File,
    AVOnline,
}
