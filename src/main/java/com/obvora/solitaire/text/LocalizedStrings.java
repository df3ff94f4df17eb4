/*
 * Declares one abstract accessor per display string, so each language supplies the whole set by
 * subclassing and callers depend only on this type. Most accessors take no argument; some also
 * have a variant chosen by a boolean or an int index, whose meaning each subclass defines. The
 * static factory at the end is the usual way to get an instance: it maps a locale string to a
 * concrete subclass.
 */
package com.obvora.solitaire.text;

/**
 * Holds no fields, so an instance carries no state beyond what its subclass adds, and the class
 * cannot be instantiated directly.
 */
public abstract class LocalizedStrings {
	/**
	 * Every accessor is abstract, so a new language subclass compiles only once it implements all
	 * of them; adding an accessor here forces a change in every subclass.
	 */
	public abstract String getTextA();
	/**
	 * The boolean variant lets a caller pick between two texts without branching itself; which
	 * text each value selects is decided by the subclass.
	 */
	public abstract String getTextAByFlag(boolean flag);
	/**
	 * The valid index range and the result for an out-of-range index are not fixed here and depend
	 * on each subclass's implementation.
	 */
	public abstract String getTextAByIndex(int index);
	public abstract String getTextAa();
	public abstract String getTextAb();
	public abstract String getTextAc();
	public abstract String getTextAd();
	public abstract String getTextAe();
	public abstract String getTextAf();
	public abstract String getTextAg();
	public abstract String getTextAh();
	public abstract String getTextAi();
	public abstract String getTextAj();
	public abstract String getTextAk();
	public abstract String getTextAl();
	public abstract String getTextAm();
	public abstract String getTextAn();
	public abstract String getTextAo();
	public abstract String getTextAp();
	public abstract String getTextAq();
	public abstract String getTextAr();
	public abstract String getTextAs();
	public abstract String getTextAt();
	public abstract String getTextAu();
	public abstract String getTextAv();
	public abstract String getTextAw();
	public abstract String getTextAx();
	public abstract String getTextAy();
	public abstract String getTextAz();
	public abstract String getTextAA();
	public abstract String getTextAB();
	public abstract String getTextAC();
	public abstract String getTextAD();
	public abstract String getTextAE();
	public abstract String getTextAF();
	public abstract String getTextAG();
	public abstract String getTextAH();
	public abstract String getTextAI();
	public abstract String getTextAJ();
	public abstract String getTextAK();
	public abstract String getTextAL();
	public abstract String getTextAM();
	public abstract String getTextAN();
	public abstract String getTextAO();
	public abstract String getTextAP();
	public abstract String getTextAQ();
	public abstract String getTextAR();
	public abstract String getTextAS();
	public abstract String getTextAT();
	public abstract String getTextAU();
	public abstract String getTextAV();
	public abstract String getTextAW();
	public abstract String getTextAX();
	public abstract String getTextAY();
	public abstract String getTextAZ();
	/**
	 * The B group follows the A group's shape, with plain, flag and index forms, followed by its
	 * own lettered accessors.
	 */
	public abstract String getTextB();
	public abstract String getTextBByFlag(boolean flag);
	public abstract String getTextBByIndex(int index);
	public abstract String getTextBa();
	public abstract String getTextBb();
	public abstract String getTextBc();
	public abstract String getTextBd();
	public abstract String getTextBe();
	public abstract String getTextBf();
	public abstract String getTextBg();
	public abstract String getTextBh();
	public abstract String getTextBi();
	public abstract String getTextBj();
	public abstract String getTextBk();
	public abstract String getTextBl();
	public abstract String getTextBm();
	public abstract String getTextBn();
	public abstract String getTextBo();
	public abstract String getTextBp();
	public abstract String getTextBq();
	public abstract String getTextBr();
	/**
	 * C, D and E are the last groups that offer both the flag and the index form.
	 */
	public abstract String getTextC();
	public abstract String getTextCByFlag(boolean flag);
	public abstract String getTextCByIndex(int index);
	public abstract String getTextD();
	public abstract String getTextDByFlag(boolean flag);
	public abstract String getTextDByIndex(int index);
	public abstract String getTextE();
	public abstract String getTextEByFlag(boolean flag);
	public abstract String getTextEByIndex(int index);
	/**
	 * From F through P only the flag form exists, so a caller needing an index-selected text in
	 * these groups has no accessor for it.
	 */
	public abstract String getTextF();
	public abstract String getTextFByFlag(boolean flag);
	public abstract String getTextG();
	public abstract String getTextGByFlag(boolean flag);
	public abstract String getTextH();
	public abstract String getTextHByFlag(boolean flag);
	public abstract String getTextI();
	public abstract String getTextIByFlag(boolean flag);
	public abstract String getTextJ();
	public abstract String getTextJByFlag(boolean flag);
	public abstract String getTextK();
	public abstract String getTextKByFlag(boolean flag);
	public abstract String getTextL();
	public abstract String getTextLByFlag(boolean flag);
	public abstract String getTextM();
	public abstract String getTextMByFlag(boolean flag);
	public abstract String getTextN();
	public abstract String getTextNByFlag(boolean flag);
	public abstract String getTextO();
	public abstract String getTextOByFlag(boolean flag);
	public abstract String getTextP();
	public abstract String getTextPByFlag(boolean flag);
	/**
	 * Q through Z take no arguments.
	 */
	public abstract String getTextQ();
	public abstract String getTextR();
	public abstract String getTextS();
	public abstract String getTextT();
	public abstract String getTextU();
	public abstract String getTextV();
	public abstract String getTextW();
	public abstract String getTextX();
	public abstract String getTextY();
	public abstract String getTextZ();
	/**
	 * The label accessors are a separate series with no flag or index variants.
	 */
	public abstract String getLabelA();
	public abstract String getLabelB();
	public abstract String getLabelC();
	public abstract String getLabelD();
	public abstract String getLabelE();
	public abstract String getLabelF();
	public abstract String getLabelG();
	public abstract String getLabelH();
	public abstract String getLabelI();
	public abstract String getLabelJ();
	public abstract String getLabelK();
	public abstract String getLabelL();
	public abstract String getLabelM();
	public abstract String getLabelN();
	public abstract String getLabelO();
	public abstract String getLabelP();
	public abstract String getLabelQ();
	public abstract String getLabelR();
	public abstract String getLabelS();
	public abstract String getLabelT();
	public abstract String getLabelU();
	public abstract String getLabelV();
	public abstract String getLabelW();
	public abstract String getLabelX();
	public abstract String getLabelY();
	public abstract String getLabelZ();
	/**
	 * The named accessors below hold the texts of the board, the toolbar, the confirm, win and
	 * share dialogs and the help panel. A placeholder is one of the characters \u0001 to \u0006,
	 * which the caller replaces with a value.
	 */
	public abstract String getScoreLabel();
	public abstract String getNewGameLabel();
	public abstract String getUndoLabel();
	public abstract String getHintLabel();
	public abstract String getRestartLabel();
	public abstract String getGamesLabel();
	public abstract String getSettingsLabel();
	public abstract String getHelpTitle();
	public abstract String getHelpUrl();
	public abstract String getFeedbackSubject();
	public abstract String getSendChooserTitle();
	public abstract String getWinTitle();
	/**
	 * Index 0: score \u0001 and time \u0002; 1: score \u0001; 2: time \u0001.
	 */
	public abstract String getWinResultText(int index);
	public abstract String getNewDealText();
	public abstract String getPlayAgainText();
	public abstract String getShareText();
	public abstract String getRateText();
	public abstract String getFacebookText();
	public abstract String getTwitterText();
	public abstract String getEmailText();
	public abstract String getGooglePlusText();
	public abstract String getShareChooserTitle();
	public abstract String getShareLink(int service);
	public abstract String getShareImageUrl();
	public abstract String getShareSubject();
	/**
	 * Service 0 Facebook, 1 Twitter (short), 2 email (HTML), 3 Google+, 4 other: \u0001 is the
	 * score summary, \u0002 the variant text or nothing, \u0003 the deal number.
	 */
	public abstract String getShareMessage(int service);
	/**
	 * Index 0: time \u0001 and score \u0002; 1: score \u0001; 2: time \u0001; -1: neither.
	 * Each holds \u0003 for the draw text.
	 */
	public abstract String getScoreSummary(int index);
	/**
	 * The flag picks the short form.
	 */
	public abstract String getDrawOneText(boolean flag);
	public abstract String getDrawThreeText(boolean flag);
	public abstract String getGameVariantText();
	/**
	 * \u0001 is the version name.
	 */
	public abstract String getAboutText();
	public abstract String getNoMovesText();
	public abstract String getNewGameConfirmText();
	public abstract String getStartNewGameText();
	public abstract String getQuitConfirmText();
	public abstract String getQuitText();
	public abstract String getCancelText();
	public abstract String getDontAskText();
	public abstract String getDontAskHintText();
	public abstract String getNotSolvableText();
	public abstract String getContinueText();
	
	// Picks the string table by locale prefix; unknown locales fall back to English.
	public static LocalizedStrings forLocale(String locale) {
		// The match is a case-sensitive prefix test on the raw string, so "es_MX" gives Spanish
		// but "ES" reaches the final return and gives English. A null locale throws a
		// NullPointerException from startsWith before any branch is taken.
		if (locale.startsWith("en")) return new EnglishStrings();
		if (locale.startsWith("es")) return new SpanishStrings();
		if (locale.startsWith("bg")) return new BulgarianStrings();
		// Each call builds a new instance with no caching, so callers that need a single shared
		// table must keep the returned object themselves.
		return new EnglishStrings();
	}
}
