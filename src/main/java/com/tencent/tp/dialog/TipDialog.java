package com.tencent.tp.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Tip dialog with a title, a message and one or two buttons: the left one confirms, the right one
 * declines and is left out when its text is null.
 */
public class TipDialog {

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    private Context context;
    /**
     * Defaults to false, so unless it is set, back and outside taps leave the dialog open and only
     * a button closes it.
     */
    private boolean cancelable;

    public TipDialog(Context context) {
        this.context = context;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * The callback must be non-null because both buttons call it. Left maps to the positive button
     * and right to the negative; each click also dismisses the dialog.
     */
    public void show(String title, String msg, String left, String right, final Callback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(msg).setCancelable(cancelable);
        builder.setPositiveButton(left, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                callback.onConfirm();
            }
        });
        if (right != null) {
            builder.setNegativeButton(right, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    callback.onCancel();
                }
            });
        }
        builder.show();
    }
}
