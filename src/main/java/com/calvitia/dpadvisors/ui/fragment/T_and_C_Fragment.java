/*
 * Loads terms-and-conditions entries from the server and lists them as title and description rows.
 * onCreateView starts the single request. On a reply whose success is "1", Gson parses the body
 * into Tandc, PrefUtils stores it, and the data read back feeds a new CustomList3 adapter. A
 * ProgressDialog covers the request and is closed by the callback or by onDestroyView.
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
import com.calvitia.dpadvisors.help.PrefUtils;
import com.calvitia.dpadvisors.help.RetrfitInterface;
import com.calvitia.dpadvisors.help.Tandc;
import com.calvitia.dpadvisors.help.Tandc_detail;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class T_and_C_Fragment extends Fragment {
    ExpandableHeightListView expandableListView;
    private ProgressDialog loading;
    CustomList3 customList3;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        PrefUtils.set_page_id("1",getActivity());
        View rootView = inflater.inflate(R.layout.fragment_t_c, container, false);
        expandableListView=rootView.findViewById(R.id.expandable_listview);
        // The list is requested on every view creation, so returning to this screen loads it
        // again.
        Get_termsview();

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
     * Unlike the premium-call loader, this one never hides the list; it only gets a new adapter on
     * success.
     */
    private void Get_termsview() {
        PrefUtils.clear_knowledge(getActivity());
        final RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(RetrfitInterface.url)
                .build();
        // Errors building the dialog are swallowed so the request still runs; the dialog cannot be
        // cancelled and waits for a callback or onDestroyView.
        try {
            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception localException) {
        }
        RetrfitInterface retro_api = adapter.create(RetrfitInterface.class);
        Log.d("status&&&", "stat1" + retro_api);
        retro_api.Get_termsview(new Callback<Response>() {

            @Override
            public void success( Response s, Response response) {
                // A reply arriving after the fragment left its activity is dropped; onDestroyView
                // has already closed the dialog.
                if (getActivity() == null) {
                    return;
                }
                Log.e("status", new String(((TypedByteArray) s.getBody()).getBytes()));
                String free = new String(((TypedByteArray) s.getBody()).getBytes());
                try {
                    JSONObject jObj = new JSONObject(free);
                    // getString also accepts a numeric success, e.g. 1 becomes "1"; a missing key
                    // throws and its message is toasted.
                    String status = jObj.getString("success");
                    // Any status other than "1" has no branch: nothing is shown, no message is
                    // given, and the dialog is still closed below.
                    if (status.equalsIgnoreCase("1")) {
                        Gson gson = new GsonBuilder().create();
                        Tandc notification = gson.fromJson(free, Tandc.class);
                        PrefUtils.set_tandc(notification,getActivity());
                        // The rows come from the Tandc read back through PrefUtils.get_tandc, not
                        // from the object just parsed.
                        customList3 = new CustomList3(getActivity(),
                                PrefUtils.get_tandc(getActivity()).getData());
                        expandableListView.setAdapter(customList3);
                        // Lets the list take the full height of all its rows instead of scrolling
                        // inside itself.
                        expandableListView.setExpanded(true);



                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Closes the dialog on every success path that passed the activity check.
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

                // Prefixing "" shows a null message as the text "null".
                String errorTxt = "" + retrofitError.getMessage();
                Log.d("error", errorTxt);
                Toast.makeText(getActivity(), errorTxt, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Adapter over the terms list; it keeps the given list by reference and a copy in result1, and
     * a null list fails in addAll.
     */
    public class CustomList3 extends BaseAdapter {
        ArrayList<Tandc_detail> result;
        ArrayList<Tandc_detail> result1;
        Context context;
        private LayoutInflater inflater = null;
        public CustomList3(FragmentActivity mainActivity,
                           ArrayList<Tandc_detail> getData) {
            result = getData;
            context = mainActivity;
            result1=new ArrayList<>();
            result1.addAll(result);
        }

        public ArrayList<Tandc_detail> getData(){
            return result;
        }

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int position) {
            return result.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Equal items by equals() share the first one's index as their id.
            return result.indexOf(getItem(position));
        }

        @Override
        public View getView(final int positions, View convertView, ViewGroup parent) {
            View vi = convertView;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ViewHolder holder;
            if (convertView == null) {

                // Each row has two text views, looked up once and kept in the ViewHolder tag for
                // reuse.
                vi = inflater.inflate(R.layout.knologe_row, null);
                holder = new ViewHolder();

                holder.title_dis = vi.findViewById(R.id.title_dis);
                holder.discreption_dis = vi.findViewById(R.id.discreption_dis);


                vi.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Title and description are rendered as HTML with HtmlCompat's legacy mode.
            holder.title_dis.setText(HtmlCompat.fromHtml(result.get(positions).getTerms_title(),HtmlCompat.FROM_HTML_MODE_LEGACY));

            holder.discreption_dis.setText(HtmlCompat.fromHtml(result.get(positions).getTerms_desc(), HtmlCompat.FROM_HTML_MODE_LEGACY));

            return (vi);
        }
        private class ViewHolder {

            TextView title_dis,discreption_dis;

        }



    }
}
