/*
 * Sends one of two enquiries to the server when a button is tapped, tagged with the device's
 * ANDROID_ID. Each click sets id_num to 1 or 2 and calls Get_insertenquiry, which sends both
 * values and toasts the server's answer. A ProgressDialog shown during the request is closed by
 * the callback or by onDestroyView.
 */
package com.calvitia.dpadvisors.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calvitia.dpadvisors.R;
import com.calvitia.dpadvisors.help.PrefUtils;
import com.calvitia.dpadvisors.help.RetrfitInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class Work_with_us_Fragment extends Fragment {
    TextView open_demat,ap_withus;
    String Device_Token, android_id;
    // 1 = open demat enquiry, 2 = work-with-us enquiry
    int id_num;
    private ProgressDialog loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        PrefUtils.set_page_id("1",getActivity());
        View rootView = inflater.inflate(R.layout.fragment_work_with_us, container, false);
        // Read once per view creation and sent with every enquiry made from this view.
        android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        open_demat=rootView.findViewById(R.id.open_demat);
        ap_withus=rootView.findViewById(R.id.ap_withus);
        open_demat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // id_num must be set before Get_insertenquiry, which reads it when building the
                // request.
                id_num=1;
                Get_insertenquiry();
            }
        });

        ap_withus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id_num=2;
                Get_insertenquiry();
            }
        });
        return rootView;

    }

    /** A loading dialog still up goes with the view, so a turned or left screen leaks no window. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * Called from both buttons; the kind of enquiry comes only from the id_num field set just
     * before.
     */
    private void Get_insertenquiry() {
        PrefUtils.clear_disclaimer(getActivity());
        final RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(RetrfitInterface.url)
                .build();
        // A failure to build or show the dialog is swallowed, so the enquiry is still sent; the
        // dialog cannot be cancelled by the user.
        try {
            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception localException) {
        }
        RetrfitInterface retro_api = adapter.create(RetrfitInterface.class);
        Log.d("status&&&", "stat1" + retro_api);
        // id_num goes out as text, e.g. 2 becomes "2", followed by the device id.
        retro_api.Get_insertenquiry(""+id_num,android_id,new Callback<Response>() {

            @Override
            public void success( Response s, Response response) {
                // A reply after the fragment has left its activity is dropped; onDestroyView has
                // already closed the dialog.
                if (getActivity() == null) {
                    return;
                }
                Log.e("status", new String(((TypedByteArray) s.getBody()).getBytes()));
                String free = new String(((TypedByteArray) s.getBody()).getBytes());
                try {
                    JSONObject jObj = new JSONObject(free);
                    String status = jObj.getString("success");
                    if (status.equalsIgnoreCase("1")) {

                        Toast.makeText(getActivity(),"Your Request has been Successfully submitted",Toast.LENGTH_LONG).show();
                    }else if (status.equalsIgnoreCase("2")){
                        Toast.makeText(getActivity(),"Your Request Already submitted",Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Reached on every success path past the activity check, including a body that
                // fails to parse.
                loading.dismiss();

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (getActivity() == null) {
                    return;
                }
                if (loading != null) {
                    loading.dismiss();
                }

                // Prefixing "" turns a null error message into the text "null" for the log and the
                // toast.
                String errorTxt = "" + retrofitError.getMessage();
                Log.d("error", errorTxt);
                Toast.makeText(getActivity(), errorTxt, Toast.LENGTH_LONG).show();
            }
        });
    }
}
