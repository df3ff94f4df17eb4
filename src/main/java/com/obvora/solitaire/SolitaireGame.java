/*
 * Runs a solitaire game over numbered piles: pile 0 holds the cards still to draw, pile 1 receives
 * draws, piles 2..5 take same-suit ascending cards, and piles 6..12 take alternating-colour
 * descending runs, each with a companion pile i-6+13. A move takes two calls: dropOnPile lifts
 * cards into the shared stock buffer and fills hintMoves, then tapPile puts the held cards on the
 * tapped pile. tapPile then either records the move in history, undoes the current history entry,
 * or returns the cards. Scoring depends on level, and win/loss counters in stats are kept per
 * variant, level and draw mode. writeState and readState save and restore all of this.
 */
package com.obvora.solitaire;

import android.content.res.Resources;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

public class SolitaireGame {
	/**
	 * Values used: 0 after reset, 1 while waiting for a lift, 2 or 5 while cards are held in
	 * stock, 3 once all 52 cards are on piles 2..5, and 4 after readState restores a game in
	 * progress until resumeGame.
	 */
	private int state;

	// one bit per deal number, set when the deal is known to be solvable
	private byte[] SOLUTIONSA = new byte[125000];

	/**
	 * Second bit table in the same layout as SOLUTIONSA; it is consulted for every variant,
	 * SOLUTIONSA only for variant 0.
	 */
	private byte[] SOLUTIONSB = new byte[125000];

	private final Board cards = new Board();

	private final CardLookup deal = new CardLookup();

	private Random random;

	/**
	 * Cards currently lifted off a pile; its top is the deepest card lifted, so popping everything
	 * onto a pile restores the original order. getAutoMoves also uses it as scratch space.
	 */
	private final IntStack stock;

	/**
	 * Moves open to the held cards; findMoves clears and refills it, so every findMoves call
	 * replaces what tapPile will match against.
	 */
	private final CardSource hintMoves;

	private final CardSource autoMoves;

	/**
	 * Played moves; entries after historyIndex are undone moves that a matching recordMove treats
	 * as a redo.
	 */
	private final Vector history;

	private int historyIndex;

	// 11 counters for each combination of variant, level and draw mode
	private long stats[];

	private int variant;

	private int level;

	/**
	 * Controls recycling pile 1 into pile 0: -1 allows it freely, a positive value is spent one
	 * per recycle, and 0 charges each recycle at level 1 and refuses it at level 2.
	 */
	private int hintStep;
	
	/**
	 * Pile the held cards came from; tapPile returns them there and uses it to recognise an undo.
	 */
	private int lastSource;
	
	/**
	 * Level 2 score set aside by setVariant while another level is active.
	 */
	private int savedScore;
	
	private int elapsedSeconds;

	/**
	 * Moves the next count cards of the current deal onto the pile in deal order; count 0 adds
	 * nothing.
	 */
	private void fillPile(int value, int count) {
		IntStack pile = cards.getPile(value);

		for (int i = 0; i < count; i++)
			pile.push(deal.nextCard());
	}

	/**
	 * Fills both bit tables from raw resources; with no Resources, or on any exception, the tables
	 * keep what they already held.
	 */
	private void loadSolutions(Resources res) {
		if (res != null) {
			try {
				DataInputStream data1 = new DataInputStream(res.openRawResource(R.raw.solv1));
				data1.readFully(SOLUTIONSA);
				data1.close();
				DataInputStream data3 = new DataInputStream(res.openRawResource(R.raw.solv3));
				data3.readFully(SOLUTIONSB);
				data3.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Appends a copy of the move at historyIndex+1 and advances the index; a pending redo entry
	 * equal to the move is kept and only stepped over.
	 */
	private void recordMove(Move move) {
		if (historyIndex < history.size() - 1) {
			Move next = (Move)history.elementAt(historyIndex + 1);
			// Cards count as different unless equal or both negative, so two recycle entries with
			// different encoded costs still match.
			if (next.from != move.from || next.to != move.to || (next.card != move.card && (next.card >= 0 || move.card >= 0))) {
				history.setSize(historyIndex + 1);
				history.addElement(new Move(move.from, move.to, move.card));
			}
		} else {
			// History is capped at 500; dropping the oldest entry shifts historyIndex down, and a
			// flip left at the front (from == to on a capacity-3 pile) is dropped as well.
			if (history.size() >= 500) {
				history.removeElementAt(0);
				historyIndex--;
				Move r = (Move)history.elementAt(0);
				if (r.from == r.to && cards.getPile(r.from).getCapacity() == 3) {
					history.removeElementAt(0);
					historyIndex--;
				}
			}
			history.addElement(new Move(move.from, move.to, move.card));
		}
		historyIndex++;
	}
	
	/**
	 * Adds level-dependent points for a move; back marks a reversed undo move, and the values make
	 * every undo cost a net 2 at level 1, e.g. pile 1 to a foundation gives +10 and its undo
	 * (foundation to pile 1, back) gives -12.
	 */
	private void updateScore(int from, int to, boolean back) {
		switch (this.level) {
		case 1:
			// Recycling pile 1 into pile 0 is encoded as from == to == 0.
			if (from == 0 && to == 0) {
				if (this.variant == 0) {
					score -= 100;
				} else {
					score -= 20;
				}
			} else if (from == 1 && to == 0) {
				score -= 2;
			} else if (to >= 2 && to < 6 && (from < 2 || from >= 6)) {
				if (!back)
					score += 10;
				else
					score += 13;
			} else if (from >= 2 && from < 6 && (to < 2 || to >= 6)) {
				if (!back)
					score -= 15;
				else
					score -= 12;
			} else if (from == to && to >= 6 && to < 13) {
				if (!back)
					score += 5;
				else
					score -= 7;
			} else if (from == 1 && to >= 6 && to < 13) {
				score += 5;
			} else if (to == 1 && from >= 6 && from < 13) {
				score -= 7;
			}
			
			// Level 1 scores never go below 0; level 2 below is not clamped and can go negative.
			if (score < 0)
				score = 0;
			
			break;
			
		case 2:
			if (to >= 2 && to < 6 && (from < 2 || from >= 6)) {
				score += 5;
			} else if (from >= 2 && from < 6 && (to < 2 || to >= 6)) {
				score -= 5;
			}
			
			break;
		}
	}

	/**
	 * True when the moving card bot may sit on top: with red, opposite colour and one rank lower;
	 * otherwise same suit and one rank higher.
	 */
	private boolean canMove(int bot, int top, boolean red) {
		Card botCard = deal.cardAt(bot);
		Card topCard = deal.cardAt(top);

		if (red)
			return (botCard.colour != topCard.colour && (botCard.rank + 1 == topCard.rank));

		return (botCard.suit == topCard.suit && (botCard.rank - 1 == topCard.rank));
	}

	/**
	 * A game left unfinished (state not 0 or 3) counts as a loss before the board is cleared and
	 * redealt.
	 */
	public void reset() {
		if (state != 0 && state != 3) {
			// Each combination owns 11 counters, e.g. variant 1, level 2, timed gives
			// 66+44+11 = 121, the last block of the 132-entry array.
			int index = this.variant * 6 * 11 + this.level * 11 * 2 + (this.timed ? 1 : 0) * 11;
			stats[index + 1]++;
			// Counter 4 is a streak: positive for consecutive wins, negative for losses, so a loss
			// after a win restarts it at -1; counter 3 holds the longest losing run.
			if (this.stats[index + 4] <= 0)
				this.stats[index + 4]--;
			else
				this.stats[index + 4] = -1;
			
			if (-this.stats[index + 4] > this.stats[index + 3])
				this.stats[index + 3] = -this.stats[index + 4];

			if (this.level != 0 && this.stats[index + 5] < score)
				this.stats[index + 5] = score;
		}
		
		this.state = 0;
		stock.clear();
		this.history.removeAllElements();
		this.historyIndex = -1;

		switch (this.level) {
		case 0:
			this.hintStep = -1;
			break;
			
		case 1:
			if (this.variant == 0)
				this.hintStep = 0;
			else
				this.hintStep = 2;
			
			break;
			
		case 2:
			if (this.variant == 0)
				this.hintStep = 0;
			else
				this.hintStep = 2;
			
			break;
		}
		
		// The layout filled here (piles 0 and 13..19) is replaced when newDeal clears and refills
		// the board.
		cards.clear();
		deal.deal(false, 0);

		fillPile(0, 24);

		fillPile(13, 1);
		fillPile(14, 2);
		fillPile(15, 3);
		fillPile(16, 4);
		fillPile(17, 5);
		fillPile(18, 6);
		fillPile(19, 7);
	}

	/**
	 * Places the held cards on the tapped pile, undoes the current move if the tap reverses it, or
	 * else returns the cards to lastSource.
	 */
	public void tapPile(int pile) {
		if (this.state != 2 && this.state != 5)
			return;

		IntStack targetPile = cards.getPile(pile);
		Move move = new Move(0, 0, 0);
		
		if (this.state == 5 && hintMoves.size() > 0) {
			// A capacity-1 target gets all held cards in index order, matching the order
			// dropOnPile drew them; draws from pile 0 are not scored.
			if (targetPile.getCapacity() == 1) {
				for (int i = 0; i < stock.size(); i++)
					targetPile.push(stock.get(i));
				
				move.from = lastSource;
				move.to = pile;
				move.card = stock.get(0);
				recordMove(move);
				
				if (lastSource != 0)
					updateScore(move.from, move.to, false);
				
				stock.clear();
			} else {
				// Otherwise a single card was turned up from a companion pile; it goes on the
				// tapped pile and is scored as a flip.
				int cardValue = stock.pop();
				targetPile.push(cardValue);
				updateScore(pile, pile, false);
				
				move.from = lastSource;
				move.to = pile;
				move.card = cardValue;
				recordMove(move);
			}
			
			state = 1;
			return;
		}
			
		int movesCount = hintMoves.size();

		for (int i = 0; i < movesCount; i++) {
			hintMoves.get(i, move);
			if (move.to == pile) {
				// The deepest held card is recorded, because it is the card findMoves matched to
				// this target.
				move.card = stock.peek();
				recordMove(move);
				
				while (stock.size() > 0) {
					targetPile.push(stock.pop());
					// updateScore runs once per card pushed, so a run moved between piles 6..12
					// still earns nothing.
					updateScore(move.from, move.to, false);
				}
				
				state = 1;

				// All 52 cards on piles 2..5 means a win; counters 0, 2, 4 and 5 are updated, and
				// counters 9 and 10 only at level 1.
				int set = 0;
				for (int s = 2; s < 6; s++)
					set += cards.getPile(s).size();

				if (set == 52) {
					int id = this.variant * 6 * 11 + this.level * 11 * 2 + (this.timed ? 1 : 0) * 11;
					this.stats[id + 0]++;
					if (this.stats[id + 4] >= 0)
						this.stats[id + 4]++;
					else
						this.stats[id + 4] = 1;
					
					if (this.stats[id + 4] > this.stats[id + 2])
						this.stats[id + 2] = this.stats[id + 4];
					
					if (this.level != 0) {
						if (this.stats[id + 5] < score)
							this.stats[id + 5] = score;
						
						if (this.level != 2) {
							this.stats[id + 9] += score;
							this.stats[id + 10]++;
						}
					}
					
					// Time totals count only timed wins; counter 6 keeps the fewest, with 0
					// meaning unset.
					if (timed) {
						if (this.stats[id + 6] > elapsedSeconds || this.stats[id + 6] == 0)
							this.stats[id + 6] = elapsedSeconds;
						
						this.stats[id + 7] += elapsedSeconds;
						this.stats[id + 8]++;
					}
					
					this.state = 3;
				}
				return;
			}
		}

		// Tapping the source of the current move while holding cards from its destination undoes
		// that move.
		if (history.size() > 0 && historyIndex > -1) {
			Move r = ((Move) history.elementAt(historyIndex));
			r.copyTo(move);
			
			if (move.from == pile && move.to == lastSource) {
				historyIndex--;
				
				// Undoing a draw from pile 0 to pile 1 pushes the held cards back onto pile 0.
				if (pile == 0 && lastSource == 1) {
					while (stock.size() > 0)
						targetPile.push(stock.pop());
					
					stock.clear();
				} else {
					// Undoing a recycle decodes the entry: card -1100 gives hintStep 1-1 = 0 and
					// score += 100, since Java's % keeps the sign.
					if (lastSource == 0 && pile == 1) {
						while (stock.size() > 0)
							targetPile.push(stock.pop());
						
						if (this.level != 0)
							hintStep = -move.card / 1000 - 1;
						
						score += -(move.card % 1000);
						state = 1;
						return;
					}
					
					while (stock.size() > 0) {
						int sc = stock.pop();
						// Undoing a flip returns the card to the companion pile, not to the
						// face-up pile.
						if (move.from == move.to && targetPile.getCapacity() == 3)
							cards.getPile(pile - 6 + 13).push(sc);
						else
							targetPile.push(sc);
					}
				}
				
				updateScore(move.to, move.from, true);
				state = 1;
				return;
			}
		}
		
		// With no matching move and no undo, cards go back to lastSource one at a time; one card
		// stays held when findMoves for the tapped pile finds a move, leaving state 2.
		IntStack source = cards.getPile(lastSource);
		source.push(stock.pop());
		
		while (stock.size() > 0) {
			source.push(stock.pop());
			if (findMoves(pile).size() > 0) {
				stock.push(source.pop());
				break;
			}
		}
		
		if (stock.size() == 0)
			state = 1;
	}

	/**
	 * Level 2 keeps its own running score: leaving it parks the score in savedScore, and entering
	 * it restores it.
	 */
	public void setVariant(int variant, int level, boolean timed,
			boolean solvableDeals) {
		if (this.level == 2 && level != 2) {
			this.savedScore = score;
			this.score = 0;
		} else if (this.level != 2 && level == 2) {
			this.score = this.savedScore;
		}
		
		this.variant = variant;
		this.level = level;
		this.timed = timed;
		this.solvableDeals = solvableDeals;
	}

	/**
	 * Lifts cards from a pile into stock; with fromStock, it lifts the cards of the current
	 * history move from its destination so tapPile can undo it. That requires historyIndex >= 0.
	 */
	public void dropOnPile(int value, boolean fromStock) {
		if (state != 1 && state != 2 && state != 5)
			return;

		IntStack pile = cards.getPile(value);

		if (fromStock) {
			Move move = (Move)history.elementAt(historyIndex);

			int card = -1;
			
			// Pops until the recorded card comes off; a negative card skips this, and that case is
			// handled below.
			if (move.card >= 0) {
				while (card != move.card) {
					card = pile.pop();
					stock.push(card);
				}
			}

			hintMoves.clear();
			lastSource = value;
			
			if (move.from == move.to) {
				state = 5;
			} else if (move.from == 0 && move.to == 1) {
				// Lifting reverses the drawn cards, so they are reversed again; then tapPile's
				// pops restore pile 0 with the first drawn card back on top.
				if (stock.size() > 1) {
					IntStack stock2 = new IntStack(2, stock.size());
					while (stock.size() > 0)
						stock2.push(stock.pop());
					stock2.copyTo(stock);
				}
				
				state = 5;
			} else if (move.from == 1 && move.to == 0 && move.card < 0) {
				pile.copyTo(stock);
				pile.clear();
				state = 5;
			} else {
				state = 2;
			}
		} else {
			boolean ok = true;
			
			switch (pile.getCapacity()) {
			case 0:
				if (pile.size() > 0) {
					int card = pile.peek();
					
					// Variant 1 draws up to three cards, others one; card ends as the deepest card
					// drawn.
					for (int i = (this.getVariant() == 1 ? 3 : 1); i > 0; i--) {
						if (pile.size() > 0) {
							card = pile.pop();
							stock.push(card);
						}
					}
					
					hintMoves.clear();
					hintMoves.add(new Move(value, 1, card));
					lastSource = value;
					state = 5;
					
					return;
				} 
				
				if (cards.getPile(1).size() > 0) {
					// Recycle moves store -(hintStep+1)*1000 plus the score change, e.g. hintStep
					// 0 at level 1, variant 0, score 150 gives -1000-100 = -1100.
					int value2 = (this.hintStep + 1) * -1000;
					
					if (hintStep >= 0) {
						if (hintStep == 0) {
							switch (this.level) {
							case 1:
								int scoreBak = this.score;
								
								updateScore(0, 0, false);
								
								value2 += this.score - scoreBak;
								
								break;
								
							case 2:
								ok = false;
								
								break;
							}
						} else {
							this.hintStep--;
						}
					} else {
						value2 = -1000;
					}
					
					if (ok) {
						IntStack source = cards.getPile(1);
						
						while (source.size() > 0)
							pile.push(source.pop());
						
						recordMove(new Move(1, 0, value2));
					}
				}
				
				return;
				
			case 3:
				// Tapping an empty capacity-3 pile with nothing held turns up the companion pile's
				// top card, offered as a from == to move.
				if (pile.size() == 0 && stock.size() == 0) {
					IntStack tpile = cards.getPile(value - 6 + 13);
					
					if (tpile.size() != 0) {
						int hole = tpile.pop();
						stock.push(hole);
						hintMoves.clear();
						hintMoves.add(new Move(value, value, hole));
						lastSource = value;
						state = 5;
					}
					
					return;
				}
			
				break;

			default:
				if (pile.size() == 0 && stock.size() == 0)
					return;
			}
			
			boolean moveFound = false;
			
			// Lifts top cards until one has a move, including that card; capacity 1 or 2 piles
			// give up at most one card. findMoves runs before each pop, so foundation targets are
			// found only for the first card lifted.
			while (pile.size() > 0 && !moveFound && (stock.size() <= 0 || pile.getCapacity() != 1 && pile.getCapacity() != 2)) {
				if (findMoves(value).size() > 0)
					moveFound = true;
				
				int card = pile.pop();
				stock.push(card);
			}
			
			// If nothing can move, the lifted cards go straight back and state returns to 1.
			if (!moveFound) {
				while (stock.size() > 0) {
					pile.push(stock.pop());
				}
				state = 1;
			} else {
				lastSource = value;
				state = 2;
			}
		}
	}

	/**
	 * Reads into a buffer first, so a stream that ends early throws and leaves stats unchanged.
	 */
	public void readStats(DataInputStream dataIn) throws IOException {
		long[] buffer = new long[stats.length];
		
		for (int i = 0; i < buffer.length; i++)
			buffer[i] = dataIn.readLong();
		
		System.arraycopy(buffer, 0, stats, 0, stats.length);
	}
	
	public void readStatsVersioned(DataInputStream dataIn, int version) throws IOException {
		if (version >= 13) {
			for (int i = 0; i < stats.length; i++)
				stats[i] = dataIn.readLong();
		} else {
			// Older streams hold 12 blocks of seven ints; counters 7..10 of each block keep their
			// current values.
			for (int i = 0; i < 12; i++)
				for (int j = 0; j < 7; j++)
					stats[i * 11 + j] = dataIn.readInt();
		}
	}

	public void writeStats(DataOutputStream dataOut) throws IOException {
		for (int i = 0; i < stats.length; i++)
			dataOut.writeLong(stats[i]);
	}

	public SolitaireGame(Resources res) {
		loadSolutions(res);

		random = new Random(System.currentTimeMillis());
		stock = new IntStack(2, 24);
		hintMoves = new CardSource(11);
		autoMoves = new CardSource(10);
		history = new Vector(300);
		// 132 = 2 variants × 3 levels × 2 draw modes × 11 counters.
		stats = new long[6 * 11 * 2];
		variant = 0;
		this.level = 0;
		this.timed = false;
		this.solvableDeals = true;
		this.score = 0;
		this.savedScore = 0;
		// reset leaves state 0; a game starts only after newDeal.
		reset();
	}

	private boolean timed;

	private boolean solvableDeals;

	public void newDeal(boolean keepGameNumber, int number) {
		if (!keepGameNumber) {
			// Abandoning a dealt game keeps its best score and removes 5 per foundation card.
			// Setting state 0 afterwards stops reset from also counting a loss.
			if (state != 0 && state != 3) {
				int index = this.variant * 6 * 11 + this.level * 11 * 2 + (this.timed ? 1 : 0) * 11;
				if (this.stats[index + 5] < score)
					this.stats[index + 5] = score;
				
				score -= cards.getPile(2).size() * 5; 
				score -= cards.getPile(3).size() * 5;
				score -= cards.getPile(4).size() * 5;
				score -= cards.getPile(5).size() * 5;
			}
			
			state = 0;
		}
		
		reset();
		cards.clear();
		state = 1;

		// A random deal number is searched upward, wrapping 999999 to 0, until a solvability bit
		// is set; variant 0 accepts either table.
		if (solvableDeals && this.level != 2 && keepGameNumber && number == 0) {
			int seed = random.nextInt(1000000);
			boolean isGood = false;
			
			// search upwards from a random deal for one marked as solvable
			do {
				int byteIdx = seed / 8;
				int bitIdx = seed % 8;
				
				if (variant == 0)
					isGood |= (SOLUTIONSA[byteIdx] & (1 << bitIdx)) != 0;

				isGood |= (SOLUTIONSB[byteIdx] & (1 << bitIdx)) != 0; 
				
				if (!isGood) {
					if (seed == 999999)
						seed = 0;
					else
						seed++;
				}
			} while (!isGood);
			
			// Deal 0 is passed as 1000000, the same mapping isSolvable reverses.
			if (seed == 0)
				seed = 1000000;
			deal.deal(keepGameNumber, seed);
		} else {
			deal.deal(keepGameNumber, number);
		}

		fillPile(0, 24);

		fillPile(6, 1);
		fillPile(7, 1);
		fillPile(8, 1);
		fillPile(9, 1);
		fillPile(10, 1);
		fillPile(11, 1);
		fillPile(12, 1);

		fillPile(13, 0);

		fillPile(14, 1);
		fillPile(15, 2);
		fillPile(16, 3);
		fillPile(17, 4);
		fillPile(18, 5);
		fillPile(19, 6);
		
		elapsedSeconds = 0;
		
		// Outside level 2 the score restarts; at level 2 it carries over, and a kept-number deal
		// costs 52.
		if (this.level != 2)
			score = 0;
		else if (keepGameNumber)
			score -= 52;
		
		Log.i("GameNumber", String.valueOf(deal.getGameNumber()));
	}

	public long[] getStats(int variant, int level, boolean timed) {
		long[] result = new long[11];
		
		// Returns a copy of one block of 11 counters.
		int index = variant * 6 * 11 + level * 11 * 2 + (timed ? 1 : 0) * 11;
		
		for (int i = 0; i < result.length; i++)
			result[i] = this.stats[i + index];
		
		return result;
	}

	public long[] getCurrentStats(boolean all) {
		long[] result;
		if (!all) {
			result = new long[11];
			
			int index = variant * 6 * 11 + level * 11 * 2 + (timed ? 1 : 0) * 11;
			
			for (int i = 0; i < result.length; i++)
				result[i] = this.stats[i + index];
		} else {
			// With all set, the live array itself is returned, so changes by the caller reach the
			// stored counters.
			result = stats;
		}
		
		return result;
	}

	/**
	 * Lists moves for the top card of pile ind into the shared hintMoves; only states 1 and 2
	 * produce any.
	 */
	public CardSource findMoves(int ind) {
		hintMoves.clear();

		if (state != 1 && state != 2)
			return hintMoves;

		if (cards.getPile(ind).size() == 0) {
			return hintMoves;
		}

		int card = cards.getPile(ind).peek();
		Move move = new Move(0, 0, card);

		for (int i = 6; i < 13; i++)
			if (i != ind) {
				if (cards.getPile(i).size() == 0) {
					// An empty pile in 6..12 whose companion pile is also empty takes only rank
					// 13.
					if (cards.getPile(i - 6 + 13).size() == 0 && deal
							.cardAt(card).rank == 13) {
						move.from = ind;
						move.to = i;
						hintMoves.add(move);
					}
				} else if (canMove(card, cards.getPile(i).peek(), true)) {
					move.from = ind;
					move.to = i;
					hintMoves.add(move);
				}
			}

		for (int i = 2; i < 6; i++) {
			if (cards.getPile(i).size() == 0) {
				// Moves to piles 2..5 need stock empty, i.e. a single card; an empty pile takes
				// rank 1.
				if (stock.size() == 0 && deal.cardAt(card).rank == 1) {
					move.from = ind;
					move.to = i;
					hintMoves.add(move);
				}
			} else if (stock.size() == 0
					&& canMove(card, cards.getPile(i).peek(), false)) {
				move.from = ind;
				move.to = i;
				hintMoves.add(move);
			}
		}

		return hintMoves;
	}

	public void resetScore() {
		if (this.level == 2) {
			if (state != 0 && state != 3) {
				int index = this.variant * 6 * 11 + this.level * 11 * 2 + (this.timed ? 1 : 0) * 11;
				if (this.stats[index + 5] < score)
					this.stats[index + 5] = score;
				
				score = -52;
				
				score += cards.getPile(2).size() * 5; 
				score += cards.getPile(3).size() * 5;
				score += cards.getPile(4).size() * 5;
				score += cards.getPile(5).size() * 5;
			} else
				score = 0;
		} else
			score = 0;
	}

	public void readState(DataInputStream dataIn, int version) throws IOException {
		int savedState = dataIn.readInt();
		
		if (savedState == 0 || savedState == 3) {
			readStatsVersioned(dataIn, version);
			variant = dataIn.readInt();
			level = dataIn.readInt();
			this.timed = dataIn.readBoolean();
			score = dataIn.readInt();
			if (version >= 13)
				elapsedSeconds = dataIn.readInt();
			
			if (version >= 12)
				savedScore = dataIn.readInt();
			
			if (version >= 13)
				deal.readFrom(dataIn);
			
			state = 0;
			
			return;
		}

		cards.readFrom(dataIn);
		deal.readFrom(dataIn);
		variant = dataIn.readInt();
		level = dataIn.readInt();
		this.timed = dataIn.readBoolean();
		score = dataIn.readInt();
		elapsedSeconds = dataIn.readInt();
		if (version >= 12)
			this.savedScore = dataIn.readInt();
		
		hintStep = dataIn.readInt();
		readStatsVersioned(dataIn, version);
		historyIndex = dataIn.readInt();
		int s = dataIn.readInt();
		for (int i = 0; i < s; i++) {
			Move r = new Move(0, 0, 0);
			r.readFrom(dataIn);
			history.addElement(r);
		}
		state = 4;
		Log.i("GameNumber", String.valueOf(deal.getGameNumber()));
	}

	public void writeStatsArray(DataOutputStream dataOut) throws IOException {
		for (int i = 0; i < stats.length; i++)
			dataOut.writeLong(stats[i]);
	}

	public CardLookup getDeal() {
		return deal;
	}

	/**
	 * Returns a new list of moves to piles 2..5 for the top card, limited so foundations stay
	 * close in rank.
	 */
	public CardSource getMovesFrom(int value) {
		CardSource result = new CardSource(4);

		if (state != 1 && state != 2)
			return result;

		if (cards.getPile(value).size() == 0)
			return result;

		Move move = new Move(0, 0, 0);

		int topCardIdx = cards.getPile(value).peek();
		
		int lowestRed = 13, lowestBlack = 13, totalRed = 0, totalBlack = 0, lowestTotal = 13;
		
		for (int i = 2; i < 6; i++) {
			IntStack ip = cards.getPile(i);
			
			if (ip.size() > 0) {
				Card topCard = this.deal.cardAt(ip.peek());
				
				if (lowestTotal > topCard.rank)
					lowestTotal = topCard.rank;
				
				if (topCard.colour == 1) {
					if (lowestRed > topCard.rank) {
						lowestRed = topCard.rank;
					}
					
					totalRed++;
				} else {
					if (lowestBlack > topCard.rank) {
						lowestBlack = topCard.rank;
					}
					
					totalBlack++;
				}
			} else {
				// Any empty foundation makes lowestTotal 0, so only ranks up to 2 pass the first
				// test.
				lowestTotal = 0;
			}
		}
		
		for (int i = 2; i < 6; i++) {
			if (cards.getPile(i).size() == 0) {
				if (stock.size() == 0
						&& deal.cardAt(topCardIdx).rank == 1) {
					move.from = value;
					move.to = i;
					result.add(move);
				}
			} else if (stock.size() == 0
					&& (deal.cardAt(topCardIdx).rank <= lowestTotal + 2 ||
							(totalBlack == 2 && deal.cardAt(topCardIdx).colour == 1
									&& deal.cardAt(topCardIdx).rank <= lowestBlack + 1 ||
							totalRed == 2 && deal.cardAt(topCardIdx).colour == 0
									&& deal.cardAt(topCardIdx).rank <= lowestRed + 1)) &&
					canMove(topCardIdx, cards.getPile(i).peek(), false)) {
				move.from = value;
				move.to = i;
				result.add(move);
			}
		}

		return result;
	}

	/**
	 * Finished or empty games write only stats, settings, scores and deal. Games in progress also
	 * write the board, hintStep and history, and readState must read them in this order.
	 */
	public void writeState(DataOutputStream dataOut) throws IOException {
		dataOut.writeInt(state);
		
		if (state == 0 || state == 3) {
			writeStats(dataOut);
			dataOut.writeInt(this.variant);
			dataOut.writeInt(this.level);
			dataOut.writeBoolean(timed);
			dataOut.writeInt(score);
			dataOut.writeInt(elapsedSeconds);
			dataOut.writeInt(this.savedScore);
			deal.writeTo(dataOut);
			
			return;
		}
		
		cards.writeTo(dataOut);
		deal.writeTo(dataOut);
		dataOut.writeInt(this.variant);
		dataOut.writeInt(this.level);
		dataOut.writeBoolean(timed);
		dataOut.writeInt(score);
		dataOut.writeInt(elapsedSeconds);
		dataOut.writeInt(this.savedScore);
		dataOut.writeInt(hintStep);
		writeStats(dataOut);
		dataOut.writeInt(historyIndex);
		int s = history.size();
		dataOut.writeInt(s);
		for (int i = 0; i < s; i++)
			((Move)history.elementAt(i)).writeTo(dataOut);
	}

	public int getState() {
		return this.state;
	}

	/**
	 * Accepts deal numbers 0..1000000; 1000000 shares bit 0 with 0.
	 */
	public boolean isSolvable(int number) {
		if (number == 1000000)
			number = 0;
		
		int byteIdx = number / 8;
		int bitIdx = number % 8;
		
		boolean result = false;
		
		if (variant == 0)
			result |= (SOLUTIONSA[byteIdx] & (1 << bitIdx)) != 0;
		
		result |= (SOLUTIONSB[byteIdx] & (1 << bitIdx)) != 0; 
		
		return result;
	}
	
	public Board getCards() {
		return this.cards;
	}

	public int getVariant() {
		return this.variant;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * False only at level 2 once hintStep is 0, when no further recycle is allowed.
	 */
	public boolean isPlayable() {
		return (this.level != 2 || this.hintStep != 0);
	}

	private int score;
	
	public int getScore() {
		return score;
	}

	public int getElapsedSeconds() {
		return elapsedSeconds;
	}

	/**
	 * Every tenth call costs 2 points at level 1, clamped at 0.
	 */
	public int tick() {
		elapsedSeconds++;
		
		if (this.level == 1 && elapsedSeconds % 10 == 0) {
			score -= 2;
			
			if (score < 0)
				score = 0;
		}
		
		return elapsedSeconds;
	}

	public boolean isScored() {
		return this.level != 0;
	}

	public boolean isTimed() {
		return timed;
	}

	public void resumeGame() {
		if (this.state == 4)
			this.state = 1;
	}

	public int getLastSource() {
		return this.lastSource;
	}

	public CardSource getHintMoves() {
		return this.hintMoves;
	}

	/**
	 * Collects up to 10 suggested moves, only in state 1. This calls findMoves, so hintMoves is
	 * overwritten.
	 */
	public CardSource getAutoMoves() {
		this.autoMoves.clear();
		
		if (this.state != 1) {
			return this.autoMoves;
		}
		
		Move move = new Move(0, 0, 0);
		Move last = new Move(0, 0, 0);
		
		for (int i = 6; i < 13; i++) {
			IntStack p = cards.getPile(i);
			
			try {
				// lift cards off the pile one by one to look for moves of every card in it
				while (p.size() > 0) {
					Card top = this.deal.cardAt(p.peek());
					if (top.rank != 13 || this.cards.getPile(i - 6 + 13).size() > 0) {
						CardSource list = findMoves(i);
						for (int ls = 0; ls < list.size(); ls++) {
							list.get(ls, move);
							if (this.autoMoves.size() > 0) {
								this.autoMoves.get(this.autoMoves.size() - 1, last);
								
								// Consecutive moves from the same source to two capacity-2 piles,
								// or of the same king to two capacity-3 piles, are reduced to the
								// first.
								if ((move.from == last.from && cards.getPile(move.to).getCapacity() == 2 && cards.getPile(last.to).getCapacity() == 2) ||
									(top.rank == 13 && move.from == last.from && move.card == last.card &&
										cards.getPile(move.to).getCapacity() == 3 &&  cards.getPile(last.to).getCapacity() == 3))
									continue;
							}
							this.autoMoves.add(move);
							if (this.autoMoves.size() == 10)
								return this.autoMoves;
						}
					}
					stock.push(p.pop());
				}
			} finally {
				// Runs even on the early return at 10 moves, putting every lifted card back on its
				// pile.
				while (stock.size() > 0)
					p.push(stock.pop());
			}
		}
			
		
		IntStack wp = cards.getPile(1);
		if (wp.size() > 0) {
			CardSource list = findMoves(1);
			for (int ls = 0; ls < list.size(); ls++) {
				list.get(ls, move);
				
				if (this.autoMoves.size() > 0) {
					this.autoMoves.get(this.autoMoves.size() - 1, last);
					
					if ((move.from == last.from && cards.getPile(move.to).getCapacity() == 2 && cards.getPile(last.to).getCapacity() == 2) ||
							(this.deal.cardAt(wp.peek()).rank == 13 && move.from == last.from &&
									cards.getPile(move.to).getCapacity() == 3 &&  cards.getPile(last.to).getCapacity() == 3))
						continue;
				}
				
				this.autoMoves.add(move);
				if (this.autoMoves.size() == 10)
					break;
			}
		}
		
		// With nothing else found, a from == to == 0 move stands for drawing or recycling, when
		// pile 0 has cards or a playable recycle remains.
		if (this.autoMoves.size() == 0 && (cards.getPile(0).size() == 0 && 
				 cards.getPile(1).size() != 0 && this.isPlayable() || cards.getPile(0).size() != 0)) {
			move.from = move.to = 0;
			this.autoMoves.add(move);
		}
		
		return this.autoMoves;
	}

	/**
	 * Returns a copy of the history entry at historyIndex, or null before the first move.
	 */
	public Move getCurrentMove() {
		if (historyIndex == -1)
			return null;
		
		Move last = ((Move) history.elementAt(historyIndex));
		return new Move(last.from, last.to, last.card);
	}

	/**
	 * Returns a copy of the next redo entry, or null when none remains.
	 */
	public Move getNextMove() {
		if (history.size() - 1 == historyIndex)
			return null;
		
		Move next = ((Move) history.elementAt(historyIndex + 1));
		return new Move(next.from, next.to, next.card);
	}

	public IntStack getStock() {
		return stock;
	}

	/**
	 * Zeroes the 11 counters of the current variant, level and draw mode only.
	 */
	public void clearStats() {
		int index = this.variant * 6 * 11 + this.level * 11 * 2 + (this.timed ? 1 : 0) * 11;
		
		this.stats[index + 0] = 0; 
		this.stats[index + 1] = 0; 
		this.stats[index + 2] = 0; 
		this.stats[index + 3] = 0;
		this.stats[index + 4] = 0;
		this.stats[index + 5] = 0; 
		this.stats[index + 6] = 0; 
		this.stats[index + 7] = 0; 
		this.stats[index + 8] = 0; 
		this.stats[index + 9] = 0; 
		this.stats[index + 10] = 0;
	}
}
