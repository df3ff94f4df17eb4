package com.obvora.solitaire;

/**
 * Holds a packet that GameMenuDialog.sendBytes built. No destination for it is known, so
 * running this thread sends nothing.
 */
class PacketSender extends Thread {

    final GameMenuDialog owner;

    final byte[] packet;

    PacketSender(GameMenuDialog owner, byte[] packet) {
        this.owner = owner;
        this.packet = packet;
    }
}
