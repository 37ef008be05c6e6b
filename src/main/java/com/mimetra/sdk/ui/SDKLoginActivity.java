/*
 * Shows the SDK's account window with two tabs: the account tab holds a Facebook bind button and a
 * platform login button, and the help tab swaps in a WebView showing the help center page.
 * onCreate wires the views and creates a UserInteractive that is given this activity's handler;
 * clicks start bind or switch requests on it, and it posts result codes back to the handler. The
 * handler updates the Facebook button text or opens one of three dialogs, whose buttons call back
 * into UserInteractive to bind, switch or log in directly. Activity results are forwarded to the
 * Facebook callback manager.
 */
package com.mimetra.sdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimetra.sdk.business.UserInteractive;
import com.mimetra.widget.CustomDialog;
import com.sylavik.sdk.R;
import com.sylavik.sdk.business.LoginCallBack;
import com.sylavik.sdk.utils.FBUtils;

/**
 * @ClassName: SDKLoginActivity
 * @Description: Game37SDK main activity.
 */
public class SDKLoginActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "SDKLoginActivity";
    /**
     * Tab buttons and the views whose colors and icons onClick swaps to mark the selected tab.
     */
    private LinearLayout btnHelp;
    private LinearLayout btnAccount;
    private LinearLayout btnFacebookLogin;
    private LinearLayout btnPlatformLogin;
    private LinearLayout webViewLayout;
    private WebView webViewContent;
    private LinearLayout contentBtnLayout;
    private TextView lightLineLeft;
    private TextView lightLineRight;
    private TextView accountView;
    private TextView helpView;
    private TextView accountText;
    /**
     * Holds whichever dialog was shown last; each show method replaces it, and every dialog button
     * dismisses whatever this field holds when clicked.
     */
    private CustomDialog alertDialog;
    /**
     * Created in onCreate with this activity's handler; the null checks in the request helpers
     * only matter before that.
     */
    private UserInteractive accountProcess;
    /**
     * Message codes come from UserInteractive, which is given this handler in onCreate. CLOSE is
     * also sent locally when the help page requests close; it is only logged and the activity
     * stays open.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Codes not listed here are ignored. BIND_SUCCESS and SWITCH_SUCCESS carry the
            // Facebook name as a String in msg.obj.
            switch (msg.what) {
                case UserInteractive.CLOSE:
                    Log.d(TAG, "--------CLOSE---------");
                    break;
                case UserInteractive.GET_USERINFO_FAIL:
                    Log.d(TAG, "--------GET_USERINFO_FAIL---------");
                    break;
                case UserInteractive.BIND_SUCCESS:
                    String nameBind = (String) msg.obj;
                    updateFacebookBtnText(nameBind);
                    Log.d(TAG, "--------BIND_SUCCESS---------"+nameBind);
                    break;
                case UserInteractive.BIND_EXCEPTION:
                    Log.d(TAG, "--------BIND_EXCEPTION---------");
                    break;
                case UserInteractive.BIND_ALREADY:
                    Log.d(TAG, "--------BIND_ALREADY---------");
                    showBoundDialog();
                    break;
                case UserInteractive.SWITCH_SUCCESS:
                    String nameSwitch = (String) msg.obj;
                    updateFacebookBtnText(nameSwitch);
                    Log.d(TAG, "--------SWITCH_SUCCESS---------:" + nameSwitch);
                    break;
                case UserInteractive.SWITCH_NOTIFY:
                    Log.d(TAG, "--------SWITCH_NOTIFY---------");
                    showSwitchNotifyDialog();
                    break;
                // SWITCH_WARNING switches immediately, while SWITCH_NOTIFY first asks for confirmation in a dialog.
                case UserInteractive.SWITCH_WARNING:
                    Log.d(TAG, "--------SWITCH_NOTIFY---------");
                    requestSwitchFacebook();
                    break;
                case UserInteractive.BIND_READY:
                    Log.d(TAG, "--------SWITCH_NOTIFY---------");
                    // BIND_READY opens the link dialog, which lets the user confirm the bind or
                    // log in directly instead.
                    showLinkDialog();
                    break;
            }
        }
    };


    /**
     * setContentView must come before findViewById, and accountProcess must exist before
     * updateFacebookBtnText, which reads both it and accountText. The first call passes the stored
     * status itself as the name, so when a status exists the button shows that text.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.games37_window_login);
        btnHelp = (LinearLayout) findViewById(R.id.btn_help);
        btnAccount = (LinearLayout) findViewById(R.id.btn_account);
        btnFacebookLogin = (LinearLayout) findViewById(R.id.btn_fblogin);
        btnPlatformLogin = (LinearLayout) findViewById(R.id.btn_plogin);
        webViewLayout = (LinearLayout) findViewById(R.id.webview);
        webViewContent = (WebView) findViewById(R.id.webview_content);
        contentBtnLayout = (LinearLayout) findViewById(R.id.content);
        helpView = (TextView) findViewById(R.id.help_view);
        accountView = (TextView) findViewById(R.id.account_view);
        accountText = (TextView) findViewById(R.id.account_text);
        lightLineLeft = (TextView) findViewById(R.id.light_line_left);
        lightLineRight = (TextView) findViewById(R.id.light_line_right);
        btnHelp.setOnClickListener(this);
        btnAccount.setOnClickListener(this);
        btnFacebookLogin.setOnClickListener(this);
        btnPlatformLogin.setOnClickListener(this);
        accountProcess = new UserInteractive(this, this.handler);
        updateFacebookBtnText(accountProcess.getFacebookLoginStatus()); // obtain facebook login status

        // Any URL containing close anywhere, in path or query, becomes a CLOSE message instead of
        // a navigation; every other URL is loaded in this same WebView, and returning true stops
        // the WebView from handling either case itself.
        webViewContent.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("close")) {// obtain close message
                    Message msg = handler.obtainMessage();
                    msg.what = UserInteractive.CLOSE;
                    handler.sendMessage(msg);
                } else {
                    view.loadUrl(url);// load url content
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The help and account branches mirror each other: each highlights its own tab and resets
        // the other before swapping which panel is visible.
        if (R.id.btn_help == viewId) {
            Resources res = getResources();
            Log.i(TAG, "---------R.id.btn_help-----------:");
            // background and text color change
            btnHelp.setBackgroundColor(res.getColor(R.color.color_32ffffff));
            lightLineRight.setBackgroundColor(res.getColor(R.color.color_7f5ad2ff));
            Drawable helpBlue = res.getDrawable(R.drawable.help_icon_blue);
            // setCompoundDrawables draws a drawable only with bounds already set, so each icon
            // gets bounds from its minimum size first.
            helpBlue.setBounds(0,0,helpBlue.getMinimumWidth(),helpBlue.getMinimumHeight());
            helpView.setCompoundDrawables(helpBlue, null, null, null);
            helpView.setTextColor(res.getColor(R.color.color_7f5ad2ff));

            //restore account button status
            btnAccount.setBackgroundColor(res.getColor(R.color.color_20ffffff));
            lightLineLeft.setBackgroundColor(res.getColor(R.color.color_20ffffff));
            Drawable accountGray = res.getDrawable(R.drawable.user_icon_white);
            accountGray.setBounds(0, 0, accountGray.getMinimumWidth(), accountGray.getMinimumHeight());
            accountView.setCompoundDrawables(accountGray, null, null, null);
            accountView.setTextColor(res.getColor(R.color.color_aaaaaa));

            contentBtnLayout.setVisibility(View.GONE);
            webViewLayout.setVisibility(View.VISIBLE);
            // Color 0 is fully transparent, and the background alpha is cleared too, so the window
            // behind shows through the page.
            webViewContent.setBackgroundColor(0);
            webViewContent.getBackground().setAlpha(0);
            // The help URL is loaded again on every help click, even if the page is already
            // showing.
            webViewContent.loadUrl(assembleHelpCenter());// load help center url

        } else if (R.id.btn_account == viewId) {

            Resources resources = getResources();
            btnAccount.setBackgroundColor(resources.getColor(R.color.color_32ffffff));
            lightLineLeft.setBackgroundColor(resources.getColor(R.color.color_7f5ad2ff));
            Drawable accountBlue = resources.getDrawable(R.drawable.user_icon_blue);
            accountBlue.setBounds(0, 0, accountBlue.getMinimumWidth(), accountBlue.getMinimumHeight());
            accountView.setCompoundDrawables(accountBlue, null, null, null);
            accountView.setTextColor(resources.getColor(R.color.color_7f5ad2ff));

            btnHelp.setBackgroundColor(resources.getColor(R.color.color_20ffffff));
            lightLineRight.setBackgroundColor(resources.getColor(R.color.color_20ffffff));
            Drawable helpGray = resources.getDrawable(R.drawable.help_icon_gray);
            helpGray.setBounds(0,0,helpGray.getMinimumWidth(),helpGray.getMinimumHeight());
            helpView.setCompoundDrawables(helpGray, null, null, null);
            helpView.setTextColor(resources.getColor(R.color.color_aaaaaa));

            // Only one panel is visible at a time; the WebView is hidden here but keeps its page
            // until the next help click reloads it.
            webViewLayout.setVisibility(View.GONE);
            contentBtnLayout.setVisibility(View.VISIBLE);

            Log.i(TAG, "---------R.id.btn_account-----------:");

        } else if (R.id.btn_fblogin == viewId) {
            Log.i(TAG, "---------R.id.btn_fblogin-----------:");
            // The Facebook button records 500 and the platform button records 501 with
            // setCurrentBtn before starting its request; each builds a LoginCallBack with a null
            // second argument.
            accountProcess.setCurrentBtn(500);
            LoginCallBack loginCallBack = new LoginCallBack(this,null);

            accountProcess.SDKrequestBindAction(loginCallBack);

        } else if (R.id.btn_plogin == viewId) {
            Log.i(TAG, "---------R.id.btn_plogin-----------:");
            accountProcess.setCurrentBtn(501);
            LoginCallBack loginCallBack = new LoginCallBack(this,null);
            accountProcess.SDKrequestSwitchAction(loginCallBack);

        }

    }

    /**
     * Results are forwarded to the Facebook callback manager so Facebook flows launched from this
     * activity receive them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FBUtils.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The name argument is only shown, with the button disabled, when a stored Facebook login
     * status exists; otherwise the bind prompt text is shown and the button is enabled.
     */
    private void updateFacebookBtnText(String name) {
        String loginInfo = accountProcess.getFacebookLoginStatus();
        // Null and empty status both count as not bound.
        if (loginInfo == null || loginInfo.isEmpty()) {
            accountText.setText("BIND FACEBOOK");
            btnFacebookLogin.setEnabled(true);
        } else {
            accountText.setText(name);
            btnFacebookLogin.setEnabled(false);
        }
    }



    /**
     * Shown on BIND_READY: close only dismisses, the left button dismisses and requests a Facebook
     * bind, and the right button dismisses and asks UserInteractive for a direct login.
     */
    private void showLinkDialog() {
        alertDialog = new CustomDialog(this, R.style.MyDialog);
        alertDialog.showDialog(R.layout.alert_dialog, new CustomDialog.ICustomDialog() {

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                return false;
            }

            @Override
            public void showWindowDetail(Window window) {
                ImageView closeBtn = (ImageView) window.findViewById(R.id.dialog_close_btn);
                Button confirmBtn = (Button) window.findViewById(R.id.dialog_btn_left);
                Button startOverBtn = (Button) window.findViewById(R.id.dialog_btn_right);
                TextView contentView = (TextView) window.findViewById(R.id.dialog_content);
                contentView.setText(getString(R.string.fb_bind_info));
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null)
                            alertDialog.dismissDialog();
                    }

                });
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null)
                            alertDialog.dismissDialog();
                        // The dialog is dismissed before the bind request starts.
                        requestBindFacebook();
                    }
                });
                startOverBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null)
                            alertDialog.dismissDialog();
                        accountProcess.requestDirectLogin();
                    }

                });
            }
        });
    }

    /**
     * Shown on BIND_ALREADY as a notice only: close and the left button both just dismiss, and the
     * right button is hidden.
     */
    private void showBoundDialog() {

        alertDialog = new CustomDialog(this, R.style.MyDialog);
        alertDialog.showDialog(R.layout.alert_dialog, new CustomDialog.ICustomDialog() {

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                return false;
            }

            @Override
            public void showWindowDetail(Window window) {
                ImageView closeBtn = (ImageView) window.findViewById(R.id.dialog_close_btn);
                Button confirmBtn = (Button) window.findViewById(R.id.dialog_btn_left);
                Button startOverBtn = (Button) window.findViewById(R.id.dialog_btn_right);
                TextView contentView = (TextView) window.findViewById(R.id.dialog_content);
                contentView.setText(getString(R.string.fb_bound_info));
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null)
                            alertDialog.dismissDialog();
                    }

                });
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null)
                            alertDialog.dismissDialog();
                    }
                });
                startOverBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shown on SWITCH_NOTIFY: the left button dismisses and starts the Facebook switch, close only
     * dismisses, and the right button is hidden.
     */
    protected void showSwitchNotifyDialog() {
        alertDialog = new CustomDialog(this, R.style.MyDialog);
        alertDialog.showDialog(R.layout.alert_dialog, new CustomDialog.ICustomDialog() {

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                return false;
            }

            @Override
            public void showWindowDetail(Window window) {
                ImageView closeBtn = (ImageView) window.findViewById(R.id.dialog_close_btn);
                Button confirmBtn = (Button) window.findViewById(R.id.dialog_btn_left);
                Button startOverBtn = (Button) window.findViewById(R.id.dialog_btn_right);
                TextView contentView = (TextView) window.findViewById(R.id.dialog_content);
                contentView.setText(getString(R.string.switch_notify));
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null)
                            alertDialog.dismissDialog();
                    }

                });
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null)
                            alertDialog.dismissDialog();
                        requestSwitchFacebook();
                    }
                });
                startOverBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Both request helpers do nothing while accountProcess is null.
     */
    private void requestBindFacebook() {

        if (accountProcess != null) {
            accountProcess.requestBindFacebook();
        }
    }

    private void requestSwitchFacebook() {
        if (accountProcess != null) {
            accountProcess.requestSwitchFacebook();
        }
    }

    /**
     * Returns null when accountProcess is null, otherwise whatever getHelpCenterURL returns.
     */
    private String assembleHelpCenter() {
        String url = null;
        if (accountProcess != null) {
            url = accountProcess.getHelpCenterURL();
        }
        return url;
    }

}
