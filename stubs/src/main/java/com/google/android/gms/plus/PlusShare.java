/*
 * Stand-in for the Google+ sharing library's PlusShare (not the real library): the Builder makes a
 * plain ACTION_SEND intent from the type, text and content link it is given, which any share
 * target can take.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {

    public static class Builder {

        private String type;
        private CharSequence text;
        private Uri contentUrl;

        public Builder(Context context) {
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        /**
         * An ACTION_SEND intent of the type set, whose text is the text set followed by the
         * content link on its own line.
         */
        public Intent getIntent() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(type);
            intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + contentUrl);
            return intent;
        }
    }
}
