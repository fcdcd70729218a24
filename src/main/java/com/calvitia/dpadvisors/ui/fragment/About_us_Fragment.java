/*
 * Shows the about-us text: creating the view marks page "1" in preferences, clears the stored
 * about data, shows a blocking progress dialog and starts an asynchronous request. On a reply
 * whose success field is "1" the body is parsed by Gson into About, saved through PrefUtils, and
 * the first entry's HTML is rendered into the text view. Bad JSON and request failures end in a
 * toast, and the dialog is closed once the reply is handled or when the view goes away.
 */
package com.calvitia.dpadvisors.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calvitia.dpadvisors.R;
import com.calvitia.dpadvisors.help.About;
import com.calvitia.dpadvisors.help.PrefUtils;
import com.calvitia.dpadvisors.help.RetrfitInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class About_us_Fragment extends Fragment {

    /**
     * Set by Get_aboutus; the callbacks and onDestroyView dismiss whatever dialog it holds at that
     * moment.
     */
    private ProgressDialog loading;

    TextView about_text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        PrefUtils.set_page_id("1", getActivity());
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);

        about_text = view.findViewById(R.id.about_text);
        // Runs after about_text is bound, because the success callback writes into it.
        Get_aboutus();
        return view;
    }

    /** A loading dialog still up goes with the view, so a turned or left screen leaks no window. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loading != null) {
            loading.dismiss();
        }
    }

    private void Get_aboutus() {
        // Cleared before the request, so the stored value after a success comes from this reply.
        PrefUtils.clear_about(getActivity());
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(RetrfitInterface.url).build();
        // An exception while building or showing the dialog is ignored and the request still goes
        // out.
        try {
            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            // Not cancellable, so the dialog stays until a callback or onDestroyView dismisses it.
            loading.setCancelable(false);
        } catch (Exception e) {
        }
        RetrfitInterface get_url = restAdapter.create(RetrfitInterface.class);
        Log.d("status&&&", "stat1" + get_url);

        // Retrofit 1 delivers callbacks on the Android main thread, so views and the dialog are
        // touched directly.
        get_url.Get_aboutus(new Callback<Response>() {

            @Override
            public void success(Response response, Response response2) {
                // A reply arriving after the fragment has left its activity is dropped, since the
                // toast and preferences need a context.
                if (getActivity() == null) {
                    return;
                }
                Log.e("status", "" + new String(((TypedByteArray) response.getBody()).getBytes()));
                // Decoded with the platform default charset.
                String returnStr = new String(((TypedByteArray) response.getBody()).getBytes());

                JSONObject jObject = null;
                try {
                    jObject = new JSONObject(returnStr);
                    // getString throws JSONException when success is missing, which ends in the
                    // toast below; any other value than "1" leaves the text as it was without a
                    // message.
                    String success = jObject.getString("success");
                    if (success.equalsIgnoreCase("1")) {
                        Gson gson = new GsonBuilder().create();
                        About a1 = gson.fromJson(returnStr, About.class);
                        PrefUtils.set_about(a1, getActivity());
                        // Only the first data entry is shown; with none the text stays empty.
                        if (a1.getData() != null && !a1.getData().isEmpty()) {
                            about_text.setText(HtmlCompat.fromHtml(a1.getData().get(0).getAbout_us(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                }

                // Reached after a parsed reply, a rejected one, or a JSONException.
                loading.dismiss();

            }

            @Override
            public void failure(final RetrofitError error) {
                if (getActivity() == null) {
                    return;
                }
                // Null when construction of the dialog threw before it was assigned.
                if (loading != null) {
                    loading.dismiss();
                }
                // Prefixing an empty string turns a null message into the text "null", so the
                // toast always gets a string.
                String jsonError = "" + error.getMessage();
                Log.d("error", jsonError);
                Toast.makeText(getActivity(), jsonError, Toast.LENGTH_LONG).show();
            }

        });
    }

}
