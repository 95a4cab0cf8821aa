// Stand-in for the OoOAlertDialog library, which no registry here serves.
package br.com.joinersa.oooalertdialog;

import android.app.Activity;
import android.app.AlertDialog;

public final class OoOAlertDialog {

    public interface OnClickListener {
        void onClick();
    }

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Activity activity) {
            builder = new AlertDialog.Builder(activity);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        /**
         * The animation is ignored in this stub, which shows a plain platform AlertDialog, unlike
         * the library, which animates its own dialog.
         */
        public Builder setAnimation(Animation animation) {
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            builder.setPositiveButton(text, listener == null ? null : (dialog, which) -> listener.onClick());
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            builder.setNegativeButton(text, listener == null ? null : (dialog, which) -> listener.onClick());
            return this;
        }

        public AlertDialog build() {
            return builder.show();
        }
    }
}
