/*
 * Queued by ScatterAnimation after a flipped landing: clears the colour buffer, binds the board
 * framebuffer, then draws the stack's last layer at progress 0.
 */
package com.obvora.solitaire;

import android.opengl.GLES20;

class FrameRenderer implements Runnable {

    final ScatterAnimation owner;

    FrameRenderer(ScatterAnimation animation) {
        owner = animation;
    }

    @Override
    public void run() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, owner.owner.boardBuffer.getFramebuffer());

        owner.drawFrame(owner.count - 1, 0);
    }
}
