/*
 * Bulgarian display texts, chosen for a locale starting with "bg".
 * Placeholders \u0001..\u0006 stay where the callers replace them; an accessor that
 * nothing calls returns an empty text.
 */
package com.obvora.solitaire.text;

/**
 * One text per accessor of LocalizedStrings.
 */
public class BulgarianStrings extends LocalizedStrings {
	@Override
	public String getTextA() {
		return "Отказ";
	}
	@Override
	public String getTextAByFlag(boolean flag) {
		return flag ? "П" : "спечелени ";
	}
	@Override
	public String getTextAByIndex(int index) {
		return "";
	}
	@Override
	public String getTextAa() {
		return "По една карта";
	}
	@Override
	public String getTextAb() {
		return "По три карти";
	}
	@Override
	public String getTextAc() {
		return "Без";
	}
	@Override
	public String getTextAd() {
		return "Стандартно";
	}
	@Override
	public String getTextAe() {
		return "Вегас";
	}
	@Override
	public String getTextAf() {
		return "Винаги";
	}
	@Override
	public String getTextAg() {
		return "Само хоризонтално";
	}
	@Override
	public String getTextAh() {
		return "Никога";
	}
	@Override
	public String getTextAi() {
		return "Вид на картите";
	}
	@Override
	public String getTextAj() {
		return "Според размера";
	}
	@Override
	public String getTextAk() {
		return "Класически";
	}
	@Override
	public String getTextAl() {
		return "Големи";
	}
	@Override
	public String getTextAm() {
		return "Фигури";
	}
	@Override
	public String getTextAn() {
		return "Прости";
	}
	@Override
	public String getTextAo() {
		return "Английски";
	}
	@Override
	public String getTextAp() {
		return "Френски";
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
		return "Игри";
	}
	@Override
	public String getTextAJ() {
		return "Серии";
	}
	@Override
	public String getTextAK() {
		return "Победи";
	}
	@Override
	public String getTextAL() {
		return "Загуби";
	}
	@Override
	public String getTextAM() {
		return "Процент победи";
	}
	@Override
	public String getTextAN() {
		return "Текуща";
	}
	@Override
	public String getTextAO() {
		return "Последна игра";
	}
	@Override
	public String getTextAP() {
		return "Резултат";
	}
	@Override
	public String getTextAQ() {
		return "Най-добри";
	}
	@Override
	public String getTextAR() {
		return "Средно";
	}
	@Override
	public String getTextAS() {
		return "Време";
	}
	@Override
	public String getTextAT() {
		return "П";
	}
	@Override
	public String getTextAU() {
		return "З";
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
		return flag ? "З" : "загубени ";
	}
	@Override
	public String getTextBByIndex(int index) {
		return "";
	}
	@Override
	public String getTextBa() {
		return "Статистиката се води отделно за всеки начин на теглене, точкуване и отчитане на времето. Една игра се отчита като загубена, когато започне друга, преди тя да е спечелена. Най-доброто и средното време се изчисляват от спечелените игри с време, а средният резултат – от спечелените игри със стандартно точкуване. Печалбите във Вегас се пренасят от игра на игра, докато не бъдат нулирани.";
	}
	@Override
	public String getTextBb() {
		return "Да се нулира ли статистиката за този вид игра?";
	}
	@Override
	public String getTextBc() {
		return "Статистиката е нулирана.";
	}
	@Override
	public String getTextBd() {
		return "Печалбите във Вегас са нулирани.";
	}
	@Override
	public String getTextBe() {
		return "Раздаване \u0001 може да бъде спечелено.";
	}
	@Override
	public String getTextBf() {
		return "";
	}
	@Override
	public String getTextBg() {
		return "Кое раздаване искате да проверите?";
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
		return flag ? "сега " : "текуща ";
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
		return flag ? "" : "процент победи ";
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
		return flag ? "В:" : "време ";
	}
	@Override
	public String getTextEByIndex(int index) {
		switch (index) {
		case 0:
			return "\u0001";
		case 1:
			return "\u0001 #пасианс";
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
		return flag ? "Т:" : "точки ";
	}
	@Override
	public String getTextG() {
		return "";
	}
	@Override
	public String getTextGByFlag(boolean flag) {
		return flag ? "№" : "раздаване № ";
	}
	@Override
	public String getTextH() {
		return "";
	}
	@Override
	public String getTextHByFlag(boolean flag) {
		return flag ? "Клондайк-1" : "Клондайк, по една карта";
	}
	@Override
	public String getTextI() {
		return "";
	}
	@Override
	public String getTextIByFlag(boolean flag) {
		return flag ? "Клондайк-3" : "Клондайк, по три карти";
	}
	@Override
	public String getTextJ() {
		return "";
	}
	@Override
	public String getTextJByFlag(boolean flag) {
		return flag ? "Пасианс \u0006:" : "Моята статистика на пасианс (\u0006)";
	}
	@Override
	public String getTextK() {
		return "";
	}
	@Override
	public String getTextKByFlag(boolean flag) {
		return flag ? "Последна \u0001" : "Последна игра: \u0001";
	}
	@Override
	public String getTextL() {
		return "";
	}
	@Override
	public String getTextLByFlag(boolean flag) {
		return flag ? "Сега \u0001" : "Текуща игра: \u0001";
	}
	@Override
	public String getTextM() {
		return "";
	}
	@Override
	public String getTextMByFlag(boolean flag) {
		return flag ? "Най-добро \u0002" : "Най-добро: \u0002";
	}
	@Override
	public String getTextN() {
		return "";
	}
	@Override
	public String getTextNByFlag(boolean flag) {
		return flag ? "Ср. \u0003" : "Средно: \u0003";
	}
	@Override
	public String getTextO() {
		return "";
	}
	@Override
	public String getTextOByFlag(boolean flag) {
		return flag ? "Игри \u0004" : "Игри: \u0004";
	}
	@Override
	public String getTextP() {
		return "";
	}
	@Override
	public String getTextPByFlag(boolean flag) {
		return flag ? "Серии \u0005" : "Серии: \u0005";
	}
	@Override
	public String getTextQ() {
		return "Споделяне на статистиката";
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
		return "Имейл";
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
		return "Нулиране на статистиката";
	}
	@Override
	public String getTextX() {
		return "Нулирай";
	}
	@Override
	public String getTextY() {
		return "Проверка на раздаване";
	}
	@Override
	public String getTextZ() {
		return "Отказ";
	}
	@Override
	public String getLabelA() {
		return "За статистиката";
	}
	@Override
	public String getLabelB() {
		return "Повтори";
	}
	@Override
	public String getLabelC() {
		return "Нова игра";
	}
	@Override
	public String getLabelD() {
		return "Номер на раздаването";
	}
	@Override
	public String getLabelE() {
		return "Избор на номер на раздаване";
	}
	@Override
	public String getLabelF() {
		return "Статистика";
	}
	@Override
	public String getLabelG() {
		return "За този вид игра";
	}
	@Override
	public String getLabelH() {
		return "Само печалбите";
	}
	@Override
	public String getLabelI() {
		return "Всичко";
	}
	@Override
	public String getLabelJ() {
		return "Прекрати тази игра";
	}
	@Override
	public String getLabelK() {
		return "Изход";
	}
	@Override
	public String getLabelL() {
		return "Назад";
	}
	@Override
	public String getLabelM() {
		return "Номер на раздаването (от 1 до 1000000)";
	}
	@Override
	public String getLabelN() {
		return "Раздай";
	}
	@Override
	public String getLabelO() {
		return "Анимирано раздаване";
	}
	@Override
	public String getLabelP() {
		return "Анимирано местене на картите";
	}
	@Override
	public String getLabelQ() {
		return "Празнуване на победата";
	}
	@Override
	public String getLabelR() {
		return "Автоматично местене на картите към основите";
	}
	@Override
	public String getLabelS() {
		return "Местене на карта с едно докосване";
	}
	@Override
	public String getLabelT() {
		return "Без питане преди нова игра или прекратяване";
	}
	@Override
	public String getLabelU() {
		return "Само раздавания с решение";
	}
	@Override
	public String getLabelV() {
		return "Звук";
	}
	@Override
	public String getLabelW() {
		return "Игра с време";
	}
	@Override
	public String getLabelX() {
		return "Теглене";
	}
	@Override
	public String getLabelY() {
		return "Точкуване";
	}
	@Override
	public String getLabelZ() {
		return "Цял екран";
	}
	@Override
	public String getScoreLabel() {
		return "Точки";
	}
	@Override
	public String getNewGameLabel() {
		return "Нова игра";
	}
	@Override
	public String getUndoLabel() {
		return "Отмени";
	}
	@Override
	public String getHintLabel() {
		return "Подсказка";
	}
	@Override
	public String getRestartLabel() {
		return "Отначало";
	}
	@Override
	public String getGamesLabel() {
		return "Статистика";
	}
	@Override
	public String getSettingsLabel() {
		return "Настройки";
	}
	@Override
	public String getHelpTitle() {
		return "Помощ";
	}
	@Override
	public String getHelpUrl() {
		return "file:///android_asset/help_bg.html";
	}
	@Override
	public String getFeedbackSubject() {
		return "Отзив за пасианса";
	}
	@Override
	public String getSendChooserTitle() {
		return "Изпращане чрез";
	}
	@Override
	public String getWinTitle() {
		return "Поздравления, спечелихте!";
	}
	@Override
	public String getWinResultText(int index) {
		switch (index) {
		case 0:
			return "Точки: \u0001   Време: \u0002";
		case 1:
			return "Точки: \u0001";
		case 2:
			return "Време: \u0001";
		default:
			return "";
		}
	}
	@Override
	public String getNewDealText() {
		return "Нова игра";
	}
	@Override
	public String getPlayAgainText() {
		return "Следващо раздаване";
	}
	@Override
	public String getShareText() {
		return "Сподели";
	}
	@Override
	public String getRateText() {
		return "Оценете играта";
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
		return "Имейл";
	}
	@Override
	public String getGooglePlusText() {
		return "Google+";
	}
	@Override
	public String getShareChooserTitle() {
		return "Споделяне чрез";
	}
	@Override
	public String getShareLink(int service) {
		return "https://play.google.com/store/apps/details?id=com.obvora.solitaire&hl=bg";
	}
	@Override
	public String getShareImageUrl() {
		return "";
	}
	@Override
	public String getShareSubject() {
		return "Спечелих на пасианс";
	}
	@Override
	public String getShareMessage(int service) {
		switch (service) {
		case 0:
			return "Току-що спечелих игра на пасианс\u0002: \u0001. Раздаване № \u0003.";
		case 1:
			return "Спечелих пасианс\u0002: \u0001, раздаване №\u0003 #пасианс";
		case 2:
			return "Току-що спечелих игра на пасианс\u0002: \u0001.<br/>Раздаване № \u0003 – ще се справите ли по-добре?";
		case 3:
			return "Току-що спечелих игра на пасианс\u0002: \u0001. Раздаване № \u0003.";
		case 4:
			return "Току-що спечелих игра на пасианс\u0002: \u0001. Раздаване № \u0003.";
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
			return "време \u0001, точки \u0002, \u0003";
		case 1:
			return "точки \u0001, \u0003";
		case 2:
			return "време \u0001, \u0003";
		default:
			return "";
		}
	}
	@Override
	public String getDrawOneText(boolean flag) {
		return flag ? "по 1 карта" : "по една карта";
	}
	@Override
	public String getDrawThreeText(boolean flag) {
		return flag ? "по 3 карти" : "по три карти";
	}
	@Override
	public String getGameVariantText() {
		return "(точкуване Вегас)";
	}
	@Override
	public String getAboutText() {
		return "Пасианс\nВерсия \u0001";
	}
	@Override
	public String getNoMovesText() {
		return "Няма възможни ходове.";
	}
	@Override
	public String getNewGameConfirmText() {
		return "Да започне ли нова игра? Текущата игра ще се отчете като загуба.";
	}
	@Override
	public String getStartNewGameText() {
		return "Нова игра";
	}
	@Override
	public String getQuitConfirmText() {
		return "Да се прекрати ли тази игра? Ще се отчете като загуба.";
	}
	@Override
	public String getQuitText() {
		return "Прекрати";
	}
	@Override
	public String getCancelText() {
		return "Отказ";
	}
	@Override
	public String getDontAskText() {
		return "Не питай повече";
	}
	@Override
	public String getDontAskHintText() {
		return "Нова игра и прекратяване вече няма да искат потвърждение";
	}
	@Override
	public String getNotSolvableText() {
		return "Не е известно дали това раздаване има решение.";
	}
	@Override
	public String getContinueText() {
		return "Играй въпреки това";
	}
}
