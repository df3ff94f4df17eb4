/*
 * English display texts, the table for every language other than Spanish and Bulgarian.
 * Placeholders \u0001..\u0006 stay where the callers replace them; an accessor that
 * nothing calls returns an empty text.
 */
package com.obvora.solitaire.text;

/**
 * One text per accessor of LocalizedStrings.
 */
public class EnglishStrings extends LocalizedStrings {
	@Override
	public String getTextA() {
		return "Cancel";
	}
	@Override
	public String getTextAByFlag(boolean flag) {
		return flag ? "W" : "won ";
	}
	@Override
	public String getTextAByIndex(int index) {
		return "";
	}
	@Override
	public String getTextAa() {
		return "One card";
	}
	@Override
	public String getTextAb() {
		return "Three cards";
	}
	@Override
	public String getTextAc() {
		return "None";
	}
	@Override
	public String getTextAd() {
		return "Standard";
	}
	@Override
	public String getTextAe() {
		return "Vegas";
	}
	@Override
	public String getTextAf() {
		return "Always";
	}
	@Override
	public String getTextAg() {
		return "In landscape only";
	}
	@Override
	public String getTextAh() {
		return "Never";
	}
	@Override
	public String getTextAi() {
		return "Card faces";
	}
	@Override
	public String getTextAj() {
		return "Chosen by size";
	}
	@Override
	public String getTextAk() {
		return "Classic";
	}
	@Override
	public String getTextAl() {
		return "Large";
	}
	@Override
	public String getTextAm() {
		return "Court cards";
	}
	@Override
	public String getTextAn() {
		return "Simple";
	}
	@Override
	public String getTextAo() {
		return "English";
	}
	@Override
	public String getTextAp() {
		return "French";
	}
	@Override
	public String getTextAq() {
		return "";
	}
	@Override
	public String getTextAr() {
		return "";
	}
	@Override
	public String getTextAs() {
		return "";
	}
	@Override
	public String getTextAt() {
		return "";
	}
	@Override
	public String getTextAu() {
		return "";
	}
	@Override
	public String getTextAv() {
		return "";
	}
	@Override
	public String getTextAw() {
		return "";
	}
	@Override
	public String getTextAx() {
		return "";
	}
	@Override
	public String getTextAy() {
		return "";
	}
	@Override
	public String getTextAz() {
		return "";
	}
	@Override
	public String getTextAA() {
		return "";
	}
	@Override
	public String getTextAB() {
		return "";
	}
	@Override
	public String getTextAC() {
		return "";
	}
	@Override
	public String getTextAD() {
		return "";
	}
	@Override
	public String getTextAE() {
		return "";
	}
	@Override
	public String getTextAF() {
		return "";
	}
	@Override
	public String getTextAG() {
		return "";
	}
	@Override
	public String getTextAH() {
		return "";
	}
	@Override
	public String getTextAI() {
		return "Games";
	}
	@Override
	public String getTextAJ() {
		return "Streaks";
	}
	@Override
	public String getTextAK() {
		return "Wins";
	}
	@Override
	public String getTextAL() {
		return "Losses";
	}
	@Override
	public String getTextAM() {
		return "Win rate";
	}
	@Override
	public String getTextAN() {
		return "Current";
	}
	@Override
	public String getTextAO() {
		return "Last game";
	}
	@Override
	public String getTextAP() {
		return "Score";
	}
	@Override
	public String getTextAQ() {
		return "Best";
	}
	@Override
	public String getTextAR() {
		return "Average";
	}
	@Override
	public String getTextAS() {
		return "Time";
	}
	@Override
	public String getTextAT() {
		return "W";
	}
	@Override
	public String getTextAU() {
		return "L";
	}
	@Override
	public String getTextAV() {
		return "";
	}
	@Override
	public String getTextAW() {
		return "";
	}
	@Override
	public String getTextAX() {
		return "";
	}
	@Override
	public String getTextAY() {
		return "";
	}
	@Override
	public String getTextAZ() {
		return "";
	}
	@Override
	public String getTextB() {
		return "";
	}
	@Override
	public String getTextBByFlag(boolean flag) {
		return flag ? "L" : "lost ";
	}
	@Override
	public String getTextBByIndex(int index) {
		return "";
	}
	@Override
	public String getTextBa() {
		return "Statistics are kept apart for each draw mode, scoring and timing. A game counts as lost when another one is started before it is won. Best and average time count won timed games; the average score counts won games with standard scoring. Vegas winnings carry over from game to game until they are reset.";
	}
	@Override
	public String getTextBb() {
		return "Reset the statistics of this game type?";
	}
	@Override
	public String getTextBc() {
		return "The statistics have been reset.";
	}
	@Override
	public String getTextBd() {
		return "The Vegas winnings have been reset.";
	}
	@Override
	public String getTextBe() {
		return "Deal \u0001 can be won.";
	}
	@Override
	public String getTextBf() {
		return "";
	}
	@Override
	public String getTextBg() {
		return "Which deal number do you want to check?";
	}
	@Override
	public String getTextBh() {
		return "";
	}
	@Override
	public String getTextBi() {
		return "";
	}
	@Override
	public String getTextBj() {
		return "";
	}
	@Override
	public String getTextBk() {
		return "";
	}
	@Override
	public String getTextBl() {
		return "";
	}
	@Override
	public String getTextBm() {
		return "";
	}
	@Override
	public String getTextBn() {
		return "";
	}
	@Override
	public String getTextBo() {
		return "";
	}
	@Override
	public String getTextBp() {
		return "";
	}
	@Override
	public String getTextBq() {
		return "";
	}
	@Override
	public String getTextBr() {
		return "";
	}
	@Override
	public String getTextC() {
		return "";
	}
	@Override
	public String getTextCByFlag(boolean flag) {
		return flag ? "now " : "current ";
	}
	@Override
	public String getTextCByIndex(int index) {
		return "";
	}
	@Override
	public String getTextD() {
		return "";
	}
	@Override
	public String getTextDByFlag(boolean flag) {
		return flag ? "" : "win rate ";
	}
	@Override
	public String getTextDByIndex(int index) {
		return "";
	}
	@Override
	public String getTextE() {
		return "";
	}
	@Override
	public String getTextEByFlag(boolean flag) {
		return flag ? "T:" : "time ";
	}
	@Override
	public String getTextEByIndex(int index) {
		switch (index) {
		case 0:
			return "\u0001";
		case 1:
			return "\u0001 #solitaire";
		case 2:
			return "\u0001";
		case 3:
			return "\u0001";
		case 4:
			return "\u0001";
		default:
			return "";
		}
	}
	@Override
	public String getTextF() {
		return "";
	}
	@Override
	public String getTextFByFlag(boolean flag) {
		return flag ? "S:" : "score ";
	}
	@Override
	public String getTextG() {
		return "";
	}
	@Override
	public String getTextGByFlag(boolean flag) {
		return flag ? "#" : "deal #";
	}
	@Override
	public String getTextH() {
		return "";
	}
	@Override
	public String getTextHByFlag(boolean flag) {
		return flag ? "Klondike-1" : "Klondike, draw one";
	}
	@Override
	public String getTextI() {
		return "";
	}
	@Override
	public String getTextIByFlag(boolean flag) {
		return flag ? "Klondike-3" : "Klondike, draw three";
	}
	@Override
	public String getTextJ() {
		return "";
	}
	@Override
	public String getTextJByFlag(boolean flag) {
		return flag ? "Solitaire \u0006:" : "My solitaire statistics (\u0006)";
	}
	@Override
	public String getTextK() {
		return "";
	}
	@Override
	public String getTextKByFlag(boolean flag) {
		return flag ? "Last \u0001" : "Last game: \u0001";
	}
	@Override
	public String getTextL() {
		return "";
	}
	@Override
	public String getTextLByFlag(boolean flag) {
		return flag ? "Now \u0001" : "Current game: \u0001";
	}
	@Override
	public String getTextM() {
		return "";
	}
	@Override
	public String getTextMByFlag(boolean flag) {
		return flag ? "Best \u0002" : "Best: \u0002";
	}
	@Override
	public String getTextN() {
		return "";
	}
	@Override
	public String getTextNByFlag(boolean flag) {
		return flag ? "Avg \u0003" : "Average: \u0003";
	}
	@Override
	public String getTextO() {
		return "";
	}
	@Override
	public String getTextOByFlag(boolean flag) {
		return flag ? "Games \u0004" : "Games: \u0004";
	}
	@Override
	public String getTextP() {
		return "";
	}
	@Override
	public String getTextPByFlag(boolean flag) {
		return flag ? "Streaks \u0005" : "Streaks: \u0005";
	}
	@Override
	public String getTextQ() {
		return "Share statistics";
	}
	@Override
	public String getTextR() {
		return "";
	}
	@Override
	public String getTextS() {
		return "Twitter";
	}
	@Override
	public String getTextT() {
		return "Email";
	}
	@Override
	public String getTextU() {
		return "Facebook";
	}
	@Override
	public String getTextV() {
		return "Google+";
	}
	@Override
	public String getTextW() {
		return "Reset statistics";
	}
	@Override
	public String getTextX() {
		return "Reset";
	}
	@Override
	public String getTextY() {
		return "Check a deal";
	}
	@Override
	public String getTextZ() {
		return "Cancel";
	}
	@Override
	public String getLabelA() {
		return "About the statistics";
	}
	@Override
	public String getLabelB() {
		return "Redo";
	}
	@Override
	public String getLabelC() {
		return "New game";
	}
	@Override
	public String getLabelD() {
		return "Deal number";
	}
	@Override
	public String getLabelE() {
		return "Choose a deal number";
	}
	@Override
	public String getLabelF() {
		return "Statistics";
	}
	@Override
	public String getLabelG() {
		return "For this game type";
	}
	@Override
	public String getLabelH() {
		return "Only the winnings";
	}
	@Override
	public String getLabelI() {
		return "Everything";
	}
	@Override
	public String getLabelJ() {
		return "Quit this game";
	}
	@Override
	public String getLabelK() {
		return "Exit";
	}
	@Override
	public String getLabelL() {
		return "Back";
	}
	@Override
	public String getLabelM() {
		return "Deal number (1 to 1000000)";
	}
	@Override
	public String getLabelN() {
		return "Deal";
	}
	@Override
	public String getLabelO() {
		return "Animate the deal";
	}
	@Override
	public String getLabelP() {
		return "Animate card moves";
	}
	@Override
	public String getLabelQ() {
		return "Celebrate a win";
	}
	@Override
	public String getLabelR() {
		return "Move cards to the foundations automatically";
	}
	@Override
	public String getLabelS() {
		return "Move a card with one tap";
	}
	@Override
	public String getLabelT() {
		return "Don't ask before a new game or quitting";
	}
	@Override
	public String getLabelU() {
		return "Solvable deals only";
	}
	@Override
	public String getLabelV() {
		return "Sound";
	}
	@Override
	public String getLabelW() {
		return "Timed game";
	}
	@Override
	public String getLabelX() {
		return "Draw";
	}
	@Override
	public String getLabelY() {
		return "Scoring";
	}
	@Override
	public String getLabelZ() {
		return "Full screen";
	}
	@Override
	public String getScoreLabel() {
		return "Score";
	}
	@Override
	public String getNewGameLabel() {
		return "New game";
	}
	@Override
	public String getUndoLabel() {
		return "Undo";
	}
	@Override
	public String getHintLabel() {
		return "Hint";
	}
	@Override
	public String getRestartLabel() {
		return "Restart";
	}
	@Override
	public String getGamesLabel() {
		return "Statistics";
	}
	@Override
	public String getSettingsLabel() {
		return "Settings";
	}
	@Override
	public String getHelpTitle() {
		return "Help";
	}
	@Override
	public String getHelpUrl() {
		return "file:///android_asset/help_en.html";
	}
	@Override
	public String getFeedbackSubject() {
		return "Solitaire feedback";
	}
	@Override
	public String getSendChooserTitle() {
		return "Send with";
	}
	@Override
	public String getWinTitle() {
		return "Congratulations, you won!";
	}
	@Override
	public String getWinResultText(int index) {
		switch (index) {
		case 0:
			return "Score: \u0001   Time: \u0002";
		case 1:
			return "Score: \u0001";
		case 2:
			return "Time: \u0001";
		default:
			return "";
		}
	}
	@Override
	public String getNewDealText() {
		return "New game";
	}
	@Override
	public String getPlayAgainText() {
		return "Next deal";
	}
	@Override
	public String getShareText() {
		return "Share";
	}
	@Override
	public String getRateText() {
		return "Rate this game";
	}
	@Override
	public String getFacebookText() {
		return "Facebook";
	}
	@Override
	public String getTwitterText() {
		return "Twitter";
	}
	@Override
	public String getEmailText() {
		return "Email";
	}
	@Override
	public String getGooglePlusText() {
		return "Google+";
	}
	@Override
	public String getShareChooserTitle() {
		return "Share via";
	}
	@Override
	public String getShareLink(int service) {
		return "https://play.google.com/store/apps/details?id=com.obvora.solitaire";
	}
	@Override
	public String getShareImageUrl() {
		return "";
	}
	@Override
	public String getShareSubject() {
		return "I won at solitaire";
	}
	@Override
	public String getShareMessage(int service) {
		switch (service) {
		case 0:
			return "I just won a game of solitaire\u0002: \u0001. Deal #\u0003.";
		case 1:
			return "Won solitaire\u0002: \u0001, deal #\u0003 #solitaire";
		case 2:
			return "I just won a game of solitaire\u0002: \u0001.<br/>Deal #\u0003 - can you beat it?";
		case 3:
			return "I just won a game of solitaire\u0002: \u0001. Deal #\u0003.";
		case 4:
			return "I just won a game of solitaire\u0002: \u0001. Deal #\u0003.";
		default:
			return "";
		}
	}
	@Override
	public String getScoreSummary(int index) {
		switch (index) {
		case -1:
			return "\u0003";
		case 0:
			return "time \u0001, score \u0002, \u0003";
		case 1:
			return "score \u0001, \u0003";
		case 2:
			return "time \u0001, \u0003";
		default:
			return "";
		}
	}
	@Override
	public String getDrawOneText(boolean flag) {
		return flag ? "draw 1" : "draw one";
	}
	@Override
	public String getDrawThreeText(boolean flag) {
		return flag ? "draw 3" : "draw three";
	}
	@Override
	public String getGameVariantText() {
		return "(Vegas scoring)";
	}
	@Override
	public String getAboutText() {
		return "Solitaire\nVersion \u0001";
	}
	@Override
	public String getNoMovesText() {
		return "No moves found.";
	}
	@Override
	public String getNewGameConfirmText() {
		return "Start a new game? The current game will count as a loss.";
	}
	@Override
	public String getStartNewGameText() {
		return "New game";
	}
	@Override
	public String getQuitConfirmText() {
		return "Quit this game? It will count as a loss.";
	}
	@Override
	public String getQuitText() {
		return "Quit game";
	}
	@Override
	public String getCancelText() {
		return "Cancel";
	}
	@Override
	public String getDontAskText() {
		return "Don't ask again";
	}
	@Override
	public String getDontAskHintText() {
		return "New games and quitting will no longer ask first";
	}
	@Override
	public String getNotSolvableText() {
		return "This deal is not known to be winnable.";
	}
	@Override
	public String getContinueText() {
		return "Play anyway";
	}
}
