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

        String summary = "";

        if (owner.game.isTimed() && owner.game.isScored()) {
            summary = SolitaireView.replacePlaceholder(owner.app.strings.getScoreSummary(0), "\u0002", SolitaireScene.formatMoney(owner.game.getScore(), owner.game.getLevel()));
            summary = SolitaireView.replacePlaceholder(summary, "\u0001", SolitaireScene.formatTime(owner.game.getElapsedSeconds(), false));
        } else if (owner.game.isScored()) {
            summary = SolitaireView.replacePlaceholder(owner.app.strings.getScoreSummary(1), "\u0001", SolitaireScene.formatMoney(owner.game.getScore(), owner.game.getLevel()));
        } else if (owner.game.isTimed()) {
            summary = SolitaireView.replacePlaceholder(owner.app.strings.getScoreSummary(2), "\u0001", SolitaireScene.formatTime(owner.game.getElapsedSeconds(), false));
        } else {
            summary = owner.app.strings.getScoreSummary(-1);
        }

        boolean shortForm = true;
        if (v.getId() == 20) {
            shortForm = true;
        } else {
            shortForm = false;
        }

        summary = SolitaireView.replacePlaceholder(summary, "\u0003", owner.game.getVariant() == 0 ? owner.app.strings.getDrawOneText(shortForm) : owner.app.strings.getDrawThreeText(shortForm));
        if (v.getId() == 29) {
            final String subject = owner.app.strings.getShareSubject();
            String body = SolitaireView.replacePlaceholder(owner.app.strings.getShareMessage(0), "\u0001", summary);

            if (owner.game.getLevel() == 2) {
                body = SolitaireView.replacePlaceholder(body, "\u0002", " " + owner.app.strings.getGameVariantText());
            } else {
                body = SolitaireView.replacePlaceholder(body, "\u0002", "");
            }

            body = SolitaireView.replacePlaceholder(body, "\u0003", String.valueOf(owner.game.getDeal().getGameNumber()));
            owner.shareScore(0, subject, body);
        } else if (v.getId() == 20) {
            String body = SolitaireView.replacePlaceholder(owner.app.strings.getShareMessage(1), "\u0001", summary);
            if (owner.game.getLevel() == 2) {
                body = SolitaireView.replacePlaceholder(body, "\u0002", " " + owner.app.strings.getGameVariantText());
            } else {
                body = SolitaireView.replacePlaceholder(body, "\u0002", "");
            }
            body = SolitaireView.replacePlaceholder(body, "\u0003", String.valueOf(owner.game.getDeal().getGameNumber()));
            owner.shareScore(1, null, body);
        } else if (v.getId() == 21) {
            final String subject = owner.app.strings.getShareSubject();
            String body = SolitaireView.replacePlaceholder(owner.app.strings.getShareMessage(2), "\u0001", summary);
            if (owner.game.getLevel() == 2) {
                body = SolitaireView.replacePlaceholder(body, "\u0002", " " + owner.app.strings.getGameVariantText());
            } else {
                body = SolitaireView.replacePlaceholder(body, "\u0002", "");
            }
            body = SolitaireView.replacePlaceholder(body, "\u0003", String.valueOf(owner.game.getDeal().getGameNumber()));
            owner.shareScore(2, subject, body);
        } else if (v.getId() == 33) {
            String body = SolitaireView.replacePlaceholder(owner.app.strings.getShareMessage(3), "\u0001", summary);
            if (owner.game.getLevel() == 2) {
                body = SolitaireView.replacePlaceholder(body, "\u0002", " " + owner.app.strings.getGameVariantText());
            } else {
                body = SolitaireView.replacePlaceholder(body, "\u0002", "");
            }

            body = SolitaireView.replacePlaceholder(body, "\u0003", String.valueOf(owner.game.getDeal().getGameNumber()));
            owner.shareScore(3, null, body);
        } else if (v.getId() == 33) {
            final String subject = owner.app.strings.getShareSubject();
            String body = SolitaireView.replacePlaceholder(owner.app.strings.getShareMessage(4), "\u0001", summary);
            if (owner.game.getLevel() == 2) {
                body = SolitaireView.replacePlaceholder(body, "\u0002", " " + owner.app.strings.getGameVariantText());
            } else {
                body = SolitaireView.replacePlaceholder(body, "\u0002", "");
            }
            body = SolitaireView.replacePlaceholder(body, "\u0003", String.valueOf(owner.game.getDeal().getGameNumber()));
            owner.shareScore(4, subject, body);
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
