/*
 * Login screen: it inflates the phone and password form and wires four controls. Register and
 * password recovery swap a new fragment into container_body and push the swap onto the back stack.
 * Register-later opens MainActivity through the shared navigator. The login button passes the
 * trimmed phone and the raw password to login. login queues a LoginAccess call; on success it
 * stores the credentials and the response, syncs, and hands control to the host LoginActivity, and
 * on failure it shows an error dialog.
 */
package com.ralsara.billio.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralsara.billio.AppContext;
import com.ralsara.billio.R;
import com.ralsara.billio.Util.SyncHelper;
import com.ralsara.billio.activity.BaseActivity;
import com.ralsara.billio.activity.LoginActivity;
import com.ralsara.billio.activity.MainActivity;
import com.ralsara.billio.ws.login.AccessData;
import com.ralsara.billio.ws.login.LoginAccess;
import com.ralsara.billio.ws.login.LoginRequest;
import com.ralsara.billio.ws.login.LoginResponse;
import com.selnovia.util.Invocable;
import com.selnovia.util.SettingsStore;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginFragment extends BaseFragment {

    TextView phoneField;
    TextView passwordField;
    Button registerButton;
    Button loginButton;
    TextView passRecoveryLink;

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

        View rootView = inflater.inflate(
                R.layout.fragment_login, container, false);
        // Keeps the soft keyboard hidden when this screen opens, even though the form starts with
        // text fields.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        phoneField = (TextView) rootView.findViewById(R.id.ac_login_txtPhone);

        passwordField = (TextView) rootView.findViewById(R.id.ac_login_txtPassword);

        TextView registerLaterLink = (TextView) rootView.findViewById(R.id.ac_login_btnRegisterLater);
        passRecoveryLink = (TextView) rootView.findViewById(R.id.ac_login_btnRecuperarContrasenha);

        registerButton = (Button) rootView.findViewById(R.id.ac_login_btnRegister);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterFragment a = new RegisterFragment();
                android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                // replace removes the login fragment from container_body, and addToBackStack lets
                // Back bring it back.
                transaction.replace(R.id.container_body, a);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack("RegisterFragment");
                transaction.commit();
            }
        });

        loginButton = (Button) rootView.findViewById(R.id.ac_login_btnLogin);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the phone is trimmed; the password is sent exactly as typed, spaces
                // included.
                LoginRequest request = new LoginRequest(phoneField.getText().toString().trim(),
                        passwordField.getText().toString());
                login(request);
            }
        });

        registerLaterLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHelper().startActivityAndFinish(MainActivity.class, true);
            }
        });

        passRecoveryLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassRecoveryFragment a = new PassRecoveryFragment();
                android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Same swap as registration, so Back from the recovery screen returns to this
                // form.
                transaction.replace(R.id.container_body, a);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack("PassRecoveryFragment");
                transaction.commit();
            }
        });
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Needs a BaseActivity host for the dialogs, and a LoginActivity host on success, or the casts
     * fail.
     */
    public void login(LoginRequest request){

        final Dialog loadingDialog = ((BaseActivity) getActivity()).showLoadingDialog((DialogInterface.OnCancelListener) null,
                getString(R.string.loading));

        Response.Listener<LoginResponse> callbackListener =
                new Response.Listener<LoginResponse>() {
                    @Override
                    public void onResponse(LoginResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(LoginResponse response){
                        loadingDialog.dismiss();
                        // The fields are read again when the response arrives. So the stored phone
                        // is the untrimmed text, and it reflects any edit made while the call was
                        // pending.
                        SettingsStore.saveObject("ACCESS_DATA",new AccessData(phoneField.getText().toString(),passwordField.getText().toString()),true);
                        SettingsStore.saveObject("CURRENT_USER",response,true);
                        // The host is told of the login only from inside this callback, so moving
                        // on depends on syncAll invoking it.
                        SyncHelper.syncAll(new Invocable() {
                            @Override
                            public Object invoke(Serializable... params) throws Exception {
                                ((LoginActivity) getActivity()).onLoginSuccess();
                                return null;
                            }
                        });


                    }
                };

        Response.ErrorListener errorListener =
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The loading dialog is closed before the error is shown. The message is
                        // the fixed login_error text whatever the cause.
                        loadingDialog.dismiss();
                        ((BaseActivity)getActivity()).showConfirmDialog(
                                getString(R.string.error),getString(R.string.login_error),
                                null,null,getString(R.string.accept),null);
                    }
                };

            // Build the form-encoded parameter string
            String params = "";
            try {
                // Joins each request parameter as key=value, URL-encoded as UTF-8, with & between
                // pairs and none before the first; the order follows the map's key iteration. For
                // a="x y" and b="p&q" the loop yields a=x+y&b=p%26q, and the line after the loop
                // makes it a=x+y&b=p%26q&fromLogin=true.
                for(String key : request.getmParams().keySet()){
                    if(params.length()==0){
                        params+=key + "=" + URLEncoder.encode(request.getmParams().get(key), "UTF-8");
                        continue;
                    }
                    params+= "&"+key + "=" + URLEncoder.encode(request.getmParams().get(key), "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                // Java always supports UTF-8, so this wrap only satisfies the checked exception.
                throw new RuntimeException(e);
            }
            // Appended after the loop, so this flag is always the last pair in the body.
            params+="&fromLogin=true";
            (new LoginAccess(callbackListener, errorListener,params, null)).queueCall(AppContext.getInstance());

    }
}
