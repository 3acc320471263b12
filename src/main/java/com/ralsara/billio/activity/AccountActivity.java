/*
 * Shows and edits the signed-in client's profile. onCreate fills the form from locally loaded
 * client info, opens a date picker from the birth date field, and makes the register button
 * validate the form and then submit it. The year, month and day fields are shared by three steps:
 * the stored birth date sets them, the picker opens on them, and the picker's listener overwrites
 * them. submitAccountUpdate builds an update request from the form and sends it with the session
 * token. On success it resyncs user data and, after a confirmation dialog, returns to the main
 * screen.
 */
package com.ralsara.billio.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralsara.billio.AppContext;
import com.ralsara.billio.R;
import com.ralsara.billio.Util.SessionManager;
import com.ralsara.billio.Util.SyncHelper;
import com.ralsara.billio.entity.Clientinfo;
import com.ralsara.billio.ws.account.UpdateAccountAccess;
import com.ralsara.billio.ws.account.UpdateAccountRequest;
import com.ralsara.billio.ws.account.UpdateAccountResponse;
import com.selnovia.util.AppUtils;
import com.selnovia.util.DateUtils;
import com.selnovia.util.Invocable;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AccountActivity extends BaseActivity {

    /**
     * Found in onCreate. The document number is split over two fields here and joined again with
     * "-" when it is sent.
     */
    EditText phoneField, nameField, lastNameField, birthDateField, documentField, documentCheckDigitField, emailField;
    /**
     * Date parts in Calendar form; month is zero-based as in Calendar.MONTH and DatePicker, so
     * every displayed date adds 1 to it.
     */
    private int year, month, day;
    /**
     * Action to execute on a picked date
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int anio, int monthOfYear, int dayOfMonth) {
            year = anio;
            month = monthOfYear;
            day = dayOfMonth;

            // Example: picking 5 March 1990 gives monthOfYear 2 and shows "05/03/1990". This
            // dd/MM/yyyy text is what submitAccountUpdate sends as the birth date.
            birthDateField.setText(String.format("%02d/%02d/%04d", dayOfMonth, (monthOfYear + 1), anio));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        setToolbarTitle("MIS DATOS");

        // Any exception while filling the form, such as a birth date that fails to parse, ends
        // setup with a generic error dialog. Fields already filled stay, and listeners not yet
        // attached are skipped.
        try {
            phoneField = (EditText) findViewById(R.id.ac_login_txtPhone);
            nameField = (EditText) findViewById(R.id.ac_login_txtNombre);
            lastNameField = (EditText) findViewById(R.id.ac_login_txtApellido);
            emailField = (EditText) findViewById(R.id.ac_login_txtMail);

            documentField = (EditText) findViewById(R.id.ac_login_txtRuc);
            birthDateField = (EditText) findViewById(R.id.ac_login_txtBirthdayDate);
            documentCheckDigitField = (EditText) findViewById(R.id.ac_login_txtRucDV);

            final Clientinfo ci = SyncHelper.loadClientInfo();

            nameField.setText(ci.getName());
            lastNameField.setText(ci.getFirstLastName());
            phoneField.setText(ci.getPhoneNumber());
            emailField.setText(ci.getEmail());

            // Splits "number-digit" into the two fields; e.g. "1234567-8" gives "1234567" and "8".
            // Without a dash the whole string goes to the first field and the check digit stays
            // empty. With more than one dash only the first part is shown.
            String[] docParts = ci.getDocumentNumber().split("-");

            if (docParts != null) {
                documentField.setText(docParts[0]);
                if (docParts.length == 2) {
                    documentCheckDigitField.setText(docParts[1]);
                }
            } else {
                documentField.setText(ci.getDocumentNumber());
            }

            // The stored birth date is in ISO form; it is broken into Calendar parts so that the
            // picker opens on it.
            Date birthdate = DateUtils.parseIsoDate(ci.getBirthDate());
            Calendar c = Calendar.getInstance();
            c.setTime(birthdate);

            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);

            birthDateField.setText(String.format("%02d/%02d/%04d", day, (month + 1), year));

            // Returns true for every touch, consuming it so the field doesn't take typed input.
            // The picker opens when the finger lifts.
            birthDateField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        new DatePickerDialog(AccountActivity.this, dateSetListener, year, month, day).show();
                    }
                    return true;
                }
            });

            // Also opens the picker when the field gains focus by means other than a touch.
            birthDateField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        new DatePickerDialog(AccountActivity.this, dateSetListener, year, month, day).show();
                    }
                }
            });

            Button registerButton = (Button) findViewById(R.id.ac_login_btnRegister);
            registerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An invalid form stops here with nothing sent.
                    if (!validateRequiredFields()) {
                        return;
                    }

                    submitAccountUpdate();
                }
            });
        } catch (Exception e) {
            showConfirmDialog(getString(R.string.error), getString(R.string.friendly_error), null, null, getString(R.string.accept), null);
        }
    }

    /**
     * Validate required fields of the form
     *
     * @return Is the whole form valid?
     */
    private boolean validateRequiredFields() {
        // The checks are not short-circuited, so validateNotEmpty runs on every field and each
        // empty one gets its error. The result is false if any check fails.
        boolean formIsValid = true;

        if (!AppUtils.validateNotEmpty(emailField, getString(R.string.required_field))) {
            formIsValid = false;
        }

        if (!AppUtils.validateNotEmpty(nameField, getString(R.string.required_field))) {
            formIsValid = false;
        }

        if (!AppUtils.validateNotEmpty(lastNameField, getString(R.string.required_field))) {
            formIsValid = false;
        }

        if (!AppUtils.validateNotEmpty(phoneField, getString(R.string.required_field))) {
            formIsValid = false;
        }

        if (!AppUtils.validateNotEmpty(documentField, getString(R.string.required_field))) {
            formIsValid = false;
        }

        if (!AppUtils.validateNotEmpty(documentCheckDigitField, getString(R.string.required_field))) {
            formIsValid = false;
        }

        if (!AppUtils.validateNotEmpty(birthDateField, getString(R.string.required_field))) {
            formIsValid = false;
        }

        return formIsValid;
    }

    /**
     * Sends the edited profile to the server. The loading dialog has no cancel action, so it is
     * not cancelable and stays up until one of the two callbacks below dismisses it.
     */
    void submitAccountUpdate() {
        final Dialog loadingDialog = showLoadingDialog(null, getString(R.string.loading));

        UpdateAccountRequest request = new UpdateAccountRequest();
        request.setName(nameField.getText().toString().trim());
        request.setFirstLastName(lastNameField.getText().toString().trim());
        request.setPhoneNumber(phoneField.getText().toString());
        request.setBirthDate(birthDateField.getText().toString());
        // Joins the two document fields with "-", the inverse of the split in onCreate; e.g.
        // "1234567" and "8" give "1234567-8".
        request.setDocumentNumber(documentField.getText().toString().trim() + "-" + documentCheckDigitField.getText().toString().trim());
        request.setImei(AppUtils.getDeviceId(AppContext.getInstance()));
        request.setEmail(emailField.getText().toString().trim());

        Response.Listener onSuccess = new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The listener is raw-typed, so the response arrives as Object and is cast here.
                onUpdateSuccess((UpdateAccountResponse) response);
            }

            public void onUpdateSuccess(UpdateAccountResponse response) {
                loadingDialog.dismiss();

                // Refreshes locally cached user data, so the next loadClientInfo reflects the
                // update.
                SyncHelper.syncUserData();

                showConfirmDialog(getString(R.string.app_name), "Datos actualizados", new Invocable() {
                    @Override
                    public Object invoke(Serializable... serializables) throws Exception {
                        // Pressing accept leaves this screen for MainActivity and finishes this
                        // activity.
                        getHelper().startActivityAndFinish(MainActivity.class, true);
                        return null;
                    }
                }, null, getString(R.string.accept), null);
            }
        };

        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingDialog.dismiss();

                showConfirmDialog(getString(R.string.error), volleyError.getMessage(), null, null, getString(R.string.accept), null);
            }
        };

        // The session token goes in the Authorization header of the request.
        String token = SessionManager.getSession().getTokenRequest();

        Map<String, String> params = new HashMap<String, String>();
        params.put("Authorization", token);

        Log.d("CHORE", SessionManager.getAccessData().getUsuario());

        new UpdateAccountAccess(onSuccess, onError, request, params).queueCall(AppContext.getInstance());
    }
}
