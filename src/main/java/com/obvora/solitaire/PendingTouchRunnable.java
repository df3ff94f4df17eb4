package com.obvora.solitaire;

import android.view.MotionEvent;

class PendingTouchRunnable implements Runnable {

    final SolitaireView owner;
    
    PendingTouchRunnable(SolitaireView owner) {
        
        this.owner = owner;
        
    }

    @Override
    public void run() {
        
        // Both conditions are rechecked per event, so replay stops once an event starts an
        // animation, leaving the rest queued.
        while (owner.touchEvents.size() > 0 && !owner.boardView.getAnimator().isRunning()) {
            
            MotionEvent pendingEvent = owner.touchEvents.remove(0);
            
            owner.onTouchEvent(pendingEvent);
            
            pendingEvent.recycle();
            
        }
        
    }

}
