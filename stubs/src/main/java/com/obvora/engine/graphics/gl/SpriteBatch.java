/*
 * Stand-in for the GL library's SpriteBatch (not the real library), which draws cards, backs,
 * sprites, shadows and textures. It keeps the card width it is given, and decodes the card sheets
 * it is asked to load, but draws nothing.
 */
package com.obvora.engine.graphics.gl;

import static android.opengl.GLES20.GL_LINEAR;

import android.content.Context;

public class SpriteBatch {

    private int cardWidth;

    public SpriteBatch(Context context, float density) {
    }

    public void load() {
    }

    public void release() {
    }

    /**
     * The size of the framebuffer drawn into.
     */
    public void setScreenSize(int width, int height) {
    }

    /**
     * The size cards are drawn at.
     */
    public void setCardSize(int width, int height) {
        cardWidth = width;
    }

    public int getCardWidth() {
        return cardWidth;
    }

    /**
     * The shadow border drawn around a card: the 8 pixels a 184-pixel card has in its 200-pixel
     * cell, scaled to the card width.
     */
    public int getShadowMargin() {
        return Math.round(cardWidth * 8f / 184f);
    }

    /**
     * Decodes the atlas and faces sheets through the provider and returns them as a pair of
     * loaded textures (atlas, faces), to be handed to setTextures or setAlternateTextures. A faces
     * id of 0 means no faces sheet, and the pair then holds null in its place.
     */
    public GlTexture[] loadTextures(int atlasRaw, int facesRaw, BitmapProvider provider,
            int baseWidth, int baseHeight, int referenceWidth, int referenceHeight,
            int maxWidth, int maxHeight) {
        GlTexture atlas = new GlTexture(provider.loadBitmap(atlasRaw), GL_LINEAR, GL_LINEAR);
        atlas.load();
        GlTexture faces = null;
        if (facesRaw != 0) {
            faces = new GlTexture(provider.loadBitmap(facesRaw), GL_LINEAR, GL_LINEAR);
            faces.load();
        }
        return new GlTexture[] { atlas, faces };
    }

    public void setTextures(Object texture, Object secondaryTexture) {
    }

    public void setAlternateTextures(Object texture, Object secondaryTexture) {
    }

    public void drawCard(int x, int y, int suit, int rank, int textureId, int sprite, float shade, float alpha) {
    }

    public void drawCardBack(int x, int y, int backId, int sprite, float shade, float alpha) {
    }

    public void drawRotatedCard(int x, int y, float angle, int suit, int rank, int textureId, int backId,
            float shade, float alpha) {
    }

    public void drawSprite(int x, int y, int sprite, float alpha) {
    }

    public void drawShadow(int x, int y, int extraHeight) {
    }

    public void drawTexture(GlTexture texture, int x, int y, int width, int height, float alpha) {
    }

    public void drawTexture(int x, int y, GlTexture texture, int sourceX, int sourceY, int width, int height,
            float alpha) {
    }

    /**
     * A card of a flying stack: at (x, y) lifted by lift, turned by the 4x4 matrix.
     */
    public void draw(float x, float y, float lift, float[] matrix, int cardId, int layer, int colour,
            int backId, int alpha, float opacity, float amplitude) {
    }
}
