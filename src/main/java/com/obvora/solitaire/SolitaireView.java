package com.obvora.solitaire;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.plus.PlusShare;
import com.obvora.base.app.Palette;
import com.obvora.common.core.Point;
import com.obvora.common.core.Size;
import com.obvora.ui.graphics.gl.RenderView;
import com.obvora.ui.widget.AnimationCallback;
import com.obvora.ui.widget.WidgetBase;
import com.obvora.ui.widget.ButtonDrawable;
import com.obvora.ui.widget.CheckRow;
import com.obvora.ui.widget.DialogFrame;
import com.obvora.ui.widget.MenuDrawer;
import com.obvora.ui.widget.MenuListener;
import com.obvora.ui.widget.PageFlipper;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SolitaireView extends RenderView implements MenuListener {

	public final SolitaireGame game;
	public final SolitaireScene boardView;
	public final MenuDrawer drawerLayout;
	
	public final Palette app;
	public ToolbarPanel gameMenu;
	public Dialog currentDialog;
	final SoundPlayer sound;
	final Options options;
	
	private boolean firstFrame = true;
	private LevelDialog levelDialog;
	
	// Touch handling
	private volatile byte[] savedState;
	private int touchState, keyDownState; // touchState: 0 = none, 1 = pinch pending, 2 = pinching, 3 = pinch released
	private float pinchStartSpan;
	private float pinchStartScale;
	private long pinchStartTime;
	private long pointerPressedTime;
	private boolean ignoreTouch;
	private Point pointerPressedPoint = new Point(-1, -1);
	private boolean doubleTapPending;
	private long lastTapTime;
	TimerTask idleTask;
	int pendingRequest;
	int controlType; // 0 = keys; 1 = touch.
	Vector<MotionEvent> touchEvents;
	
	public SolitaireView(Context context, Palette app, MenuDrawer drawerLayout, Bitmap mipmap, Bundle savedInstanceState) {

		super(context);

		this.app = app;
		this.drawerLayout = drawerLayout;
		
		// Set focus properties
		setFocusable(true);
		setFocusableInTouchMode(true);
		setId(0xffff);
		
		controlType = 1;

		touchEvents = new Vector<MotionEvent>(3);
		
		game = new SolitaireGame(context.getResources());
		options = new Options();
		
		// Load the saved game
		int result = loadSavedGame();
		switch (result) {
		case 0:
		case 1: // No saved game to restore
			game.reset();
			break;
		default:
			break;
		}
		
		// Set the default language
		String language = Locale.getDefault().getLanguage();
		if (language != null && language.length() > 0)
			options.language = language;
		
		options.applyTo(this);
		
		// Create the game scene
		boardView = new BoardRenderer(this, game, app, options, mipmap);
		drawerLayout.setAnimationSequence(boardView.getAnimator());
		
		sound = new SoundPlayer(app.activity, this, options);
		keyDownState = game.getState();
	}
	private View createSeparatorView() {
		
		TextView separator = new TextView(app.activity);
		separator.setBackgroundDrawable(new PaintDrawable(0x40FFFFFF));
		separator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, app.dpToPx(1), 1.0f));
		
		return separator;
	}
	private float getPinchSpan(MotionEvent event) {
		
		float span;
		
		if (event.getPointerCount() < 2)
			span = 0;
		else {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			span = (float) Math.sqrt(x * x + y * y);
		}
		
		return span;
	}
	final Animation createFadeInAnimation() {
		
		AlphaAnimation a = new AlphaAnimation(0, 1);
		a.setDuration(250);
		a.setInterpolator(new LinearInterpolator());
		
		return a;
	}
	final Animation createFadeOutAnimation() {
		
		AlphaAnimation a = new AlphaAnimation(1, 0);
		a.setDuration(250);
		a.setInterpolator(new DecelerateInterpolator());
		
		return a;
	}
	int findPlayableIndex(int startIndex, int endIndex, int deltaIndex) {

		int targetIndex;
		
		for (int i = startIndex; i != endIndex; i += deltaIndex) {
			
			IntStack cards = game.getCards().getPile(i);
			if (cards.size() > 0 || 
				(cards.getCapacity() == 3
				&& game.getCards().getPile(i - 6 + 13).size() > 0)) {
				
				targetIndex = i;
				return targetIndex;
			}
		}
		
		targetIndex = 100;
		return targetIndex;
	}
	private int findTargetIndex(int start, int end, int deltaIndex) {
		
		int targetIndex;
		int state = game.getState();
		
		if (state == 1) {
			for (int i = start; i != end; i += deltaIndex) {
				final IntStack s = game.getCards().getPile(i);
				if (s.size() > 0 || (s.getCapacity() == 3 && game.getCards().getPile(i - 6 + 13).size() > 0) || (s.getCapacity() == 0 && game.isPlayable())) {
					targetIndex = i;
					return targetIndex;
				}
			}
		}
		else if (state == 2) {
			CardSource cards = game.getHintMoves();
			for (int i = start; i != end; i += deltaIndex) {
				if (i == game.getLastSource()) {
					targetIndex = i;
					return targetIndex;
				}
				Move m = new Move(0, 0, 0);
				for (int n = 0; n < cards.size(); n++) {
					cards.get(n, m);
					if (m.to == i) {
						targetIndex = i;
						return targetIndex;
					}
				}
			}
		}
		
		targetIndex = 100;
		return targetIndex;
	}
	public void handleWindowFocus(boolean hasFocus) {
		
		if (hasFocus) { // Window gained focus
			if (game.getState() != 4 && 
				game.getState() != 3)
				
				checkWinAndRefresh();
		}
		else // Window lost focus
			scheduleIdleHint(true);
		
		if (!boardView.isAnimating())
			boardView.requestRender();
	}
	private void handleKeyCode(int keyCode) {
		
		if (keyCode == KeyEvent.KEYCODE_1)
			undo();
		else if (keyCode == KeyEvent.KEYCODE_3)
			redo();
		else { // Handle Key
			
			if (boardView.setPaused(false))
				boardView.requestRender();
			
			switch(keyCode) {
			case KeyEvent.KEYCODE_ZOOM_IN:
			{
				float scale = boardView.getAlpha() + 0.05f;
				if (scale > 1) scale = 1;
				
				boardView.setAlpha(scale);
				break;
			}
			case KeyEvent.KEYCODE_ZOOM_OUT:
			{
				float scale = boardView.getAlpha() - 0.05f;
				if (scale < 0) scale = 0;
				
				boardView.setAlpha(scale);
				break;
			}
			case KeyEvent.KEYCODE_DPAD_LEFT:
				moveLeft();
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				moveRight();
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				moveDown();
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				moveUp();
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				selectCard();
				break;
			default:
				break;
			}
		}
	}
	void playAutoMove(final int pileIndex, final boolean allowDoubleClick) {
		
		boardView.markLabelsDirty();
		
		for (int i = 6; i < 13; i++) {
			if (game.getCards().getPile(i).size() != 0 || game.getCards().getPile(i - 6 + 13).size() <= 0)
				continue;
			
			boardView.setMoves(i);
			game.dropOnPile(i, false);
			boardView.updatePile(i);
			
			final AnimationCallback onDone = new PlayStackTask(this, i, pileIndex, allowDoubleClick);
			
			if (options.animateMoves)
				boardView.drawLayer(i, i, false, onDone);
			else
				onDone.onComplete(null);
			
			return;
		}
		
		if (options.autoPlay || allowDoubleClick) {
			for (int i = 6; i < 13; i++) {

				CardSource cs = game.getMovesFrom(i);
				if (cs.size() > 0) {
					
					final Move m = new Move(0, 0, 0);
					cs.get(0, m);
					
					boardView.setMoves(i);
					game.dropOnPile(i, false);
					boardView.updatePile(i);
					
					final int targetIndex = m.to;
					final AnimationCallback r = new PlayCardTask(this, targetIndex, i, pileIndex, allowDoubleClick);
		    		
					if (options.animateMoves)
						boardView.drawLayer(i, m.to, false, r);
					else
						r.onComplete(null);
					
					return;
				}
			}

			CardSource cs = game.getMovesFrom(1);
			if (cs.size() > 0) {
				
				final Move m = new Move(0, 0, 0);
				cs.get(0, m);
				
				boardView.setMoves(1);
				game.dropOnPile(1, false);
				boardView.updatePile(1);
				
				final int targetIndex = m.to;
				final AnimationCallback r = new PlayCardNoChainTask(this, targetIndex, pileIndex, allowDoubleClick);
	    		
				if (options.animateMoves)
					boardView.drawLayer(1, m.to, false, r);
				else
					r.onComplete(null);
				
				return;
			}
		}

		// Pick the pile to select next
		int idleIndex;
		if (pileIndex == 0) {

			if (game.getCards().getPile(pileIndex).size() == 0 && !game.isPlayable())
				idleIndex = findTargetIndex(1, -1, -1);
			else
				idleIndex = pileIndex;
		}
		else if (pileIndex == 1) {
			idleIndex = findTargetIndex(1, -1, -1);
			if (idleIndex == 100 && (game.getCards().getPile(pileIndex).size() != 0 || game.isPlayable()))
				idleIndex = 0;
		}
		else
			idleIndex = 100;
		
		if (idleIndex == 100) {
			
			int pid = pileIndex;
			if (pileIndex < 6) {
				pid = pileIndex + 6;
				if (pileIndex >= 2) pid++;
			}
			
			idleIndex = findTargetIndex(pid, 13, 1);
			int leftIndex = findTargetIndex(pid, 5, -1);
			
			if (idleIndex != 100 && leftIndex != 100) {
				if ((idleIndex - pid) > (pid - leftIndex))
					idleIndex = leftIndex;
			}
			else if (idleIndex == 100) {
				if (leftIndex != 100)
					idleIndex = leftIndex;
				else
					idleIndex = findPlayableIndex(12, -1, -1);
			}
		}
		
		boardView.setMoves(idleIndex);
		
		if (controlType == 0) boardView.setPaused(false);
		
		saveState();
		boardView.markLabelsDirty();
		boardView.requestRender();
		checkWinAndRefresh();
	}
	final void retryDeal() {
		
		switch (game.getState()) {
		case 3:
			game.reset();
			boardView.redrawAll();
			checkWinAndRefresh();
			
			break;
		default:
			break;
		}
	}
	private void startDeal(final boolean exitPrompt, final int seed) {
		
		game.newDeal(exitPrompt, seed);

		boardView.setPaused(true);
		
		idleTask = null;
		saveState();
		
		AnimationCallback onDone = new DrawStockTask(this);
		if (options.animateDeal)
			boardView.render(onDone);
		else
			onDone.onComplete(null);
	}
	private void scheduleIdleHint(boolean release) {

		TimerTask t = null;
		if (game.isTimed() && game.getState() != 4) {
			if (release)
				idleTask = null;
			else {
				if (idleTask == null) {
					t = new RefreshTimerTask(this);
					idleTask = t;
				}
			}

			if (t != null)
				app.timer.schedule(t, 1000);
		}
	}
	private void getCard() {

		final int state = game.getState();	// Get the current state
		final int targetIndex = boardView.getMoves();
		final IntStack s = game.getCards().getPile(targetIndex);
		
		switch(s.getCapacity()) {
		case 0:
		{
			if (game.getCards().getPile(0).size() == 0) {
				
				boolean playable = game.isPlayable() && game.getCards().getPile(1).size() > 0;			
				if (playable) {
					
					boardView.setPaused(true);
					
					final AnimationCallback onDone = new DealTask(this);
		    		
					if (options.animateMoves)
						boardView.drawLayer(0, 0, false, onDone);
					else {
						if (controlType == 0) sound.play(2);
						onDone.onComplete(null);
					}
				}
				else {
					boardView.setPaused((controlType != 1) ? false : true);
					boardView.requestRender();
				}
			}
			else {
				
				game.dropOnPile(targetIndex, false);
				boardView.setPaused(true);
				boardView.updatePile(0);
				
				final AnimationCallback onDone = new RecycleWasteTask(this);
	    		
				if (options.animateMoves && game.getState() != 1)
					boardView.drawLayer(0, 1, false, onDone);
				else {
					if (controlType == 0) sound.play(2);
					onDone.onComplete(null);
				}
			}
		}
		break;
		default:
		{
			game.dropOnPile(targetIndex, false);
			boardView.updatePile(targetIndex);
			
			if (controlType == 0) {
				if (game.getState() == 2)
					sound.play(1);
				else if (state == 2)
					sound.play(2);
			}
			
			boardView.requestRender();
			checkWinAndRefresh();
		}
		break;
		}
	}
	private Intent getTwitterIntent() {
		
		Intent intent;
		
		String[] names = { 
				"com.twitter.android",
				"com.twidroid",
				"com.handmark.tweetcaster",
				"com.levelup.touiteur",
				"com.thedeck.android",
				"com.seesmic",
				"jp.r246.twicca"
				};

		intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		
		final PackageManager pm = app.activity.getPackageManager();
		final List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		// Prefer the known clients in the listed order
		for (int i = 0; i < names.length; i++) {

			for(final ResolveInfo ri : list){
				
				final String n = ri.activityInfo.packageName;
				if (n != null && n.startsWith(names[i])){
					intent.setPackage(n);
					return intent;
				}
			}
		}
		
		intent = null;
		return intent;
	}
	private void moveLeft() {
		
		final int state = game.getState();	// Get the current state
		if (state == 0) return;

		int newIndex = 100;
		final int curIndex = boardView.getMoves();
		
		if (curIndex >= 6) {
			
			newIndex = findTargetIndex(curIndex - 1, 5, -1);
			if (newIndex == 100 && state == 1)
				newIndex = findTargetIndex(12, 5, -1);
		}
		else {
			
			if (boardView.getStage() == 0) {
				
				newIndex = findTargetIndex(curIndex - 1, -1, -1);
				if (state == 1 && newIndex == 1) {
					
					if (game.findMoves(1).size() == 0) {
						newIndex = findTargetIndex(0, -1, -1);
						if (newIndex == 100 && game.getCards().getPile(1).size() > 0)
							newIndex = 1;
					}
				}
				else if (newIndex == 100 && state == 1)
					newIndex = findTargetIndex(5, -1, -1);
			}
			else {
				newIndex = findTargetIndex(curIndex + 1, 6, 1);
				if (newIndex == 100 && state == 1)
					newIndex = findTargetIndex(0, 6, 1);
			}
		}
		
		if (newIndex != 100) {
			
			final int pid = newIndex;
			
			final AnimationCallback onDone = new MoveCardsTask(this, pid, state, curIndex);
	    		
			if (options.animateMoves && state == 2)
				boardView.drawLayer(curIndex, pid, false, onDone);
			else {
				if (state == 2) sound.play(1);
				onDone.onComplete(null);
			}
		}
	}
	private void moveRight() {
		
		// Get the current state
		final int state = game.getState();
		if (state == 0) return;

		int newIndex = 100;
		final int curIndex = boardView.getMoves();
		
		if (curIndex >= 6) {
			
			newIndex = findTargetIndex(curIndex + 1, 13, 1);
			if (newIndex == 100 && state == 1)
				newIndex = findTargetIndex(6, 13, 1);
		}
		else {
			
			if (boardView.getStage() == 0) {
				
				newIndex = findTargetIndex(curIndex + 1, 6, 1);
				if (newIndex == 100 && state == 1)
					newIndex = findTargetIndex(0, 6, 1);
			}
			else {
				newIndex = findTargetIndex(curIndex - 1, -1, -1);
				if (state == 1 && newIndex == 1) {
					
					if (game.findMoves(1).size() == 0) {
						newIndex = findTargetIndex(0, -1, -1);
						if (newIndex == 100 && game.getCards().getPile(1).size() > 0)
							newIndex = 1;
					}
				}
				else if (newIndex == 100 && state == 1)
					newIndex = findTargetIndex(5, -1, -1);
			}
		}
		
		if (newIndex != 100) {
			
			final int pid = newIndex;
			final AnimationCallback onDone = new MoveCardsTask(this, pid, state, curIndex);
	    		
			if (options.animateMoves && state == 2)
				boardView.drawLayer(curIndex, pid, false, onDone);
			else {
				if (state == 2) sound.play(1);
				onDone.onComplete(null);
			}
		}
	}
	private void moveUp() {
		
		// Get the current state
		final int state = game.getState();
		if (state == 0) return;

		final int curIndex = boardView.getMoves();
		
		if (curIndex >= 6) {
			
			int newIndex = 100, newIndex2 = 100;
			
			switch(state) {
			case 1:
			{
				newIndex = findTargetIndex(1, -1, -1);
				
				if (newIndex == 1 && game.findMoves(newIndex).size() <= 0) {
					newIndex = findTargetIndex(0, -1, -1);
					if (newIndex == 100) newIndex = 1;
				}
				newIndex2 = findTargetIndex(2, 6, 1);
			}
			break;
			case 2:
				newIndex = findTargetIndex(2, 6, 1);
				newIndex2 = findTargetIndex(1, 0, -1);
				break;
			default:
				break;
			}
			
			if (newIndex == 100) {
				if (newIndex2 != 100)
					newIndex = newIndex2;
				else
					newIndex = curIndex;
			}
			
			if (curIndex != newIndex) {
				
				final AnimationCallback onDone = new MoveCardsTask(this, newIndex, state, curIndex);
	    		
				if (options.animateMoves && state == 2)
					boardView.drawLayer(curIndex, newIndex, false, onDone);
				else {
					if (state == 2) sound.play(1);
					onDone.onComplete(null);
				}
			}
		}
	}
	private void moveDown() {
		
		// Get the current state
		final int state = game.getState();

		if (state == 0) {
			if (!drawerLayout.isDrawerOpen()) drawerLayout.animateDrawer(true);
			return;
		}

		final int curIndex = boardView.getMoves();
		
		if (curIndex < 6) {
			
			int pid;
			
			if (boardView.getStage() == 0) {
				pid = curIndex + 6;
				if (curIndex >= 2) pid++;
			}
			else {
				pid = (6 - curIndex) + 6;
				if (curIndex >= 2) pid--;
			}
			
			int newIndex = findTargetIndex(pid, 13, 1);
			int leftIndex = findTargetIndex(pid, 5, -1);
			
			if (newIndex != 100 && leftIndex != 100) {
				if ((newIndex - pid) > (pid - leftIndex))
					newIndex = leftIndex;
			}
			else if (newIndex == 100) {
				if (leftIndex != 100)
					newIndex = leftIndex;
				else
					newIndex = curIndex;
			}
			
			pid = boardView.getMoves();
			if (pid != newIndex) {
				
				final AnimationCallback onDone = new MoveCardsTask(this, newIndex, state, pid);
		    		
				if (options.animateMoves && state == 2)
					boardView.drawLayer(pid, newIndex, false, onDone);
				else {
					if (state == 2) sound.play(1);
					onDone.onComplete(null);
				}
			}
		}
		else {
			if (!drawerLayout.isDrawerOpen() &&
				state != 2)
				drawerLayout.animateDrawer(true);
		}
	}
	private void selectCard() {
		
		// Get the current state
		int state = game.getState();
		
		switch(state) {
		case 0:
			if (!drawerLayout.isDrawerOpen()) drawerLayout.animateDrawer(true);
			break;
		case 1:
			getCard();
			break;
		case 2:
			final int lastSourceIndex = game.getLastSource();
			if (boardView.getMoves() == lastSourceIndex && game.getCards().getPile(lastSourceIndex).getCapacity() == 3)
				getCard();
			else
				commitPendingMove();
			break;
		default:
			break;
		}
	}
	final void commitPendingMove() {
		
		// Get the state
		int state = game.getState();
		if (state == 2) {
			
			int lastSourceIndex = game.getLastSource();
			
			boardView.setPaused(true);
			
			final int curIndex = boardView.getMoves();
			game.tapPile(curIndex);
			boardView.updatePile(curIndex);
			
			final int sourceIndex = (game.getCards().getPile(curIndex).getCapacity() == 2) ? lastSourceIndex : curIndex;
			
			keyDownState = 1;
			
			if (game.getCards().getPile(lastSourceIndex).getCapacity() != 2) {
				
				if (game.getState() == 1 && controlType == 0) {
					sound.play(2);
					if (game.getCards().getPile(curIndex).getCapacity() == 2) sound.play(5);
				}
				playAutoMove(sourceIndex, false);
			}
			else {
				if (game.getState() == 1 && controlType == 0) sound.play(2);

				boardView.setMoves(sourceIndex);

				if (controlType == 0) boardView.setPaused(false);
				saveState();
				boardView.markLabelsDirty();
				boardView.requestRender();
				checkWinAndRefresh();
			}
		}
	}
	final void undo() {
		
		switch (game.getState()) {
		case 1:
			{
				Move m = game.getCurrentMove();
				if (m != null) {
					
					final int targetIndex = m.to;
					final int sourceIndex = m.from;
					if (targetIndex == 0 && sourceIndex == 1) {
						
						boardView.setPaused(true);
						boardView.setMoves(targetIndex);
						game.dropOnPile(targetIndex, true);
						game.tapPile(sourceIndex);
						boardView.updatePile(targetIndex);
	
						final AnimationCallback r = new NewGameTask(this);
						
						if (options.animateMoves) // Animate recycling waste
							boardView.drawLayer(0, 0, true, r);
						else {
							sound.play(2);
							r.onComplete(null);
						}
					}
					else {
						
						boardView.setMoves(targetIndex);
						game.dropOnPile(targetIndex, true);
						boardView.updatePile(targetIndex);
						
						boolean gameWon = game.getState() == 5 && targetIndex == sourceIndex;
						
						final AnimationCallback r = new WinCheckTask(this, sourceIndex, targetIndex, gameWon);
						
						if (!options.animateMoves || (targetIndex == 0 && sourceIndex == 1)) {
							if (!gameWon) sound.play(2);
							r.onComplete(null);
						}
						else
							boardView.drawLayer(targetIndex, sourceIndex, true, r);
					}
				}
			}
			break;
		case 2:
			{
				int lastSourceIndex = game.getLastSource();
				int curIndex = boardView.getMoves();
				
				AnimationCallback r;
				r = new AutoFinishTask(this, lastSourceIndex);
				
				if (!options.animateMoves || curIndex == lastSourceIndex) {
					sound.play(2);
					r.onComplete(null);
				}
				else
					boardView.drawLayer(curIndex, lastSourceIndex, false, r);
			}
			break;
		default:
			break;
		}
	}
	final void redo() {
		
		switch(game.getState()) {
		case 1:
		{
			Move m = game.getNextMove();
			if (m != null) {
	    		
				// Restart deal
				if (m.from == 1 && m.to == 0 && m.card < 0) {
					
					final AnimationCallback q = new RestartGameTask(this);
	            	
					if (options.animateMoves)
						boardView.drawLayer(0, 0, false, q);
					else {
						sound.play(2);
						q.onComplete(null);
					}
				}
				else {
					
					int sourceIndex = m.from;
					int targetIndex = m.to;
					
	            	boardView.setMoves(sourceIndex);
					game.dropOnPile(sourceIndex, false);
					
					// Pick up cards until the moved card is reached
					final int capacity = game.getCards().getPile(sourceIndex).getCapacity();
					if (capacity != 0 && capacity != 1) {
						while (game.getStock().peek() != m.card)
							game.dropOnPile(sourceIndex, false);
					}
					
					boardView.updatePile(sourceIndex);
					
					final int pid = targetIndex;
	
					final AnimationCallback r = new ResolveMoveTask(this, pid, sourceIndex);
					
					if (options.animateMoves)
						boardView.drawLayer(sourceIndex, pid, false, r);
					else {
						if (!(game.getState() == 5 && sourceIndex == pid)) sound.play(2);
						r.onComplete(null);
					}
				}
			} 
		}
		break;
		default:
			break;
		}
	}
	final void checkWinAndRefresh() {
		
		switch (game.getState()) {
		case 1:
			if (touchEvents.size() > 0) // Replay touch events queued during the animation
				post(new PendingTouchRunnable(this));
			// Fall through
		case 2:
			scheduleIdleHint(false);
			break;
		case 3:
			{
				final AnimationCallback e = new StartStateListener(this);
				
				saveState();
				touchEvents.removeAllElements();
				
				if (options.ratePromptCounter >= 0)
					options.ratePromptCounter += 2;
				
				boolean showRate = options.ratePromptCounter >= 20 || options.ratePromptCounter == -1;
				
				if (showRate) {
					int firstSum = 0, secondSum = 0, firstGroup2Sum = 0, secondGroup2Sum = 0;
					
					firstSum += game.getStats(0, 0, false)[0];
					firstSum += game.getStats(1, 0, false)[0];
					firstSum += game.getStats(0, 1, false)[0];
					firstSum += game.getStats(1, 1, false)[0];
					firstSum += game.getStats(0, 2, false)[0];
					firstSum += game.getStats(1, 2, false)[0];
					firstSum += game.getStats(0, 0, true)[0];
					firstSum += game.getStats(1, 0, true)[0];
					firstSum += game.getStats(0, 1, true)[0];
					firstSum += game.getStats(1, 1, true)[0];
					firstSum += game.getStats(0, 2, true)[0];
					firstSum += game.getStats(1, 2, true)[0];
					
					secondSum += game.getStats(0, 0, false)[1];
					secondSum += game.getStats(1, 0, false)[1];
					secondSum += game.getStats(0, 1, false)[1];
					secondSum += game.getStats(1, 1, false)[1];
					secondSum += game.getStats(0, 2, false)[1];
					secondSum += game.getStats(1, 2, false)[1];
					secondSum += game.getStats(0, 0, true)[1];
					secondSum += game.getStats(1, 0, true)[1];
					secondSum += game.getStats(0, 1, true)[1];
					secondSum += game.getStats(1, 1, true)[1];
					secondSum += game.getStats(0, 2, true)[1];
					secondSum += game.getStats(1, 2, true)[1];
					
					firstGroup2Sum += game.getStats(0, 2, false)[0];
					firstGroup2Sum += game.getStats(1, 2, false)[0];
					firstGroup2Sum += game.getStats(0, 2, true)[0];
					firstGroup2Sum += game.getStats(1, 2, true)[0];
					
					secondGroup2Sum += game.getStats(0, 2, false)[1];
					secondGroup2Sum += game.getStats(1, 2, false)[1];
					secondGroup2Sum += game.getStats(0, 2, true)[1];
					secondGroup2Sum += game.getStats(1, 2, true)[1];
					
					int total = secondSum + firstSum;
					int rest = total - (secondGroup2Sum + firstGroup2Sum);
					
					boolean enoughGames = total >= 30 && (rest < 20 || (float) (firstSum - firstGroup2Sum) / rest >= 0.6);
					
					if (game.getLevel() == 2)
						showRate = enoughGames & game.getScore() > 0;
					else
						showRate = enoughGames & game.getCurrentStats(false)[4] > 1L;
				}
				
				// Show end game dialog
				if (showRate) {
					createWinDialog(true).show();
					options.ratePromptCounter = -1;
				}
				else
					createWinDialog(false).show();
				
				sound.play(6);
				if (options.animateWin)
					boardView.onFinish(e); // Animate end-game victory celebration
				else
					e.onComplete(null);
			}
			break;
		case 4:
			resumeGame();
			break;
		default:
			break;
		}
	}
	final void saveState() {
		
        if (game.getState() == 2 || game.getState() == 5) return;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
     
            game.writeState(dos);
            savedState = baos.toByteArray();
        }
        catch (IOException ex) {
        	savedState = null;
        }
	}
	public void showGameMenu() {

		final View b = drawerLayout.getContent();
		drawerLayout.setContent(null);
		
		// Add the board
		final FrameLayout f = new FrameLayout(app.activity);
		f.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		f.addView(this);
		f.addView(b, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		// Create menu panel
		gameMenu = getGameMenu();
		
		drawerLayout.setContent(f);
		drawerLayout.setDrawer(gameMenu);
		
		requestFocus();
		
		resumeView();
		checkWinAndRefresh();
	}
	
	public void shareScore(int service, String subject, String body) {

		String msg;
		
		switch (service) {
		case 0: // Facebook
			try {
				String url;
				url = "app_id=YOUR_FACEBOOK_APP_ID";
				url += "&link=" + URLEncoder.encode(app.strings.getShareLink(service));
				url += "&picture=" + URLEncoder.encode(app.strings.getShareImageUrl());
				url += "&name=" + URLEncoder.encode(subject);
				url += "&description=" + URLEncoder.encode(body);
				url += "&show_error=true";
				
				url = "http://www.facebook.com/dialog/feed?" + url + "&redirect_uri=" + URLEncoder.encode("http://www.facebook.com");
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));

				app.activity.startActivity(Intent.createChooser(i, app.strings.getShareChooserTitle()));
			}
			catch (Exception ex) {
			}
	    	break;
		case 1: // Twitter
			try {
				Intent t = getTwitterIntent();
				if (t == null) {
					msg = "text=" + URLEncoder.encode(body);
					msg = "http://twitter.com/intent/tweet?" + msg;
					t = new Intent(Intent.ACTION_VIEW);
					t.setData(Uri.parse(msg));
				}
				else
					t.putExtra(Intent.EXTRA_TEXT, body);
				
				app.activity.startActivity(Intent.createChooser(t, app.strings.getShareChooserTitle()));
			}
			catch (Exception ex) {
			}
			break;
		case 2: // Email
			try {
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
				intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			    intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
			    app.activity.startActivity(Intent.createChooser(intent, app.strings.getShareChooserTitle()));
			}
			catch (Exception ex) {
			}
			break;
		case 3: // Google Plus
			try {
				Intent i = new PlusShare.Builder(app.activity)
						.setType("text/plain")
						.setText(body)
						.setContentUrl(Uri.parse(app.strings.getShareLink(service)))
						.getIntent();

				app.activity.startActivity(i);
			} catch (Exception ex) {
			}
			break;
		case 4: // Other
			try {
				Intent i = new Intent(Intent.ACTION_SEND);
				i.putExtra(Intent.EXTRA_SUBJECT, subject);
				i.putExtra(Intent.EXTRA_TEXT, body);
				i.setType("text/plain");
				
				app.activity.startActivity(Intent.createChooser(i, app.strings.getShareChooserTitle()));
			}
			catch (Exception ex) {
			}
			break;
		default:
			break;
		}
	}
	
	public void onPause(boolean isFinishing) {
		
		// Release sound effects
		sound.release();
		
		boardView.update();
		app.timer.cancel();
	}
	public void onTap(int x, int y) {

		int state = game.getState();
		if ((state == 0 || state == 1 || state == 2) && state == 1) {
			
			int pileIndex = boardView.findPileAt(x, y, true);
			if (pileIndex == 100) {
				boardView.setPaused(true);
				boardView.setMoves(0);
				boardView.requestRender();
			}
			else {
				int targetIndex = findTargetIndex(pileIndex, pileIndex + 1, 1);
				if (targetIndex != 100) {
					boardView.setMoves(targetIndex);
					boardView.setPaused(false);
					boardView.onDrag(x, y);
					boardView.requestRender();
				}
				else {
					boardView.setPaused(true);
					boardView.setMoves(0);
					boardView.requestRender();
				}
			}
		}
	}
	public void onTouchRelease(int x, int y) {

		boardView.endDrag();
		
		final int state = game.getState();
		final int lastSourceIndex = game.getLastSource();
		int capacity = game.getCards().getPile(boardView.getMoves()).getCapacity();

		if (state == 0) {
			if (System.currentTimeMillis() - getPointerPressedTime() < 350) 
				selectCard();
		}
		else if (state == 1) { // Get card or drag and drop
			
			int currentIndex = boardView.getMoves();
			final int newIndex = boardView.findPileAt(x, y, false);
			
			// Validate start pressed
			final Point pt = this.getPointerPressedPoint();
			int idleIndex = boardView.findPileAt(pt.x, pt.y, true);
			if (idleIndex != 100) {
				IntStack cards = game.getCards().getPile(idleIndex);
				if (cards.getCapacity() != 3 &&
					cards.getCapacity() != 0 &&
					cards.size() == 0) {
					
					idleIndex = 100;
				}
			}
			if (idleIndex == 100 && newIndex != 100 && game.getCards().getPile(newIndex).getCapacity() == 2 &&
				boardView.findPileAt(pt.x, pt.y, false) == newIndex)
				
				idleIndex = newIndex;
			
			// Starting point not found? Swipe left/right or open the menu
			if (idleIndex == 100) {
				
				final int dx = x - pt.x;
				final int dy = y - pt.y;
				int swipeThres = Math.min(boardView.getWidth(), boardView.getHeight());
				swipeThres /= 5;
				
				if (Math.abs(dx) > swipeThres && Math.abs(dy * 100 / dx) < 60) {
					
					final long elapsed = System.currentTimeMillis() - getPointerPressedTime();
					
					if (elapsed < 500) {
						if (dx > 0)
							redo();
						else
							undo();
					}
				}
				else {
					
					// Display menu
					final long elapsed = System.currentTimeMillis() - pointerPressedTime;
					if (elapsed < 300 && Math.abs(y - pointerPressedPoint.y) < 15 && !drawerLayout.isDrawerOpen())
						drawerLayout.animateDrawer(true);
				}
			}
			else if (newIndex == 100) { // Dropped outside any pile
				
				boardView.setPaused(true);
				boardView.onClick(pt.x, pt.y);
				boardView.requestRender();
				sound.play(2);
			}
			else { // Dropping
				
				if (idleIndex != currentIndex) {
					
					boardView.setMoves(idleIndex);
					capacity = game.getCards().getPile(idleIndex).getCapacity();
					currentIndex = idleIndex;
				}
				
				// If source and target are the same
				if (currentIndex == newIndex) {
					
					if (newIndex == boardView.findPileAt(x, y, true)) {
						
						// Double tap on a foundation plays automatic moves
						if (doubleTapPending && capacity == 2) {

							long curTime = System.currentTimeMillis();
							int currentDiff = (int) (curTime - this.getPointerPressedTime());
							int doubleDiff = (int) (curTime - lastTapTime);
							if (currentDiff <= 200 && doubleDiff <= 400) {
								
								playAutoMove(currentIndex, true);
								return;
							}
						}
						
						lastTapTime = getPointerPressedTime();
						doubleTapPending = (System.currentTimeMillis() - lastTapTime < 200);

						if (doubleTapPending || System.currentTimeMillis() - this.getPointerPressedTime() < 350) {
		
							if (capacity == 3 && 
								game.getCards().getPile(currentIndex).size() > 0) {
								
								boolean foundInStock = false;
								CardLookup deal = game.getDeal();

								// Pick up cards until the touched card is held
								do {
									game.dropOnPile(currentIndex, false);
									IntStack s = game.getStock();
									Card current = boardView.getLayer();
									for (int n = 0; n < s.size(); n++) {
										if (deal.cardAt(s.get(n)).equals(current)) {
											foundInStock = true;
											break;
										}
									}
								} while (game.getState() != 1 && !foundInStock);
					
								if (!foundInStock) game.dropOnPile(currentIndex, false);
								int stateCopy = game.getState();
								
								if (stateCopy != 1) {
									
									if (options.tapToMove) {
										
										boardView.setPaused(true);
										boardView.updatePile(currentIndex);
										boardView.requestRender();
										
										Move m = new Move(0, 0, 0);
										CardSource moves = game.getHintMoves();
										moves.get(0, m);
										
										if (moves.size() > 1) {
											
											if (game.getDeal().cardAt(m.card).rank == 13 && game.getStock().size() == 1 &&
												game.getCards().getPile(currentIndex - 6 + 13).size() == 0) {

												// A lone king with nothing below: prefer a move to a foundation
												for (int n = moves.size() - 1; n >= 0; n--) {
													moves.get(n, m);
													if (game.getCards().getPile(m.to).getCapacity() == 2)
														break;
												}
											}
											else if (m.isSame(game.getCurrentMove()))
												moves.get(1, m);
										}

										int targetIndex = m.to;

										AnimationCallback q = new PlayCardThenCheckTask(this, targetIndex, stateCopy, currentIndex);
										if (options.animateMoves)
											boardView.drawLayer(currentIndex, targetIndex, false, q);
										else {
											sound.play(2);
											q.onComplete(null);
										}
										
										return;
									}
									
									boardView.updatePile(currentIndex);
									boardView.setPaused(true);
									boardView.onClick(pt.x, pt.y);
									boardView.requestRender();
									sound.play(1);
								}
							}
							else if (options.tapToMove && (capacity == 1 || capacity == 2)) {

								game.dropOnPile(currentIndex, false);
								int stateCopy = game.getState();
								
								if (stateCopy != 1) {
									
									boardView.setPaused(true);
									boardView.updatePile(currentIndex);
									boardView.requestRender();
					
									Move m = new Move(0, 0, 0);
									game.getHintMoves().get(0, m);

									int targetIndex = m.to;
									
									AnimationCallback q = new StackMoveListener(this, targetIndex, stateCopy, currentIndex);
									if (options.animateMoves)
										boardView.drawLayer(currentIndex, targetIndex, false, q);
									else {
										sound.play(2);
										q.onComplete(null);
									}
									
									return;
								}
							}
							else { // Handle turn/tap for other piles
								getCard();
								if (game.getState() != 1 && capacity != 0)
									sound.play(1);
							}
						}
					}
					if (game.getState() == 1) {
						boardView.setPaused(true);
						boardView.onClick(pt.x, pt.y);
						boardView.requestRender();
						if (idleIndex != 100 && game.getCards().getPile(idleIndex).size() > 0) sound.play(2);
					}
				}
				else if (capacity == 1 && newIndex == 0) {
					
					if (game.getCards().getPile(0).size() == 0 && game.isPlayable()) {
						
						boardView.setMoves(0);
						getCard();
						if (!options.animateMoves) sound.play(2);
					}
					else
						sound.play(2);
					
					boardView.setPaused(true);
					boardView.onClick(pt.x, pt.y);
					boardView.requestRender();
				}
				else if (capacity == 1) {
					
					int panIndex = 100;
					
					game.dropOnPile(currentIndex, false);
					
					if (game.getStock().size() != 0) {
						
						panIndex = findTargetIndex(newIndex, newIndex + 1, 1);
						if (panIndex == 100 && game.getCards().getPile(newIndex).getCapacity() == 2)
							panIndex = findTargetIndex(2, 6, 1);
						
						if (panIndex == 100)
							game.tapPile(currentIndex);
					}
					
					int stateCopy = game.getState();
					
					if (panIndex != 100) {
						
						boardView.updatePile(currentIndex);
						boardView.requestRender();
						
						final AnimationCallback q = new WasteMoveListener(this, panIndex, stateCopy, currentIndex);
						if (options.animateMoves)
							boardView.drawLayer(currentIndex, panIndex, false, q);
						else {
							sound.play(2);
							q.onComplete(null);
						}
					}
					else {
						boardView.setPaused(true);
						boardView.requestRender();
						sound.play(2);
					}
				}
				else if (capacity == 0 && newIndex == 1) {
					
					getCard();
					
					if (!options.animateMoves) sound.play(2);
					
					boardView.setPaused(true);
					boardView.onClick(pt.x, pt.y);
					boardView.requestRender();
				}
				else if (capacity != 0) {
					
					int panIndex = 100;
					
					while (panIndex == 100) {
						
						game.dropOnPile(currentIndex, false);
					
						if (game.getStock().size() == 0) {
							panIndex = 100;
							break;
						}
						
						panIndex = findTargetIndex(newIndex, newIndex + 1, 1);
						if (panIndex == 100 && game.getCards().getPile(newIndex).getCapacity() == 2 && capacity != 2)
							panIndex = findTargetIndex(2, 6, 1);
					}
					
					int stateCopy = game.getState();
					
					if (panIndex != 100) {
						
						boardView.updatePile(currentIndex);
						boardView.requestRender();
						
						final AnimationCallback q = new FoundationMoveListener(this, panIndex, stateCopy, currentIndex);
		        		
						if (options.animateMoves)
							boardView.drawLayer(currentIndex, panIndex, false, q);
						else {
							sound.play(2);
							q.onComplete(null);
						}
					}
					else {
						boardView.setPaused(true);
						boardView.onClick(pt.x, pt.y);
						boardView.requestRender();
						sound.play(2);
					}
				}
				else {
					boardView.setPaused(true);
					boardView.requestRender();
					sound.play(2);
				}
			}
		}
		else if (state == 2) {

			int newIndex = boardView.findPileAt(x, y, false);
			if (newIndex == lastSourceIndex && newIndex == boardView.getMoves()) {

				boolean doubleTapHandled = false;
				
				if (doubleTapPending && !options.tapToMove) {
					
					int stockSize = game.getStock().size();
					long curTime = System.currentTimeMillis();
					int currentDiff = (int) (curTime - this.getPointerPressedTime());
					int doubleDiff = (int) (curTime - lastTapTime);

					if (game.getCards().getPile(newIndex).getCapacity() == 2 && 
						currentDiff <= 200 && doubleDiff <= 400) {
						
						doubleTapHandled = true;
				
						commitPendingMove();
						sound.play(2);
						playAutoMove(newIndex, true);
					}
					else if (stockSize == 1 && currentDiff <= 200 && doubleDiff <= 400) {
						
						int targetIndex = findTargetIndex(2, 6, 1);
						if (targetIndex != 100 && newIndex != targetIndex) {
							
							doubleTapHandled = true;
							final AnimationCallback q = new DrawMoveListener(this, targetIndex, newIndex);
		                		
							if (options.animateMoves)
								boardView.drawLayer(newIndex, targetIndex, false, q);
							else {
								sound.play(2);
								q.onComplete(null);
							}
						}
					}
				}
				
				doubleTapPending = false;
				
				if (!doubleTapHandled) {
					if (capacity == 3) {
						getCard();
						
						if (game.getState() == 2)
							sound.play(1);
						else
							sound.play(2);

						if (game.getState() == 1) {
							boardView.setPaused(true);
							boardView.requestRender();
						}
					}
					else {
						commitPendingMove();
						sound.play(2);
					}
				}
			}
			else {
				int pileIndex = boardView.findPileAt(x, y, false);
				int targetIndex = findTargetIndex(pileIndex, pileIndex + 1, 1);
				if (targetIndex == 100 && pileIndex != 100 && capacity != 2 && game.getCards().getPile(pileIndex).getCapacity() == 2)
					targetIndex = findTargetIndex(2, 6, 1);
				
				if (targetIndex != 100) {
					
					final int curIndex = boardView.getMoves();
					final AnimationCallback q = new TableauMoveListener(this, targetIndex, state, curIndex);
            		
					if (options.animateMoves)
						boardView.drawLayer(curIndex, targetIndex, false, q);
					else {
						sound.play(2);
						q.onComplete(null);
					}
				}
				else if (boardView.findPileAt(x, y, false) != 100) undo();
			}
		}
	}

	public Dialog createWinDialog(boolean showRate) {
		
		final int padding = app.dpToPx(10);

		final PageFlipper r = new FullscreenFlagFrame(this, app.activity);
		final View v = createMenuView(r);

		final Button button = (Button) v.findViewById(1);
		final Dialog dialog = new PagerBackDialog(this, app.activity, 
				(app.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0 ? R.style.Theme_Popup : R.style.Theme_Popup_Fullscreen, r, v, button);

    	LinearLayout ll = new LinearLayout(app.activity);
    	ll.setOrientation(LinearLayout.VERTICAL);

		String text = app.strings.getWinTitle();
    	
    	TextView tv = new TextView(app.activity);
    	tv.setTextColor(0xFFFFFFFF);
    	tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.textSize);
    	tv.setText(text.subSequence(0, text.length()));
    	tv.setTypeface(Typeface.DEFAULT);
    	tv.setPadding(padding, padding, padding, padding);
    	Drawable d = new PaintDrawable(0);
    	tv.setGravity(Gravity.CENTER);
    	tv.setBackgroundDrawable(d);
    	ll.addView(tv);

    	final String timeText;
		if (game.isTimed() && game.isScored())
			timeText = replacePlaceholder(
					replacePlaceholder(app.strings.getWinResultText(0), "\u0001", SolitaireScene.formatMoney(game.getScore(), game.getLevel())), 
					"\u0002", 
					SolitaireScene.formatTime(game.getElapsedSeconds(), false)
			);
		else if (game.isScored())
			timeText = replacePlaceholder(app.strings.getWinResultText(1), "\u0001", SolitaireScene.formatMoney(game.getScore(), game.getLevel()));
		else if (game.isTimed())
			timeText = replacePlaceholder(app.strings.getWinResultText(2), "\u0001", SolitaireScene.formatTime(game.getElapsedSeconds(), false));
		else
			timeText = null;

		if (timeText != null) {

			TextView tv2 = new TextView(app.activity);
			tv2.setTextColor(0xFFFFFFFF);
			tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.textSize);
			tv2.setText(timeText.subSequence(0, timeText.length()));
			tv2.setTypeface(Typeface.DEFAULT);
			tv2.setPadding(padding, 0, padding, padding);
			Drawable d2 = new PaintDrawable(0);
			tv2.setGravity(Gravity.CENTER);
			tv2.setBackgroundDrawable(d2);
			ll.addView(tv2);
		}
		
		final Bitmap mipmap = app.iconBitmap;
    	final Size s = app.iconSize;
    	
    	// Create the button listener
		RateDialogListener menuListener;
		final boolean newBoard = (options.dealNumber != game.getDeal().getGameNumber()) || game.getLevel() == 2 || options.dealMode == 2;
    	menuListener = new RateDialogListener(this, r, newBoard, dialog);

    	if (newBoard)
			ll.addView(createMenuButton(app.activity, app.strings.getNewDealText(), mipmap, s, 2, 0, menuListener, Gravity.CENTER_VERTICAL), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.2f));
    	else
			ll.addView(createMenuButton(app.activity, app.strings.getPlayAgainText(), mipmap, s, 2, 0, menuListener, Gravity.CENTER_VERTICAL), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.2f));
    	// Create Share Menu
    	ll.addView(createMenuButton(app.activity, app.strings.getShareText(), mipmap, s, 17, 0, menuListener, Gravity.CENTER_VERTICAL), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.2f));

    	if (showRate)
			ll.addView(createMenuButton(app.activity, app.strings.getRateText(), mipmap, s, 23, 0, menuListener, Gravity.CENTER_VERTICAL), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.2f));

    	DialogFrame fl = new CardTouchView(this, app.activity, app);
    	fl.addView(ll);
		fl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    	
		ll = new LinearLayout(app.activity);
		ll.setGravity(Gravity.CENTER);
		ll.addView(fl);
     	r.addView(ll);
     	r.addView(v);

        dialog.setContentView(r);
        pendingRequest = -1;
        dialog.setOnDismissListener(new DismissHandler(this, fl));

        currentDialog = dialog;
       
        return dialog;
	}
	public void onTouchDrag(int x, int y) {

		final Point pt = this.getPointerPressedPoint();
		final int targetIndex = boardView.findPileAt(pt.x, pt.y, true);
		if (targetIndex != 100) {
			if (game.getCards().getPile(targetIndex).size() > 0 && 
				(Math.abs(x - pt.x) > app.density * 5.0f || Math.abs(y - pt.y) > app.density * 5.0f)) {
				
				boardView.onMove(x, y);
			}
			else {
				boardView.endDrag();
				boardView.requestRender();
			}
		}
		else
			boardView.endDrag();
	}
	
	@Override
	public void onRefresh() {
		boardView.refresh();
	}
	
	@Override
	public void onMenuItemClick(int id, View v) {

		if (boardView.getAnimator().isRunning()) return;

		if (id == -1)
			retryDeal();
		else if (id == 1 || id == 301) {
			if (id == 301) {
				saveState();
				boardView.markLabelsDirty();
			}
			
			currentDialog = null;
		}
		else if (id == 2) {
			game.reset();
			options.applyTo(this);
			startDeal(true, 0);
		}
		else if (id == 402) {
			
	    	if (game.getState() != 0 && !options.skipConfirm && game.getLevel() != 2) {
				
	    		// Ask before abandoning the current game
				getNewGameConfirmDialog().show();
			}
			else {
				game.reset();
				options.applyTo(this);
				startDeal(true, 0);
				
				if (game.getState() != 0 && game.getLevel() == 2 && options.ratePromptCounter >= 0) options.ratePromptCounter++;
			}
		}
		else if (id == 405) {
			levelDialog = new LevelDialog(app.activity, app, this);
			levelDialog.show();
		}
		else if (id == 404)
			startDeal(false, 0);
		else if (id == 400 && !options.skipConfirm)
			getQuitGameConfirmDialog().show();
		else if (id == 0 || id == 400) {
			
			if (game.getLevel() == 2 && options.ratePromptCounter >= 0) options.ratePromptCounter++;
			
			game.reset();
			options.applyTo(this);
			saveState();
			boardView.redrawAll();
			checkWinAndRefresh();
	    }
		else if (id == 401)
			checkWinAndRefresh();
		else if (id == 403) {
			String model = Build.MODEL;
	        if (model != null && model.equals("Nexus One"))
		        app.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			app.activity.finish();
		}
		else if (id == 502) {
			final int level = levelDialog.getSelectedNumber();
			options.dealNumber = level;
			if (options.solvableOnly && !game.isSolvable(level))
				getNotSolvableDialog().show();
			else {
				game.reset();
				options.applyTo(this);
				startDeal(true, level);
			}
		}
		else if (id == -2) {
			game.reset();
			options.applyTo(this);
			startDeal(true, options.dealNumber);
		}
		else if (id == -22) {
			options.dealNumber++;
			if (options.solvableOnly && !game.isSolvable(options.dealNumber))
				getNotSolvableDialog().show();
			else {
				game.reset();
				options.applyTo(this);
				startDeal(true, options.dealNumber);
			}
		}
		else if (id == 102)
			getNewGameDialog().show();
		else if (id == 107) {
			final GameMenuDialog d = getStatisticsDialog();
			d.show();
			currentDialog = d;
		}
		else if (id == 106) {
			final OptionsDialog d = getOptionsDialog();
			d.show();
			currentDialog = d;
		}
		else if (id == 108) {
			
			Move m = new Move(0, 0, 0);
			CardSource moves = game.getAutoMoves();
			
			if (moves.size() > 0) {
				
				int[] stack = new int[moves.size()];
				for (int i = 0; i < moves.size(); i++) {
					moves.get(i, m);
					
					if (m.from == m.to && m.from == 0)
						break;
					
					final IntStack ci = game.getCards().getPile(m.from);
					for (int n = ci.size() - 1; n >= 0; n--) {
						int c = ci.get(n);
						if (m.card == c) {
							stack[i] = ci.size() - n;
							break;
						}
					}
				}
				
				RefreshTask task = new RefreshTask(this);
				boardView.dealCards(moves, stack, task);
				return;
			}
			
			getNoMovesDialog().show();
		}
		else if (id == 109) {
			final Dialog d = getHelpDialog();
			d.show();
			currentDialog = d;
		}
		else if (id == 103) {
			String model = Build.MODEL;
	        if (model != null && model.equals("Nexus One"))
		        app.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			app.activity.finish();
		}
		else if (id == 118)
			undo();
		else if (id == 119)
			redo();
		else if (id == 201) { // Options accepted
			options.applyTo(this);
			saveState();
			boardView.setCardStyle(options.cardStyle);
			boardView.onShow();
			boardView.loadCardImages();
			boardView.layout();
			currentDialog = null;
			boardView.redrawAll();
			checkWinAndRefresh();
		}
		else if (id == 11)
			getAboutDialog().show();
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
		
		boardView.onDrawFrame(gl);
		
		// Remove loading overlay
		if (firstFrame) {
			post(new RemoveOverlayRunnable(this));
			firstFrame = false;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean retValue = true;
		
		keyDownState = game.getState();
		
		if (keyCode == KeyEvent.KEYCODE_BACK)
			onBackPressed();
		else if (keyCode == KeyEvent.KEYCODE_MENU)
			retValue = false;
		else {
			controlType = 0;
			handleKeyCode(keyCode);
		}
		
		return retValue;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return keyCode != KeyEvent.KEYCODE_MENU;
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		// Remeasure objects
		app.setScreenSize(w, h);

		boardView.onSizeChanged(w, h);
		
		// Update active dialog if needed
		if (currentDialog != null) {
			if (currentDialog instanceof GameMenuDialog)
				((GameMenuDialog) currentDialog).refresh();
			if (currentDialog instanceof OptionsDialog)
				((OptionsDialog) currentDialog).refresh();
			if (currentDialog instanceof HelpDialog)
				((HelpDialog) currentDialog).refreshContent();
		}
		
		// Set full screen flags or not
		if (app.fullscreenMode == 0)
			app.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else if (app.fullscreenMode == 2)
			app.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else if (app.fullscreenMode == 1 && w < h )
			app.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else
			app.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		boardView.onSurfaceChanged(gl, width, height);
	}
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		boardView.onSurfaceCreated(gl, config);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		controlType = 1;
		
		int action = event.getAction();
		action &= MotionEvent.ACTION_MASK;
		
		if (boardView.getAnimator().isRunning()) {
			
			// Queue the touch while an animation runs
			boardView.awaitInput();
			 
			switch(action) {
			case MotionEvent.ACTION_DOWN:
				touchEvents.setSize(0);
				touchEvents.add(MotionEvent.obtain(event));
				ignoreTouch = false;
				break;
			case MotionEvent.ACTION_UP:
				if (touchEvents.size() > 0) {
					touchEvents.setSize(1);
					touchEvents.add(MotionEvent.obtain(event));
				}
				ignoreTouch = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchEvents.size() == 1)
					touchEvents.add(MotionEvent.obtain(event));
				else if (touchEvents.size() == 2) {
					touchEvents.setSize(1);
					touchEvents.add(MotionEvent.obtain(event));
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				touchEvents.setSize(0);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				touchEvents.setSize(0);
				ignoreTouch = true;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				touchEvents.setSize(0);
				break;
			default:
				break;
			}
		}
		else {
			if (touchEvents.size() > 0) {
				MotionEvent evt = touchEvents.lastElement();
				if (event.getEventTime() > evt.getEventTime()) {
					touchEvents.add(MotionEvent.obtain(event));
					return true;
				}
			}
			
			// After a second pointer went down, ignore the touch until the next down
			if (ignoreTouch) {
				if (action == MotionEvent.ACTION_DOWN)
					ignoreTouch = false;
				else {
					if (action == MotionEvent.ACTION_UP)
						ignoreTouch = false;
					return true;
				}
			}

    		final int x = (int) event.getX();
    		final int y = (int) event.getY();
    		
    		switch(action) {
            case MotionEvent.ACTION_DOWN:
            	pointerPressedTime = System.currentTimeMillis();
            	pointerPressedPoint.x = x;
            	pointerPressedPoint.y = y;
				onTap(x, y);
            	touchState = 0;
            	break;
            case MotionEvent.ACTION_UP:
            	if (touchState == 0)
                	onTouchRelease(x, y);
            	touchState = 0;
            	break;
            case MotionEvent.ACTION_MOVE:
            	if (touchState == 1 && event.getPointerCount() == 2) {
            		if (System.currentTimeMillis() - pinchStartTime > 100) {
            			touchState = 2;
            			if (boardView.isDragActive()) sound.play(2);
            			boardView.endDrag();
        				boardView.setPaused(true);
        				boardView.onClick(pointerPressedPoint.x, pointerPressedPoint.y);
        				boardView.requestRender();
            		}
            	}
            	else if (touchState == 2 && event.getPointerCount() == 2) {
            		float pinchScale = getPinchSpan(event);
            		if (pinchScale > 10) {
            			pinchScale = (pinchScale - pinchStartSpan) / app.screenSize.width + pinchStartScale;
            			boardView.setAlpha(pinchScale);
            		}
            	}
            	else if (touchState == 0)
            		onTouchDrag(x, y);
            	break;
            case MotionEvent.ACTION_POINTER_DOWN:
            	if (event.getPointerCount() == 2) {
            		pinchStartSpan = getPinchSpan(event);
            		pinchStartTime = System.currentTimeMillis();
            		if (pinchStartSpan > 10) { // px
            			touchState = 1;
            			pinchStartScale = boardView.getAlpha();
            		}
            	}
            	break;
            case MotionEvent.ACTION_POINTER_UP:
            	touchState = (touchState == 2) ? 3 : 0;
            	break;
            case MotionEvent.ACTION_CANCEL:
    			if (boardView.isDragActive()) sound.play(2);
    			boardView.endDrag();
    			boardView.setPaused(true);
    			boardView.onClick(pointerPressedPoint.x, pointerPressedPoint.y);
    			boardView.requestRender();
    			break;
    		default:
    			break;
			}
		}
		return true;
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		handleWindowFocus(hasFocus);
	}
	public String getVersion() {
		
	    String result = "";

	    try {
	    	final String packageName = app.activity.getPackageName();
	    	final PackageInfo packageInfo = app.activity.getPackageManager().getPackageInfo(packageName, 0);
	        result = packageInfo.versionName;
	    }
	    catch (Exception ex) {
	    }
	    
	    return result;
	  }
	public Options getOptions() {
		return options;
	}
	public void resumeGame() {
		
		game.resumeGame();
		
		boardView.setPaused(controlType == 1 ? true : false);
		
		int pileIndex = findPlayableIndex(12, -1, -1);
		boardView.setMoves(pileIndex);
		checkWinAndRefresh();
	}
	public int getControlType() {
		return controlType;
	}
	
	public int loadSavedGame() {

		int result = 0;
		
        FileInputStream fis = null;
		try { fis = app.activity.openFileInput("SolitaireStore"); }
        catch (Exception ex) { 
        	return result;
        }
        try {
                
            DataInputStream dis = new DataInputStream(fis);
            final int version = dis.readInt();

            // Files older than version 7 are not read
            if (version < 7)
            	return result;
            else
            	options.read(dis, version);
            
            result = 1;
            if (dis.readBoolean()) { // A game was saved
            	game.readState(dis, version);

            	saveState();
            	result = 2;
            }

            dis.close();
        }
        catch (Exception ex) {
        }
        finally {
	        try {
				fis.close();
			} catch (Exception e) {
			}
        }
        
        return result;
	}
	public void saveGame() {
		
        try {
            FileOutputStream fos = app.activity.openFileOutput("SolitaireStore", Context.MODE_PRIVATE);
	       	try {
			    DataOutputStream dos = new DataOutputStream(fos);

	    	    dos.writeInt(17);
	    	    options.write(dos);
				byte[] saved = savedState;
				if (saved != null) {
					dos.writeBoolean(true);
					dos.write(saved);
				}
				else
					dos.writeBoolean(false);
	       	}
	       	finally {
	       		fos.close();
	       	}
        }
        catch (Exception ex) {
        }
	}
	public Dialog getAboutDialog() {

		final int padding = app.dpToPx(10);
		
		final Dialog dialog = new DismissOnKeyDialog(this, app.activity, 
				(app.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0 ? R.style.Theme_Popup : R.style.Theme_Popup_Fullscreen);

		String msg = replacePlaceholder(app.strings.getAboutText(), "\u0001", this.getVersion());

    	TextView tv = new TextView(app.activity);
    	tv.setTextColor(0xFFFFFFFF);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.textSize);
		tv.setText(msg.subSequence(0, msg.length()));
		tv.setTypeface(Typeface.DEFAULT);
		tv.setPadding(padding, padding, padding, padding);
		Drawable d = new PaintDrawable(0);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundDrawable(d);

		DialogFrame fl = new DialogFrame(app.activity, app);
    	fl.addView(tv);
		fl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		LinearLayout root = new FullscreenFlagLayout(this, app.activity, dialog);
		root.setGravity(Gravity.CENTER);
		root.addView(fl);
		
		dialog.setContentView(root);
		dialog.setOnDismissListener(new DismissResultListener(this, fl));
		
		return dialog;
	}
	public ToolbarPanel getGameMenu() {
		
		System.gc();
		
		return new ToolbarPanel(app.activity, app, drawerLayout, this);
	}
	public Dialog getNoMovesDialog() {

		final int padding = app.dpToPx(10);
		
		final Dialog dialog = new DismissOnKeyDialog(this, app.activity, 
				(app.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0 ? R.style.Theme_Popup : R.style.Theme_Popup_Fullscreen);
		
		String msg = app.strings.getNoMovesText();

    	TextView tv = new TextView(app.activity);
    	tv.setTextColor(0xFFFFFFFF);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.textSize);
		tv.setText(msg.subSequence(0, msg.length()));
		tv.setTypeface(Typeface.DEFAULT);
		tv.setPadding(padding, padding, padding, padding);
		Drawable d = new PaintDrawable(0);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundDrawable(d);

		DialogFrame fl = new DialogFrame(app.activity, app);
    	fl.addView(tv);
		fl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		LinearLayout root = new FullscreenFlagLayout(this, app.activity, dialog);
		root.setGravity(Gravity.CENTER);
		root.addView(fl);
		
		dialog.setContentView(root);
		dialog.setOnDismissListener(new ResumeOnDismissListener(this));

		return dialog;
	}
	public GameMenuDialog getStatisticsDialog() {
		return new GameMenuDialog(app.activity, this);
	}
	public Dialog getNewGameDialog() {
		return new NewGameDialog(app.activity, app, this);
	}
	public Dialog getNewGameConfirmDialog() {
		
		final Dialog dialog = new BackKeyDialog(this, app.activity, 
				(app.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0 ? R.style.Theme_Popup : R.style.Theme_Popup_Fullscreen);

    	LinearLayout ll = new LinearLayout(app.activity);
    	ll.setOrientation(LinearLayout.VERTICAL);

    	// Create dialog text
		String msg = app.strings.getNewGameConfirmText();
    	TextView tv = new TextView(app.activity);
    	tv.setTextColor(0xFFFFFFFF);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.textSize);
		tv.setText(msg.subSequence(0, msg.length()));
		tv.setTypeface(Typeface.DEFAULT);
		tv.setPadding(app.padding.x, app.padding.y, app.padding.x, app.padding.y);
		Drawable d = new PaintDrawable(0);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundDrawable(d);
		ll.addView(tv);

    	// Build the buttons
    	LinearLayout buttonRow = new LinearLayout(app.activity);
    	buttonRow.setOrientation(LinearLayout.HORIZONTAL);
    	
    	final Bitmap mipmap = app.iconBitmap;
    	Size s = app.iconSize;
    	DialogButtonClickListener menuListener = new DialogButtonClickListener(this, dialog);
    	
    	buttonRow.addView(createMenuButton(app.activity, app.strings.getCancelText(), mipmap, s, 1, 0, menuListener, Gravity.CENTER), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f));
    	buttonRow.addView(createMenuButton(app.activity, app.strings.getStartNewGameText(), mipmap, s, 2, 0, menuListener, Gravity.CENTER), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f));
    	ll.addView(buttonRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    	// Create the checkbox
		LinearLayout checkBoxArea = new LinearLayout(app.activity);
		checkBoxArea.setOrientation(LinearLayout.VERTICAL);

		checkBoxArea.addView(createSeparatorView());

		msg = app.strings.getDontAskText();
		String hintText = app.strings.getDontAskHintText();
	    
    	CheckRow checkRow = createCheckBoxRow(msg, hintText, false, false, true, 0);

    	checkBoxArea.addView(checkRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		checkRow.getCheckBox().setOnCheckedChangeListener(new ToggleCheckListener(this));
		
		checkBoxArea.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ll.addView(checkBoxArea);

		DialogFrame fl = new TouchPassthroughView(this, app.activity, app);
    	fl.addView(ll);
		fl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		LinearLayout root = new FullscreenFlagLayout(this, app.activity, dialog);
    	root.setGravity(Gravity.CENTER);
    	root.addView(fl);
    	
        dialog.setContentView(root);
        
        return dialog;
	}
	public Dialog getQuitGameConfirmDialog() {
		
		final Dialog dialog = new QuitConfirmDialog(this, app.activity, 
				(app.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0 ? R.style.Theme_Popup : R.style.Theme_Popup_Fullscreen);

    	LinearLayout ll = new LinearLayout(app.activity);
    	ll.setOrientation(LinearLayout.VERTICAL);

    	// Create dialog text
		String msg = app.strings.getQuitConfirmText();
    	TextView tv = new TextView(app.activity);
    	tv.setTextColor(0xFFFFFFFF);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.textSize);
		tv.setText(msg.subSequence(0, msg.length()));
		tv.setTypeface(Typeface.DEFAULT);
		tv.setPadding(app.padding.x, app.padding.y, app.padding.x, app.padding.y);
		Drawable d = new PaintDrawable(0);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundDrawable(d);
		ll.addView(tv);

    	// Build the buttons
    	LinearLayout buttonRow = new LinearLayout(app.activity);
    	buttonRow.setOrientation(LinearLayout.HORIZONTAL);
    	
    	final Bitmap mipmap = app.iconBitmap;
    	Size s = app.iconSize;
    	QuitConfirmClickListener menuListener = new QuitConfirmClickListener(this, dialog);
    	
    	buttonRow.addView(createMenuButton(app.activity, app.strings.getCancelText(), mipmap, s, 1, 0, menuListener, Gravity.CENTER), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f));
    	buttonRow.addView(createMenuButton(app.activity, app.strings.getQuitText(), mipmap, s, 0, 0, menuListener, Gravity.CENTER), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f));
    	ll.addView(buttonRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    	// Create the checkbox
		LinearLayout checkBoxArea = new LinearLayout(app.activity);
		checkBoxArea.setOrientation(LinearLayout.VERTICAL);

		checkBoxArea.addView(createSeparatorView());

		msg = app.strings.getDontAskText();
		String hintText = app.strings.getDontAskHintText();
	    
    	CheckRow checkRow = createCheckBoxRow(msg, hintText, false, false, true, 0);

    	checkBoxArea.addView(checkRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		checkRow.getCheckBox().setOnCheckedChangeListener(new ToggleCheckListener(this));
		
		checkBoxArea.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ll.addView(checkBoxArea);

		DialogFrame fl = new TouchPassthroughView(this, app.activity, app);
    	fl.addView(ll);
		fl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
    	LinearLayout root = new FullscreenFlagLayout(this, app.activity, dialog);
    	root.setGravity(Gravity.CENTER);
    	root.addView(fl);
    	
        dialog.setContentView(root);
        
        return dialog;
	}
	public View createMenuView(PageFlipper flipper) {

    	LinearLayout content = new LinearLayout(app.activity);
    	content.setOrientation(LinearLayout.VERTICAL);
    	
    	// Create the button listener
    	final Bitmap mipmap = app.iconBitmap;
    	Size s = app.iconSize;
    	ShareButtonListener menuListener = new ShareButtonListener(this, flipper);
    	
    	// Top button without text leads back
   		content.addView(createMenuButton(app.activity, null, mipmap, s, 1, 0, menuListener, Gravity.CENTER_VERTICAL));

       	content.addView(createMenuButton(app.activity, app.strings.getFacebookText(), mipmap, s, 29, 0, menuListener, Gravity.CENTER_VERTICAL), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.2f));
       	content.addView(createMenuButton(app.activity, app.strings.getTwitterText(), mipmap, s, 20, 0, menuListener, Gravity.CENTER_VERTICAL), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.2f));
       	content.addView(createMenuButton(app.activity, app.strings.getEmailText(), mipmap, s, 21, 0, menuListener, Gravity.CENTER_VERTICAL), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.2f));
       	content.addView(createMenuButton(app.activity, app.strings.getGooglePlusText(), mipmap, s, 33, 0, menuListener, Gravity.CENTER_VERTICAL), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.2f));
    	
       	DialogFrame fl = new BoardTouchView(this, app.activity, app);
    	fl.addView(content);
		fl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		LinearLayout root = new LinearLayout(app.activity);
    	root.setGravity(Gravity.CENTER);
    	root.addView(fl);
    	
        return root;
	}
	private View createMenuButton(Context context, String text, Bitmap mipmap, Size iconSize, int id, int iconOffset, View.OnClickListener listener, int gravity) {

		final int outerPadding = app.dpToPx(4);
		final int innerPadding = app.dpToPx(4);
		
		ButtonDrawable background = new ButtonDrawable(app, 0, 0x5F000000, 0x7F000000);
		WidgetBase container = new WidgetBase(context);
		container.setPadding(outerPadding, outerPadding, outerPadding, outerPadding);
		
		Button button = new Button(context);
		button.setFocusable(true);
		button.setFocusableInTouchMode(false);
		button.setBackgroundDrawable(background);
		button.setId(id);
		button.setOnClickListener(listener);
		button.setSingleLine(false);
		
		LinearLayout layout = new LinearLayout(context);
		layout.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(gravity);
		
		// The icon sheet holds six icons per row
		int column = (id - iconOffset) % 6;
		int row = (id - iconOffset) / 6;
		
		ImageView icon = new ImageView(context);
		icon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		icon.setImageBitmap(Bitmap.createBitmap(mipmap, column * iconSize.width, row * iconSize.height, iconSize.width, iconSize.height));
		
		if (text != null) {
			TextView label = new TextView(context);
			label.setTextColor(0xFFFFFFFF);
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.textSize);
			label.setText(text.subSequence(0, text.length()));
			label.setSingleLine();
			label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			label.setPadding(innerPadding, 0, innerPadding, 0);
			layout.addView(icon);
			layout.addView(label);
		}
		else
			layout.addView(icon);
		
		button.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		container.addView(button);
		layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		container.addView(layout);
		
		return container;
	}
	private CheckRow createCheckBoxRow(String title, String hint, boolean checked, boolean leftSide, boolean focusable, int id) {

		final int padding = app.dpToPx(8);
		final int rowHeight = app.rowHeight;
		final float boxSize = app.menuItemSize - app.menuItemPadding;
		
		CheckRow row = new CheckRow(app.activity, app, leftSide, focusable, boxSize);
		row.getCheckBox().setChecked(checked);
		row.setInnerPadding(padding, 0, padding, 0);
		
		LinearLayout layout = new LinearLayout(app.activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		TextView titleView = new TextView(app.activity);
		titleView.setTextColor(0xFFFFFFFF);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.textSize);
		titleView.setText(title.subSequence(0, title.length()));
		titleView.setTypeface(Typeface.DEFAULT);
		
		TextView hintView = new TextView(app.activity);
		hintView.setTextColor(0xAFFFFFFF);
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.smallTextSize);
		hintView.setText(hint.subSequence(0, hint.length()));
		hintView.setTypeface(Typeface.DEFAULT);
		
		layout.addView(titleView);
		layout.addView(hintView);
		row.setName(layout);
		row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight, 1.0f));
		
		CheckBox checkBox = row.getCheckBox();
		checkBox.setId(id);
		checkBox.setNextFocusLeftId(id);
		checkBox.setNextFocusRightId(id);
		
		return row;
	}
	public static String replacePlaceholder(String text, String placeholder, String value) {
		
		int index = text.indexOf(placeholder);
		return index >= 0
				? text.substring(0, index) + value + text.substring(index + placeholder.length())
				: text;
	}
	public OptionsDialog getOptionsDialog() {
		return new OptionsDialog(app.activity, this);
	}
	public Dialog getHelpDialog() {
		return new HelpDialog(this, app.activity);
	}
	public Dialog getNotSolvableDialog() {

		final Dialog dialog = new NotSolvableDialog(this, app.activity, 
				(app.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0 ? R.style.Theme_Popup : R.style.Theme_Popup_Fullscreen);

    	LinearLayout ll = new LinearLayout(app.activity);
    	ll.setOrientation(LinearLayout.VERTICAL);

    	// Create dialog text
		String msg = app.strings.getNotSolvableText();
    	TextView tv = new TextView(app.activity);
    	tv.setTextColor(0xFFFFFFFF);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.textSize);
		tv.setText(msg.subSequence(0, msg.length()));
		tv.setTypeface(Typeface.DEFAULT);
		tv.setPadding(app.padding.x, app.padding.y, app.padding.x, app.padding.y);
		Drawable d = new PaintDrawable(0);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundDrawable(d);
		ll.addView(tv);

		// Build the buttons
    	LinearLayout buttonRow = new LinearLayout(app.activity);
    	buttonRow.setOrientation(LinearLayout.HORIZONTAL);
    	
    	final Bitmap mipmap = app.iconBitmap;
    	Size s = app.iconSize;
    	ConfirmDialogListener menuListener = new ConfirmDialogListener(this, dialog);
    	
    	buttonRow.addView(createMenuButton(app.activity, app.strings.getCancelText(), mipmap, s, 1, 0, menuListener, Gravity.CENTER), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f));
    	buttonRow.addView(createMenuButton(app.activity, app.strings.getContinueText(), mipmap, s, 2, 0, menuListener, Gravity.CENTER), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f));
    	ll.addView(buttonRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    	DialogFrame fl = new BoardTouchView(this, app.activity, app);
		fl.addView(ll);
		fl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
    	LinearLayout root = new FullscreenLayout(this, app.activity, dialog);
    	root.setGravity(Gravity.CENTER);
    	root.addView(fl);
		
        dialog.setContentView(root);
        
        return dialog;
	}
	public SoundPlayer getSound() {
		return sound;
	}
	public Point getPointerPressedPoint() {
		return new Point(pointerPressedPoint.x, pointerPressedPoint.y);
	}
	public long getPointerPressedTime() {
		return pointerPressedTime;
	}
	public int getStateOnKeyDown() {
		return keyDownState;
	}
	public void resumeView() {
		
		resumeRendering();
		boardView.start();
		
		if (game.getState() == 0) {
			PostStartTask m = new PostStartTask(this);
			drawerLayout.post(m);
		}
	}
	public void pauseView() {
		
		if (drawerLayout.isDrawerOpen())
			drawerLayout.setDrawerOpen(false);
		
		scheduleIdleHint(true);
		boardView.finishAnimations();
		saveGame();
		pauseRendering();
		boardView.release();
	}
	public void closeMenu() {
		gameMenu.close();
		boardView.requestRender();
	}
	public boolean onBackPressed() {
		if (game.getState() == 0) {
			String model = Build.MODEL;
	        if (model != null && model.equals("Nexus One"))
		        app.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			app.activity.finish();
		}
		else
			undo();
    	
        return true;
	}

	final Animation createSlideInFromLeft() {

		Animation a = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, -0.2f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, 
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f
		);
		a.setDuration(500);
		a.setInterpolator(new DecelerateInterpolator());
		
		return a;
	}
	final Animation createSlideInFromRight() {
		
		Animation a = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_PARENT, 0.2f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, 
			TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f
		);
		a.setDuration(500);
		a.setInterpolator(new DecelerateInterpolator());
		
		return a;
	}
	final Animation createSlideOutToLeft() {
		
		Animation a = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, -0.2f, 
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f
			);
			a.setDuration(500);
			a.setInterpolator(new DecelerateInterpolator());
			
			return a;
	}
	final Animation createSlideOutToRight() {

		Animation a = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.2f, 
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f
		);
		a.setDuration(500);
		a.setInterpolator(new DecelerateInterpolator());
		
		return a;
	}
	
}
