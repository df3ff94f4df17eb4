package com.obvora.solitaire;

/**
 * The thread that GameMenuDialog.sendBytes starts for its packet. No destination for the packet
 * is known, so running this thread sends nothing.
 */
class PacketSender extends Thread {

    PacketSender(GameMenuDialog owner, byte[] packet) {
    }
}
