/*
 * Registration screen: on submit it copies six text fields into fields, checks the required ones
 * in a fixed order, and shows a toast for the first check that fails. When all checks pass, Login
 * sends the values and the device's Android ID to a remote service through a Retrofit 1 callback.
 * A JSON reply whose "success" is "1" opens OTP_Activity_2; any other value shows the reply's
 * "data" text. The progress dialog is created in Login and dismissed by the callbacks.
 */
package com.calvitia.dpadvisors;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.calvitia.dpadvisors.help.RetrfitInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class Sign_up_Activity extends AppCompatActivity {

    TextView Single, Married, Male, Female, birthday, anniversery;
    ImageView Female_img, Male_img, single_img, Married_img;
    EditText email, mobile, user_name, full_name, password, ref_code ;
    LinearLayout Female_l, Male_l, single_l, Married_l, anniversery_l, birthday_l, submit;
    private DialogFragment fragment;
    private ProgressDialog loading;
    String gender, s_date, b_date, status, anniversery_date, selected, message;
    String f_full_name, f_user_name, f_email, f_mobile, f_password, f_ref_code;
    String android_id, emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        // ANDROID_ID is read once here and sent with every sign-up request from this screen.
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        full_name = findViewById(R.id.full_name);
        user_name = findViewById(R.id.user_name);
        email = findViewById(R.id.email);
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
        ref_code = findViewById(R.id.ref_code);

        submit = findViewById(R.id.submit);
        // The listener copies every field into the f_ fields before validating, and Login reads
        // those copies, so Login only runs after this copy.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                f_full_name = full_name.getText().toString();
                f_user_name = user_name.getText().toString();
                f_email = email.getText().toString();
                f_mobile = mobile.getText().toString();
                f_password = password.getText().toString();
                f_ref_code = ref_code.getText().toString();

                // Only the first failing check shows a toast, and the request is sent only when
                // none fails; mobile and referral code are never checked and may be sent empty.
                if(f_full_name.equalsIgnoreCase("")){
                    Toast.makeText(Sign_up_Activity.this, "Please enter Full Name", Toast.LENGTH_SHORT).show();
                }else if(f_user_name.equalsIgnoreCase("") || f_user_name.equalsIgnoreCase(null)){
                    Toast.makeText(Sign_up_Activity.this, "Please enter User Name", Toast.LENGTH_SHORT).show();
                }
                else if(f_email.equalsIgnoreCase("")){
                    Toast.makeText(Sign_up_Activity.this, "Please enter Email Address", Toast.LENGTH_SHORT).show();
                }else if(!f_email.matches("[a-zA-Z0-9._-]+@[a-zA-Z]+\\.[a-zA-Z]+")){
                    Log.e("f_email ::::  ", ""+f_email);
                    Toast.makeText(Sign_up_Activity.this, "Please enter valid Email Address", Toast.LENGTH_SHORT).show();
                }else if(f_password.equalsIgnoreCase("") || f_password.equalsIgnoreCase(null)){
                    Toast.makeText(Sign_up_Activity.this, "Please enter Password", Toast.LENGTH_SHORT).show();
                }
                else {
                    Login();
                }
            }
        });
    }

    private void Login() {


        // A new RestAdapter is built on every submit, using the base URL from
        // RetrfitInterface.url.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(RetrfitInterface.url)
                .build();

        // The dialog goes up before the request so it covers the wait until a callback; if
        // creating it throws, the exception is swallowed and the request still goes out.
        try {
            loading = new ProgressDialog(Sign_up_Activity.this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        }catch (Exception e){

        }

        RetrfitInterface get_response = adapter.create(RetrfitInterface.class);
        Log.d("status&&&", "stat1" + get_response);
        // Values are passed in this order: full name, user name, password, email, mobile, device
        // ID, referral code. On Android, Retrofit 1 delivers the callback on the main thread, so
        // the toasts and startActivity below run there directly.
        get_response.Get_UserInsert(f_full_name, f_user_name, f_password , f_email, f_mobile, android_id, f_ref_code,
                new Callback<Response>() {
                    @Override
                    public void success(Response result, Response response) {

                        // The raw body bytes are decoded with the platform default charset before
                        // being parsed as JSON.
                        String resultStr = new String(((TypedByteArray)result.getBody()).getBytes());
                        try {
                            JSONObject jobj = new JSONObject(resultStr);
                            status = jobj.getString("success");

                            // "success" is compared as text, and getString also turns a numeric 1
                            // into "1"; any other value shows the server's "data" text instead.
                            if(status.equals("1")){
                                Intent sub = new Intent(Sign_up_Activity.this, OTP_Activity_2.class);
                                startActivity(sub);

                            }else{
                                message = jobj.getString("data");
                                Toast.makeText(Sign_up_Activity.this, message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            Toast.makeText(Sign_up_Activity.this, "" + e1.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // Reached after both branches and after a parse error, so the dialog
                        // closes in each case.
                        loading.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Prefixing "" turns a null message into the text "null" before it is
                        // logged and shown.
                        String err= "" + error.getMessage();
                        Log.d("error", err);
                        Toast.makeText(Sign_up_Activity.this, err, Toast.LENGTH_LONG).show();
                        if (loading != null) {
                            loading.dismiss();
                        }

                    }
                });
    }

    public boolean emailValidator(String email)
    {
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN ="^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

}
