/*
 * Password recovery screen with one text field and a reset button. The button first checks that
 * the field is not empty, and only then sends a PasswordRequest through PasswordAccess, carrying
 * the field's text as the mail value. A success shows a confirmation whose accept action pops the
 * back stack, returning to the previous fragment. A failure shows the error's own message. A
 * loading dialog covers the call and is dismissed in both outcomes.
 */
package com.ralsara.billio.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralsara.billio.AppContext;
import com.ralsara.billio.R;
import com.ralsara.billio.activity.BaseActivity;
import com.ralsara.billio.ws.password.PasswordAccess;
import com.ralsara.billio.ws.password.PasswordRequest;
import com.ralsara.billio.ws.password.PasswordResponse;
import com.selnovia.util.AppUtils;
import com.selnovia.util.Invocable;

import java.io.Serializable;

public class PassRecoveryFragment extends BaseFragment {

    EditText mailField;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_password, container, false);

        // The field is looked up by the ac_login_txtPhone id in fragment_password, and its text is
        // sent as the mail value.
        this.mailField = (EditText) rootView.findViewById(R.id.ac_login_txtPhone);

        Button resetButton = (Button) rootView.findViewById(R.id.ac_login_btnReset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stops on an empty field, so no request is queued and no loading dialog appears.
                if (!validateFields()) {
                    return;
                }

                sendRecoveryRequest();

            }
        });

        return rootView;
    }

    private boolean validateFields() {
        // Returns the validation result; the required_field string is passed along for AppUtils to
        // use.
        return AppUtils.validateNotEmpty(mailField, getString(R.string.required_field));
    }

    void sendRecoveryRequest() {
        // Requires a BaseActivity host, since the cast is unchecked.
        final Dialog loadingDialog = ((BaseActivity) getActivity()).showLoadingDialog((DialogInterface.OnCancelListener) null,
                getString(R.string.loading));

        PasswordRequest rp = new PasswordRequest();
        // The text is sent exactly as typed, without trimming.
        rp.setMail(mailField.getText().toString());

        Response.Listener<PasswordResponse> callbackListener =
                new Response.Listener<PasswordResponse>() {
                    @Override
                    public void onResponse(PasswordResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(PasswordResponse response){
                        loadingDialog.dismiss();
                        // Go back once the user accepts the message
                        Invocable callback = new Invocable() {
                            @Override
                            public Object invoke(Serializable... params) throws Exception {
                                // Popping only on accept, rather than at once, keeps this screen
                                // behind the message until the user confirms it.
                                getFragmentManager().popBackStack();
                                return null;
                            }
                        };
                        getBaseActivity().showMessageDialog(
                                getString(R.string.app_name),getString(R.string.password_sent),
                                getString(R.string.accept),callback);
                    }
                };

        Response.ErrorListener errorListener =
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The loading dialog is closed first. Unlike the login screen, the error
                        // dialog then shows the Volley error's message rather than a fixed text.
                        loadingDialog.dismiss();
                        ((BaseActivity)getActivity()).showConfirmDialog(
                                getString(R.string.error),volleyError.getMessage(),
                                null,null,getString(R.string.accept),null);
                    }
                };

        (new PasswordAccess(callbackListener, errorListener, rp, null)).queueCall(AppContext.getInstance());

    }


}
