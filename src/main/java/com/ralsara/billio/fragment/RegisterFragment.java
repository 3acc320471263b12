/*
 * Builds the registration screen: it wires the form fields, a terms link, a birth date picker and
 * a check digit filled in when the RUC field loses focus. Pressing register runs validateForm,
 * then requires the terms box, then calls submitRegistration, which posts a RegisterRequest
 * through RegisterAccess. On success the entered email and password plus the response are saved
 * through SettingsStore, a session is started and MainActivity replaces this screen; on error the
 * message is shown in a dialog.
 */
package com.ralsara.billio.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralsara.billio.AppContext;
import com.ralsara.billio.R;
import com.ralsara.billio.Util.SessionManager;
import com.ralsara.billio.activity.BaseActivity;
import com.ralsara.billio.activity.MainActivity;
import com.ralsara.billio.ws.account.RegisterAccess;
import com.ralsara.billio.ws.account.RegisterRequest;
import com.ralsara.billio.ws.account.RegisterResponse;
import com.ralsara.billio.ws.login.AccessData;
import com.selnovia.util.AppUtils;
import com.selnovia.util.SettingsStore;

import java.util.Calendar;

public class RegisterFragment extends BaseFragment
{

	EditText name;
	EditText lastName;
	EditText password;
	EditText passwordConfirm;
	EditText phone ;
	EditText ruc ;
	EditText rucCheckDigit;
	EditText birthdayDate;
	EditText email;
	CheckBox termsCheckBox ;
	/**
	 * birthYear, birthMonth and birthDay seed each new DatePickerDialog, so reopening the picker
	 * starts at the last chosen date; birthMonth is zero-based, as Calendar and DatePicker use it.
	 */
	private int birthYear;
	private int birthMonth;
	private int birthDay;
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker datePicker, int year, int month, int day)
		{
			birthYear = year;
			birthMonth = month;
			birthDay = day;
			// month is zero-based, hence month + 1; day 3, month 0 gives text starting 03/01/
			// followed by the four-digit year.
			birthdayDate.setText(String.format("%02d/%02d/%04d", day, month + 1, year));
		}
	};

	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_register, container, false);

		phone = (EditText) rootView.findViewById(R.id.ac_login_txtPhone);
		password = (EditText) rootView.findViewById(R.id.ac_login_txtPassword);
		passwordConfirm = (EditText) rootView.findViewById(R.id.ac_login_txtPasswordConfirm);
		name = (EditText) rootView.findViewById(R.id.ac_login_txtNombre);
		lastName = (EditText) rootView.findViewById(R.id.ac_login_txtApellido);
		termsCheckBox = (CheckBox) rootView.findViewById(R.id.ac_login_chkTerms);
		email = (EditText) rootView.findViewById(R.id.ac_login_txtMail);
		// Terms

		TextView tvTerms = (TextView) rootView.findViewById(R.id.ac_login_txtTerms);
		tvTerms.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				getBaseActivity().showWebDialog(getString(R.string.terms_title), "https://app.example/terminos.html", null, null, getString(R.string.accept), null);

			}
		});
//		RUC
		ruc = (EditText) rootView.findViewById(R.id.ac_login_txtRuc);
		rucCheckDigit = (EditText) rootView.findViewById(R.id.ac_login_txtRucDV);
//		Birthdate
		birthdayDate = (EditText)rootView.findViewById(R.id.ac_login_txtBirthdayDate);
		// Default picker date: twenty years back, month index getMaximum(MONTH)/2 = 11/2 = 5 and
		// day getMaximum(DAY_OF_MONTH)/2 = 31/2 = 15, so the 15th of the sixth month.
		Calendar now = Calendar.getInstance();
		now.add(Calendar.YEAR, -20);
		now.set(Calendar.MONTH, (int)now.getMaximum(Calendar.MONTH)/2);
		now.set(Calendar.DAY_OF_MONTH, (int)now.getMaximum(Calendar.DAY_OF_MONTH)/2);
		birthYear = now.get(Calendar.YEAR);
		birthMonth = now.get(Calendar.MONTH);
		birthDay = now.get(Calendar.DAY_OF_MONTH);
		birthdayDate.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Only ACTION_UP opens the picker, so one tap gives one dialog; returning true
				// consumes every touch so the field does not take typed input by touch.
				if(event.getAction() == MotionEvent.ACTION_UP)
					new DatePickerDialog(getActivity(), dateSetListener, birthYear, birthMonth, birthDay).show();
				return true;
			}
		});
		birthdayDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if(hasFocus)
					new DatePickerDialog(getActivity(), dateSetListener, birthYear, birthMonth, birthDay).show();
			}
		});
//		Register
		Button btnRegister = (Button) rootView.findViewById(R.id.ac_login_btnRegister);
		btnRegister.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// validateForm runs first and flags every invalid field; the terms check runs only
				// once the fields pass.
				if (!validateForm())
				{

					return;
				}

				if (!termsCheckBox.isChecked())
				{
					getBaseActivity().showConfirmDialog(getString(R.string.app_name), "Debe leer y aceptar los términos y condiciones", null, null, getString(R.string.accept), null);
					return;
				}
				submitRegistration();
			}
		});
		ruc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus) {
					// When the RUC field loses focus its check digit is recomputed with weights up
					// to 11 and written into rucCheckDigit, overwriting any value typed there.
					int digit = RegisterFragment.this.computeCheckDigit(RegisterFragment.this.ruc.getText().toString(), 11);
					RegisterFragment.this.rucCheckDigit.setText(String.valueOf(digit));
				}
			}
		});
		return rootView;
	}

	/**
	 * Validate the whole registrator form
	 *
	 * @return true when every field is valid
	 */
	private boolean validateForm()
	{
		boolean valid = true;
		// The non-short-circuit &= makes every validator run, so errors appear on all empty fields
		// at once rather than only the first.
		valid &= AppUtils.validateNotEmpty(email, getString(R.string.required_field));
		valid &= AppUtils.validateNotEmpty(password, getString(R.string.required_field));
		valid &= AppUtils.validateNotEmpty(passwordConfirm, getString(R.string.required_field));
		valid &= AppUtils.validateNotEmpty(name, getString(R.string.required_field));
		valid &= AppUtils.validateNotEmpty(lastName, getString(R.string.required_field));
		valid &= AppUtils.validateNotEmpty(phone, getString(R.string.required_field));
		valid &= AppUtils.validateNotEmpty(ruc, getString(R.string.required_field));
		valid &= AppUtils.validateNotEmpty(birthdayDate, getString(R.string.required_field));
		valid &= AppUtils.validateNotEmpty(rucCheckDigit, getString(R.string.required_field));
		// Validate password
		valid &= AppUtils.validateMaxLength(password, 5, "La contraseña debe tener al menos 6 caracteres");

		String pwd = password.getText().toString();
		String pwdc = passwordConfirm.getText().toString();
		if (!pwd.equals(pwdc))
		{
			valid &= false;
			AppUtils.showError("Las contraseñas deben ser iguales", passwordConfirm);
		}


		return valid;
	}

	/**
	 * Submit the registration form
	 */
	void submitRegistration()
	{
		// The loading dialog is dismissed in both the success and error listeners, so each outcome
		// of the call must reach one of them.
		final Dialog dialog = ((BaseActivity) getActivity()).showLoadingDialog((DialogInterface.OnCancelListener) null, getString(R.string.loading));

		// Create the register request to post
		RegisterRequest r = new RegisterRequest();

		r.setName(name.getText().toString().trim());
		r.setFirstLastName(lastName.getText().toString().trim());
		r.setPassword(password.getText().toString());
		r.setConfirmPassword(passwordConfirm.getText().toString());
		r.setPhoneNumber(phone.getText().toString());
		r.setBirthdayDate(birthdayDate.getText().toString());
		// The document number joins RUC and check digit with a hyphen, e.g. 123 and 6 give 123-6.
		r.setDocumentNumber(ruc.getText().toString().trim() + "-" + rucCheckDigit.getText().toString().trim());

		r.setPlataform("ANDROID");
		r.setImei(AppUtils.getDeviceId(AppContext.getInstance()));
		r.setEmail(email.getText().toString().trim());

		// Listeners
		Response.Listener<RegisterResponse> rListener = new Response.Listener<RegisterResponse>()
		{
			@Override
			public void onResponse(RegisterResponse response)
			{
				// Hide dialog
				dialog.dismiss();


				// Credentials are read from the fields again when the response arrives, not from
				// the request object.
				AccessData access = new AccessData(email.getText().toString(), password.getText().toString());
				SettingsStore.saveObject("ACCESS_DATA", access, true);
				// Saving happens before initSession and the activity switch, so the stored values
				// exist by the time MainActivity starts.
				SettingsStore.saveObject("CURRENT_USER", response, true);
				SessionManager.initSession();

				getHelper().startActivityAndFinish(MainActivity.class, true);
			}
		};

		Response.ErrorListener eListener = new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{

				dialog.dismiss();
				BaseActivity act = (BaseActivity) getActivity();
				act.showConfirmDialog(getString(R.string.error), error.getMessage(), null, null, getString(R.string.accept), null);
			}
		};

		RegisterAccess ra = new RegisterAccess(rListener, eListener, r, null, RegisterAccess.REGISTER);
		ra.queueCall(AppContext.getInstance());
	}


	/**
	 * Computes a modulus-11 check digit: Value becomes a digit string, each digit from the right
	 * is multiplied by a weight running 2, 3, ... baseMax and then restarting at 2, and the
	 * weighted sum decides the result. Example with "123" and baseMax 11: 3*2 + 2*3 + 1*4 = 16, 16
	 * % 11 = 5, result 11 - 5 = 6. An empty Value gives sum 0 and result 0.
	 */
	int computeCheckDigit(String Value,int baseMax)
	{
		String baseString="";
		int factor=2;
		int sum=0;
		int checkDigit=0;
		for(int i=0; i < Value.length();i++) {
			char ch = Value.charAt(i);
			if (Character.isDigit(ch)) {
				baseString+=ch;
			} else {
				// A non-digit is replaced by the decimal digits of its char code, e.g. 'A' becomes
				// 65, so letters still contribute weighted digits.
				baseString += (int)ch;
			}
		}
		for(int i=baseString.length()-1; i >= 0;i--) {
			if (factor>baseMax) {
				factor=2;
			}
			int digito=baseString.charAt(i) - '0';
			sum += digito * (factor);
			factor+=1;
		}

		int mod = sum % 11;
		// Remainders 0 and 1 both yield 0, since 11 - 0 and 11 - 1 would not be a single digit.
		if(mod > 1) checkDigit = 11-mod;
		return checkDigit;
	}

}
