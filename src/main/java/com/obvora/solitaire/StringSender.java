package com.obvora.solitaire;

/**
 * Holds a packet that GameMenuDialog.sendString built. No destination for it is known, so
 * running this thread sends nothing.
 */
class StringSender extends Thread {

    final GameMenuDialog owner;

    final byte[] packet;

    StringSender(GameMenuDialog owner, byte[] packet) {
        this.owner = owner;
        this.packet = packet;
    }
}
