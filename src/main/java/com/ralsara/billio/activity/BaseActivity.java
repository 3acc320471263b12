/*
 * Base for the app's activities. It supplies a lazily created navigator, styled dialogs (message,
 * confirm, web page, loading and campaign), a toolbar title setter and a keyboard hider. Each
 * dialog is built from a custom layout with a transparent window background, shown at once, and
 * returned so the caller can dismiss it. From onCreate to onDestroy each activity listens for the
 * local broadcast "pushMessageReceiver". It shows a campaign dialog for the first such message it
 * receives.
 */
package com.ralsara.billio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.ralsara.billio.R;
import com.ralsara.billio.entity.ExtraData;
import com.selnovia.util.ActivityNavigator;
import com.selnovia.util.CurrencyUtils;
import com.selnovia.util.Invocable;

public class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first getHelper call and reused after that.
     */
    private ActivityNavigator helper;

    /**
     * Set by the first push broadcast this activity receives; later broadcasts show nothing.
     */
    boolean hasReceivedMessage = false;

    public ActivityNavigator getHelper() {
        if (helper == null) {
            helper = new ActivityNavigator(this);
        }

        return helper;
    }

    public int getBackStackCount() {
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    /**
     * Shows a styled message dialog
     *
     * @param title        The dialog title
     * @param message      The dialog message
     * @param acceptAction The action to be executed on Accept button press
     */
    public Dialog showMessageDialog(String title, String message, String btnText, final Invocable acceptAction) {
        // A one-button dialog: no cancel action and no deny text, so the cancel button is hidden.
        return showConfirmDialog(title, message, acceptAction, null, btnText, null);
    }

    /**
     * Shows a styled message dialog
     *
     * @param title        The dialog title
     * @param message      The dialog message
     * @param acceptAction The action to be executed on Accept button press
     * @param cancelAction The action to be executed on Cancel button press
     */
    public Dialog showConfirmDialog(String title, String message, final Invocable acceptAction, final Invocable cancelAction, String btnAccept, String btnDeny) {
        // When btnDeny is null the cancel button is hidden. When btnAccept is null the OK button
        // keeps its text from the layout. Either button dismisses the dialog before running its
        // action, and an exception from the action is printed, not passed on.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        // Round corners of dialog Window
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView txtTitle = (TextView) dialog.findViewById(R.id.cu_dialog_title);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.cu_dialog_message);
        Button btnOk = (Button) dialog.findViewById(R.id.cu_dialog_btnOk);
        Button btnCancel = (Button) dialog.findViewById(R.id.cu_dialog_btnCancel);

        if (btnDeny != null) {
            btnCancel.setText(btnDeny);
        } else {
            btnCancel.setVisibility(View.GONE);
        }

        if (btnAccept != null) {
            btnOk.setText(btnAccept);
        }

        txtTitle.setText(title);
        txtMessage.setText(message);

        // Set up buttons actions
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The dialog is already gone when the action runs, so an action that opens another
                // dialog or leaves the activity doesn't leave this one on screen.
                if (acceptAction != null) {
                    try {
                        acceptAction.invoke();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (cancelAction != null) {
                    try {
                        cancelAction.invoke();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        dialog.show();

        return dialog;
    }

    /**
     * Shows a styled dialog that displays a web page
     *
     * @param title        The dialog title
     * @param urlToLoad    The URL loaded into the dialog
     * @param acceptAction The action to be executed on Accept button press
     * @param cancelAction The action to be executed on Cancel button press
     */
    public Dialog showWebDialog(String title, String urlToLoad, final Invocable acceptAction, final Invocable cancelAction, String btnText, String btnDeny) {
        // Works like showConfirmDialog, but the body is a WebView that loads urlToLoad instead of
        // a text message.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_big_web);

        // Round corners of dialog Window
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView txtTitle = (TextView) dialog.findViewById(R.id.cu_dialog_title);
        WebView txtMessage = (WebView) dialog.findViewById(R.id.cu_dialog_message);
        Button btnOk = (Button) dialog.findViewById(R.id.cu_dialog_btnOk);
        Button btnCancel = (Button) dialog.findViewById(R.id.cu_dialog_btnCancel);

        if (btnDeny != null) {
            btnCancel.setText(btnDeny);
        } else {
            btnCancel.setVisibility(View.GONE);
        }

        if (btnText != null) {
            btnOk.setText(btnText);
        }

        txtTitle.setText(title);

        // Setting a WebViewClient makes links open inside the WebView rather than being handed to
        // another app.
        txtMessage.setWebViewClient(new WebViewClient());
        txtMessage.loadUrl(urlToLoad);

        // Set up buttons actions
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (acceptAction != null) {
                    try {
                        acceptAction.invoke();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (cancelAction != null) {
                    try {
                        cancelAction.invoke();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        dialog.show();

        return dialog;
    }

    /**
     * Shows a styled loading dialog, cancelable only when a cancel action is given
     */
    public Dialog showLoadingDialog(DialogInterface.OnCancelListener cancelAction, String message) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_loading);

        // Round corners of dialog Window
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView txtTitle = (TextView) dialog.findViewById(R.id.cu_dialog_title);

        txtTitle.setText(message);

        // With a cancel action, back or a touch outside cancels the dialog and calls it. Without
        // one, only code can dismiss the dialog, as the callers in this app do.
        if (cancelAction != null) {
            dialog.setOnCancelListener(cancelAction);
            dialog.setCancelable(true);
        } else {
            dialog.setCancelable(false);
        }

        dialog.show();

        return dialog;
    }

    /**
     * Shows a campaign dialog built from the JSON extra data of a push message
     */
    public Dialog showCampaignDialog(String title, String extraData) {
        // Parses the push message's JSON extra data into ExtraData. Any failure, such as bad JSON,
        // missing extra data or an absent view, returns null and shows no dialog.
        try {
            // Qualified: the support library's SupportActivity.ExtraData, inherited, hides the import.
            final com.ralsara.billio.entity.ExtraData data = new GsonBuilder()
                    .serializeNulls()
                    .create()
                    .fromJson(extraData, com.ralsara.billio.entity.ExtraData.class);

            final Dialog dialog = new Dialog(BaseActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_campaigns);

            // Round corners of dialog Window
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Not cancelable, so the close icon is the only way to dismiss it. The OK button opens
            // the link but leaves the dialog open.
            dialog.setCancelable(false);

            TextView txtTitle = (TextView) dialog.findViewById(R.id.cu_dialog_title);

            ImageView imagen = (ImageView) dialog.findViewById(R.id.cu_dialog_image);

            Glide.with(BaseActivity.this)
                    .load(data.getImageUrl())
                    .into(imagen);

            final Button btnOk = (Button) dialog.findViewById(R.id.cu_dialog_btnOk);

            ImageView cerrar = (ImageView) dialog.findViewById(R.id.cu_dialog_close);

            cerrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            txtTitle.setText(title);

            // The OK button only appears when the campaign has a non-blank web URL. A failure to
            // open it, such as no app able to handle the URL, is ignored.
            if (!CurrencyUtils.isBlank(data.getWebUrl())) {
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getWebUrl()));
                            startActivity(browserIntent);
                        } catch (Exception e) {

                        }
                    }
                });
            } else {
                btnOk.setVisibility(View.GONE);
            }

            dialog.show();

            return dialog;
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so each activity receives push broadcasts
        // only while it exists.
        LocalBroadcastManager.getInstance(BaseActivity.this).registerReceiver(pushReceiver,
                new IntentFilter("pushMessageReceiver"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(BaseActivity.this).unregisterReceiver(pushReceiver);
    }

    private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            if (!hasReceivedMessage) {
                String extraData = intent.getStringExtra("extraData");
                String title = intent.getStringExtra("message");

                showCampaignDialog(title, extraData);
            }

            // Set after every broadcast, so only the first one reaching this activity instance
            // shows a dialog.
            hasReceivedMessage = true;
        }
    };

    /**
     * Sets the toolbar title in upper case; e.g. "Bandeja de salida" is shown as "BANDEJA DE
     * SALIDA". Does nothing when the layout has no toolbar_title view.
     */
    public void setToolbarTitle(String title) {
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);

        if (toolbarTitle != null) {
            toolbarTitle.setVisibility(View.GONE);
            toolbarTitle.setText(title.toUpperCase());
            toolbarTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ejecuta el ocultado del teclado de Android
     *
     * @param context El contexto
     */
    public static void hideKeyboard(Activity context) {
        // Fails quietly when no view has focus, since getCurrentFocus then returns null, and on
        // any other error.
        try {
            InputMethodManager inputManager =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
        }
    }
}
