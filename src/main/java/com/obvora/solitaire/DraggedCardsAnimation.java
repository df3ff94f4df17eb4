/*
 * Animates a card move by writing drag position, drag angle and per-card angles and positions into
 * the owning renderer on every frame. begin records source pile, target pile and direction;
 * onAnimationStart reads the game state, works out start and end points and plays a sound;
 * applyTransformation interpolates between them; onAnimationEnd clears dragging, passes the target
 * pile to setMoves and resets the waste offset. In state 5 the stock cards instead flip one after
 * another between piles 0 and 1. Outside listeners are wrapped so these updates always run.
 */
package com.obvora.solitaire;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.Transformation;
import com.obvora.common.core.Point;

class DraggedCardsAnimation extends Animation implements AnimationListener {

    final BoardRenderer owner;
    AnimationListener wrappedListener;
    /**
     * Reused on every run: filled in onAnimationStart and read each frame, so the animation must
     * be started after begin before any frame is drawn.
     */
    private final Point startPos, endPos;
    /**
     * stage caches the game state read at start, so every frame follows the branch chosen then
     * even if the state changes during the run.
     */
    private int from, to, stage;
    private boolean forward;

    public DraggedCardsAnimation(BoardRenderer owner) {
        this.owner = owner;
        startPos = new Point(0, 0);
        endPos = new Point(0, 0);
    }

    /**
     * Must be called before each start; it also re-registers this object with the superclass. In
     * state 5 it presets the drag angle and three card angles to 0/360 going forward or 180 going
     * back, so the first frame starts from the matching face.
     */
    public void begin(int from, int to, boolean forward) {
        this.from = from;
        this.to = to;
        this.forward = forward;

        super.setAnimationListener(this);

        if(owner.state.getState() == 5) {
            if(forward) {
                owner.dragAngle = 0;
                owner.cardAngles[0] = 360;
                owner.cardAngles[1] = 360;
                owner.cardAngles[2] = 360;
            }
            else {
                owner.dragAngle = 180;
                owner.cardAngles[0] = 180;
                owner.cardAngles[1] = 180;
                owner.cardAngles[2] = 180;
            }
        }

    }

    @Override
    protected void applyTransformation(float t, Transformation transformation) {
        // In stage 5, moving forward from pile 1 or backward from pile 0 flips every stock card in
        // a staggered run; any other source only rotates the dragged card.
        if(stage == 5) {
            if(forward) {
                if(from == 1) {
                    // Each card gets a window of step ms and starts delta = step/2 after its
                    // neighbour, so the windows cover the duration. Example: duration 600 and c =
                    // 2 give step 400 and delta 200: card 1 runs 0 to 400 ms and card 0 runs 200
                    // to 600 ms.
                    int c = owner.state.getStock().size();
                    int s = (int)(getDuration());
                    int step = s * 2 / (c + 1);
                    int delta = step / 2;

                    float t0, t1;

                    int offset;

                    // cards flip one after another, each overlapping the previous one by half
                    for(int i = 0; i < c; i++) {
                        // Forward order is reversed: the highest index starts at t0 = 0 and index
                        // 0 finishes last.
                        t0 = (float)((c - 1 - i) * delta) / s;
                        t1 = (float)((c - 1 - i) * delta + step) / s;

                        // Cards start fanned one fanOffsetX apart; with two cards and a non-empty
                        // pile 1 the whole fan shifts one more slot.
                        offset = BoardRenderer.fanOffsetX * i;

                        if(c == 2) {
                            if(owner.state.getCards().getPile(1).size() > 0)
                                offset += BoardRenderer.fanOffsetX;
                        }

                        // Before its window a card waits at its fanned start, after it the card
                        // rests at the end point at angle 180, and inside it st runs 0 to 1 across
                        // the window.
                        if(t > t0) {
                            if(t >= t1) {
                                owner.cardAngles[i] = 180;
                                owner.cardPositions[i].x = endPos.x;
                                owner.cardPositions[i].y = endPos.y;
                            }
                            else {
                                float st = (t - t0) / (t1 - t0);

                                // The flip runs 360 to 180 or 0 to 180 depending on
                                // owner.stage, so both directions finish at 180.
                                if(owner.stage == 0)
                                    owner.cardAngles[i] = 360 - 180 * st;
                                else
                                    owner.cardAngles[i] = 180 * st;

                                int offsetX = endPos.x - (startPos.x + offset);

                                // Cosine ease, offsetX/2*(1-cos(pi*st)): 0 at st 0, half the
                                // distance at 0.5, the full distance at 1, slowing at both ends; y
                                // stays on the start row.
                                owner.cardPositions[i].x = (startPos.x + offset) + (int)(offsetX / 2f * (1 - Math.cos(Math.PI * st)));
                                owner.cardPositions[i].y = startPos.y;
                            }
                        }
                        else {
                            owner.cardPositions[i].x = startPos.x + offset;
                            owner.cardPositions[i].y = startPos.y;
                        }
                    }
                }
                else {
                    // A forward move from any other source only turns the dragged card from 0 to
                    // -180.
                    owner.dragAngle = -t * 180;
                }
            }
            else {
                // Backward from pile 0 the cards start in index order, and each lands on its own
                // fan slot at the end point, because here they gather at one start point and
                // spread at the end.
                if(from == 0) {
                    int c = owner.state.getStock().size();
                    int s = (int)(getDuration());
                    int step = s * 2 / (c + 1);
                    int delta = step / 2;

                    float t0, t1;

                    int offset;

                    for(int i = 0; i < c; i++) {
                        t0 = (float)(i * delta) / s;
                        t1 = (float)(i * delta + step) / s;

                        offset = BoardRenderer.fanOffsetX * i;

                        if(c == 2) {
                            if(owner.state.getCards().getPile(1).size() > 0)
                                offset += BoardRenderer.fanOffsetX;
                        }

                        if(t > t0) {
                            if(t >= t1) {
                                owner.cardAngles[i] = 360;
                                owner.cardPositions[i].x = endPos.x + offset;
                                owner.cardPositions[i].y = endPos.y;
                            }
                            else {
                                float st = (t - t0) / (t1 - t0);

                                // Angle goes 180 to 360 or 180 to 0 depending on direction,
                                // finishing at the 360 set once a card's window is over.
                                if(owner.stage == 0)
                                    owner.cardAngles[i] = 180 + 180 * st;
                                else
                                    owner.cardAngles[i] = 180 - 180 * st;

                                int offsetX = endPos.x + offset - startPos.x;

                                owner.cardPositions[i].x = startPos.x + (int)(offsetX / 2f * (1 - Math.cos(Math.PI * st)));
                                owner.cardPositions[i].y = startPos.y;
                            }
                        }
                        else {
                            owner.cardPositions[i].x = startPos.x;
                            owner.cardPositions[i].y = startPos.y;
                        }
                    }

                }
                else {
                    // A backward move from any other source turns the dragged card from 180 to
                    // 360.
                    owner.dragAngle = 180 + t * 180;
                }
            }
        }

        // from and to both 0 is a special move of pile 1's top card between the positions of piles
        // 0 and 1, set up in onAnimationStart; only x changes here, and y keeps the value set at
        // start.
        if(from == to && from == 0) {
            if(owner.stage == 0) {
                if(forward) {
                    owner.dragPosition.x = (int)(startPos.x + (endPos.x - startPos.x) * t);
                    owner.dragAngle = -t * 180 + 180;
                }
                else {
                    // st goes 2 to 0, so the factor 1 - st*(st/2 - 0.5) is 0 at t 0, reaches 1 at
                    // t 0.5, overshoots to 1.125 at t 0.75 and settles back to 1 at t 1.
                    float st = 2 - t * 2;

                    owner.dragPosition.x = (int)(startPos.x + ((endPos.x - startPos.x) * (1 - (st * ((st / 2f) - 0.5f)))));
                    owner.dragAngle = 180 * t;
                }
            }
            else {
                if(forward) {
                    float st = 2 - t * 2;

                    owner.dragPosition.x = (int)(startPos.x + ((endPos.x - startPos.x) * (1 - (st * ((st / 2f) - 0.5f)))));
                    owner.dragAngle = 180 + t * 180;
                }
                else {
                    owner.dragPosition.x = (int)(startPos.x + (endPos.x - startPos.x) * t);
                    owner.dragAngle = -t * 180;
                }
            }
        }
        else {
            // Every other move is a straight linear slide in x and y.
            owner.dragPosition.x = (int)(startPos.x + (endPos.x - startPos.x) * t);
            owner.dragPosition.y = (int)(startPos.y + (endPos.y - startPos.y) * t);
        }

        // Set on every frame so the dragged card is drawn throughout; only onAnimationEnd clears
        // it.
        owner.dragging = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // dragging is cleared and setMoves(to) is called before the outside listener's
        // onAnimationEnd runs.
        owner.dragging = false;
        owner.setMoves(to);

        // Any move that touches pile 1 resets the waste animation offset.
        if(to == 1 || from == 1)
            owner.wasteAnimOffset = 0;

        // The special pile-0 move also drops the held card it set up at start.
        if(from == to && from == 0) {
            owner.heldCard = null;
            owner.wasteAnimOffset = 0;
        }

        if(wrappedListener != null)
            wrappedListener.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if(wrappedListener != null)
            wrappedListener.onAnimationRepeat(animation);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if(wrappedListener != null)
            wrappedListener.onAnimationStart(animation);

        // The outside listener is told first; stage is then cached and the start and end points
        // are computed from the current piles.
        stage = owner.state.getState();

        if(stage == 5) {
            switch(from) {
                case 0:
                    Point pilePos = owner.getPilePosition(0);
                    startPos.x = pilePos.x;
                    startPos.y = pilePos.y;

                    // Start x shifts one stackOffsetY per eight cards in pile 0 plus stock, with s
                    // = c/8 + 1 and only the value 4 lowered to 3: c = 20 gives s 3 and a shift of
                    // 2*stackOffsetY.
                    int c = owner.state.getCards().getPile(from).size() + owner.state.getStock().size();
                    int s = c / 8 + 1;

                    if(s == 4) s = 3;

                    startPos.x += (s - 1) * BoardRenderer.stackOffsetY;

                    pilePos = owner.getPilePosition(1);
                    endPos.x = pilePos.x;
                    endPos.y = pilePos.y;

                    // With one stock card the end point moves to pile 1's next fan slot, at most
                    // two slots: a pile of 5 gives 2*fanOffsetX.
                    if(owner.state.getStock().size() == 1) {
                        c = owner.state.getCards().getPile(to).size();

                        if(c > 2)
                            c = 2;

                        endPos.x += c * BoardRenderer.fanOffsetX;
                    }

                    // Stock sizes 2 and 3 each have their own sound; every other size shares one.
                    switch(owner.state.getStock().size()) {
                        case 2:
                            owner.view.getSound().play(8);
                            break;

                        case 3:
                            owner.view.getSound().play(9);
                            break;

                        default:
                            owner.view.getSound().play(7);
                            break;
                    }

                    break;

                case 1:
                    Point pos = owner.getPilePosition(1);
                    startPos.x = pos.x;
                    startPos.y = pos.y;

                    if(owner.state.getStock().size() == 1) {
                        c = owner.state.getCards().getPile(from).size();

                        if(c > 2)
                            c = 2;

                        startPos.x += c * BoardRenderer.fanOffsetX;
                    }

                    pos = owner.getPilePosition(0);
                    endPos.x = pos.x;
                    endPos.y = pos.y;

                    c = owner.state.getCards().getPile(to).size() + owner.state.getStock().size();
                    s = c / 8 + 1;

                    if(s == 4) s = 3;

                    // Mirror of the case above: the end point on pile 0 is shifted by the same
                    // stack depth rule.
                    endPos.x += (s - 1) * BoardRenderer.stackOffsetY;

                    switch(owner.state.getStock().size()) {
                        case 2:
                            owner.view.getSound().play(8);
                            break;

                        case 3:
                            owner.view.getSound().play(9);
                            break;

                        default:
                            owner.view.getSound().play(7);
                            break;
                    }
                    break;

                default:
                    // Any other source is read from tableauColumns at from - 6, so from must be at
                    // least 6; start and end are the same point, so only the angles change.
                    PileOffset offset = owner.tableauColumns[from - 6];

                    pos = owner.getPilePosition(from);
                    startPos.x = pos.x;
                    startPos.y = offset.offsetY;

                    endPos.x = pos.x;
                    endPos.y = offset.offsetY;

                    owner.view.getSound().play(7);
                    break;
            }
        }
        else {
            if(from == to && from == 0) {
                // Special pile-0 move: plays its own sound and sets heldCard to pile 1's top card
                // resolved through the deal.
                owner.view.getSound().play(10);

                if(forward) {
                    Point pos = owner.getPilePosition(0);
                    startPos.x = pos.x;
                    startPos.y = pos.y;

                    // With direction 0 the start shifts by pile 1's stack depth, using the s = c/8
                    // + 1 rule.
                    if(owner.stage == 0) {
                        int c = owner.state.getCards().getPile(1).size();
                        int s = c / 8 + 1;

                        if(s == 4) s = 3;

                        startPos.x += (s - 1) * BoardRenderer.stackOffsetY;
                    }

                    pos = owner.getPilePosition(1);
                    endPos.x = pos.x;
                    endPos.y = pos.y;

                    owner.dragAngle = 180;
                    owner.heldCard = owner.state.getDeal().cardAt(owner.state.getCards().getPile(1).peek());
                }
                else {
                    Point pos = owner.getPilePosition(1);
                    startPos.x = pos.x;
                    startPos.y = pos.y;

                    // With direction 1 the start moves to the top card's fan slot: sizes 1 and 2
                    // give 0 and 1 slots and 3 or more give 2; an empty pile gives -1.
                    if(owner.stage == 1) {
                        int c = owner.state.getCards().getPile(1).size();

                        if(c > 2)
                            c = 2;
                        else
                            c -= 1;

                        startPos.x += c * BoardRenderer.fanOffsetX;
                    }

                    pos = owner.getPilePosition(0);
                    endPos.x = pos.x;
                    endPos.y = pos.y;

                    owner.dragAngle = 360;
                    owner.heldCard = owner.state.getDeal().cardAt(owner.state.getCards().getPile(1).peek());
                }
            }
            else {
                // General move between two piles: the start and end points each depend on the
                // pile's getCapacity() value.
                owner.view.getSound().play(4);

                IntStack fromSlot = owner.state.getCards().getPile(from);
                IntStack toSlot = owner.state.getCards().getPile(to);

                Point pos;
                int c;

                // A pile with capacity 3 takes its y from tableauColumns at from - 6, and it moves
                // down one tableauFanStep while the pile still holds cards.
                if(fromSlot.getCapacity() == 3) {
                    PileOffset offset = owner.tableauColumns[from - 6];

                    pos = owner.getPilePosition(from);
                    startPos.x = pos.x + BoardRenderer.stackOffset;
                    startPos.y = offset.offsetY + BoardRenderer.stackOffset;

                    if(fromSlot.size() > 0)
                        startPos.y += BoardRenderer.tableauFanStep;
                }
                else {
                    pos = owner.getPilePosition(from);
                    startPos.x = pos.x + BoardRenderer.stackOffset;
                    startPos.y = pos.y + BoardRenderer.stackOffset;

                    // A capacity-1 pile fans sideways, so the start moves up to two fanOffsetX
                    // slots for the cards left in it.
                    if(fromSlot.getCapacity() == 1) {
                        c = fromSlot.size();

                        if(c > 2)
                            c = 2;

                        startPos.x += c * BoardRenderer.fanOffsetX;
                    }
                }

                // Target points get stackOffset on both axes only when the control type is 0; a
                // non-empty capacity-3 target is pushed down by the column's offsetX value.
                if(toSlot.getCapacity() == 3) {
                    PileOffset offset = owner.tableauColumns[to - 6];

                    pos = owner.getPilePosition(to);
                    endPos.x = pos.x;
                    endPos.y = offset.offsetY;

                    if(owner.view.getControlType() == 0) {
                        endPos.x += BoardRenderer.stackOffset;
                        endPos.y += BoardRenderer.stackOffset;
                    }

                    if(toSlot.size() > 0)
                        endPos.y += offset.offsetX;
                }
                else {
                    pos = owner.getPilePosition(to);
                    endPos.x = pos.x;
                    endPos.y = pos.y;

                    if(owner.view.getControlType() == 0) {
                        endPos.x += BoardRenderer.stackOffset;
                        endPos.y += BoardRenderer.stackOffset;
                    }

                    // A capacity-1 target lands on its next fan slot, at most two slots along.
                    if(toSlot.getCapacity() == 1) {
                        c = toSlot.size();

                        if(c > 2)
                            c = 2;

                        endPos.x += c * BoardRenderer.fanOffsetX;
                    }
                }
            }
        }

        // Every move begins with the drag position at startPos and dragReleased set, before the
        // first frame.
        owner.dragPosition.x = startPos.x;
        owner.dragPosition.y = startPos.y;
        owner.dragReleased = true;
    }

    /**
     * Stores the outside listener instead of replacing this object, which begin keeps registered
     * with the superclass.
     */
    @Override
    public void setAnimationListener(AnimationListener animationListener) {
        this.wrappedListener = animationListener;
    }
}
