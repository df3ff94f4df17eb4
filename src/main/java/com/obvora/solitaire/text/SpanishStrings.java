/*
 * Spanish display texts, chosen for a locale starting with "es".
 * Placeholders \u0001..\u0006 stay where the callers replace them; an accessor that
 * nothing calls returns an empty text.
 */
package com.obvora.solitaire.text;

/**
 * One text per accessor of LocalizedStrings.
 */
public class SpanishStrings extends LocalizedStrings {
	@Override
	public String getTextA() {
		return "Cancelar";
	}
	@Override
	public String getTextAByFlag(boolean flag) {
		return flag ? "V" : "ganadas ";
	}
	@Override
	public String getTextAByIndex(int index) {
		return "";
	}
	@Override
	public String getTextAa() {
		return "Una carta";
	}
	@Override
	public String getTextAb() {
		return "Tres cartas";
	}
	@Override
	public String getTextAc() {
		return "Ninguna";
	}
	@Override
	public String getTextAd() {
		return "Estándar";
	}
	@Override
	public String getTextAe() {
		return "Las Vegas";
	}
	@Override
	public String getTextAf() {
		return "Siempre";
	}
	@Override
	public String getTextAg() {
		return "Solo en horizontal";
	}
	@Override
	public String getTextAh() {
		return "Nunca";
	}
	@Override
	public String getTextAi() {
		return "Diseño de las cartas";
	}
	@Override
	public String getTextAj() {
		return "Según el tamaño";
	}
	@Override
	public String getTextAk() {
		return "Clásicas";
	}
	@Override
	public String getTextAl() {
		return "Grandes";
	}
	@Override
	public String getTextAm() {
		return "Figuras";
	}
	@Override
	public String getTextAn() {
		return "Sencillas";
	}
	@Override
	public String getTextAo() {
		return "Inglesas";
	}
	@Override
	public String getTextAp() {
		return "Francesas";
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
		return "Partidas";
	}
	@Override
	public String getTextAJ() {
		return "Rachas";
	}
	@Override
	public String getTextAK() {
		return "Victorias";
	}
	@Override
	public String getTextAL() {
		return "Derrotas";
	}
	@Override
	public String getTextAM() {
		return "Porcentaje de victorias";
	}
	@Override
	public String getTextAN() {
		return "Actual";
	}
	@Override
	public String getTextAO() {
		return "Última partida";
	}
	@Override
	public String getTextAP() {
		return "Puntuación";
	}
	@Override
	public String getTextAQ() {
		return "Mejores";
	}
	@Override
	public String getTextAR() {
		return "Promedio";
	}
	@Override
	public String getTextAS() {
		return "Tiempo";
	}
	@Override
	public String getTextAT() {
		return "V";
	}
	@Override
	public String getTextAU() {
		return "D";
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
		return flag ? "D" : "perdidas ";
	}
	@Override
	public String getTextBByIndex(int index) {
		return "";
	}
	@Override
	public String getTextBa() {
		return "Las estadísticas se llevan por separado para cada modo de robo, puntuación y cronometraje. Una partida cuenta como perdida cuando se empieza otra antes de ganarla. El mejor tiempo y el tiempo medio cuentan las partidas cronometradas ganadas; la puntuación media cuenta las partidas ganadas con puntuación estándar. Las ganancias de Las Vegas se acumulan de una partida a otra hasta que se reinician.";
	}
	@Override
	public String getTextBb() {
		return "¿Reiniciar las estadísticas de este tipo de juego?";
	}
	@Override
	public String getTextBc() {
		return "Se han reiniciado las estadísticas.";
	}
	@Override
	public String getTextBd() {
		return "Se han reiniciado las ganancias de Las Vegas.";
	}
	@Override
	public String getTextBe() {
		return "El reparto \u0001 se puede ganar.";
	}
	@Override
	public String getTextBf() {
		return "";
	}
	@Override
	public String getTextBg() {
		return "¿Qué número de reparto quieres comprobar?";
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
		return flag ? "ahora " : "actual ";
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
		return flag ? "" : "tasa de victorias ";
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
		return flag ? "T:" : "tiempo ";
	}
	@Override
	public String getTextEByIndex(int index) {
		switch (index) {
		case 0:
			return "\u0001";
		case 1:
			return "\u0001 #solitario";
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
		return flag ? "P:" : "puntos ";
	}
	@Override
	public String getTextG() {
		return "";
	}
	@Override
	public String getTextGByFlag(boolean flag) {
		return flag ? "#" : "reparto n.º ";
	}
	@Override
	public String getTextH() {
		return "";
	}
	@Override
	public String getTextHByFlag(boolean flag) {
		return flag ? "Klondike-1" : "Klondike, robar una";
	}
	@Override
	public String getTextI() {
		return "";
	}
	@Override
	public String getTextIByFlag(boolean flag) {
		return flag ? "Klondike-3" : "Klondike, robar tres";
	}
	@Override
	public String getTextJ() {
		return "";
	}
	@Override
	public String getTextJByFlag(boolean flag) {
		return flag ? "Solitario \u0006:" : "Mis estadísticas de solitario (\u0006)";
	}
	@Override
	public String getTextK() {
		return "";
	}
	@Override
	public String getTextKByFlag(boolean flag) {
		return flag ? "Última \u0001" : "Última partida: \u0001";
	}
	@Override
	public String getTextL() {
		return "";
	}
	@Override
	public String getTextLByFlag(boolean flag) {
		return flag ? "Ahora \u0001" : "Partida actual: \u0001";
	}
	@Override
	public String getTextM() {
		return "";
	}
	@Override
	public String getTextMByFlag(boolean flag) {
		return flag ? "Mejor \u0002" : "Mejor: \u0002";
	}
	@Override
	public String getTextN() {
		return "";
	}
	@Override
	public String getTextNByFlag(boolean flag) {
		return flag ? "Prom. \u0003" : "Promedio: \u0003";
	}
	@Override
	public String getTextO() {
		return "";
	}
	@Override
	public String getTextOByFlag(boolean flag) {
		return flag ? "Partidas \u0004" : "Partidas: \u0004";
	}
	@Override
	public String getTextP() {
		return "";
	}
	@Override
	public String getTextPByFlag(boolean flag) {
		return flag ? "Rachas \u0005" : "Rachas: \u0005";
	}
	@Override
	public String getTextQ() {
		return "Compartir estadísticas";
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
		return "Correo";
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
		return "Reiniciar estadísticas";
	}
	@Override
	public String getTextX() {
		return "Reiniciar";
	}
	@Override
	public String getTextY() {
		return "Comprobar un reparto";
	}
	@Override
	public String getTextZ() {
		return "Cancelar";
	}
	@Override
	public String getLabelA() {
		return "Acerca de las estadísticas";
	}
	@Override
	public String getLabelB() {
		return "Rehacer";
	}
	@Override
	public String getLabelC() {
		return "Nueva partida";
	}
	@Override
	public String getLabelD() {
		return "Número de reparto";
	}
	@Override
	public String getLabelE() {
		return "Elegir número de reparto";
	}
	@Override
	public String getLabelF() {
		return "Estadísticas";
	}
	@Override
	public String getLabelG() {
		return "Para este tipo de juego";
	}
	@Override
	public String getLabelH() {
		return "Solo las ganancias";
	}
	@Override
	public String getLabelI() {
		return "Todo";
	}
	@Override
	public String getLabelJ() {
		return "Abandonar esta partida";
	}
	@Override
	public String getLabelK() {
		return "Salir";
	}
	@Override
	public String getLabelL() {
		return "Volver";
	}
	@Override
	public String getLabelM() {
		return "Número de reparto (de 1 a 1000000)";
	}
	@Override
	public String getLabelN() {
		return "Repartir";
	}
	@Override
	public String getLabelO() {
		return "Animar el reparto";
	}
	@Override
	public String getLabelP() {
		return "Animar los movimientos de cartas";
	}
	@Override
	public String getLabelQ() {
		return "Celebrar las victorias";
	}
	@Override
	public String getLabelR() {
		return "Mover las cartas a las bases automáticamente";
	}
	@Override
	public String getLabelS() {
		return "Mover una carta con un toque";
	}
	@Override
	public String getLabelT() {
		return "No preguntar antes de una partida nueva o de abandonar";
	}
	@Override
	public String getLabelU() {
		return "Solo repartos con solución";
	}
	@Override
	public String getLabelV() {
		return "Sonido";
	}
	@Override
	public String getLabelW() {
		return "Partida cronometrada";
	}
	@Override
	public String getLabelX() {
		return "Robar";
	}
	@Override
	public String getLabelY() {
		return "Puntuación";
	}
	@Override
	public String getLabelZ() {
		return "Pantalla completa";
	}
	@Override
	public String getScoreLabel() {
		return "Puntos";
	}
	@Override
	public String getNewGameLabel() {
		return "Nueva partida";
	}
	@Override
	public String getUndoLabel() {
		return "Deshacer";
	}
	@Override
	public String getHintLabel() {
		return "Pista";
	}
	@Override
	public String getRestartLabel() {
		return "Reiniciar";
	}
	@Override
	public String getGamesLabel() {
		return "Estadísticas";
	}
	@Override
	public String getSettingsLabel() {
		return "Ajustes";
	}
	@Override
	public String getHelpTitle() {
		return "Ayuda";
	}
	@Override
	public String getHelpUrl() {
		return "file:///android_asset/help_es.html";
	}
	@Override
	public String getFeedbackSubject() {
		return "Comentarios sobre el solitario";
	}
	@Override
	public String getSendChooserTitle() {
		return "Enviar con";
	}
	@Override
	public String getWinTitle() {
		return "¡Enhorabuena, has ganado!";
	}
	@Override
	public String getWinResultText(int index) {
		switch (index) {
		case 0:
			return "Puntos: \u0001   Tiempo: \u0002";
		case 1:
			return "Puntos: \u0001";
		case 2:
			return "Tiempo: \u0001";
		default:
			return "";
		}
	}
	@Override
	public String getNewDealText() {
		return "Nueva partida";
	}
	@Override
	public String getPlayAgainText() {
		return "Siguiente reparto";
	}
	@Override
	public String getShareText() {
		return "Compartir";
	}
	@Override
	public String getRateText() {
		return "Valorar el juego";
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
		return "Correo";
	}
	@Override
	public String getGooglePlusText() {
		return "Google+";
	}
	@Override
	public String getShareChooserTitle() {
		return "Compartir mediante";
	}
	@Override
	public String getShareLink(int service) {
		return "https://play.google.com/store/apps/details?id=com.obvora.solitaire&hl=es";
	}
	@Override
	public String getShareImageUrl() {
		return "";
	}
	@Override
	public String getShareSubject() {
		return "He ganado al solitario";
	}
	@Override
	public String getShareMessage(int service) {
		switch (service) {
		case 0:
			return "Acabo de ganar una partida de solitario\u0002: \u0001. Reparto n.º \u0003.";
		case 1:
			return "Gané al solitario\u0002: \u0001, reparto #\u0003 #solitario";
		case 2:
			return "Acabo de ganar una partida de solitario\u0002: \u0001.<br/>Reparto n.º \u0003: ¿puedes superarlo?";
		case 3:
			return "Acabo de ganar una partida de solitario\u0002: \u0001. Reparto n.º \u0003.";
		case 4:
			return "Acabo de ganar una partida de solitario\u0002: \u0001. Reparto n.º \u0003.";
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
			return "tiempo \u0001, puntos \u0002, \u0003";
		case 1:
			return "puntos \u0001, \u0003";
		case 2:
			return "tiempo \u0001, \u0003";
		default:
			return "";
		}
	}
	@Override
	public String getDrawOneText(boolean flag) {
		return flag ? "robar 1" : "robar una";
	}
	@Override
	public String getDrawThreeText(boolean flag) {
		return flag ? "robar 3" : "robar tres";
	}
	@Override
	public String getGameVariantText() {
		return "(puntuación Las Vegas)";
	}
	@Override
	public String getAboutText() {
		return "Solitario\nVersión \u0001";
	}
	@Override
	public String getNoMovesText() {
		return "No hay movimientos posibles.";
	}
	@Override
	public String getNewGameConfirmText() {
		return "¿Empezar una partida nueva? La partida actual contará como perdida.";
	}
	@Override
	public String getStartNewGameText() {
		return "Nueva partida";
	}
	@Override
	public String getQuitConfirmText() {
		return "¿Abandonar esta partida? Contará como perdida.";
	}
	@Override
	public String getQuitText() {
		return "Abandonar";
	}
	@Override
	public String getCancelText() {
		return "Cancelar";
	}
	@Override
	public String getDontAskText() {
		return "No volver a preguntar";
	}
	@Override
	public String getDontAskHintText() {
		return "Ni las partidas nuevas ni abandonar pedirán confirmación";
	}
	@Override
	public String getNotSolvableText() {
		return "No se sabe si este reparto tiene solución.";
	}
	@Override
	public String getContinueText() {
		return "Jugar igualmente";
	}
}
