// Working replacement for Shareable (com.robertsimoes.shareable.Shareable): share() sends the message and
// url as an ACTION_SEND text through the system chooser, whatever social channel was chosen.
package com.robertsimoes.shareable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class Shareable {
    private final Context context;
    private final String message;
    private final String url;

    private Shareable(Builder builder) {
        context = builder.context;
        message = builder.message;
        url = builder.url;
    }

    public void share() {
        StringBuilder text = new StringBuilder();
        if (message != null) {
            text.append(message);
        }
        if (url != null && !url.isEmpty()) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(url);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static final class Builder {
        private final Context context;
        private String message;
        private String url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder socialChannel(int socialChannel) {
            return this;
        }

        public Shareable build() {
            return new Shareable(this);
        }
    }
}
