/*
 * Draws the cards of a pending move into the animation buffer and works out where the overlay
 * starts and ends. It runs as a render task queued by CardMoveAnimation's start handler. The
 * source pile's capacity chooses the layout: capacity 1 draws its top card, and capacity 3 draws
 * the last cardCount cards with their fan spacing. Afterwards the default framebuffer, screen size
 * and viewport are restored, and the overlay is made visible at the start point.
 */
package com.obvora.solitaire;

import android.opengl.GLES20;

import com.obvora.common.core.Point;

class MovingCardsRenderer implements Runnable {

    final CardMoveAnimation animation;

    MovingCardsRenderer(final CardMoveAnimation animation) {
        super();
        this.animation = animation;
    }

    @Override
    public void run() {
        if (this.animation.game.animBuffer == null) {
            this.animation.game.rebuildAnimBuffer();
        }
        // Draw the moving cards into the offscreen buffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,
                this.animation.game.animBuffer.getFramebuffer());
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        final int width = this.animation.game.animBuffer.getTexture()
                .getWidth();
        final int height = this.animation.game.animBuffer.getTexture()
                .getHeight();
        GLES20.glViewport(0, 0, width, height);
        this.animation.game.spriteBatch.setScreenSize(width, height);
        final IntStack fromHand = this.animation.game.state
            .getCards().getPile(this.animation.fromPile);
        final IntStack toHand = this.animation.game.state
            .getCards().getPile(this.animation.toPile);
        final Point point = this.animation.game.getPilePosition(this.animation.fromPile);
        final int size = fromHand.size();
        switch (fromHand.getCapacity()) {
            case 1: {
                // index is the fan slot of the top card, the pile size minus one capped at 2: size
                // 5 gives 2, size 2 gives 1, and size 0 or 1 gives 0.
                int index = 2;
                if (size < 2) {
                    index = 0;
                }
                else if (size < 3) {
                    index = 1;
                }
                this.animation.startPos.x = index * BoardRenderer.fanOffsetX + point.x;
                this.animation.startPos.y = point.y;
                final Card card = this.animation.game.state.getDeal().cardAt(fromHand.peek());
                // Cards are drawn at minus cardMargin from the buffer origin, matching the
                // cardMargin that applyTransformation adds back.
                final int x = -BoardRenderer.cardMargin.width;
                final int y = -BoardRenderer.cardMargin.height;
                this.animation.game.spriteBatch.drawShadow(BoardRenderer.shadowOffset.width + x, BoardRenderer.shadowOffset.height + y, 0);
                this.animation.game.spriteBatch.drawCard(x, y, card.suit, card.rank - 1, this.animation.game.cardTextureId, BoardRenderer.faceUpSprite, 1.0f, 1.0f);
                break;
            }
            case 3: {
                final int[] array = this.animation.game.computeCardPositions(this.animation.fromPile);
                final int x = -BoardRenderer.cardMargin.width;
                final int y = -BoardRenderer.cardMargin.height;
                if (this.animation.cardCount == 1) {
                    this.animation.game.spriteBatch.drawShadow(BoardRenderer.shadowOffset.width + x, BoardRenderer.shadowOffset.height + y, 0);
                }
                else if (this.animation.cardCount > 1) {
                    // Shadow height is the vertical span of the moved cards: with positions 0, 20,
                    // 40, 60 and cardCount 3, it is 60-20=40.
                    final int stackHeight = array[array.length - 1] - array[array.length - 1 - (this.animation.cardCount - 1)];
                    this.animation.game.spriteBatch.drawShadow(BoardRenderer.shadowOffset.width + x, BoardRenderer.shadowOffset.height + y, stackHeight);
                }
                // The first moved card sets startPos.y, and each card is drawn at its offset from
                // it, so the buffer holds the stack with its spacing. cardCount must not exceed
                // size.
                int i = size - this.animation.cardCount;
                this.animation.startPos.x = point.x;
                this.animation.startPos.y = array[i];
                for (; i < size; ++i) {
                    final Card card = this.animation.game.state.getDeal().cardAt(fromHand.get(i));
                    this.animation.game.spriteBatch.drawCard(x, array[i] + y - this.animation.startPos.y, card.suit, card.rank - 1, this.animation.game.cardTextureId, BoardRenderer.faceDownSprite, 1.0f, 1.0f);
                }
                break;
            }
            // Other capacities draw nothing and leave startPos unchanged.
            default:
                break;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        final int width2 = this.animation.game.palette.screenSize.width;
        final int height2 = this.animation.game.palette.screenSize.height;
        this.animation.game.spriteBatch.setScreenSize(width2, height2);
        GLES20.glViewport(0, 0, width2, height2);
        if (toHand.getCapacity() == 3) {
            // For a capacity-3 destination, tableauColumns is indexed by toPile minus 6, so such
            // piles start at 6. The end y is that column's offsetY, one tableauFanStep lower when
            // the pile already holds cards.
            final PileOffset pileOffset = this.animation.game.tableauColumns[this.animation.toPile - 6];
            this.animation.endPos.x = this.animation.game.getPilePosition(this.animation.toPile).x;
            this.animation.endPos.y = pileOffset.offsetY + ((toHand.size() > 0) ? BoardRenderer.tableauFanStep : 0);
        }
        else {
            final Point pilePosition = this.animation.game.getPilePosition(this.animation.toPile);
            this.animation.endPos.x = pilePosition.x;
            this.animation.endPos.y = pilePosition.y;
        }
        // The overlay starts at the start point at full alpha; CardMoveAnimation then moves it
        // toward endPos.
        this.animation.game.overlayPosition.x = this.animation.startPos.x;
        this.animation.game.overlayPosition.y = this.animation.startPos.y;
        this.animation.game.overlayAlpha = 255;
        this.animation.game.animOverlayVisible = true;
    }
    
}
