package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Replacement for the SpotsDialog library, which no registry serves: a plain progress dialog that
 * shows the message.
 */
public class SpotsDialog {
    public static class Builder {
        private Context context;
        private int message;
        private boolean cancelable = true;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Shows a plain ProgressBar in this stub, whereas SpotsDialog draws its row of animated
         * spots.
         */
        public AlertDialog build() {
            return new AlertDialog.Builder(context).setMessage(message).setView(new ProgressBar(context))
                    .setCancelable(cancelable).create();
        }
    }
}
