package com.obvora.solitaire;

import android.view.View;
import android.view.animation.AnimationSet;

import com.obvora.ui.widget.PageFlipper;

class ShareButtonListener implements android.view.View.OnClickListener {

    final SolitaireView owner;
    private final PageFlipper flipper;

    ShareButtonListener(SolitaireView anOwner, PageFlipper aFlipper) {
        owner = anOwner;
        flipper = aFlipper;
    }

    @Override
    public void onClick(View v) {

        String field = "";

        if (owner.game.isTimed() && owner.game.isScored()) {
            field = SolitaireView.replacePlaceholder(owner.app.strings.getScoreSummary(0), "\u0002", SolitaireScene.formatMoney(owner.game.getScore(), owner.game.getLevel()));
            field = SolitaireView.replacePlaceholder(field, "\u0001", SolitaireScene.formatTime(owner.game.getElapsedSeconds(), false));
        } else if (owner.game.isScored()) {
            field = SolitaireView.replacePlaceholder(owner.app.strings.getScoreSummary(1), "\u0001", SolitaireScene.formatMoney(owner.game.getScore(), owner.game.getLevel()));
        } else if (owner.game.isTimed()) {
            field = SolitaireView.replacePlaceholder(owner.app.strings.getScoreSummary(2), "\u0001", SolitaireScene.formatTime(owner.game.getElapsedSeconds(), false));
        } else {
            field = owner.app.strings.getScoreSummary(-1);
        }

        boolean oneCard = true;
        if (v.getId() == 20) {
            oneCard = true;
        } else {
            oneCard = false;
        }

        field = SolitaireView.replacePlaceholder(field, "\u0003", owner.game.getVariant() == 0 ? owner.app.strings.getDrawOneText(oneCard) : owner.app.strings.getDrawThreeText(oneCard));
        if (v.getId() == 29) {
            final String SUBJECT = owner.app.strings.getShareSubject();
            String body = SolitaireView.replacePlaceholder(owner.app.strings.getShareMessage(0), "\u0001", field);

            if (owner.game.getLevel() == 2) {
                body = SolitaireView.replacePlaceholder(body, "\u0002", " " + owner.app.strings.getGameVariantText());
            } else {
                body = SolitaireView.replacePlaceholder(body, "\u0002", "");
            }

            body = SolitaireView.replacePlaceholder(body, "\u0003", String.valueOf(owner.game.getDeal().getGameNumber()));
            owner.shareScore(0, SUBJECT, body);
        } else if (v.getId() == 20) {
            String body = SolitaireView.replacePlaceholder(owner.app.strings.getShareMessage(1), "\u0001", field);
            if (owner.game.getLevel() == 2) {
                body = SolitaireView.replacePlaceholder(body, "\u0002", " " + owner.app.strings.getGameVariantText());
            } else {
                body = SolitaireView.replacePlaceholder(body, "\u0002", "");
            }
            body = SolitaireView.replacePlaceholder(body, "\u0003", String.valueOf(owner.game.getDeal().getGameNumber()));
            owner.shareScore(1, null, body);
        } else if (v.getId() == 21) {
            final String SUBJECT = owner.app.strings.getShareSubject();
            String body = SolitaireView.replacePlaceholder(owner.app.strings.getShareMessage(2), "\u0001", field);
            if (owner.game.getLevel() == 2) {
                body = SolitaireView.replacePlaceholder(body, "\u0002", " " + owner.app.strings.getGameVariantText());
            } else {
                body = SolitaireView.replacePlaceholder(body, "\u0002", "");
            }
            body = SolitaireView.replacePlaceholder(body, "\u0003", String.valueOf(owner.game.getDeal().getGameNumber()));
            owner.shareScore(2, SUBJECT, body);
        } else if (v.getId() == 33) {
            String body = SolitaireView.replacePlaceholder(owner.app.strings.getShareMessage(3), "\u0001", field);
            if (owner.game.getLevel() == 2) {
                body = SolitaireView.replacePlaceholder(body, "\u0002", " " + owner.app.strings.getGameVariantText());
            } else {
                body = SolitaireView.replacePlaceholder(body, "\u0002", "");
            }

            body = SolitaireView.replacePlaceholder(body, "\u0003", String.valueOf(owner.game.getDeal().getGameNumber()));
            owner.shareScore(3, null, body);
        } else if (v.getId() == 33) {
            final String SUBJECT = owner.app.strings.getShareSubject();
            String body = SolitaireView.replacePlaceholder(owner.app.strings.getShareMessage(4), "\u0001", field);
            if (owner.game.getLevel() == 2) {
                body = SolitaireView.replacePlaceholder(body, "\u0002", " " + owner.app.strings.getGameVariantText());
            } else {
                body = SolitaireView.replacePlaceholder(body, "\u0002", "");
            }
            body = SolitaireView.replacePlaceholder(body, "\u0003", String.valueOf(owner.game.getDeal().getGameNumber()));
            owner.shareScore(4, SUBJECT, body);
        } else if (v.getId() == 1) {
            AnimationSet animIn = new AnimationSet(false);
            animIn.addAnimation(owner.createSlideInFromLeft());
            animIn.addAnimation(owner.createFadeInAnimation());

            AnimationSet animOut = new AnimationSet(false);
            animOut.addAnimation(owner.createSlideOutToRight());
            animOut.addAnimation(owner.createFadeOutAnimation());

            flipper.setInAnimation(animIn);
            flipper.setOutAnimation(animOut);
            flipper.showPrevious();
        }
    }
}
