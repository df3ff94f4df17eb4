/*
 * Draws a solitaire board with OpenGL ES 2. The background and all thirteen piles are cached in an
 * off-screen board buffer, which is redrawn in full or pile by pile through pileDirty. Each frame
 * that buffer is copied to the screen, and highlights, the moving stack, rotating and flying
 * cards, score labels and the splash image are layered on top. updateViewSize derives every static
 * layout metric from screen size, quality level and the saved zoom, and onSurfaceChanged rebuilds
 * the buffers. Animations built in drawLayer, render, onFinish and dealCards are queued on the
 * shared animator and started through the view; between frames they exchange state with this
 * renderer through fields such as animProgress, wasteAnimOffset, cardAngles and dealAngles. Input
 * methods map screen points to piles with findPileAt and getPilePosition, and both use a mirrored
 * top row when stage is not 0.
 */
package com.obvora.solitaire;

import static android.opengl.GLES20.GL_BLEND;
import static android.opengl.GLES20.GL_COLOR_BUFFER_BIT;
import static android.opengl.GLES20.GL_FRAMEBUFFER;
import static android.opengl.GLES20.GL_NEAREST;
import static android.opengl.GLES20.GL_ONE;
import static android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA;
import static android.opengl.GLES20.GL_SRC_ALPHA;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.obvora.base.app.Palette;
import com.obvora.common.core.Point;
import com.obvora.common.core.Rect2;
import com.obvora.common.core.Size;
import com.obvora.ui.widget.AnimationCallback;
import com.obvora.engine.graphics.gl.CardAtlas;
import com.obvora.engine.graphics.gl.GlTexture;
import com.obvora.engine.graphics.gl.GradientPainter;
import com.obvora.engine.graphics.gl.OffscreenBuffer;
import com.obvora.engine.graphics.gl.SpriteBatch;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Extends SolitaireScene, which supplies the state, palette, view, animator, stage, moves, paused and
 * bonus members and the inherited setAlpha and updateViewSize used here.
 */
public class BoardRenderer extends SolitaireScene {
   /**
    * Sprite indices passed to the sprite batch; drawHighlight compares the highlight codes derived
    * from them by value, so every index and code must stay distinct.
    */
   private static int placeholderSprite = 3;
   private static int outlineSprite = 4;
   private static int stockEmptySprite = 5;
   /**
    * Equals 7. drawHighlight encodes the empty-stock cases as stockEmptySprite plus 10 (15) or
    * this value plus 10 (17) and subtracts 10 before comparing, so only the code 17 leads to a
    * draw.
    */
   private static int stockEmptyHighlightSprite = stockEmptySprite + 2;
   private static int stockFullSprite = 6;
   static int faceUpSprite = 1;
   static int faceDownSprite = 0;
   /**
    * Codes 10 and 11 mark highlighted face-down and face-up cards in drawHighlight; they are never
    * passed to the sprite batch as indices.
    */
   private static int faceDownHighlightSprite = faceDownSprite + 10;
   private static int faceUpHighlightSprite = faceUpSprite + 10;
   static final Random random = new Random();
   /**
    * Card drawn rotated at dragPosition by drawDraggedCards; while it is non-null, drawPileCards
    * leaves the waste pile undrawn.
    */
   Card heldCard;
   SpriteBatch spriteBatch;
   /**
    * Screen-sized cache of the background plus all thirteen piles; onDrawFrame repaints the piles
    * that need it into this buffer and copies it to the screen every frame.
    */
   OffscreenBuffer boardBuffer;
   OffscreenBuffer overlayBuffer;
   /**
    * Off-screen copy of the moving stack while dragging, also drawn with overlayAlpha when
    * animOverlayVisible; rebuildAnimBuffer creates it on demand, and it is dropped whenever the
    * surface changes.
    */
   OffscreenBuffer animBuffer;
   boolean dealing;
   /**
    * Rotation for each tableau column while dealing is true; render resets every entry to 180 and
    * drawDraggedCards draws each column's top card at its angle.
    */
   float[] dealAngles;
   /**
    * Set by layout; the next frame rebuilds backgroundBuffer before any pile is drawn, because
    * drawPile copies its rectangles from that buffer.
    */
   private boolean backgroundDirty;
   /**
    * Set by redrawAll; the next frame copies the whole background into the board buffer, redraws
    * every pile, then clears the flag.
    */
   private boolean fullRedraw;
   private GlTexture splashTexture;
   private OffscreenBuffer backgroundBuffer;
   private GradientPainter gradientPainter;
   private CardAtlas cardAtlas;
   /**
    * Cleared when dealCards starts a step animation and set again by awaitInput.
    */
   boolean awaitingInput;
   /**
    * Set by drawLayer for a move from pile 0 to pile 0; while it is true, drawPileCards animates
    * the stock columns and the waste fan from animProgress and wasteAnimOffset.
    */
   boolean fanningOut;
   /**
    * Angles for up to three cards of getStock moving from or to the stock or waste. An angle of
    * exactly 360 draws the card flat, and cards at 270 or more are drawn before the others.
    */
   float[] cardAngles;
   /**
    * Reusable move animations; drawLayer reuses entry 0 for every move instead of allocating a new
    * one.
    */
   private DraggedCardsAnimation[] flipAnimations;
   /**
    * Range 0 to 255; drawHighlight divides it by 255 to get the highlight sprite's alpha.
    */
   int cardAlpha = 255;
   boolean selectionActive;
   /**
    * Reused by drawDraggedCards for the single moving card's start point, taken from the source
    * pile or from dragPosition.
    */
   private final Point movingOrigin;
   private boolean dragActive;
   /**
    * Scale of the drag overlay in onDrawFrame; onMove keeps it between 0 and 0.5.
    */
   private float overlayScale;
   /**
    * Top-left corner where animBuffer is drawn while animOverlayVisible is true.
    */
   final Point overlayPosition;
   /**
    * Requests one re-render of the moving stack into animBuffer; drawMovingStack clears it once
    * that render has happened.
    */
   boolean dragReleased;
   boolean animOverlayVisible;
   /**
    * One scatter animation per foundation. The constructor gives each flyer the other three as
    * followers, and onFinish seeds and starts them.
    */
   final ScatterAnimation[] cornerFlyers;
   private Bitmap splashBitmap;
   private Paint textPaint;
   private Bitmap timerBitmap;
   private Canvas timerCanvas;
   private GlTexture timerTexture;
   private Bitmap scoreBitmap;
   private Canvas scoreCanvas;
   private GlTexture scoreTexture;
   /**
    * Card picked by onDrag and returned by getLayer. Under control type 1, drawPileCards draws it
    * and the cards after it on its tableau pile with a different parameter. onSizeChanged clears
    * it.
    */
   Card focusCard;
   /**
    * Options providing portraitScale, landscapeScale, quickDeal, deckStyle, faceSet and cardStyle;
    * setAlpha writes the scales back into it.
    */
   Options zoomState;
   boolean sizeChanged;
   /**
    * Posted to the view once onDrag has chosen a focus card.
    */
   private final Runnable pickRunnable;
   boolean dragging;
   /**
    * Top-left corner for dragged cards and for the animBuffer copy of a dragged stack.
    */
   final Point dragPosition;
   float dragAngle;
   /**
    * Range 0 to 255; divided by 255 when animBuffer is drawn as an overlay.
    */
   int overlayAlpha;
   /**
    * Set by markLabelsDirty and on a tier change; drawOverlays re-renders the timer and score
    * bitmaps only while it is true.
    */
   boolean labelsDirty;
   int cardTextureId;
   /**
    * Set through setCardStyle and passed to every card-back and rotated-card draw.
    */
   int cardBackId;
   /**
    * One entry per tableau column. computeCardPositions sets offsetY to the y of the last face-up
    * card (or of the pile top) and offsetX to the step between cards; highlighting, the moving
    * stack and hit testing read both values.
    */
   PileOffset[] tableauColumns;
   /**
    * Start points for up to three moving cards, paired by index with cardAngles.
    */
   Point[] cardPositions;
   /**
    * Drives the stock column slide while fanningOut is true. Positive values spread the columns,
    * negative values reveal them one by one when stage is 0, and 0 means no slide.
    */
   float animProgress;
   /**
    * Progress of the waste fan. Zero means the full three-card fan; otherwise the absolute value
    * is how far the fan has spread, and a negative value runs it in reverse.
    */
   float wasteAnimOffset;
   /**
    * Static layout metrics shared by every instance. updateViewSize recomputes them, and the same
    * Size objects are kept until the quality tier changes.
    */
   public static Size cardSize;
   public static Size cardInnerSize;
   /**
    * Holds 3, 4 or 5 once updateViewSize has run; a change of value makes it reload the atlas, the
    * sprite batch and the label bitmaps.
    */
   public static int qualityTier;
   public static int fanOffsetX;
   public static int bottomMargin;
   public static int slotSpacing;
   public static int minCardWidth;
   public static int stackOffsetY;
   public static int originX;
   public static int midGap;
   public static int originY;
   public static int minCellSize;
   public static int maxCellSize;
   public static int rowGap;
   public static Size baseCardSize;
   public static Size maxCardSize;
   public static Size cardMargin;
   public static int tableauFanStep;
   public static Size referenceSize;
   public static int columnStride;
   public static int stackOffset;
   public static Size shadowOffset;
   // Piles 0 stock, 1 waste, 2-5 foundations, 6-12 tableau
   private final boolean[] pileDirty;
   /**
    * Index of the flyer drawn last, and so on top, in drawCornerAnimations; onFinish sets it to
    * the last index.
    */
   int animCursor;
   /**
    * True only when onDrag picked the top card of pile 0.
    */
   boolean pendingPick;
   /**
    * Top-left corner of the drag overlay; onMove keeps it one card centred on the pointer.
    */
   private final Point touchPosition;
   /**
    * Limits for squeezing tableau spacing in computeCardPositions: no inner gap goes below
    * tableauFanMin, and no first gap goes below tableauFanMax.
    */
   public static int tableauFanMin;
   public static int tableauFanMax;

   /**
    * Builds the fixed pools of points, column offsets and animations once. GL objects are created
    * later, by updateViewSize and onSurfaceChanged.
    */
   public BoardRenderer(SolitaireView view, SolitaireGame game, Palette palette, Options options, Bitmap splashBitmap) {
      super(view, game, palette);
      this.pileDirty = new boolean[13];
      this.movingOrigin = new Point(0, 0);
      this.overlayScale = 0.5F;
      this.overlayPosition = new Point(0, 0);
      this.cornerFlyers = new ScatterAnimation[4];
      this.selectionActive = false;
      this.touchPosition = new Point(0, 0);
      this.pendingPick = false;
      this.dragActive = false;
      this.animOverlayVisible = false;
      this.pickRunnable = new BoardBufferRenderer(this);
      this.zoomState = options;
      this.splashBitmap = splashBitmap;
      this.textPaint = new Paint();
      this.textPaint.setStyle(Paint.Style.FILL);
      this.textPaint.setColor(-128);
      // updateViewSize measures the label bitmaps with this paint, so the 22 dp size and the
      // shadow set here decide their dimensions.
      this.textPaint.setTextSize((float)this.palette.dpToPx(22));
      this.textPaint.setAntiAlias(true);
      // The shadow colour is opaque black; its radius and offset come from palette.
      this.textPaint.setShadowLayer(this.palette.shadowRadius, (float)this.palette.shadowOffset.x, (float)this.palette.shadowOffset.y, Color.BLACK);
      // -1 matches no tier, so the first updateViewSize always takes the tier-change path and
      // creates the atlas, the sprite batch and the label textures.
      qualityTier = -1;
      this.sizeChanged = true;
      this.dragging = false;
      this.dragPosition = new Point(0, 0);
      // Seven columns for tableau piles 6 to 12, so throughout the class a column index is the
      // pile index minus 6.
      this.tableauColumns = new PileOffset[7];

      int i;
      for(i = 0; i < 7; ++i) {
         this.tableauColumns[i] = new PileOffset(this);
      }

      // Three slots, matching cardAngles; drawDraggedCards indexes both by position in getStock,
      // so at most three cards can be shown there.
      this.cardPositions = new Point[3];

      for(i = 0; i < 3; ++i) {
         this.cardPositions[i] = new Point(0, 0);
      }

      this.cardAngles = new float[3];
      this.fanningOut = false;
      this.dealing = false;
      this.dealAngles = new float[7];
      this.flipAnimations = new DraggedCardsAnimation[2];
      this.flipAnimations[0] = new DraggedCardsAnimation(this);
      this.flipAnimations[1] = new DraggedCardsAnimation(this);

      for(i = 0; i < this.cornerFlyers.length; ++i) {
         ScatterAnimation flyer = new ScatterAnimation(this);
         this.cornerFlyers[i] = flyer;
         // Fill is enabled with fill-before off, so a flyer's starting state is not applied before
         // its start time.
         flyer.setInterpolator(new LinearInterpolator());
         flyer.setFillEnabled(true);
         flyer.setFillBefore(false);
      }

      // Links each flyer to the other three in cyclic order; for flyer 1 the followers in slots 0
      // to 2 are flyers 2, 3 and 0.
      for(i = 0; i < this.cornerFlyers.length; ++i) {
         ScatterAnimation flyer = this.cornerFlyers[i];

         for(int j = 1; j < this.cornerFlyers.length; ++j) {
            flyer.addFollower(j - 1, this.cornerFlyers[(i + j) % this.cornerFlyers.length]);
         }
      }

   }

   /**
    * Sizes animBuffer for the largest card the zoom range allows. Width is columnStride plus a
    * border on each side plus a 10% shadow; height is one card plus twelve fan steps of 30%, both
    * borders and the shadow. Height is capped so that one smallest card with its borders still
    * fits on screen. For stride 184 and a 184 by 284 base, the width is 184 + 2 borders + 18, and
    * the uncapped height is 284 + 12 × 85 + 2 borders + 18.
    */
   final void rebuildAnimBuffer() {
      if (this.animBuffer != null) {
         this.animBuffer.destroy();
      }

      int maxWidth = columnStride;
      int maxHeight = baseCardSize.height * columnStride / baseCardSize.width;
      int minWidth = minCardWidth;
      int minHeight = baseCardSize.height * minCardWidth / baseCardSize.width;
      // The border is sampled at the largest and smallest card sizes; the last setSize puts the
      // batch back at the current card size before any other drawing.
      this.spriteBatch.setCardSize(maxWidth, maxHeight);
      int maxBorder = this.spriteBatch.getShadowMargin();
      this.spriteBatch.setCardSize(minWidth, minHeight);
      int minBorder = this.spriteBatch.getShadowMargin();
      this.spriteBatch.setCardSize(cardSize.width, cardSize.height);
      int shadow = Math.round((float)maxWidth * 0.1F);
      int height = Math.min(this.getHeight() - (minBorder * 2 + minHeight), maxHeight + Math.round((float)maxHeight * 0.3F) * 12 + maxBorder * 2 + shadow);
      this.animBuffer = new OffscreenBuffer(maxWidth + maxBorder * 2 + shadow, height, GL_NEAREST, GL_NEAREST);
      this.animBuffer.load();
   }

   /**
    * Renders the screen background once into backgroundBuffer: a texture built from
    * palette.maxTextureSize is stretched over the whole buffer, then a gradient centred horizontally
    * is blended over it. Full redraws and drawPile copy rectangles from this buffer instead of
    * repainting the background.
    */
   private void rebuildBackgroundBuffer() {
      if (this.backgroundBuffer != null) {
         this.backgroundBuffer.destroy();
      }

      int width = this.palette.screenSize.width;
      int height = this.palette.screenSize.height;
      this.backgroundBuffer = new OffscreenBuffer(width, height, GL_NEAREST, GL_NEAREST);
      this.backgroundBuffer.load();
      GlTexture texture = new GlTexture(this.palette.maxTextureSize, GL_NEAREST, GL_NEAREST);
      texture.load();
      // The buffer is bound and cleared to transparent black before drawing.
      GLES20.glBindFramebuffer(GL_FRAMEBUFFER, this.backgroundBuffer.getFramebuffer());
      GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
      GLES20.glClear(GL_COLOR_BUFFER_BIT);
      // Blending is off while the texture is drawn so it replaces the cleared
      // pixels, then back on with source-alpha blending for the gradient.
      GLES20.glDisable(GL_BLEND);
      this.spriteBatch.drawTexture(texture, 0, 0, width, height, 1.0F);
      GLES20.glEnable(GL_BLEND);
      GLES20.glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
      // Two RGBA stops: transparent black and black at half alpha.
      this.gradientPainter.paint(width, height, (float)width * 0.5F, (float)height * 0.9F, (float)height * 1.1F, new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.5F});
      // Binding framebuffer 0 sends drawing back to the screen; the temporary texture is released
      // because only the buffer's copy is kept.
      GLES20.glBindFramebuffer(GL_FRAMEBUFFER, 0);
      texture.release();
      Log.i("BACKGROUND", "Created@" + this.backgroundBuffer.getTexture().getId() + "(" + width + "," + height + ")");
   }

   /**
    * Re-renders the timer and score labels into their bitmaps only when labelsDirty is set,
    * uploading each one as a new texture. Every frame it then draws the timer at the bottom-left
    * and the score at the bottom-right of the screen. isTimed and isScored decide which
    * labels appear.
    */
   private void drawOverlays() {
      if (this.labelsDirty) {
         // The text baseline sits 8 dp above the bitmap bottom, matching the 8 dp that
         // updateViewSize adds to each bitmap's height.
         int baseline = this.palette.dpToPx(8);
         if (this.state.isTimed()) {
            Canvas canvas = this.timerCanvas;
            this.timerBitmap.eraseColor(Color.TRANSPARENT);
            int height = this.timerBitmap.getHeight();
            canvas.drawText(this.formatTime(this.state.getElapsedSeconds(), true), 3.0F, (float)(height - baseline), this.textPaint);
            // The old texture is deleted before a new one is built from the redrawn bitmap, so
            // every label update allocates a fresh texture.
            this.timerTexture.delete();
            this.timerTexture = new GlTexture(this.timerBitmap, GL_NEAREST, GL_NEAREST);
            this.timerTexture.load();
         }

         if (this.state.isScored()) {
            Canvas canvas = this.scoreCanvas;
            this.scoreBitmap.eraseColor(Color.TRANSPARENT);
            int width = this.scoreBitmap.getWidth();
            int height = this.scoreBitmap.getHeight();
            int score = this.state.getScore();
            String label = this.palette.strings.getScoreLabel();
            String value;
            // Level 2 shows the score as money: -25 becomes -$25 in red and 40 becomes $40. Other
            // levels show the bare number.
            if (this.state.getLevel() == 2) {
               if (score < 0) {
                  value = "-$" + Math.abs(score);
                  this.textPaint.setColor(Color.RED);
               } else {
                  value = "$" + score;
               }
            } else {
               value = "" + score;
            }

            // Right-aligned with a 3-pixel margin: for a 300-pixel bitmap, a 40-pixel value and an
            // 80-pixel prefix, the value starts at 257 and the prefix at 177.
            int valueWidth = (int)this.textPaint.measureText(value);
            canvas.drawText(value, (float)(width - 3 - valueWidth), (float)(height - baseline), this.textPaint);
            // The colour is reset after the value is drawn, so only a negative money value is red
            // and the prefix keeps the normal colour.
            this.textPaint.setColor(-128);
            String prefix = label + ": ";
            int totalWidth = (int)this.textPaint.measureText(prefix) + valueWidth;
            canvas.drawText(prefix, (float)(width - 3 - totalWidth), (float)(height - baseline), this.textPaint);
            this.scoreTexture.delete();
            this.scoreTexture = new GlTexture(this.scoreBitmap, GL_NEAREST, GL_NEAREST);
            this.scoreTexture.load();
         }

         this.labelsDirty = false;
      }

      int screenWidth = this.palette.screenSize.width;
      int screenHeight = this.palette.screenSize.height;
      if (this.state.isTimed()) {
         int textureWidth = this.timerTexture.getWidth();
         int textureHeight = this.timerTexture.getHeight();
         GLES20.glEnable(GL_BLEND);
         // Blend factors GL_ONE and GL_ONE_MINUS_SRC_ALPHA, the same as for the splash image.
         GLES20.glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA);
         this.spriteBatch.drawTexture(0, screenHeight - textureHeight, this.timerTexture, 0, 0, textureWidth, textureHeight, 1.0F);
      }

      if (this.state.isScored()) {
         int textureWidth = this.scoreTexture.getWidth();
         int textureHeight = this.scoreTexture.getHeight();
         GLES20.glEnable(GL_BLEND);
         GLES20.glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA);
         this.spriteBatch.drawTexture(screenWidth - textureWidth, screenHeight - textureHeight, this.scoreTexture, 0, 0, textureWidth, textureHeight, 1.0F);
      }

   }

   /**
    * Draws a highlight on the top of the pile chosen by moves, only while the game state is 1 or
    * 2, the game is not paused and getStock is empty. Under control type 1, tableau piles get no
    * highlight here. Each branch picks an x, a y, a card and a sprite code, and the final dispatch
    * turns that code into one draw call.
    */
   private void drawHighlight() {
      int x = 0;
      int stockColumns = 3;
      int gameState = this.state.getState();
      if ((gameState == 1 || gameState == 2) && !this.paused && this.state.getStock().size() <= 0) {
         int sprite = faceDownSprite;
         Point position = this.getPilePosition(this.moves);
         IntStack pile = this.state.getCards().getPile(this.moves);
         if (this.view.getControlType() != 1 || pile.getCapacity() != 3) {
            int size = pile.size();
            Card card;
            int y;
            boolean draw;
            if (pile.getCapacity() == 0) {
               if (size > 0) {
                  y = position.y;
                  // The stock column count is size / 8 + 1, capped at three (a result of 4 keeps
                  // the default), and the highlight goes on the last column. For example, 20 cards
                  // give 3 columns and x = position.x + 2 × stackOffsetY; 5 cards give 1 column at
                  // position.x.
                  int columns = size / 8 + 1;
                  if (columns != 4) {
                     stockColumns = columns;
                  }

                  --stockColumns;
                  x = position.x + stockColumns * stackOffsetY;
                  // Focus, or an active selection, switches to the other highlight code; hasFocus
                  // is inherited.
                  if (!this.hasFocus() && !this.selectionActive) {
                     sprite = faceDownHighlightSprite;
                  } else {
                     sprite = faceUpHighlightSprite;
                  }

                  card = null;
                  draw = true;
               } else {
                  x = position.x;
                  y = position.y;
                  if (!this.hasFocus() && !this.selectionActive) {
                     sprite = stockEmptySprite + 10;
                  } else {
                     sprite = stockEmptyHighlightSprite + 10;
                  }

                  card = null;
                  draw = true;
               }
            } else if (pile.getCapacity() == 1) {
               if (size > 0) {
                  card = this.state.getDeal().cardAt(pile.peek());
                  y = position.y;
                  // The waste highlight sits on the rightmost fanned card: x offset 0 for one
                  // card, one fanOffsetX for two, and two for three or more.
                  x = position.x + (size < 2 ? 0 : size < 3 ? 1 : 2) * fanOffsetX;
                  if (!this.hasFocus()) {
                     sprite = faceUpSprite;
                  } else {
                     sprite = faceDownSprite;
                  }

                  draw = true;
               } else {
                  y = 0;
                  card = null;
                  draw = false;
               }
            } else if (size > 0) {
               card = this.state.getDeal().cardAt(pile.peek());
               if (pile.getCapacity() == 3) {
                  x = position.x;
                  // The tableau highlight sits on the last face-up card, whose y
                  // computeCardPositions stored in offsetY.
                  y = this.tableauColumns[this.moves - 6].offsetY;
               } else {
                  x = position.x;
                  y = position.y;
               }

               sprite = !this.hasFocus() ? faceUpSprite : faceDownSprite;
               draw = true;
            } else if (pile.getCapacity() == 3) {
               // face-down cards of the tableau column
               IntStack hidden = this.state.getCards().getPile(this.moves - 6 + 13);
               if (hidden.size() > 0) {
                  x = position.x;
                  // With no face-up cards, the highlight goes on the last face-down card; each
                  // face-down card sits stackOffsetY below the one before.
                  y = position.y + (hidden.size() - 1) * stackOffsetY;
                  if (!this.hasFocus()) {
                     sprite = faceDownHighlightSprite;
                  } else {
                     sprite = faceUpHighlightSprite;
                  }

                  card = null;
                  draw = true;
               } else {
                  y = 0;
                  card = null;
                  draw = false;
               }
            } else {
               y = 0;
               card = null;
               draw = false;
            }

            // Face-up codes draw the card itself, and faceDownSprite draws sprite 2 at full alpha.
            // Of the remaining codes, only faceUpHighlightSprite and the empty-stock code 17
            // produce a draw, using cardAlpha.
            if (draw) {
               if (sprite == faceUpSprite) {
                  this.spriteBatch.drawCard(x, y, card.suit, card.rank - 1, this.cardTextureId, faceUpSprite, 1.0F, 1.0F);
               } else if (sprite == faceDownSprite) {
                  this.spriteBatch.drawSprite(x, y, 2, 1.0F);
               } else if (sprite != faceDownHighlightSprite && sprite != faceUpHighlightSprite) {
                  sprite -= 10;
                  if (sprite == stockEmptyHighlightSprite) {
                     this.spriteBatch.drawSprite(x, y, 2, (float)this.cardAlpha / 255.0F);
                  }
               } else if (sprite == faceUpHighlightSprite) {
                  this.spriteBatch.drawSprite(x, y, 2, (float)this.cardAlpha / 255.0F);
               }
            }

         }
      }
   }

   /**
    * In state 2, draws the cards of getStock as a fanned stack with a shadow, starting just past
    * the top of pile moves. While dragging, the stack is rendered once into animBuffer, and that
    * texture is drawn at the drag position every frame instead of drawing the fan card by card.
    */
   private void drawMovingStack() {
      if (this.state.getState() == 2) {
         Point position = this.getPilePosition(this.moves);
         IntStack pile = this.state.getCards().getPile(this.moves);
         IntStack stock = this.state.getStock();
         int size = pile.size();
         // The step starts at tableauFanStep and becomes the column's squeezed step on a tableau
         // pile, so the moving cards continue that column's spacing.
         int step = tableauFanStep;
         if (pile.getCapacity() == 3) {
            step = this.tableauColumns[this.moves - 6].offsetX;
            // Starts one fan step below the last face-up card when the column has one.
            position.y = this.tableauColumns[this.moves - 6].offsetY;
            if (size > 0) {
               position.y += tableauFanStep;
            }
         } else if (this.moves == 1) {
            // On the waste, the stack starts over the rightmost fanned card, as in drawHighlight.
            int fanned = 2;
            if (size < 1) {
               fanned = 0;
            } else if (size < 2) {
               fanned = 1;
            }

            position.x = fanned * fanOffsetX + position.x;
         }

         // stackOffset moves the stack right and down so the pile underneath stays visible.
         position.x += stackOffset;
         position.y += stackOffset;
         boolean offscreen;
         if (this.dragging) {
            if (this.dragReleased || this.animBuffer == null) {
               // Drawn at minus the card margin so the card border lands at the buffer's origin;
               // the buffer is later drawn at dragPosition plus the margin, which puts the cards
               // back under the pointer.
               position.x = -cardMargin.width;
               position.y = -cardMargin.height;
               offscreen = true;
            } else {
               position.x = this.dragPosition.x + cardMargin.width;
               position.y = this.dragPosition.y + cardMargin.height;
               offscreen = false;
            }
         } else {
            offscreen = false;
         }

         try {
            if (offscreen) {
               if (this.animBuffer == null) {
                  this.rebuildAnimBuffer();
               }

               // Draws into animBuffer with its own viewport and batch size; blending is off so
               // the cleared transparent pixels are simply replaced.
               GLES20.glBindFramebuffer(GL_FRAMEBUFFER, this.animBuffer.getFramebuffer());
               GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
               GLES20.glClear(GL_COLOR_BUFFER_BIT);
               GlTexture texture = this.animBuffer.getTexture();
               int width = texture.getWidth();
               int height = texture.getHeight();
               GLES20.glViewport(0, 0, width, height);
               this.spriteBatch.setScreenSize(width, height);
               GLES20.glDisable(GL_BLEND);
            } else {
               GLES20.glEnable(GL_BLEND);
               GLES20.glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
            }

            // While dragging, the stack is drawn only when the off-screen copy is rebuilt
            if (!this.dragging || offscreen) {
               int count = stock.size();
               // The first gap is tableauFanStep and the later gaps are step, so the shadow spans
               // from the first card to the last. With 3 cards, step 20 and fan step 30, the cards
               // sit at y, y+30 and y+50, and the shadow length is 50.
               int shadowLength = count > 1 ? (count - 2) * step + tableauFanStep : 0;
               this.spriteBatch.drawShadow(position.x + shadowOffset.width, position.y + shadowOffset.height, shadowLength);
               int y = position.y;

               for(int i = 0; i < count; ++i) {
                  // Index count - 1 - i draws the last entry of getStock first, at the top of the
                  // fan.
                  Card card = this.state.getDeal().cardAt(stock.get(count - 1 - i));
                  this.spriteBatch.drawCard(position.x, y, card.suit, card.rank - 1, this.cardTextureId, faceDownSprite, 0.7F, 1.0F);
                  y = i == 0 && count > 1 ? tableauFanStep + y : y + step;
               }
            }
         } finally {
            // The finally block always restores the screen framebuffer, the viewport and the batch
            // size, even if drawing throws. It also clears dragReleased, so the off-screen copy is
            // made once per request.
            if (offscreen) {
               GLES20.glBindFramebuffer(GL_FRAMEBUFFER, 0);
               int width = this.palette.screenSize.width;
               int height = this.palette.screenSize.height;
               this.spriteBatch.setScreenSize(width, height);
               GLES20.glViewport(0, 0, width, height);
               this.dragReleased = false;
               position.x = this.dragPosition.x + cardMargin.width;
               position.y = this.dragPosition.y + cardMargin.height;
            }

         }

         // animBuffer is non-null here: either it already existed, or the off-screen branch just
         // built it.
         if (this.dragging) {
            GlTexture texture = this.animBuffer.getTexture();
            int width = texture.getWidth();
            int height = texture.getHeight();
            GLES20.glEnable(GL_BLEND);
            GLES20.glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA);
            this.spriteBatch.drawTexture(position.x, position.y, texture, 0, 0, width, height, 1.0F);
         }

      }
   }

   /**
    * Draws the cards in flight. Outside state 5, that is either each tableau top card flipping
    * during a deal, or heldCard at dragPosition. In state 5 it draws the cards of getStock leaving
    * getLastSource: stock and waste moves use cardAngles and cardPositions, and other moves draw a
    * single rotated card.
    */
   private void drawDraggedCards() {
      if (this.state.getState() != 5) {
         if (this.dealing) {
            for(int i = 0; i < this.dealAngles.length; ++i) {
               Point position = this.getPilePosition(i + 6);
               position.y = this.tableauColumns[i].offsetY;
               // peek on every tableau pile requires each column to hold a face-up card while
               // dealing.
               Card card = this.state.getDeal().cardAt(this.state.getCards().getPile(i + 6).peek());
               this.spriteBatch.drawRotatedCard(position.x, position.y, this.dealAngles[i], card.suit, card.rank - 1, this.cardTextureId, this.cardBackId, 1.0F, 1.0F);
            }

            return;
         }

         if (this.heldCard != null) {
            Card card = this.heldCard;
            this.spriteBatch.drawRotatedCard(this.dragPosition.x, this.dragPosition.y, this.dragAngle, card.suit, card.rank - 1, this.cardTextureId, this.cardBackId, 1.0F, 1.0F);
         }
      } else {
         if (!this.dragging) {
            int source = this.state.getLastSource();
            Point origin;
            switch(source) {
            case 0: {
               origin = this.getPilePosition(0);
               // The column is computed from the source pile's cards plus those in getStock, so it
               // matches the column the cards left. A total of 17 gives 3 columns and an origin at
               // position.x + 2 × stackOffsetY.
               int columns = (this.state.getCards().getPile(source).size() + this.state.getStock().size()) / 8 + 1;
               if (columns == 4) {
                  columns = 3;
               }

               --columns;
               origin.x = columns * stackOffsetY + origin.x;
               break;
            }
            case 1:
               origin = this.getPilePosition(1);
               break;
            // Any other source is treated as a tableau pile from 6 to 12, with the start point at
            // its last face-up card.
            default: {
               PileOffset offset = this.tableauColumns[source - 6];
               Point pilePosition = this.getPilePosition(source);
               origin = new Point(pilePosition.x, offset.offsetY);
               break;
            }
            }

            this.movingOrigin.x = origin.x;
            this.movingOrigin.y = origin.y;
         } else {
            // While dragging, the card starts from the pointer instead of from its pile.
            this.movingOrigin.x = this.dragPosition.x;
            this.movingOrigin.y = this.dragPosition.y;
         }

         IntStack stock = this.state.getStock();
         // Stock and waste moves use the three-slot arrays, so getStock must hold at most three
         // cards here.
         if (this.state.getLastSource() == 0 || this.state.getLastSource() == 1) {
            int count = stock.size();

            for(int i = 0; i < count; ++i) {
               // Cards at 270 degrees or more are drawn first, in list order; the rest are then
               // drawn in reverse order, so cards that have not yet turned past 270 end up on top.
               // An angle of exactly 360 is drawn as a plain face-up card.
               if (this.cardAngles[i] >= 270.0F) {
                  Card card = this.state.getDeal().cardAt(stock.get(i));
                  if (this.cardAngles[i] == 360.0F) {
                     this.spriteBatch.drawCard(this.cardPositions[i].x, this.cardPositions[i].y, card.suit, card.rank - 1, this.cardTextureId, faceUpSprite, 1.0F, 1.0F);
                  } else {
                     this.spriteBatch.drawRotatedCard(this.cardPositions[i].x, this.cardPositions[i].y, this.cardAngles[i], card.suit, card.rank - 1, this.cardTextureId, this.cardBackId, 1.0F, 1.0F);
                  }
               }
            }

            for(int i = count - 1; i >= 0; --i) {
               if (this.cardAngles[i] < 270.0F) {
                  Card card = this.state.getDeal().cardAt(stock.get(i));
                  this.spriteBatch.drawRotatedCard(this.cardPositions[i].x, this.cardPositions[i].y, this.cardAngles[i], card.suit, card.rank - 1, this.cardTextureId, this.cardBackId, 1.0F, 1.0F);
               }
            }

            return;
         }

         Card card = this.state.getDeal().cardAt(stock.peek());
         this.spriteBatch.drawRotatedCard(this.movingOrigin.x, this.movingOrigin.y, this.dragAngle, card.suit, card.rank - 1, this.cardTextureId, this.cardBackId, 1.0F, 1.0F);
      }

   }

   private void drawCornerAnimations() {
      // In state 3 while the animator runs, draws all four flyers starting after animCursor, so
      // that flyer comes last: with animCursor 3, the order is 0, 1, 2, 3.
      if (this.state.getState() == 3 && this.animator.isRunning()) {
         for(int i = 0; i < this.cornerFlyers.length; ++i) {
            int index = (this.animCursor + i + 1) % 4;
            this.cornerFlyers[index].drawAll();
         }
      }

   }

   void animateCardTransfer(int from, int to, int count, AnimationCallback callback) {
      CardMoveAnimation move = new CardMoveAnimation(this);
      FadeAnimation fade = new FadeAnimation(this);
      ClearFillAfterListener listener = new ClearFillAfterListener(this);
      move.setMove(from, to, count);
      move.setStartTime(System.currentTimeMillis() + 100L);
      move.setDuration(400L);
      move.setFillEnabled(true);
      move.setFillBefore(false);
      move.setFillAfter(true);
      move.setInterpolator(new LinearInterpolator());
      move.setAnimationListener(listener);
      this.animator.add(move);
      fade.setStartTime(move.getStartTime() + move.getDuration());
      fade.setDuration(400L);
      fade.setFillEnabled(true);
      fade.setFillBefore(false);
      fade.setInterpolator(new DecelerateInterpolator());
      this.animator.add(fade);
      this.animator.add(callback);
      this.view.setAnimationSequence(this.animator);
      this.animator.start();
   }

   void animateSlideIn(AnimationCallback callback) {
      PulseAnimation pulse = new PulseAnimation(this);
      pulse.setStartTime(System.currentTimeMillis() + 100L);
      pulse.setDuration(1000L);
      pulse.setFillEnabled(true);
      pulse.setFillBefore(true);
      pulse.setInterpolator(new LinearInterpolator());
      this.animator.add(pulse);
      this.animator.add(callback);
      this.view.setAnimationSequence(this.animator);
      this.animator.start();
   }

   // Restores the background under the pile and draws the pile again.
   private void drawPile(int pile) {
      // The redrawn rectangle covers the card plus its border. The stock adds two stackOffsetY for
      // its three columns, the waste adds two fanOffsetX for its fan, and a tableau pile reaches
      // from its top to the bottom of the view.
      Point position = this.getPilePosition(pile);
      int left = position.x + cardMargin.width;
      int top = cardMargin.height + position.y;
      int right;
      int bottom;
      if (pile == 0) {
         right = cardInnerSize.width + left + stackOffsetY * 2;
         bottom = cardInnerSize.height + top;
      } else if (pile == 1) {
         right = cardInnerSize.width + left + fanOffsetX * 2;
         bottom = cardInnerSize.height + top;
      } else if (pile < 6) {
         right = left + cardInnerSize.width;
         bottom = cardInnerSize.height + top;
      } else {
         right = left + cardInnerSize.width;
         bottom = this.getHeight() + top - this.getPilePosition(6).y - cardMargin.height;
      }

      // Blending is off so the background copy replaces the old pixels; the caller must already
      // have the board buffer bound, as onDrawFrame does.
      GLES20.glDisable(GL_BLEND);
      this.spriteBatch.drawTexture(left, top, this.backgroundBuffer.getTexture(), left, top, right - left, bottom - top, 1.0F);
      this.drawPileCards(pile);
      this.pileDirty[pile] = false;
   }

   /**
    * Draws one pile into the bound framebuffer according to its capacity. Capacity 0 draws up to
    * three columns of card backs, 1 a fan of the last three cards, 2 the top card, and 3 face-down
    * backs followed by face-up cards at computed positions. While fanningOut is true, the stock
    * and waste read animProgress and wasteAnimOffset.
    */
   private void drawPileCards(int pile) {
      IntStack cards = this.state.getCards().getPile(pile);
      int size = cards.size();
      Point position = this.getPilePosition(pile);
      switch(cards.getCapacity()) {
      case 0: {
         int count = cards.size();
         // An empty stock with no slide in progress shows stockEmptySprite while isPlayable is
         // true, and stockFullSprite otherwise.
         if (count <= 0 && (!this.fanningOut || this.animProgress == 0.0F)) {
            if (this.state.isPlayable()) {
               this.spriteBatch.drawSprite(position.x, position.y, stockEmptySprite, 1.0F);
               break;
            }

            this.spriteBatch.drawSprite(position.x, position.y, stockFullSprite, 1.0F);
            break;
         }

         if (this.fanningOut) {
            // During the slide, the column count follows the waste size rather than the stock's,
            // capped at three.
            int columns = this.state.getCards().getPile(1).size() / 8 + 1;
            if (columns == 4) {
               columns = 3;
            }

            int x = position.x;
            // Negative progress with stage 0 draws the empty marker underneath while the columns
            // appear.
            if (this.animProgress < 0.0F && this.stage == 0) {
               this.spriteBatch.drawSprite(position.x, position.y, stockEmptySprite, 1.0F);
            }

            for(int i = 0; i < columns; ++i) {
               float progress = this.animProgress - (float)(columns - 1 - i);
               if (this.animProgress < 0.0F) {
                  if (this.stage == 0) {
                     // In reverse at stage 0, each column sits at its own slot and slides in from
                     // one offset to the right while its reveal is between 0 and 1. Columns whose
                     // reveal is 0 or less are skipped. With 3 columns and animProgress -1.5,
                     // column 0 is hidden, column 1 sits half an offset right of its slot, and
                     // column 2 is in place.
                     x = stackOffsetY * i + position.x;
                     float reveal = Math.abs(this.animProgress) - (float)(columns - 1 - i);
                     if (reveal >= 0.0F && reveal <= 1.0F) {
                        x = (int)((float)x + (1.0F - reveal) * (float)stackOffsetY);
                     }

                     if (reveal > 0.0F) {
                        this.spriteBatch.drawCardBack(x, position.y, this.cardBackId, faceUpSprite, 1.0F, 1.0F);
                     }
                     continue;
                  }

                  this.spriteBatch.drawCardBack(x, position.y, this.cardBackId, faceUpSprite, 1.0F, 1.0F);
                  progress = Math.abs(this.animProgress) - (float)i - 1.0F;
               } else {
                  // Forward slide: each column sits progress × stackOffsetY to the right of the
                  // previous one, and progress reaches 1 at animProgress 3 for three columns or 2
                  // for two. Above 1 the full offset is used. With three columns at animProgress
                  // 2, each column sits half an offset from the one before.
                  this.spriteBatch.drawCardBack(x, position.y, this.cardBackId, faceUpSprite, 1.0F, 1.0F);
                  if (columns > 2) {
                     progress = (this.animProgress - 1.0F) / 2.0F;
                  } else if (columns > 1) {
                     progress = this.animProgress - 1.0F;
                  }
               }

               if (progress > 1.0F) {
                  x += stackOffsetY;
               } else if (progress > 0.0F) {
                  x = (int)(progress * (float)stackOffsetY + (float)x);
               }
            }
            break;
         }

         // At rest, the stock shows one back per 8 cards plus one, capped at three, each
         // stackOffsetY apart: 17 cards give 3 backs and 5 cards give 1.
         int columns = count / 8 + 1;
         int visible = columns == 4 ? 3 : columns;
         int x = position.x;

         for(int i = 0; i < visible; ++i) {
            this.spriteBatch.drawCardBack(x, position.y, this.cardBackId, faceUpSprite, 1.0F, 1.0F);
            x += stackOffsetY;
         }
         break;
      }
      case 1:
         if (size > 0 && this.heldCard == null) {
            // While a move from the waste runs in state 2 or 5, the fan starts part-way: at 1 when
            // getStock holds more than one card, otherwise at 2 when moves is 1. It returns to 0
            // in state 1 with no slide running, or in state 2 without quickDeal.
            if (this.state.getLastSource() == 1 && this.wasteAnimOffset == 0.0F && (this.state.getState() == 2 || this.state.getState() == 5)) {
               if (this.state.getStock().size() > 1) {
                  this.wasteAnimOffset = 1.0F;
               } else if (this.moves == 1) {
                  this.wasteAnimOffset = 2.0F;
               }
            } else if (this.state.getState() == 1 && !this.fanningOut || this.state.getState() == 2 && !this.zoomState.quickDeal) {
               this.wasteAnimOffset = 0.0F;
            }

            int x = position.x;
            float fan;
            if (this.wasteAnimOffset == 0.0F) {
               fan = 3.0F;
            } else {
               fan = Math.abs(this.wasteAnimOffset);
            }

            // Only the last three cards are drawn; with wasteAnimOffset 0, the fan value 3 places
            // them at 0, one fanOffsetX and two fanOffsetX from the pile's x.
            int first = size - 3;
            if (first < 0) {
               first = 0;
            }

            for(int i = first; i < size; ++i) {
               Card card = this.state.getDeal().cardAt(cards.get(i));
               float progress = fan - (float)(size - 1 - i);
               if (this.fanningOut) {
                  // A negative offset with a stage other than 0 places each card at its slot and
                  // slides it in from one fanOffsetX to the right while its progress is between 0
                  // and 1. Cards whose progress is 0 or less are not drawn.
                  if (this.wasteAnimOffset < 0.0F) {
                     if (this.stage != 0) {
                        x = (i - first) * fanOffsetX + position.x;
                        if (progress >= 0.0F && progress <= 1.0F) {
                           x = (int)((float)x + (1.0F - progress) * (float)fanOffsetX);
                        }

                        if (progress > 0.0F) {
                           this.spriteBatch.drawCard(x, position.y, card.suit, card.rank - 1, this.cardTextureId, faceUpSprite, 1.0F, 1.0F);
                        }
                        continue;
                     }

                     this.spriteBatch.drawCard(x, position.y, card.suit, card.rank - 1, this.cardTextureId, faceUpSprite, 1.0F, 1.0F);
                     progress = fan - (float)(i - first) - 1.0F;
                  } else {
                     this.spriteBatch.drawCard(x, position.y, card.suit, card.rank - 1, this.cardTextureId, faceUpSprite, 1.0F, 1.0F);
                     // A forward fan over three or more cards spreads at half the rate, reaching
                     // the full fan at offset 3; with two cards it reaches it at 2.
                     if (size > 2) {
                        progress = (this.wasteAnimOffset - 1.0F) / 2.0F;
                     } else if (size > 1) {
                        progress = this.wasteAnimOffset - 1.0F;
                     }
                  }
               } else {
                  this.spriteBatch.drawCard(x, position.y, card.suit, card.rank - 1, this.cardTextureId, faceUpSprite, 1.0F, 1.0F);
               }

               if (progress > 1.0F) {
                  x += fanOffsetX;
               } else if (progress > 0.0F) {
                  x = (int)(progress * (float)fanOffsetX + (float)x);
               }
            }
         }
         break;
      case 2:
         // Foundations show only their top card, or the outline sprite when empty.
         if (size > 0) {
            Card card = this.state.getDeal().cardAt(cards.peek());
            this.spriteBatch.drawCard(position.x, position.y, card.suit, card.rank - 1, this.cardTextureId, faceUpSprite, 1.0F, 1.0F);
            break;
         }

         this.spriteBatch.drawSprite(position.x, position.y, outlineSprite, 1.0F);
         break;
      case 3: {
         // face-down cards of the tableau column
         int hidden = this.state.getCards().getPile(pile - 6 + 13).size();
         if (hidden > 0) {
            int offset = 0;

            // Face-down backs are stacked stackOffsetY apart from the pile's y;
            // computeCardPositions starts the face-up cards below the last of them.
            for(int i = 0; i < hidden; ++i) {
               this.spriteBatch.drawCardBack(position.x + 0, position.y + offset, this.cardBackId, faceUpSprite, 1.0F, 1.0F);
               offset += stackOffsetY;
            }
         }

         // While dealing, face-up tableau cards are left to drawDraggedCards, which draws them
         // rotated.
         if (!this.dealing) {
            int[] positions = this.computeCardPositions(pile);
            boolean dimmed = false;

            for(int i = 0; i < size; ++i) {
               Card card = this.state.getDeal().cardAt(cards.get(i));
               // Under control type 1, on the pile chosen by moves, the focus card and every card
               // after it are drawn with the 0.7 parameter; once set, the flag stays on for the
               // rest of the column.
               if (!dimmed && this.moves == pile && !this.paused && this.view.getControlType() == 1 && card.equals(this.focusCard)) {
                  dimmed = true;
               }

               if (dimmed) {
                  this.spriteBatch.drawCard(position.x, positions[i], card.suit, card.rank - 1, this.cardTextureId, faceUpSprite, 0.7F, 1.0F);
               } else {
                  this.spriteBatch.drawCard(position.x, positions[i], card.suit, card.rank - 1, this.cardTextureId, faceUpSprite, 1.0F, 1.0F);
               }
            }

            // The placeholder sprite marks a column with no cards at all.
            if (hidden == 0 && size == 0) {
               this.spriteBatch.drawSprite(position.x, position.y, placeholderSprite, 1.0F);
            }
         }
         break;
      }
      default:
         break;
      }

   }

   /**
    * Lays out the face-up cards of a tableau column and returns their y positions.
    * The spacing shrinks when the column would run past the bottom of the board.
    */
   final int[] computeCardPositions(int pile) {
      int column = pile - 6;
      int size = this.state.getCards().getPile(pile).size();
      int[] positions = new int[size];
      Point position = this.getPilePosition(pile);
      int y = position.y;
      // offsetY starts at the pile top and moves below any face-down backs; it always ends as the
      // y of the last face-up card, so other methods can place things after it.
      this.tableauColumns[column].offsetY = position.y;
      int hidden = this.state.getCards().getPile(pile - 6 + 13).size();
      if (hidden > 0) {
         y += hidden * stackOffsetY;
         this.tableauColumns[column].offsetY = y;
      }

      int available = this.getHeight() - y;
      int extra = 0;
      int total;
      // On the pile chosen by moves, room is also kept for the cards in getStock, which
      // drawMovingStack draws below the column.
      if (this.moves == pile) {
         extra = this.state.getStock().size();
         total = size + extra;
      } else {
         total = size;
      }

      int step = tableauFanStep;
      --total;
      // Overflow is how far the column at full spacing would run past the bottom. With 600 pixels
      // available, fan step 60, card height 200 and 8 cards, it is 7 × 60 + 200 - 600 = 20.
      int overflow = total * tableauFanStep + cardSize.height - available;
      int placed;
      int index;
      if (overflow > 0) {
         int remaining = overflow;
         boolean fits = false;
         int gaps;

         // Splits the overflow between the first gap and the inner gaps, with any remainder taken
         // one pixel at a time. For the 8-card example with tableauFanMax 40, step = 60 - 20 / 7 =
         // 58, and the inner step is 60 - 20 / 6 = 57 with remainder 2, which absorbs all 20
         // pixels.
         for(int checked = 0; checked < size && !fits; checked = gaps + 1 + checked) {
            gaps = size - 1;
            if (gaps > 1) {
               step = tableauFanStep - remaining / gaps;
               if (step <= tableauFanMax) {
                  step = tableauFanMax;
               }

               int innerStep = tableauFanStep - remaining / (gaps - 1);
               int rest = remaining % (gaps - 1);
               if (innerStep <= tableauFanMin) {
                  innerStep = tableauFanMin;
                  rest = 0;
               }

               remaining -= rest + (tableauFanStep - innerStep) * (gaps - 1);
               if (remaining <= 0) {
                  fits = true;
               }

               extra += 2;
            } else {
               extra = gaps + 1 + extra;
            }
         }

         // If the smallest gaps still leave overflow, one uniform step is taken from the rest. It
         // is one pixel smaller when the division is not exact, and never below tableauFanMin.
         if (remaining > 0 && extra > 0) {
            if (extra > 1) {
               --extra;
            }

            step = tableauFanStep - remaining / extra;
            if (remaining % extra != 0) {
               --step;
            }

            if (step < tableauFanMin) {
               step = tableauFanMin;
            }
         }

         boolean done = false;
         index = 0;
         int gapCount;

         for(placed = 0; placed < size - 1 && !done; placed += gapCount) {
            gapCount = size - 1;
            if (gapCount > 1) {
               // The second pass places the cards: the first gap is step, the inner gaps use a
               // step recomputed from what the first gap did not absorb, and the first rest gaps
               // lose one more pixel. In the example the excess is 20 - 2 = 18 and the inner step
               // 60 - 18 / 6 = 57 with no remainder, so the cards land at y, y+58, y+115 and so
               // on, ending at y+400 instead of y+420.
               int excess = overflow - (tableauFanStep - step);
               int innerStep = tableauFanStep - excess / (gapCount - 1);
               int rest = excess % (gapCount - 1);
               if (innerStep <= tableauFanMin) {
                  innerStep = tableauFanMin;
                  rest = 0;
               }

               positions[index++] = y;
               int cardY = y + step;

               for(int i = 0; i < gapCount - 1; ++i) {
                  positions[index++] = cardY;
                  cardY += innerStep;
                  if (rest > 0 && i < rest) {
                     --cardY;
                  }
               }

               positions[index++] = cardY;
               // y moves one step past the last placed card, and offsetY is set back to that card.
               y = (gapCount - 1) * innerStep + step * 2 - (rest > 0 ? (gapCount <= rest ? gapCount : rest) : 0) + y;
               this.tableauColumns[column].offsetY = y - step;
               overflow = excess - (rest + (tableauFanStep - innerStep) * (gapCount - 1));
               if (overflow <= 0) {
                  done = true;
               }
            } else {
               // With at most two cards, they are placed at plain step spacing.
               positions[index++] = y;
               if (gapCount == 1) {
                  positions[index++] = y + step;
               }

               y = (gapCount + 1) * step + y;
               this.tableauColumns[column].offsetY = y - step;
            }

            ++gapCount;
         }
      } else {
         placed = 0;
         index = 0;
      }

      // Cards not yet placed (all of them when nothing overflows) follow at a uniform step: three
      // cards with step 60 land at y, y+60 and y+120, and offsetY becomes y+120.
      if (size - placed > 0) {
         int left = size - placed;
         int cardY = y;

         while(left > 0) {
            positions[index] = cardY;
            cardY += step;
            --left;
            ++index;
         }

         this.tableauColumns[column].offsetY = (size - placed) * step + y - step;
      }

      // offsetX keeps the step, so a moving stack drawn on this column continues the same spacing.
      this.tableauColumns[column].offsetX = step;
      return positions;
   }

   @Override
   public float setAlpha(float alpha) {
      // Stores the value returned by the inherited setAlpha as the scale for the current
      // orientation (portraitScale when bonus is 0), then recomputes every metric and schedules a
      // full redraw. updateViewSize calls this on a tier change after qualityTier is already
      // updated, so the nested updateViewSize does not reload again.
      alpha = super.setAlpha(alpha);
      if (this.bonus == 0) {
         this.zoomState.portraitScale = alpha;
      } else {
         this.zoomState.landscapeScale = alpha;
      }

      this.updateViewSize();
      this.redrawAll();
      return alpha;
   }

   /**
    * Finds the pile index for a screen position, or 100 when there is none.
    */
   @Override
   public int findPileAt(int x, int y, boolean checkHidden) {
      int fanned = 0;
      // Hit area for the top row: seven columns wide starting half a slot left of originX,
      // reaching down to half the row gap below the top-row cards.
      Rect2 area = new Rect2(originX - slotSpacing / 2, 0, (slotSpacing + cardSize.width) * 7, cardSize.height + originY + rowGap / 2);
      if (this.isInside(x, y, area)) {
         if (this.stage == 0) {
            // With stage 0 the foundations occupy columns 3 to 6. With column width 110, originX
            // 15 and spacing 10, this area starts at 340, so x = 460 gives 120 / 110 + 2 = pile 3.
            area.x = originX + (slotSpacing + cardSize.width) * 3 - slotSpacing / 2;
            if (area.x <= x) {
               return (x - area.x) / (slotSpacing + cardSize.width) + 2;
            }

            // The stock extends half a slot past its card, and the waste reaches the right edge of
            // its fanned cards; a point between them falls through to 100.
            if (x <= originX + cardSize.width + slotSpacing / 2) {
               return 0;
            }

            int wasteLeft = originX + slotSpacing + midGap + cardSize.width * 2 + slotSpacing / 2;
            int wasteSize = this.state.getCards().getPile(1).size();
            if (wasteSize >= 2) {
               if (wasteSize < 3) {
                  fanned = 1;
               } else {
                  fanned = 2;
               }
            }

            if (x <= fanned * fanOffsetX + wasteLeft) {
               return 1;
            }
         } else {
            // The other layout mirrors the top row: the foundations run from pile 5 at the left to
            // pile 2 in column 3, followed by the waste and then the stock.
            area.x = originX + (slotSpacing + cardSize.width) * 4 - slotSpacing / 2;
            if (area.x >= x) {
               area.x = originX - slotSpacing / 2;
               return 5 - (x - area.x) / (slotSpacing + cardSize.width);
            }

            if (x >= originX + (slotSpacing + cardSize.width) * 6 - stackOffsetY * 2 - slotSpacing / 2) {
               return 0;
            }

            if (x >= originX + (slotSpacing + cardSize.width) * 5 - fanOffsetX * 2 - midGap - slotSpacing / 2) {
               return 1;
            }
         }
      } else {
         area.x = originX - slotSpacing / 2;
         area.width = (slotSpacing + cardSize.width) * 7;
         area.y = originY + cardSize.height + rowGap / 2;
         area.height = this.getHeight() - area.y;
         if (this.isInside(x, y, area)) {
            // The tableau column is the x offset divided by the column width, and adding 6 gives
            // the pile.
            int pile = (x - area.x) / (slotSpacing + cardSize.width) + 6;
            if (checkHidden) {
               // With checkHidden, a point below the column's last card returns 100; an empty
               // column accepts points only down to its offsetY.
               int bottom = this.tableauColumns[pile - 6].offsetY;
               if (this.state.getCards().getPile(pile).size() != 0) {
                  bottom += cardSize.height;
               } else if (this.state.getCards().getPile(pile - 6 + 13).size() != 0) {
                  bottom += cardSize.height;
               }

               if (bottom < y) {
                  return 100;
               }
            }

            return pile;
         }
      }

      return 100;
   }

   @Override
   public void load() {
   }

   @Override
   public void onSizeChanged(int width, int height) {
      // Clears the focus card and dragActive, sets awaitingInput and cancels any animation still
      // running.
      super.onSizeChanged(width, height);
      this.focusCard = null;
      this.endDrag();
      this.awaitInput();
      if (this.animator.isRunning()) {
         this.animator.cancel();
      }

   }

   @Override
   public void drawLayer(int from, int to, boolean back, AnimationCallback callback) {
      int stockColumns = 3;
      int wasteShift = 2;
      int gameState = this.state.getState();
      int moving = this.state.getStock().size();
      boolean stockToStock = from == 0 && to == 0;
      if (from == 0 && to == 1 || from == 1 && to == 0) {
         DraggedCardsAnimation flip = this.flipAnimations[0];
         flip.begin(from, to, back);
         flip.setStartTime(System.currentTimeMillis());
         // The duration grows by 180 ms per extra card: 360 ms for one card, 720 ms for three.
         flip.setDuration((long)((moving - 1) * 360 / 2 + 360));
         flip.setFillEnabled(true);
         flip.setFillBefore(false);
         flip.setInterpolator(new LinearInterpolator());
         this.animator.add(flip);
         boolean fromWaste = from == 1;
         int fanned;
         // At most two fanned positions can shift.
         if (moving > 2) {
            fanned = 2;
         } else {
            fanned = moving;
         }

         int shift;
         // The shift cannot exceed the cards left behind on the waste (when leaving) or already
         // there (when arriving); a single card onto a waste of two or fewer needs no shift.
         if (fromWaste) {
            shift = Math.min(fanned, this.state.getCards().getPile(from).size() - 1);
         } else if (fanned == 1 && this.state.getCards().getPile(to).size() <= 2) {
            shift = 0;
         } else {
            shift = Math.min(fanned, this.state.getCards().getPile(to).size() - 1);
         }

         if (shift > 0) {
            int duration;
            if (moving == 1) {
               duration = 360;
            } else {
               duration = 180;
            }

            // The slide runs during the last part of the flip when back, and from the flip's start
            // otherwise: 360 ms for one card, 180 ms for more.
            long start = back ? flip.getStartTime() + flip.getDuration() - (long)duration : flip.getStartTime();
            OffsetAnimation offset = new OffsetAnimation(this);
            offset.begin(1, fromWaste, shift);
            offset.setStartTime(start);
            offset.setDuration((long)duration);
            offset.setFillEnabled(true);
            offset.setFillBefore(false);
            offset.setInterpolator(new LinearInterpolator());
            this.animator.add(offset);
         }
      } else if (stockToStock) {
         // The waste shift is the waste size minus one, at most 2: a waste of 2 cards gives 1 (72
         // ms), and an empty waste gives -1 and no slide.
         int wasteSize = this.state.getCards().getPile(1).size();
         if (wasteSize - 1 <= 2) {
            wasteShift = wasteSize - 1;
         }

         this.fanningOut = true;
         ResetOnAnimationEndListener listener = new ResetOnAnimationEndListener(this);
         // The stock columns follow the waste size, capped at three, as drawPileCards does during
         // the slide.
         int columns = this.state.getCards().getPile(1).size() / 8 + 1;
         if (columns != 4) {
            stockColumns = columns;
         }

         // When back: collapse the stock columns (108 ms, negated), flip for 450 ms, then slide
         // the waste fan for wasteShift × 72 ms. Otherwise the same stages run in reverse order.
         // Each stage starts when the previous one ends, and the reset listener goes on whichever
         // stage runs last.
         if (back) {
            long start = System.currentTimeMillis();
            if (stockColumns > 1) {
               OffsetAnimation offset = new OffsetAnimation(this);
               offset.begin(0, false, 0);
               offset.setNegate(true);
               offset.setStartTime(start);
               offset.setDuration(108L);
               offset.setFillEnabled(true);
               offset.setFillBefore(false);
               offset.setInterpolator(new LinearInterpolator());
               this.animator.add(offset);
               start += offset.getDuration();
            } else {
               // With one column there is nothing to slide, so progress is reset and the stock is
               // marked for repainting at once.
               this.animProgress = 0.0F;
               this.updatePile(0);
            }

            DraggedCardsAnimation flip = this.flipAnimations[0];
            flip.begin(from, to, back);
            flip.setStartTime(start);
            flip.setDuration(450L);
            flip.setFillEnabled(true);
            flip.setFillBefore(false);
            flip.setInterpolator(new LinearInterpolator());
            this.animator.add(flip);
            if (wasteShift > 0) {
               OffsetAnimation offset = new OffsetAnimation(this);
               offset.begin(1, back, wasteShift);
               offset.setStartTime(flip.getStartTime() + flip.getDuration());
               offset.setDuration((long)(wasteShift * 72));
               offset.setFillEnabled(true);
               offset.setFillBefore(false);
               offset.setInterpolator(new LinearInterpolator());
               offset.setAnimationListener(listener);
               this.animator.add(offset);
            } else {
               flip.setAnimationListener(listener);
            }
         } else {
            long start = System.currentTimeMillis();
            if (wasteShift > 0) {
               OffsetAnimation offset = new OffsetAnimation(this);
               offset.begin(1, back, wasteShift);
               offset.setNegate(true);
               offset.setStartTime(System.currentTimeMillis());
               offset.setDuration((long)(wasteShift * 72));
               offset.setFillEnabled(true);
               offset.setFillBefore(false);
               offset.setInterpolator(new LinearInterpolator());
               this.animator.add(offset);
               start += offset.getDuration();
            } else {
               this.animProgress = 0.0F;
               this.updatePile(1);
            }

            DraggedCardsAnimation flip = this.flipAnimations[0];
            flip.begin(from, to, back);
            flip.setStartTime(start);
            flip.setDuration(450L);
            flip.setFillEnabled(true);
            flip.setFillBefore(false);
            flip.setInterpolator(new LinearInterpolator());
            this.animator.add(flip);
            if (stockColumns > 1) {
               OffsetAnimation offset = new OffsetAnimation(this);
               offset.begin(0, true, 0);
               long flipStart = flip.getStartTime();
               offset.setStartTime(flip.getDuration() + flipStart);
               offset.setDuration(108L);
               offset.setFillEnabled(true);
               offset.setFillBefore(false);
               offset.setInterpolator(new LinearInterpolator());
               offset.setAnimationListener(listener);
               this.animator.add(offset);
            } else {
               flip.setAnimationListener(listener);
            }
         }
      } else {
         // Moves in state 5 last 360 ms; all others last 180 ms.
         int duration = gameState == 5 ? 360 : 180;
         DraggedCardsAnimation flip = this.flipAnimations[0];
         flip.begin(from, to, back);
         flip.setStartTime(System.currentTimeMillis());
         flip.setDuration((long)duration);
         flip.setFillEnabled(true);
         flip.setFillBefore(false);
         if (gameState == 5) {
            flip.setInterpolator(new LinearInterpolator());
         } else {
            flip.setInterpolator(new LinearInterpolator());
         }

         this.animator.add(flip);
         // When the waste is involved, its fan slides alongside the flip with the same start and
         // duration. wasteShift is moving when that is at most 2 (else 2), and 0 when the waste
         // stays within three cards, for example one card onto a waste of two.
         if (from == 1 || to == 1) {
            boolean fromWaste;
            if (this.state.getCards().getPile(from).getCapacity() == 1) {
               fromWaste = true;
            } else {
               fromWaste = false;
            }

            if (moving <= 2) {
               wasteShift = moving;
            }

            if (!fromWaste && moving + this.state.getCards().getPile(to).size() <= 3 || fromWaste && this.state.getCards().getPile(from).size() < 3) {
               wasteShift = 0;
            }

            if (wasteShift > 0) {
               OffsetAnimation offset = new OffsetAnimation(this);
               offset.begin(1, fromWaste, wasteShift);
               offset.setStartTime(flip.getStartTime());
               offset.setDuration(flip.getDuration());
               offset.setFillEnabled(true);
               offset.setFillBefore(false);
               offset.setInterpolator(new LinearInterpolator());
               this.animator.add(offset);
            }
         }
      }

      // callback is added after every animation of the move.
      this.animator.add(callback);
      this.view.setAnimationSequence(this.animator);
      this.animator.start();
   }

   @Override
   public void render(AnimationCallback callback) {
      // Starts the deal flip. Every column angle is reset to 180, and dealing is set before the
      // full redraw, so drawPileCards leaves face-up tableau cards out of the board buffer and
      // drawDraggedCards draws them rotated.
      for(int i = 0; i < this.dealAngles.length; ++i) {
         this.dealAngles[i] = 180.0F;
      }

      this.dealing = true;
      this.redrawAll();
      CardFlipAnimation flip = new CardFlipAnimation(this);
      flip.setStartTime(System.currentTimeMillis() + 100L);
      flip.setFillEnabled(true);
      flip.setFillBefore(false);
      flip.setInterpolator(new LinearInterpolator());
      this.animator.add(flip);
      this.animator.add(callback);
      this.view.setAnimationSequence(this.animator);
      this.animator.start();
   }

   @Override
   public void dealCards(CardSource source, int[] cards, AnimationCallback callback) {
      // Hands the cards and callback to a StepAnimationCallback on the shared animator;
      // awaitingInput is cleared before it starts.
      AnimationCallback step = new StepAnimationCallback(this, source, callback, cards);
      this.awaitingInput = false;
      step.start(this.animator);
   }

   @Override
   public void onDrawFrame(GL10 gl) {
      int gameState = this.state.getState();
      GLES20.glBindFramebuffer(GL_FRAMEBUFFER, 0);
      GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
      GLES20.glClear(GL_COLOR_BUFFER_BIT);
      int width = this.palette.screenSize.width;
      int height = this.palette.screenSize.height;
      // Must come before the board update, since drawPile copies from backgroundBuffer.
      // onSurfaceChanged calls layout, which sets backgroundDirty, so the buffer exists before the
      // first full redraw reads it.
      if (this.backgroundDirty) {
         this.backgroundDirty = false;
         this.rebuildBackgroundBuffer();
      }

      if (this.fullRedraw) {
         this.fullRedraw = false;
         GLES20.glBindFramebuffer(GL_FRAMEBUFFER, this.boardBuffer.getFramebuffer());
         GLES20.glDisable(GL_BLEND);
         this.spriteBatch.drawTexture(0, 0, this.backgroundBuffer.getTexture(), 0, 0, width, height, 1.0F);

         // All thirteen piles are drawn, which also clears every flag in pileDirty.
         for(int pile = 0; pile < this.pileDirty.length; ++pile) {
            this.drawPile(pile);
         }

         GLES20.glBindFramebuffer(GL_FRAMEBUFFER, 0);
      } else {
         GLES20.glBindFramebuffer(GL_FRAMEBUFFER, this.boardBuffer.getFramebuffer());

         for(int pile = 0; pile < this.pileDirty.length; ++pile) {
            if (this.pileDirty[pile]) {
               this.drawPile(pile);
            }
         }

         GLES20.glBindFramebuffer(GL_FRAMEBUFFER, 0);
      }

      // Blending is off so the board copy replaces the cleared screen.
      GLES20.glDisable(GL_BLEND);
      this.spriteBatch.drawTexture(0, 0, this.boardBuffer.getTexture(), 0, 0, width, height, 1.0F);
      if (gameState != 0) {
         this.drawOverlays();
      }

      this.drawHighlight();
      this.drawMovingStack();
      this.drawDraggedCards();
      this.drawCornerAnimations();
      if (this.dragActive && this.overlayBuffer != null) {
         int textureWidth = this.overlayBuffer.getTexture().getWidth();
         int textureHeight = this.overlayBuffer.getTexture().getHeight();
         GLES20.glEnable(GL_BLEND);
         GLES20.glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
         // The drag overlay is drawn at touchPosition, scaled by overlayScale.
         this.spriteBatch.drawTexture(this.touchPosition.x, this.touchPosition.y, this.overlayBuffer.getTexture(), 0, 0, textureWidth, textureHeight, this.overlayScale);
      }

      if (this.animOverlayVisible && this.animBuffer != null) {
         GlTexture texture = this.animBuffer.getTexture();
         int textureWidth = texture.getWidth();
         int textureHeight = texture.getHeight();
         float alpha = (float)this.overlayAlpha / 255.0F;
         GLES20.glEnable(GL_BLEND);
         GLES20.glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
         this.spriteBatch.drawTexture(this.overlayPosition.x, this.overlayPosition.y, texture, 0, 0, textureWidth, textureHeight, alpha);
      }

      if (gameState == 0) {
         // The splash texture is built on demand from splashBitmap while the state is 0,
         // centred on screen, and deleted on the first frame after the state leaves 0.
         if (this.splashTexture == null) {
            this.splashTexture = new GlTexture(this.splashBitmap, GL_NEAREST, GL_NEAREST);
            this.splashTexture.load();
         }

         int textureWidth = this.splashTexture.getWidth();
         int textureHeight = this.splashTexture.getHeight();
         int x = (width - textureWidth) / 2;
         int y = (height - textureHeight) / 2;
         GLES20.glEnable(GL_BLEND);
         GLES20.glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA);
         this.spriteBatch.drawTexture(x, y, this.splashTexture, 0, 0, textureWidth, textureHeight, 1.0F);
      } else if (this.splashTexture != null) {
         this.splashTexture.delete();
         this.splashTexture = null;
      }

   }

   @Override
   public void onSurfaceChanged(GL10 gl, int width, int height) {
      this.updateViewSize();
      GLES20.glViewport(0, 0, width, height);
      this.spriteBatch.setScreenSize(width, height);
      if (this.animBuffer != null) {
         this.animBuffer.destroy();
         this.animBuffer = null;
      }

      if (this.overlayBuffer != null) {
         this.overlayBuffer.destroy();
         this.overlayBuffer = null;
      }

      if (this.boardBuffer != null) {
         this.boardBuffer.destroy();
         this.boardBuffer = null;
      }

      this.boardBuffer = new OffscreenBuffer(width, height);
      this.boardBuffer.load();
      Log.i("FRAME BUFFER", "Created@" + this.boardBuffer.getFramebuffer() + "(" + width + "," + height + ")");
      this.layout();

      for(int pile = 0; pile < 13; ++pile) {
         this.updatePile(pile);
      }

   }

   @Override
   public void onSurfaceCreated(GL10 gl, EGLConfig config) {
      if (this.cardAtlas != null) {
         this.cardAtlas.load();
      }

      if (this.gradientPainter != null) {
         this.gradientPainter.load();
      }

      if (this.spriteBatch != null) {
         this.spriteBatch.load();
      }

      if (this.scoreTexture != null) {
         this.scoreTexture.load();
      }

      if (this.timerTexture != null) {
         this.timerTexture.load();
      }

      if (this.splashTexture != null) {
         this.splashTexture.load();
      }

   }

   @Override
   public void start() {
   }

   @Override
   public void setCardStyle(int cardColor) {
      this.cardBackId = cardColor;
   }

   /**
    * Handles pointer drag input.
    */
   @Override
   public void onDrag(int x, int y) {
      int pile = this.findPileAt(x, y, true);
      if (pile != 100) {
         this.pendingPick = false;
         IntStack stack = this.state.getCards().getPile(pile);
         int size = stack.size();
         if (stack.getCapacity() == 3 && size > 0) {
            int[] positions = this.computeCardPositions(pile);
            int index = 0;
            boolean found = false;

            // Finds the first card whose top lies below the touch; the card under the pointer is
            // the one before it, or card 0 when the touch is above every card.
            while(!found && index < positions.length) {
               if (y < positions[index]) {
                  found = true;
               } else {
                  ++index;
               }
            }

            if (index > 0) {
               --index;
            }

            int movable = 0;

            // Calls dropOnPile until the state returns to 1 and keeps the largest getStock size
            // seen, used as the length of the run that can move.
            do {
               this.state.dropOnPile(pile, false);
               movable = Math.max(movable, this.state.getStock().size());
            } while(this.state.getState() != 1);

            // The focus is the touched card or the start of that run, whichever comes later. With
            // 6 cards, a touch on card 1 and a run of 3, first = max(1, 3) = 3. A run of 0 counts
            // as 1, the top card.
            int first = Math.max(index, size - (movable == 0 ? 1 : movable));
            this.focusCard = this.state.getDeal().cardAt(stack.get(first));
            // Marks the column for redraw and lays it out again, so the new focus is drawn.
            this.updatePile(pile);
         } else if (size > 0) {
            this.focusCard = this.state.getDeal().cardAt(stack.peek());
            // pendingPick is set only for the stock.
            this.pendingPick = pile == 0;
         }

         if (this.focusCard != null) {
            this.view.post(this.pickRunnable);
         }
      }

   }

   @Override
   public void onFinish(AnimationCallback callback) {
      this.animCursor = this.cornerFlyers.length - 1;

      for(int i = 0; i < 4; ++i) {
         Point position = this.getPilePosition(i + 2);
         ScatterAnimation flyer = this.cornerFlyers[i];
         // peek requires every foundation to hold at least one card.
         int suit = this.state.getDeal().cardAt(this.state.getCards().getPile(i + 2).peek()).suit;
         flyer.setup((float)position.x + (float)cardSize.width * 0.5F, (float)position.y + (float)cardSize.height * 0.5F, suit, this.cardTextureId, this.cardBackId);
         flyer.setCardCount(13);
      }

      long start = System.currentTimeMillis() + 100L;
      this.cornerFlyers[0].setStartTime(start);
      ScatterAnimation second = this.cornerFlyers[1];
      long end = start + this.cornerFlyers[0].getDuration();
      second.setStartTime(end - 400L);
      this.animator.add(this.cornerFlyers[0]);
      this.animator.add(this.cornerFlyers[1]);
      this.animator.add(callback);
      this.view.setAnimationSequence(this.animator);
      this.animator.start();
   }

   @Override
   public void update() {
   }

   @Override
   public void updatePile(int pile) {
      if (pile < 6) {
         this.pileDirty[pile] = true;
      } else {
         this.pileDirty[pile] = true;
         this.computeCardPositions(pile);
      }
   }

   @Override
   public void onClick(int x, int y) {
      int pile = this.findPileAt(x, y, true);
      if (pile != 100 && this.state.getCards().getPile(pile).getCapacity() == 3) {
         this.updatePile(pile);
      }
   }

   /**
    * Returns the top-left corner of a pile as a new Point, which callers may change freely. Stage
    * 0 puts the stock on the left and the foundations in columns 3 to 6; otherwise the top row is
    * mirrored, with pile 2 in column 3 and pile 5 in column 0. Tableau piles sit one card height
    * plus rowGap below the top row, in columns 0 to 6. With column width 110 and originX 15, pile
    * 4 is at x 565 in stage 0 and at x 125 otherwise.
    */
   public Point getPilePosition(int pile) {
      Point position = new Point(0, 0);
      if (this.stage == 0) {
         if (pile == 0) {
            position.x = originX;
            position.y = originY;
         } else if (pile == 1) {
            position.x = originX + slotSpacing + midGap + cardSize.width;
            position.y = originY;
         } else if (pile < 6) {
            position.x = originX + (slotSpacing + cardSize.width) * 3;
            position.x += (slotSpacing + cardSize.width) * (pile - 2);
            position.y = originY;
         } else {
            position.x += originX + (slotSpacing + cardSize.width) * (pile - 6);
            position.y = originY + cardSize.height + rowGap;
         }
      } else if (pile == 0) {
         // The stock starts two stackOffsetY left of column 6, so its last column starts at column
         // 6. The waste starts two fan widths plus midGap left of column 5, so its last fanned
         // card sits midGap short of that column.
         position.x = originX + (slotSpacing + cardSize.width) * 6 - stackOffsetY * 2;
         position.y = originY;
      } else if (pile == 1) {
         position.x = originX + (slotSpacing + cardSize.width) * 5 - fanOffsetX * 2 - midGap;
         position.y = originY;
      } else if (pile < 6) {
         position.x = originX + (slotSpacing + cardSize.width) * (3 - (pile - 2));
         position.y = originY;
      } else {
         position.x += originX + (slotSpacing + cardSize.width) * (pile - 6);
         position.y = originY + cardSize.height + rowGap;
      }

      return position;
   }

   @Override
   public void onMove(int x, int y) {
      float scale = 0.5F;
      boolean redraw;
      if (this.state.getState() == 1) {
         if (!this.dragActive) {
            Point pressed = this.view.getPointerPressedPoint();
            if (this.findPileAt(pressed.x, pressed.y, true) == 100) {
               return;
            }

            this.view.getSound().play(3);
         }

         this.touchPosition.x = x - cardSize.width / 2;
         // The card is centred on the pointer and raised by bottomMargin.
         this.touchPosition.y = y - cardSize.height / 2 - bottomMargin;
         this.dragActive = true;
         Point pressed = this.view.getPointerPressedPoint();
         // The scale grows with the larger of the horizontal and vertical distances from the press
         // point, up to 0.5 at one card width. With width 100, a distance of 40 gives 0.2, and
         // anything past 100 gives 0.5.
         int distance = Math.max(Math.abs(pressed.x - x), Math.abs(pressed.y - y));
         this.overlayScale = distance <= cardSize.width ? 0.5F * (float)distance / (float)cardSize.width : scale;
         redraw = true;
      } else {
         redraw = false;
      }

      if (redraw) {
         this.requestRender();
      }

   }

   @Override
   public void release() {
      this.cardAtlas.release();
      this.gradientPainter.release();
      if (this.splashTexture != null) {
         this.splashTexture.release();
      }

      this.backgroundBuffer.release();
      this.spriteBatch.release();
      this.scoreTexture.release();
      this.timerTexture.release();
      if (this.boardBuffer != null) {
         this.boardBuffer.destroy();
         this.boardBuffer = null;
      }

      if (this.animBuffer != null) {
         this.animBuffer.destroy();
         this.animBuffer = null;
      }

      if (this.overlayBuffer != null) {
         this.overlayBuffer.destroy();
         this.overlayBuffer = null;
      }

   }

   @Override
   protected void updateViewSize() {
      super.updateViewSize();
      this.bonus = this.palette.screenSize.width > this.palette.screenSize.height ? 0 : 1;
      int previousTier = qualityTier;
      if (this.palette.qualityLevel >= 5) {
         qualityTier = 5;
         if (previousTier != qualityTier) {
            cardSize = new Size(184, 284);
            baseCardSize = new Size(184, 284);
            cardInnerSize = new Size(200, 300);
            referenceSize = new Size(200, 300);
            cardMargin = new Size(0, 0);
            maxCardSize = new Size(228, 328);
            shadowOffset = new Size(20, 20);
         }

         // columnStride is one seventh of the screen width, scaled by base width over reference
         // width: for 1400 pixels in tier 5, 200 × 184 / 200 = 184.
         columnStride = (int)Math.floor((float)this.palette.screenSize.width / 7.0F * ((float)baseCardSize.width / (float)referenceSize.width));
         // minCardWidth fits six card heights into the screen height, then is capped at half the
         // stride when bonus is 0 and three quarters otherwise. For a height of 800, 133.3 × 184 /
         // 284 gives 86, which is below the cap of 92.
         minCardWidth = (int)((float)this.palette.screenSize.height / 6.0F * ((float)baseCardSize.width / (float)baseCardSize.height));
         if (this.bonus == 0) {
            minCardWidth = Math.min(minCardWidth, columnStride / 2);
         } else {
            minCardWidth = Math.min(minCardWidth, columnStride * 3 / 4);
         }

         // The same figures for the swapped screen dimensions let maxCellSize and minCellSize
         // cover both orientations.
         int otherStride = (int)Math.floor((float)this.palette.screenSize.height / 7.0F * ((float)baseCardSize.width / (float)referenceSize.width));
         int otherMinWidth = (int)((float)this.palette.screenSize.width / 6.0F * ((float)baseCardSize.width / (float)baseCardSize.height));
         int otherClamped;
         if (this.bonus == 1) {
            otherClamped = Math.min(otherMinWidth, otherStride / 2);
         } else {
            otherClamped = Math.min(otherMinWidth, otherStride * 3 / 4);
         }

         maxCellSize = Math.max(columnStride, otherStride);
         minCellSize = Math.min(minCardWidth, otherClamped);
         float zoom;
         // A negative saved scale means none is set, so 0.8 is used when bonus is 0 and 1.0
         // otherwise. The inherited setAlpha is called rather than this class's override, so the
         // zoom is not stored back and updateViewSize is not re-entered.
         if (this.bonus == 0) {
            if (this.zoomState.portraitScale < 0.0F) {
               zoom = super.setAlpha(0.8F);
            } else {
               zoom = super.setAlpha(this.zoomState.portraitScale);
            }
         } else if (this.zoomState.landscapeScale < 0.0F) {
            zoom = super.setAlpha(1.0F);
         } else {
            zoom = super.setAlpha(this.zoomState.landscapeScale);
         }

         // At zoom 0.8 with stride 184 and minimum 86, the width is round(0.8 × 98) + 86 = 164 and
         // the height 284 × 164 / 184 = 253. The fractions then give fan step 76, fan limits 51
         // and 8, stackOffsetY 8, fanOffsetX 66, rowGap 46 and originY 9.
         cardSize.width = Math.round(zoom * (float)(columnStride - minCardWidth)) + minCardWidth;
         cardSize.height = baseCardSize.height * cardSize.width / baseCardSize.width;
         shadowOffset.width = Math.round((float)cardSize.width * 0.1F);
         shadowOffset.height = shadowOffset.width;
         tableauFanStep = Math.round((float)cardSize.height * 0.3F);
         tableauFanMax = Math.round((float)cardSize.height * 0.2F);
         tableauFanMin = Math.round((float)cardSize.height * 0.03F);
         stackOffsetY = Math.max(8, Math.round((float)cardSize.height * 0.0333F));
         fanOffsetX = Math.round((float)cardSize.width * 0.4F);
         rowGap = Math.round((float)cardSize.height * 0.18F);
         originY = Math.max(8, Math.round((float)cardSize.height * 0.036F));
         stackOffset = Math.max(4, Math.round((float)cardSize.height * 0.0333F));
         // bottomMargin stays 0 unless the card height over density is 0.8 or less, and it never
         // exceeds a third of the card height.
         float ratio = (float)cardSize.height / this.palette.density;
         if (ratio > 0.8F) {
            bottomMargin = 0;
         } else {
            bottomMargin = Math.min(cardSize.height / 3, (int)Math.round((0.8D - (double)ratio) * this.palette.density) / 2);
         }
      } else if (this.palette.qualityLevel >= 3) {
         qualityTier = 4;
         if (previousTier != qualityTier) {
            cardSize = new Size(92, 142);
            baseCardSize = new Size(92, 142);
            cardInnerSize = new Size(100, 150);
            referenceSize = new Size(100, 150);
            cardMargin = new Size(0, 0);
            maxCardSize = new Size(114, 164);
            shadowOffset = new Size(10, 10);
         }

         columnStride = (int)Math.floor((float)this.palette.screenSize.width / 7.0F * ((float)baseCardSize.width / (float)referenceSize.width));
         minCardWidth = (int)((float)this.palette.screenSize.height / 6.0F * ((float)baseCardSize.width / (float)baseCardSize.height));
         if (this.bonus == 0) {
            minCardWidth = Math.min(minCardWidth, columnStride / 2);
         } else {
            minCardWidth = Math.min(minCardWidth, columnStride * 3 / 4);
         }

         float zoom;
         if (this.bonus == 0) {
            if (this.zoomState.portraitScale < 0.0F) {
               zoom = super.setAlpha(0.8F);
            } else {
               zoom = super.setAlpha(this.zoomState.portraitScale);
            }
         } else if (this.zoomState.landscapeScale < 0.0F) {
            zoom = super.setAlpha(1.0F);
         } else {
            zoom = super.setAlpha(this.zoomState.landscapeScale);
         }

         cardSize.width = Math.round(zoom * (float)(columnStride - minCardWidth)) + minCardWidth;
         cardSize.height = baseCardSize.height * cardSize.width / baseCardSize.width;
         shadowOffset.width = Math.round((float)cardSize.width * 0.1F);
         shadowOffset.height = shadowOffset.width;
         tableauFanStep = Math.round((float)cardSize.height * 0.3F);
         tableauFanMax = Math.round((float)cardSize.height * 0.2F);
         tableauFanMin = Math.round((float)cardSize.height * 0.03F);
         stackOffsetY = Math.max(4, Math.round((float)cardSize.height * 0.0333F));
         fanOffsetX = Math.round((float)cardSize.width * 0.4F);
         rowGap = Math.round((float)cardSize.height * 0.18F);
         originY = Math.max(4, Math.round((float)cardSize.height * 0.036F));
         stackOffset = Math.max(2, Math.round((float)cardSize.height * 0.0333F));
         float ratio = (float)cardSize.height / this.palette.density;
         if (ratio > 0.8F) {
            bottomMargin = 0;
         } else {
            bottomMargin = Math.min(cardSize.height / 3, (int)Math.round((0.8D - (double)ratio) * this.palette.density) / 2);
         }
      } else {
         qualityTier = 3;
         if (previousTier != qualityTier) {
            cardSize = new Size(46, 71);
            baseCardSize = new Size(46, 71);
            cardInnerSize = new Size(50, 75);
            referenceSize = new Size(50, 75);
            cardMargin = new Size(0, 0);
            maxCardSize = new Size(56, 82);
            shadowOffset = new Size(5, 5);
         }

         columnStride = (int)Math.floor((float)this.palette.screenSize.width / 7.0F * ((float)baseCardSize.width / (float)referenceSize.width));
         // The lowest tier fits 5.5 card heights for the minimum width, and caps it only when
         // bonus is 1, at four fifths of the stride.
         minCardWidth = (int)((float)this.palette.screenSize.height / 5.5F * ((float)baseCardSize.width / (float)baseCardSize.height));
         if (this.bonus == 1) {
            minCardWidth = Math.min(minCardWidth, columnStride * 4 / 5);
         }

         float zoom;
         if (this.bonus == 0) {
            if (this.zoomState.portraitScale < 0.0F) {
               zoom = super.setAlpha(0.8F);
            } else {
               zoom = super.setAlpha(this.zoomState.portraitScale);
            }
         } else if (this.zoomState.landscapeScale < 0.0F) {
            zoom = super.setAlpha(1.0F);
         } else {
            zoom = super.setAlpha(this.zoomState.landscapeScale);
         }

         cardSize.width = Math.round(zoom * (float)(columnStride - minCardWidth)) + minCardWidth;
         cardSize.height = baseCardSize.height * cardSize.width / baseCardSize.width;
         shadowOffset.width = Math.round((float)cardSize.width * 0.1F);
         shadowOffset.height = shadowOffset.width;
         // This tier uses slightly larger fan fractions, 0.31 and 0.031.
         tableauFanStep = Math.round((float)cardSize.height * 0.31F);
         tableauFanMax = Math.round((float)cardSize.height * 0.2F);
         tableauFanMin = Math.round((float)cardSize.height * 0.031F);
         stackOffsetY = Math.max(3, Math.round((float)cardSize.height * 0.0333F));
         fanOffsetX = Math.round((float)cardSize.width * 0.4F);
         rowGap = Math.round((float)cardSize.height * 0.18F);
         originY = Math.max(2, Math.round((float)cardSize.height * 0.036F));
         stackOffset = Math.max(2, Math.round((float)cardSize.height * 0.0333F));
         float ratio = (float)cardSize.height / this.palette.density;
         if (ratio > 0.8F) {
            bottomMargin = 0;
         } else {
            bottomMargin = Math.min(cardSize.height / 3, (int)Math.round((0.8D - (double)ratio) * this.palette.density) / 2);
         }
      }

      // On a tier change, the old helpers are released and new ones are built and loaded for the
      // new tier; loadCardImages posts a CardImageLoader to the view.
      if (previousTier != qualityTier) {
         if (this.cardAtlas != null) {
            this.cardAtlas.release();
         }

         if (this.gradientPainter != null) {
            this.gradientPainter.release();
         }

         if (this.spriteBatch != null) {
            this.spriteBatch.release();
         }

         if (qualityTier == 5) {
            try {
               this.cardAtlas = new CardAtlas(this.palette.context);
               this.gradientPainter = new GradientPainter(this.palette.context);
               this.spriteBatch = new SpriteBatch(this.palette.context, this.palette.density);
               this.loadCardImages();
               this.cardAtlas.load();
               this.gradientPainter.load();
               this.spriteBatch.load();
            } catch (Exception ignored) {
            }
         } else if (qualityTier == 4) {
            try {
               this.cardAtlas = new CardAtlas(this.palette.context);
               this.gradientPainter = new GradientPainter(this.palette.context);
               this.spriteBatch = new SpriteBatch(this.palette.context, this.palette.density);
               this.loadCardImages();
               this.cardAtlas.load();
               this.gradientPainter.load();
               this.spriteBatch.load();
            } catch (Exception ignored) {
            }
         } else if (qualityTier == 3) {
            try {
               this.cardAtlas = new CardAtlas(this.palette.context);
               this.gradientPainter = new GradientPainter(this.palette.context);
               this.spriteBatch = new SpriteBatch(this.palette.context, this.palette.density);
               this.loadCardImages();
               this.cardAtlas.load();
               this.gradientPainter.load();
               this.spriteBatch.load();
            } catch (Exception ignored) {
            }
         }

         // The label bitmaps are sized from sample strings at the paint's size, plus 8 dp for the
         // baseline gap that drawOverlays leaves.
         Rect bounds = new Rect();
         this.textPaint.getTextBounds("S$888:00", 0, 8, bounds);
         int width = bounds.width();
         int height = bounds.height() + this.palette.dpToPx(8);
         this.timerBitmap = this.palette.createBitmap(width, height, Bitmap.Config.ARGB_8888);
         this.timerCanvas = new Canvas(this.timerBitmap);
         this.timerTexture = new GlTexture(this.timerBitmap, GL_NEAREST, GL_NEAREST);
         this.timerTexture.load();
         String label = this.palette.strings.getScoreLabel();
         String sample = label + ": -$1234567890";
         this.textPaint.getTextBounds(sample, 0, sample.length(), bounds);
         width = bounds.width();
         height = bounds.height() + this.palette.dpToPx(8);
         this.scoreBitmap = this.palette.createBitmap(width, height, Bitmap.Config.ARGB_8888);
         this.scoreCanvas = new Canvas(this.scoreBitmap);
         this.scoreTexture = new GlTexture(this.scoreBitmap, GL_NEAREST, GL_NEAREST);
         this.scoreTexture.load();
         this.labelsDirty = true;
         // this.setAlpha re-enters updateViewSize; because qualityTier already holds the new
         // value, the nested call skips this block and only recomputes metrics.
         this.setAlpha(this.getAlpha());
         this.setCardStyle(this.zoomState.cardStyle);
      }

      // The border is read after setSize with the final card size. cardMargin is its negative, so
      // margins widen rectangles around each card, and cardInnerSize is the card plus a border on
      // each side.
      this.spriteBatch.setCardSize(cardSize.width, cardSize.height);
      cardMargin.width = -this.spriteBatch.getShadowMargin();
      cardMargin.height = -this.spriteBatch.getShadowMargin();
      cardInnerSize.width = cardSize.width - cardMargin.width * 2;
      cardInnerSize.height = cardSize.height - cardMargin.height * 2;
      int viewWidth = this.getWidth();
      // Seven cards and seven gaps fill the width, and the row minus its trailing gap is centred:
      // width 1400 and cards of 164 give slotSpacing 36 and originX (1400 - 1364) / 2 = 18.
      slotSpacing = (viewWidth - cardSize.width * 7) / 7;
      originX = (viewWidth - ((slotSpacing + cardSize.width) * 7 - slotSpacing)) / 2;
      // When the side margin is at least one full gap, the gap grows by one pixel and originX
      // moves 3 pixels left.
      if (originX >= slotSpacing && originX >= 3) {
         ++slotSpacing;
         originX -= 3;
      }

      // midGap is the extra room the stock's two column offsets need beyond half a gap and the
      // border, floored at 0. stackOffsetY 8, slotSpacing 36 and a border of 10 give 16 - 18 + 10
      // = 8.
      midGap = cardInnerSize.width + stackOffsetY * 2 - (cardInnerSize.width + slotSpacing / 2) - cardMargin.width;
      if (midGap < 0) {
         midGap = 0;
      }

   }

   @Override
   public void layout() {
      this.backgroundDirty = true;
      this.redrawAll();
   }

   @Override
   public void onShow() {
      this.sizeChanged = true;
   }

   @Override
   public void loadCardImages() {
      this.view.post(new CardImageLoader(this));
   }

   @Override
   public void redrawAll() {
      if (this.getWidth() != 0) {
         this.fullRedraw = true;

         for(int i = 0; i < 7; ++i) {
            this.computeCardPositions(i + 6);
         }

         this.markLabelsDirty();
         this.flush();
      }
   }

   @Override
   public Card getLayer() {
      return this.focusCard;
   }

   @Override
   public void clearSelection() {
      this.focusCard = null;
   }

   @Override
   public void markLabelsDirty() {
      this.labelsDirty = true;
   }

   @Override
   public boolean isAnimating() {
      return this.dragging || this.animOverlayVisible || this.dealing;
   }

   @Override
   public boolean isDragActive() {
      return this.dragActive;
   }

   @Override
   public void endDrag() {
      this.dragActive = false;
   }

   @Override
   public void awaitInput() {
      this.awaitingInput = true;
   }
}
