package com.weltarex.bus.im;

import java.io.Serializable;

/**
 * Chat room banner configuration, bound by JsonTools from the "chat_room_banner_config" config
 * value. The app reads none of its values yet.
 */
public class IMChatRoomConfig implements Serializable {
}
