/*
 * Signs a user in from an email and password screen. onCreate reads the Firebase device token and
 * the device's ANDROID_ID into fields, then wires a sign-up link and a login button. The login
 * click checks that both fields are non-empty and calls Login, which sends email, password, token
 * and device id through RetrfitInterface while a blocking progress dialog is shown. The reply's
 * "success" code picks what happens next: MainActivity after marking the user available in
 * PrefUtils, OTP_Activity for "3", or a toast with the server's "data" text.
 */
package com.calvitia.dpadvisors;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.calvitia.dpadvisors.help.PrefUtils;
import com.calvitia.dpadvisors.help.RetrfitInterface;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class Login_Activity extends AppCompatActivity {
    EditText email, password;
    LinearLayout login;
    String message, status;
    TextView signup;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    String f_email, f_password;
    private ProgressDialog loading;
    private static final int RC_SIGN_IN = 7;
    private ProgressDialog mProgressDialog;
    String gg_Image, gg_email, display_name;
    String Device_Token;
    String Token_Value;
    String android_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Both values are read once, before the listeners exist, and the same ones go with every
        // login attempt from this screen; getToken can return null when no token has been issued
        // yet, and that null is passed on as is.
        Device_Token = FirebaseInstanceId.getInstance().getToken();
        Log.e("Device_Token", "" + Device_Token);
        android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        signup = findViewById(R.id.signup);
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inte = new Intent(Login_Activity.this, Sign_up_Activity.class);
                inte.putExtra("keyName", "0");
                startActivity(inte);
            }
        });
        login = findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                f_email = email.getText().toString();
                f_password = password.getText().toString();
                // Only an exactly empty string is refused, so input made only of spaces passes
                // both checks and reaches the server.
                if (f_email.equalsIgnoreCase("")) {
                    Toast.makeText(Login_Activity.this, "Please enter User Name", Toast.LENGTH_SHORT).show();

                } else if (f_password.equalsIgnoreCase("") || f_password.equalsIgnoreCase(null)) {
                    Toast.makeText(Login_Activity.this, "Please enter Password", Toast.LENGTH_SHORT).show();

                } else {
                    Login();
                }
            }
        });
    }

    private void Login() {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(RetrfitInterface.url).build();
        // The dialog is shown before the request and made non-cancelable so a back press cannot
        // hide it while the call runs; if building it throws, the error is swallowed and the
        // request still goes out.
        try {
            this.loading = new ProgressDialog(this);
            this.loading.setMessage("Please Wait Loading data ....");
            this.loading.show();
            this.loading.setCancelable(false);
        } catch (Exception e) {
        }
        RetrfitInterface subscriberAPI = restAdapter.create(RetrfitInterface.class);
        Log.d("status&&&", "stat1" + subscriberAPI);
        // The call is asynchronous: Login returns at once and the callback handles the reply
        // later, on the main thread where Retrofit 1 delivers callbacks on Android.
        subscriberAPI.Get_loginapi(f_email, f_password, Device_Token, android_id, new Callback<Response>() {
            public void success(Response s, Response response) {
                // The response body may carry the OTP, so it is not logged
                String strResponse = new String(((TypedByteArray) s.getBody()).getBytes());
                try {
                    JSONObject jsonObject = new JSONObject(strResponse);
                    // getString throws JSONException when "success" is absent, which lands in the
                    // catch below and shows the exception text instead of navigating.
                    status = jsonObject.getString("success");
                    Log.e("status  ::: ", "" + status);
                    // For a body like {"success":"3"} the second branch sends the user to
                    // OTP_Activity to enter a code; any code other than "1" or "3" is treated as
                    // an error, and its "data" field is shown.
                    if (status.equalsIgnoreCase("1")) {
                        loading.dismiss();
                        PrefUtils.set_user_available("1", Login_Activity.this);
                        Intent view_behind = new Intent(Login_Activity.this, MainActivity.class);
                        view_behind.putExtra("keyName", "0");
                        startActivity(view_behind);
                    } else if (status.equalsIgnoreCase("3")) {
                        loading.dismiss();
                        Intent view_behind = new Intent(Login_Activity.this, OTP_Activity.class);
                        startActivity(view_behind);
                    } else {
                        loading.dismiss();
                        message = jsonObject.getString("data");
                        Toast.makeText(Login_Activity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loading.dismiss();
                    Toast.makeText(Login_Activity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            public void failure(RetrofitError error) {
                // loading is null only when dialog creation threw before any attempt assigned it,
                // so the check keeps that case from crashing here.
                if (loading != null) {
                    loading.dismiss();
                }
                String errorDescription = "" + error.getMessage();
                Log.d("error", errorDescription);
                Toast.makeText(Login_Activity.this, errorDescription, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void onBackPressed() {
        // Only the positive button calls the default back behaviour and leaves the screen; the
        // negative button has no listener and just closes the dialog.
        new AlertDialog.Builder(this).setTitle("Really Exit?").setMessage("Are you sure you want to exit?").setNegativeButton(android.R.string.no, null).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                Login_Activity.super.onBackPressed();
            }
        }).create().show();
    }

    public boolean emailValidator(String email) {
        return Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$").matcher(email).matches();
    }

}
