/*
 * Loads disclaimer text from the server once, when the view is created, and shows each entry as an
 * HTML-rendered row in an expandable list. onCreateView calls Get_Diclaimer, which shows a
 * blocking progress dialog and sends an asynchronous Retrofit request. On a success reply the body
 * is parsed with Gson, passed through PrefUtils and wrapped in CustomList3. The dialog is closed
 * by the callbacks, or by onDestroyView if the view goes first.
 */
package com.calvitia.dpadvisors.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calvitia.dpadvisors.R;
import com.calvitia.dpadvisors.help.Disclaimer;
import com.calvitia.dpadvisors.help.Disclaimer_detail;
import com.calvitia.dpadvisors.help.PrefUtils;
import com.calvitia.dpadvisors.help.RetrfitInterface;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class Diclaimer_Fragment extends Fragment {

    ExpandableHeightListView expandableListView;
    CustomList3 customList3;
    /**
     * Holds the dialog of the latest fetch, which the callbacks and onDestroyView dismiss.
     */
    private ProgressDialog loading;

    public Diclaimer_Fragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PrefUtils.set_page_id("1", getActivity());
        View view = inflater.inflate(R.layout.fragment_disclaimer, container, false);
        expandableListView = (ExpandableHeightListView) view.findViewById(R.id.expandable_listview);
        Get_Diclaimer();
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


    private void Get_Diclaimer() {
        // The list is not hidden here, so until a success reply sets an adapter it shows whatever
        // the layout gives it.
        PrefUtils.clear_disclaimer(getActivity());
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(RetrfitInterface.url).build();
        // Failures building or showing the dialog are swallowed so the request still goes out;
        // back presses cannot close the dialog.
        try {
            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception e) {
        }
        RetrfitInterface api = restAdapter.create(RetrfitInterface.class);
        Log.d("status&&&", "stat1" + api);

        api.Get_Diclaimer(new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                // Returns early when the fragment has no activity, since the toast and adapter
                // need one; the dialog is then left to onDestroyView.
                if (getActivity() == null) {
                    return;
                }

                Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));

                // The body is read twice, for logging and for parsing, with the platform default
                // charset.
                String temp = new String(((TypedByteArray) result.getBody()).getBytes());

                try {
                    JSONObject jsonObject = new JSONObject(temp);
                    // The same success test as the delivery fetch; any other value leaves the list
                    // without a new adapter, and a missing key or malformed body toasts the
                    // JSONException message.
                    if (jsonObject.getString("success").equalsIgnoreCase("1")) {

                        Disclaimer disclaimer = null;
                        GsonBuilder builder = new GsonBuilder();
                        Gson gson = builder.create();
                        disclaimer = gson.fromJson(temp, Disclaimer.class);
                        PrefUtils.set_disclaimer(disclaimer, getActivity());
                        // The adapter gets what PrefUtils.get_disclaimer returns after storing,
                        // not the parsed object.
                        customList3 = new CustomList3(getActivity(), PrefUtils.get_disclaimer(getActivity()).getData());
                        expandableListView.setAdapter(customList3);
                        expandableListView.setExpanded(true);
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Reached after both the success path and the JSON-error path.
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) {
                    return;
                }

                // The "" + prefix shows "null" when the error has no message.
                String myError = "" + error.getMessage();
                Log.d("error", myError);
                Toast.makeText(getActivity(), myError, Toast.LENGTH_LONG).show();
                if (loading != null) {
                    loading.dismiss();
                }
            }
        });
    }

    /**
     * Adapter over Disclaimer_detail entries: result backs every method, and result1 receives the
     * same elements at construction.
     */
    public class CustomList3 extends BaseAdapter {

        Context context;
        private LayoutInflater inflater = null;
        ArrayList<Disclaimer_detail> result;
        ArrayList<Disclaimer_detail> result1;

        public CustomList3(FragmentActivity mainActivity4, ArrayList<Disclaimer_detail> data) {
            result = data;
            context = mainActivity4;
            result1 = new ArrayList<>();
            result1.addAll(result);


        }

        public ArrayList<Disclaimer_detail> getData() {

            return result;
        }

        public int getCount() {
            return result.size();
        }

        public Object getItem(int position) {
            return result.get(position);
        }

        public long getItemId(int position) {
            // The index of the first equal entry, so equal entries share an id.
            return result.indexOf(getItem(position));
        }

        /**
         * Inflates dis_row only when no recycled row is offered, keeping its single text view in
         * the tag.
         */
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.dis_row, null);
                holder = new ViewHolder();
                holder.title_dis = (TextView) convertView.findViewById(R.id.title_dis);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The description is set straight from the parsed HTML with no label joined on, so its
            // markup styling is kept.
            holder.title_dis.setText(HtmlCompat.fromHtml(result.get(position).getDisclaimer_desc(), HtmlCompat.FROM_HTML_MODE_LEGACY));



            return convertView;
        }

        private class ViewHolder {
            TextView title_dis;
        }
    }
}
