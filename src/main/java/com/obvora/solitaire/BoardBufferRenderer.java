/*
 * Draws a single card into overlayBuffer, creating that buffer on first use. The buffer is one
 * column stride wide, keeps the base card aspect ratio, and adds the sprite batch shadow margin on
 * every side. The card drawn is a back when pendingPick is set, and otherwise the focusCard face.
 * Afterwards the default framebuffer, screen size and viewport are put back for normal drawing.
 */
package com.obvora.solitaire;

import android.opengl.GLES20;

import com.obvora.engine.graphics.gl.OffscreenBuffer;

class BoardBufferRenderer implements Runnable {

    final BoardRenderer game;

    BoardBufferRenderer(final BoardRenderer game) {
        super();
        this.game = game;
    }

    @Override
    public void run() {
        if (this.game.overlayBuffer == null) {
            // The buffer is made only while overlayBuffer is null, so the first run fixes its
            // size. With columnStride 100, a 200 by 300 base card and a margin of 6, the buffer is
            // 112 by 162.
            final int width = BoardRenderer.columnStride;
            final int height = (width * BoardRenderer.baseCardSize.height)
                    / BoardRenderer.baseCardSize.width;
            // The card size is switched to the buffer card only to read its shadow margin, then
            // set back to cardSize.
            this.game.spriteBatch.setCardSize(width, height);
            final int margin = this.game.spriteBatch.getShadowMargin();
            this.game.spriteBatch.setCardSize(BoardRenderer.cardSize.width,
                    BoardRenderer.cardSize.height);
            this.game.overlayBuffer = new OffscreenBuffer(width + (margin * 2),
                    height + (margin * 2), GLES20.GL_NEAREST, GLES20.GL_NEAREST);
            this.game.overlayBuffer.load();
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,
                this.game.overlayBuffer.getFramebuffer());
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        final int width2 = this.game.overlayBuffer.getTexture()
                .getWidth();
        final int height2 = this.game.overlayBuffer.getTexture()
                .getHeight();
        GLES20.glViewport(0, 0, width2, height2);
        this.game.spriteBatch.setScreenSize(width2, height2);
        if (this.game.pendingPick) {
            this.game.spriteBatch.drawCardBack(-BoardRenderer.cardMargin.width,
                    -BoardRenderer.cardMargin.height, this.game.cardBackId,
                    BoardRenderer.faceDownSprite, 0.7f, 1.0f);
        } else {
            this.game.spriteBatch.drawCard(-BoardRenderer.cardMargin.width,
                    -BoardRenderer.cardMargin.height,
                    this.game.focusCard.suit, this.game.focusCard.rank - 1,
                    this.game.cardTextureId, BoardRenderer.faceDownSprite, 0.7f, 1.0f);
        }
        // Switching back to framebuffer 0 and the palette screen size must follow, or later
        // drawing would land in the overlay buffer at its size.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        final int width3 = this.game.palette.screenSize.width;
        final int height3 = this.game.palette.screenSize.height;
        this.game.spriteBatch.setScreenSize(width3, height3);
        GLES20.glViewport(0, 0, width3, height3);
    }

}
