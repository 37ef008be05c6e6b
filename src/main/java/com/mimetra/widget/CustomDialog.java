package com.mimetra.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.Window;

/**
 * A dialog whose content is a layout; the caller wires the views through ICustomDialog once the
 * dialog shows.
 */
public class CustomDialog extends Dialog {

    private ICustomDialog mCustomDialog;

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void showDialog(int layoutId, ICustomDialog customDialog) {
        mCustomDialog = customDialog;
        setContentView(layoutId);
        // The window is passed on only after show(), so the caller adjusts the window of a shown
        // dialog.
        show();
        customDialog.showWindowDetail(getWindow());
    }

    public void dismissDialog() {
        // Does nothing if the dialog is not showing.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The caller's handler goes first. Keys it returns false for, and every key before
        // showDialog, get the default handling, such as Back closing the dialog.
        if (mCustomDialog != null && mCustomDialog.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface ICustomDialog {

        /** True when the key was handled. */
        boolean onKeyDown(int keyCode, KeyEvent event);

        void showWindowDetail(Window window);
    }

}
