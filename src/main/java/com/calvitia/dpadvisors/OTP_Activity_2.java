/*
 * Checks a one-time code with the server like OTP_Activity, but on success sends the user back to
 * Login_Activity instead of into the app. onCreate reuses the activity_otp layout, stores the
 * ANDROID_ID and wires the button, and a non-empty code is passed to Login. Login shows a blocking
 * progress dialog and calls Get_verifyotp with the code and device id. A "success" of "1" starts
 * Login_Activity without writing anything to PrefUtils, and "0" keeps this screen up with an
 * invalid-code toast.
 */
package com.calvitia.dpadvisors;

import android.app.ProgressDialog;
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
import com.calvitia.dpadvisors.help.RetrfitInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class OTP_Activity_2 extends AppCompatActivity {
    EditText otp, password;
    LinearLayout login;
    String message, status;
    TextView signup;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    String f_otp, f_password;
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
        setContentView(R.layout.activity_otp);
        Device_Token = FirebaseInstanceId.getInstance().getToken();
        Log.e("Device_Token", "" + Device_Token);

        android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        otp = findViewById(R.id.otp);

        login = findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                f_otp = otp.getText().toString();
                // Only an exactly empty entry is refused; any other text, spaces included, is sent
                // for checking.
                if (f_otp.equalsIgnoreCase("") || f_otp.equalsIgnoreCase(null)) {
                    Toast.makeText(OTP_Activity_2.this, "Please enter OTP", Toast.LENGTH_SHORT).show();

                } else {
                    Login(f_otp);
                }
            }
        });
    }


    /**
     * The otp parameter shadows the EditText field, so within this method it is the typed code
     * string.
     */
    private void Login(String otp) {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(RetrfitInterface.url).build();
        try {
            this.loading = new ProgressDialog(this);
            this.loading.setMessage("Please Wait Loading data ....");
            this.loading.show();
            // Non-cancelable, so the dialog stays up until one of the reply paths dismisses it; an
            // exception while building it is swallowed and the request still goes out.
            this.loading.setCancelable(false);
        } catch (Exception e) {
        }
        RetrfitInterface subscriberAPI = restAdapter.create(RetrfitInterface.class);
        Log.d("status&&&", "stat1" + subscriberAPI);
        // Only the code and ANDROID_ID are sent; the device token read in onCreate is not used by
        // this call.
        subscriberAPI.Get_verifyotp(otp, android_id, new Callback<Response>() {
            public void success(Response s, Response response) {
                Log.e("status", new String(((TypedByteArray) s.getBody()).getBytes()));
                String strResponse = new String(((TypedByteArray) s.getBody()).getBytes());
                try {
                    JSONObject jsonObject = new JSONObject(strResponse);
                    // getString throws JSONException if the reply has no "success" key, which the
                    // catch turns into a toast with the exception text.
                    status = jsonObject.getString("success");
                    Log.e("status  ::: ", "" + status);
                    // For {"success":"1"} Login_Activity opens with keyName "0" so the user can
                    // sign in again; unlike OTP_Activity, the user-available flag is not set here.
                    if (status.equalsIgnoreCase("1")) {
                        loading.dismiss();
                        Intent view_behind = new Intent(OTP_Activity_2.this, Login_Activity.class);
                        view_behind.putExtra("keyName", "0");
                        startActivity(view_behind);
                    } else if (status.equalsIgnoreCase("0")) {
                        loading.dismiss();
                        Toast.makeText(OTP_Activity_2.this, "Please Enter valid OTP", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loading.dismiss();
                    Toast.makeText(OTP_Activity_2.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            public void failure(RetrofitError error) {
                // Guards the case where dialog creation threw and loading was never assigned.
                if (loading != null) {
                    loading.dismiss();
                }
                String errorDescription = "" + error.getMessage();
                Log.d("error", errorDescription);
                Toast.makeText(OTP_Activity_2.this, errorDescription, Toast.LENGTH_LONG).show();
            }
        });
    }
}
