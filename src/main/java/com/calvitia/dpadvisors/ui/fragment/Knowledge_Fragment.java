/*
 * Shows a list of knowledge entries, each a title and a description, fetched from the server once
 * when the view is created. Get_knolage clears the stored knowledge, shows a progress dialog and
 * requests the entries. A reply whose success value is "1" is parsed with Gson, stored through
 * PrefUtils and read back to build the CustomList3 adapter. The dialog closes when the reply
 * arrives or, if the view goes first, in onDestroyView.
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
import com.google.gson.GsonBuilder;
import com.calvitia.dpadvisors.R;
import com.calvitia.dpadvisors.help.Knowledge;
import com.calvitia.dpadvisors.help.Knowledge_detail;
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

public class Knowledge_Fragment extends Fragment {

    /**
     * Replaced on each successful reply. It is this fragment's own inner class, separate from
     * Intraday_Fragment's adapter of the same name.
     */
    CustomList3 customList3;
    ExpandableHeightListView expandableListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Writes the same page id "1" as Intraday_Fragment.
        PrefUtils.set_page_id("1", getActivity());
        View rootView = inflater.inflate(R.layout.fragment_knowledge, container,
                false);
        expandableListView = (ExpandableHeightListView) rootView
                .findViewById(R.id.expandable_listview);
        Get_knolage();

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

    private ProgressDialog loading;

    /**
     * Called only from onCreateView, so the list starts without an adapter and stays empty if the
     * reply fails or its success value is not "1". Unlike the intraday fetches, the list is not
     * hidden first.
     */
    private void Get_knolage() {

        PrefUtils.clear_knowledge(getActivity());
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(RetrfitInterface.url)
                .build();

        // Dialog errors are swallowed so the request still goes out. setCancelable(false) stops
        // back presses from closing the dialog while the reply is pending.
        try {

            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception ex) {
        }

        final RetrfitInterface apiService = restAdapter.create(RetrfitInterface.class);
        Log.d("status&&&", "stat1" + apiService);
        apiService.Get_knowledgeview(new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                // Returns once the fragment is detached, leaving the views alone and the dialog to
                // onDestroyView.
                if (getActivity() == null) {
                    return;
                }
                Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));


                String apiResp = new String(((TypedByteArray) result.getBody()).getBytes());

                try {

                    JSONObject json = new JSONObject(apiResp);
                    // Only success "1", in any case, fills the list. A missing key or a non-JSON
                    // body raises JSONException, which is shown as a toast before the dialog
                    // closes below.
                    if (json.getString("success").equalsIgnoreCase("1")) {

                        PrefUtils.set_knowledge(new GsonBuilder().create().fromJson(apiResp, Knowledge.class), getActivity());

                        customList3 = new CustomList3(getActivity(), PrefUtils.get_knowledge(getActivity()).getData());
                        expandableListView.setAdapter(customList3);
                        // setExpanded(true) makes the list measure all its rows at full height.
                        // Visibility is not touched because the list was never hidden.
                        expandableListView.setExpanded(true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                }


                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) {
                    return;
                }
                String answer_result = "" + error.getMessage();
                Log.d("error", answer_result);
                Toast.makeText(getActivity(), answer_result, Toast.LENGTH_LONG).show();
                loading.dismiss();

            }
        });
    }

    public class CustomList3 extends BaseAdapter {
        ArrayList<Knowledge_detail> result, result1;
        Context context;
        private LayoutInflater inflater = null;

        public ArrayList<Knowledge_detail> getData() {
            return result;
        }


        /**
         * Keeps the given list for display and fills result1 with a separate copy of its entries.
         */
        public CustomList3(FragmentActivity a, ArrayList<Knowledge_detail> d) {
            result = d;
            context = a;


            this.result1 = new ArrayList<Knowledge_detail>();
            this.result1.addAll(d);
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
            // indexOf returns the first equal element's index, which is position unless an earlier
            // entry is equal.
            return result.indexOf(getItem(position));
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder holder;
            LayoutInflater inf = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates a knologe_row only when no view is offered for reuse, and caches its two
            // TextViews in a ViewHolder tag.
            if (convertView == null) {
                vi = inf.inflate(R.layout.knologe_row, null);

                holder = new ViewHolder();

                holder.title_dis = (TextView) vi.findViewById(R.id.title_dis);
                holder.discreption_dis = (TextView) vi.findViewById(R.id.discreption_dis);


                vi.setTag(holder);

            } else {
                holder = (ViewHolder) vi.getTag();
            }

            // Title and description are set straight from the HTML result with no label appended,
            // so tags such as <b> keep their styling here, unlike the intraday rows.
            holder.title_dis.setText(HtmlCompat.fromHtml(result.get(position).getKnowledge_title(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            holder.discreption_dis.setText(HtmlCompat.fromHtml(result.get(position).getKnowledge_desc(), HtmlCompat.FROM_HTML_MODE_LEGACY));

            return vi;
        }

        private class ViewHolder {
            TextView title_dis, discreption_dis;
        }
    }
}
