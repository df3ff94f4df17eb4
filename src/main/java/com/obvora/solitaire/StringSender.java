package com.obvora.solitaire;

/**
 * The thread that GameMenuDialog.sendString starts; like PacketSender it sends nothing.
 */
class StringSender extends PacketSender {

    StringSender(GameMenuDialog owner, byte[] packet) {
        super(owner, packet);
    }
}
