/*
 * Reloads the card textures whenever the renderer's sizeChanged flag is set. Raw resource ids are
 * chosen from the quality tier, the deck style and the face set, and in tier 5 also from the GL
 * texture size limit and the current card width. Old textures are dropped before loading, and
 * bitmaps come from a ResourceBitmapSource. The results go to the sprite batch as a primary pair
 * and optionally an alternate pair, each holding a main texture and a secondary one. Clearing
 * sizeChanged at the end makes later runs do nothing until the flag is set again.
 */
package com.obvora.solitaire;

import android.opengl.GLES20;

class CardImageLoader implements Runnable {

    final BoardRenderer game;

    CardImageLoader(final BoardRenderer game) {
        super();
        this.game = game;
    }
    
    @Override
    public void run() {
        // Nothing happens unless sizeChanged is set. A tier other than 5, 4 or 3 still clears the
        // textures and the flag but loads none.
        if (this.game.sizeChanged) {
            // A new provider is made for each reload; it decodes each resource id through the
            // palette.
            final ResourceBitmapSource provider = new ResourceBitmapSource(this);
            // Both texture pairs are set to null and a collection is requested before any new
            // image is decoded.
            this.game.spriteBatch.setAlternateTextures(null, null);
            this.game.spriteBatch.setTextures(null, null);
            System.gc();
            // Tier 5 loads 960 sets at half the base, reference and maximum sizes, and 1920 sets
            // at full size. When both exist for a pair, the 1920 texture becomes the main one and
            // the 960 texture the secondary.
            if (BoardRenderer.qualityTier == 5) {
                final int[] array = { 0, R.raw.jqk_classic_en_1920,
                        R.raw.jqk_classic_fr_1920 };
                final int[] array2 = { R.raw.jqk_simple_1920,
                        R.raw.jqk_large_en_1920, R.raw.jqk_large_fr_1920 };
                final int[] array3 = { 0, R.raw.jqk_classic_en_960,
                        R.raw.jqk_classic_fr_960 };
                final int[] array4 = { R.raw.jqk_simple_960,
                        R.raw.jqk_large_en_960, R.raw.jqk_large_fr_960 };
                // A zero id means that texture is not loaded; these two stay zero unless a 1920
                // set is chosen.
                int textureMaxSizeRaw = 0;
                int facesRaw = 0;
                // The 1920 sets need at least 2048
                final int[] values = new int[1];
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, values, 0);
                final boolean textureSizeSupported = values[0] >= 2048;
                int textureMaxSizeRaw2;
                int facesRaw2;
                int altTextureRaw;
                int altFacesRaw;
                int altTextureRaw2;
                int altFacesRaw2;
                // faceSet indexes the three-entry arrays, so it must be 0 to 2. The classic face
                // arrays hold 0 at index 0, which is why faceSet 0, like deckStyle 2, falls
                // through to the large sets.
                if ((this.game.zoomState.deckStyle != 2)
                        && (this.game.zoomState.faceSet != 0)) {
                    // deckStyle 1 always uses the classic set with no alternate; without 2048
                    // support only its 960 texture is loaded.
                    if (this.game.zoomState.deckStyle == 1) {
                        if (textureSizeSupported) {
                            textureMaxSizeRaw = R.raw.ato10_classic_1920;
                            facesRaw = array[this.game.zoomState.faceSet];
                        }
                        textureMaxSizeRaw2 = R.raw.ato10_classic_960;
                        facesRaw2 = array3[this.game.zoomState.faceSet];
                        altTextureRaw = 0;
                        altFacesRaw = 0;
                        altTextureRaw2 = 0;
                        altFacesRaw2 = 0;
                    } else if (textureSizeSupported) {
                        // For any other deckStyle the card width picks the mix. At or below
                        // minCellSize the set is classic only, and at or above maxCellSize it is
                        // large only. In between, classic is the primary and large the alternate.
                        final int size = this.game.spriteBatch.getCardWidth();
                        if (size > BoardRenderer.minCellSize) {
                            if (size >= BoardRenderer.maxCellSize) {
                                textureMaxSizeRaw = R.raw.ato10_large_1920;
                                facesRaw = array2[this.game.zoomState.faceSet];
                                textureMaxSizeRaw2 = R.raw.ato10_large_960;
                                facesRaw2 = array4[this.game.zoomState.faceSet];
                                altTextureRaw = 0;
                                altFacesRaw = 0;
                                altTextureRaw2 = 0;
                                altFacesRaw2 = 0;
                            } else if (size >= (BoardRenderer.baseCardSize.width / 2)) {
                                textureMaxSizeRaw = R.raw.ato10_classic_1920;
                                facesRaw = array[this.game.zoomState.faceSet];
                                textureMaxSizeRaw2 = 0;
                                facesRaw2 = 0;
                                altTextureRaw = R.raw.ato10_large_1920;
                                altFacesRaw = array2[this.game.zoomState.faceSet];
                                altTextureRaw2 = R.raw.ato10_large_960;
                                altFacesRaw2 = array4[this.game.zoomState.faceSet];
                            } else {
                                textureMaxSizeRaw = R.raw.ato10_classic_1920;
                                facesRaw = array[this.game.zoomState.faceSet];
                                textureMaxSizeRaw2 = R.raw.ato10_classic_960;
                                facesRaw2 = array3[this.game.zoomState.faceSet];
                                altTextureRaw = 0;
                                altFacesRaw = 0;
                                altTextureRaw2 = R.raw.ato10_large_960;
                                altFacesRaw2 = array4[this.game.zoomState.faceSet];
                            }
                        } else {
                            textureMaxSizeRaw = R.raw.ato10_classic_1920;
                            facesRaw = array[this.game.zoomState.faceSet];
                            textureMaxSizeRaw2 = R.raw.ato10_classic_960;
                            facesRaw2 = array3[this.game.zoomState.faceSet];
                            altTextureRaw = 0;
                            altFacesRaw = 0;
                            altTextureRaw2 = 0;
                            altFacesRaw2 = 0;
                        }
                    } else {
                        textureMaxSizeRaw2 = R.raw.ato10_classic_960;
                        facesRaw2 = array3[this.game.zoomState.faceSet];
                        altTextureRaw = 0;
                        altFacesRaw = 0;
                        altTextureRaw2 = R.raw.ato10_large_960;
                        altFacesRaw2 = array4[this.game.zoomState.faceSet];
                    }
                } else {
                    if (textureSizeSupported) {
                        textureMaxSizeRaw = R.raw.ato10_large_1920;
                        facesRaw = array2[this.game.zoomState.faceSet];
                    }
                    textureMaxSizeRaw2 = R.raw.ato10_large_960;
                    facesRaw2 = array4[this.game.zoomState.faceSet];
                    altTextureRaw = 0;
                    altFacesRaw = 0;
                    altTextureRaw2 = 0;
                    altFacesRaw2 = 0;
                }
                Object texture = null;
                if (textureMaxSizeRaw2 != 0) {
                    texture = this.game.spriteBatch
                            .loadTextures(textureMaxSizeRaw2, facesRaw2, provider,
                                    BoardRenderer.baseCardSize.width / 2, BoardRenderer.baseCardSize.height / 2,
                                    BoardRenderer.referenceSize.width / 2, BoardRenderer.referenceSize.height / 2,
                                    BoardRenderer.maxCardSize.width / 2, BoardRenderer.maxCardSize.height / 2);
                }
                Object texture2;
                // The 1920 load uses full sizes; without it, the 960 result stays in texture as
                // the main one.
                if (textureMaxSizeRaw != 0) {
                    final Object fullTexture = this.game.spriteBatch
                            .loadTextures(textureMaxSizeRaw, facesRaw, provider,
                                    BoardRenderer.baseCardSize.width, BoardRenderer.baseCardSize.height,
                                    BoardRenderer.referenceSize.width, BoardRenderer.referenceSize.height,
                                    BoardRenderer.maxCardSize.width, BoardRenderer.maxCardSize.height);
                    // With both ids set, the call becomes setTextures(1920 result, 960 result).
                    // With only one, that texture is the main one and the secondary is null.
                    texture2 = texture;
                    texture = fullTexture;
                } else {
                    texture2 = null;
                }
                this.game.spriteBatch.setTextures(texture, texture2);
                // The alternate pair is set only when a 960 alternate id is chosen, and pairs its
                // textures the same way as the primary.
                if (altTextureRaw2 != 0) {
                    Object altTexture = this.game.spriteBatch
                            .loadTextures(altTextureRaw2, altFacesRaw2, provider,
                                    BoardRenderer.baseCardSize.width / 2, BoardRenderer.baseCardSize.height / 2,
                                    BoardRenderer.referenceSize.width / 2, BoardRenderer.referenceSize.height / 2,
                                    BoardRenderer.maxCardSize.width / 2, BoardRenderer.maxCardSize.height / 2);
                    Object altTexture2;
                    if (altTextureRaw != 0) {
                        final Object fullAltTexture = this.game.spriteBatch
                                .loadTextures(altTextureRaw, altFacesRaw, provider,
                                        BoardRenderer.baseCardSize.width, BoardRenderer.baseCardSize.height,
                                        BoardRenderer.referenceSize.width, BoardRenderer.referenceSize.height,
                                        BoardRenderer.maxCardSize.width, BoardRenderer.maxCardSize.height);
                        altTexture2 = altTexture;
                        altTexture = fullAltTexture;
                    } else {
                        altTexture2 = null;
                    }
                    this.game.spriteBatch.setAlternateTextures(altTexture, altTexture2);
                }
            } else if (BoardRenderer.qualityTier == 4) {
                // Tier 4 loads only 960 sets, but at the full base, reference and maximum sizes,
                // each as a main texture with no secondary.
                final int[] values = { 0, R.raw.jqk_classic_en_960,
                        R.raw.jqk_classic_fr_960 };
                final int[] array5 = { R.raw.jqk_simple_960,
                        R.raw.jqk_large_en_960, R.raw.jqk_large_fr_960 };
                int sizeRaw;
                int sizeRaw2;
                int facesPackRaw;
                int textureMaxSizeRaw;
                // facesPackRaw and textureMaxSizeRaw are nonzero only for a deckStyle other than 1
                // or 2 with faceSet not 0, the one case that also gets a large alternate.
                if ((this.game.zoomState.deckStyle != 2)
                        && (this.game.zoomState.faceSet != 0)) {
                    if (this.game.zoomState.deckStyle == 1) {
                        sizeRaw2 = values[this.game.zoomState.faceSet];
                        facesPackRaw = 0;
                        textureMaxSizeRaw = 0;
                        sizeRaw = R.raw.ato10_classic_960;
                    } else {
                        sizeRaw2 = values[this.game.zoomState.faceSet];
                        facesPackRaw = array5[this.game.zoomState.faceSet];
                        textureMaxSizeRaw = R.raw.ato10_large_960;
                        sizeRaw = R.raw.ato10_classic_960;
                    }
                } else {
                    sizeRaw2 = array5[this.game.zoomState.faceSet];
                    facesPackRaw = 0;
                    textureMaxSizeRaw = 0;
                    sizeRaw = R.raw.ato10_large_960;
                }
                this.game.spriteBatch
                        .setTextures(this.game.spriteBatch
                                .loadTextures(sizeRaw, sizeRaw2, provider,
                                        BoardRenderer.baseCardSize.width, BoardRenderer.baseCardSize.height,
                                        BoardRenderer.referenceSize.width, BoardRenderer.referenceSize.height,
                                        BoardRenderer.maxCardSize.width, BoardRenderer.maxCardSize.height),
                                null);
                if (facesPackRaw != 0) {
                    this.game.spriteBatch
                            .setAlternateTextures(this.game.spriteBatch
                                    .loadTextures(textureMaxSizeRaw, facesPackRaw,
                                            provider, BoardRenderer.baseCardSize.width,
                                            BoardRenderer.baseCardSize.height,
                                            BoardRenderer.referenceSize.width,
                                            BoardRenderer.referenceSize.height,
                                            BoardRenderer.maxCardSize.width, BoardRenderer.maxCardSize.height),
                                    null);
                }
            } else if (BoardRenderer.qualityTier == 3) {
                // Tier 3 ignores deckStyle and uses one 480 set whose faces come straight from
                // faceSet, so faceSet must again be 0 to 2.
                final int quality = this.game.zoomState.faceSet;
                final int[] array6 = { R.raw.jqk_480, R.raw.jqk_en_480,
                        R.raw.jqk_fr_480 };
                this.game.spriteBatch.setTextures(
                        this.game.spriteBatch.loadTextures(R.raw.ato10_480,
                                array6[quality], provider, BoardRenderer.baseCardSize.width,
                                BoardRenderer.baseCardSize.height, BoardRenderer.referenceSize.width,
                                BoardRenderer.referenceSize.height, BoardRenderer.maxCardSize.width, BoardRenderer.maxCardSize.height),
                        null);
            }
            // The flag is cleared only after loading, so later runs skip all of this until
            // sizeChanged is set again.
            this.game.sizeChanged = false;
        }
    }

  
}
