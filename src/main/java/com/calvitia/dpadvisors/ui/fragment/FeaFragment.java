/*
 * Shows a list of trades loaded from the server, under two tab buttons: one for open trades and
 * one for closed trades. A tab click restyles both buttons, sets the shared `open` flag and calls
 * one of two fetch methods. Each fetch parses the JSON reply, stores a Delivery through PrefUtils,
 * reads its list back and hands it to a new CustomList3 adapter. That adapter reads `open` to
 * decide whether a row shows the closing columns, so the flag must be set before the fetch. The
 * `loading` dialog is shared by both fetches, their callbacks and onDestroyView.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calvitia.dpadvisors.R;
import com.calvitia.dpadvisors.help.Delivery;
import com.calvitia.dpadvisors.help.Delivery_detail;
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

/**
 * Holds the tab buttons, the list view and the single progress dialog that every request reuses.
 */
public class FeaFragment extends Fragment {

    /**
     * Replaced by a new adapter after each successful fetch and never updated in place.
     */
    CustomList3 customList3;

    ExpandableHeightListView expandableListView;

    TextView open_trade, close_trade;
    /**
     * 0 means the open tab and 1 the closed tab; CustomList3.getView reads it only when it
     * inflates a new row view.
     */
    int open = 0;

    LinearLayout open_lay, close_lay;

    /**
     * Reassigned on every fetch, so a second request started before the first returns leaves only
     * the newest dialog reachable.
     */
    private ProgressDialog loading;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public FeaFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Records page id "1" through PrefUtils each time the view is built.
        PrefUtils.set_page_id("1", getActivity());

        View rootView = inflater.inflate(R.layout.fragment_fa, container, false);
        // Find the ExpandableListView in the layout
        expandableListView = rootView.findViewById(R.id.expandable_listview);
        open_trade = rootView.findViewById(R.id.open_trade);
        close_trade = rootView.findViewById(R.id.close_trade);

        open_lay = rootView.findViewById(R.id.open_lay);
        // The open layout starts visible and the close layout hidden, and no code here changes
        // either afterwards.
        open_lay.setVisibility(View.VISIBLE);

        close_lay = rootView.findViewById(R.id.close_lay);
        close_lay.setVisibility(View.GONE);


        // Sets `open` to 0 before fetching, so rows inflated for the new adapter hide the
        // closed-trade columns.
        open_trade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                open_trade.setBackgroundResource(R.drawable.background_shap_1);
                close_trade.setBackgroundResource(R.drawable.background_shap_111);

                open_trade.setTextColor(getResources().getColor(R.color.white));
                close_trade.setTextColor(getResources().getColor(R.color.black));

                open = 0;

                Get_Delivery();
            }
        });

        // Sets `open` to 1 before fetching, so new rows show the date, close price and profit/loss
        // views.
        close_trade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                close_trade.setBackgroundResource(R.drawable.background_shap_1);
                open_trade.setBackgroundResource(R.drawable.background_shap_111);


                close_trade.setTextColor(getResources().getColor(R.color.white));
                open_trade.setTextColor(getResources().getColor(R.color.black));

                open = 1;
                Get_Delivery_1();

            }
        });

        // The first load is always open trades, which matches the default value 0 of `open`.
        Get_Delivery();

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
     * Hides the list, clears the stored data, shows the dialog and sends an asynchronous
     * Get_fetchfuture request; the callbacks then fill the list or show a toast.
     */
    private void Get_Delivery() {
        // Keeps old rows out of sight while loading; only the success path makes the list visible
        // again.
        expandableListView.setVisibility(View.GONE);
        // Clears the stored data first, so after a failed request nothing from the earlier load
        // remains in PrefUtils.
        PrefUtils.clear_delivery(getActivity());

        String Url = RetrfitInterface.url;
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Url).build();

        // Any exception while creating or showing the dialog is swallowed, and `loading` may then
        // hold a stale or null dialog.
        try {
            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception e) {
        }

        RetrfitInterface spoct_network_seteverity = restAdapter.create(RetrfitInterface.class);
        Log.d("status&&&", "stat1" + spoct_network_seteverity);
        spoct_network_seteverity.Get_fetchfuture(new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                // A null activity means the fragment was detached before the reply arrived;
                // returning skips all UI work, and the dialog is left to onDestroyView.
                if (getActivity() == null) {
                    return;
                }
                // The cast assumes the body arrives as a TypedByteArray; the bytes are decoded
                // into a String with the platform default charset.
                Log.e("status", new String(((TypedByteArray) response.getBody()).getBytes()));
                String success = new String(((TypedByteArray) response.getBody()).getBytes());
                try {
                    JSONObject reader = new JSONObject(success);
                    // A reply without a "success" key throws JSONException and ends in the catch
                    // below; only "1" in any letter case counts as success.
                    String status = reader.getString("success");
                    if (status.equalsIgnoreCase("1")) {

                        Gson gson = new GsonBuilder().create();
                        // The same text is parsed twice: once by org.json for the status and once
                        // by Gson into the Delivery model.
                        Delivery delivery_model = gson.fromJson(success, Delivery.class);

                        PrefUtils.set_delivery(delivery_model, getActivity());

                        // The adapter gets its list from the value read back out of PrefUtils, not
                        // from delivery_model directly.
                        customList3 = new CustomList3(getActivity(), PrefUtils.get_delivery(getActivity()).getData());
                        expandableListView.setAdapter(customList3);
                        // setExpanded(true) makes the list grow tall enough to show every row at
                        // once, with no scrolling of its own.
                        expandableListView.setExpanded(true);
                        expandableListView.setVisibility(View.VISIBLE);
                    } else {
                        // A non-success reply without a "message" key also throws JSONException
                        // and is shown by the catch block.
                        String message = reader.getString("message");
                        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Runs after both branches, but it has no null check, unlike the failure path.
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) {
                    return;
                }
                // Concatenating with "" turns a null message into the text "null", so the toast
                // always has a string.
                String error_mess = "" + error.getMessage();
                Log.d("error", error_mess);
                Toast.makeText(getActivity(), error_mess, Toast.LENGTH_LONG).show();
                if (loading != null) {
                    loading.dismiss();
                }
            }
        });
    }

    /**
     * Follows the same steps as Get_Delivery but calls Get_fetchfuture_close with the argument
     * "1".
     */
    private void Get_Delivery_1() {
        expandableListView.setVisibility(View.GONE);
        PrefUtils.clear_delivery(getActivity());

        String Url = RetrfitInterface.url;
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Url).build();

        try {
            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception e) {
        }

        RetrfitInterface spoct_network_seteverity = restAdapter.create(RetrfitInterface.class);
        Log.d("status&&&", "stat1" + spoct_network_seteverity);
        spoct_network_seteverity.Get_fetchfuture_close("1", new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                if (getActivity() == null) {
                    return;
                }
                Log.e("status", new String(((TypedByteArray) response.getBody()).getBytes()));
                String success = new String(((TypedByteArray) response.getBody()).getBytes());
                try {
                    JSONObject reader = new JSONObject(success);
                    String status = reader.getString("success");
                    if (status.equalsIgnoreCase("1")) {

                        Gson gson = new GsonBuilder().create();
                        Delivery delivery_model = gson.fromJson(success, Delivery.class);

                        PrefUtils.set_delivery(delivery_model, getActivity());

                        customList3 = new CustomList3(getActivity(), PrefUtils.get_delivery(getActivity()).getData());
                        expandableListView.setAdapter(customList3);
                        expandableListView.setExpanded(true);
                        expandableListView.setVisibility(View.VISIBLE);
                    } else {
                        String message = reader.getString("message");
                        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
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
                String error_mess = "" + error.getMessage();
                Log.d("error", error_mess);
                Toast.makeText(getActivity(), error_mess, Toast.LENGTH_LONG).show();
                if (loading != null) {
                    loading.dismiss();
                }
            }
        });
    }

    /**
     * Binds each Delivery_detail to a delivery_row view, using the `open` flag of the enclosing
     * fragment to choose which columns appear.
     */
    public class CustomList3 extends BaseAdapter {

        /**
         * Every adapter method reads this list, which is the caller's own instance.
         */
        ArrayList<Delivery_detail> result;
        Context context;
        /**
         * A separate list filled with the same elements at construction, so later adds or removes
         * on one list don't affect the other.
         */
        ArrayList<Delivery_detail> result1;
        private LayoutInflater inflater = null;

        /**
         * A null list would throw at addAll, so callers must pass a list.
         */
        public CustomList3(FragmentActivity activity, ArrayList<Delivery_detail> getData) {
            result = getData;
            context = activity;

            result1 = new ArrayList<Delivery_detail>();
            result1.addAll(getData);
        }

        /**
         * Returns the same list instance the adapter displays, not a copy.
         */
        public ArrayList<Delivery_detail> getData() {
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
            // indexOf returns the first element equal to the item, so with duplicates the ids
            // repeat: if the items at 2 and 5 are equal, position 5 gets id 2.
            return result.indexOf(getItem(position));
        }

        /**
         * Uses the holder pattern: views are looked up only when a row is first inflated, and
         * recycled rows reuse the holder from their tag.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {

                LayoutInflater mInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent means the row root's layout parameters are not
                // resolved against the list.
                convertView = mInflater.inflate(R.layout.delivery_row, null);
                holder = new ViewHolder();
                holder.scrept_name = convertView.findViewById(R.id.scrept_name);
                holder.price = convertView.findViewById(R.id.price);
                holder.target_1 = convertView.findViewById(R.id.target_1);
                holder.target_2 = convertView.findViewById(R.id.target_2);
                holder.target_3 = convertView.findViewById(R.id.target_3);
                holder.close_price = convertView.findViewById(R.id.close_price);
                holder.nots = convertView.findViewById(R.id.nots);
                holder.sell_trade = convertView.findViewById(R.id.sell_trade);
                holder.date_text = convertView.findViewById(R.id.date_text);
                holder.close_price1 = convertView.findViewById(R.id.close_price1);
                holder.profit_lose = convertView.findViewById(R.id.profit_lose);
                holder.date_view = convertView.findViewById(R.id.date_view);

                // Closed trades show date, close price and profit/loss; open trades hide them
                if (open == 0) {
                    holder.date_text.setVisibility(View.GONE);
                    holder.close_price1.setVisibility(View.GONE);
                    holder.profit_lose.setVisibility(View.GONE);
                    holder.date_view.setVisibility(View.GONE);
                } else {
                    holder.date_text.setVisibility(View.VISIBLE);
                    holder.close_price1.setVisibility(View.VISIBLE);
                    holder.profit_lose.setVisibility(View.VISIBLE);
                    holder.date_view.setVisibility(View.VISIBLE);
                }
                // The tag carries the holder for later reuse; the visibility chosen above stays
                // with this view for as long as it is recycled.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.scrept_name.setText(HtmlCompat.fromHtml(result.get(position)
                    .getScript_name(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            // Adding a String to the Spanned from fromHtml gives its plain text, so any HTML
            // styling is dropped and only the text stays.
            holder.price.setText(HtmlCompat.fromHtml(result.get(position).getBuy_price(), HtmlCompat.FROM_HTML_MODE_LEGACY) + " : Price");
            holder.target_1.setText(HtmlCompat.fromHtml(result.get(position).getTarget1(), HtmlCompat.FROM_HTML_MODE_LEGACY) + " : TARGET1");
            holder.target_2.setText(HtmlCompat.fromHtml(result.get(position).getTarget2(), HtmlCompat.FROM_HTML_MODE_LEGACY) + " : TARGET2");
            holder.target_3.setText(HtmlCompat.fromHtml(result.get(position).getTarget3(), HtmlCompat.FROM_HTML_MODE_LEGACY) + " : TARGET3");

            // Null date, close price and profit/loss fall back to fixed text; for example, a null
            // close price shows "0 : CLOSE PRICE" on one line, while a value puts its label on the
            // next line.
            if (result.get(position).getUpdated_at() != null){
                holder.date_text.setText(HtmlCompat.fromHtml(result.get(position).getUpdated_at(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            } else {
                holder.date_text.setText("");
            }

            if (result.get(position).getClose_price() != null) {
                holder.close_price1.setText(HtmlCompat.fromHtml(result.get(position).getClose_price(), HtmlCompat.FROM_HTML_MODE_LEGACY) + "\n : CLOSE PRICE");
            } else {
                holder.close_price1.setText("0 : CLOSE PRICE");
            }

            if (result.get(position).getCal() != null) {
                holder.profit_lose.setText(HtmlCompat.fromHtml(result.get(position).getCal(), HtmlCompat.FROM_HTML_MODE_LEGACY) + "\n  : PROFIT/LOSS");
            } else {
                holder.profit_lose.setText("0 : PROFIT/LOSS");
            }

            // Unlike the fields above, notes and buy_sell_status are used without a null check.
            holder.nots.setText(HtmlCompat.fromHtml(result.get(position).getNotes(), HtmlCompat.FROM_HTML_MODE_LEGACY));

            // "0" shows Wait and "1" shows Buy; any other value, such as "2" or an empty string,
            // shows Sell.
            if (result.get(position).getBuy_sell_status().equalsIgnoreCase("0")) {
                holder.sell_trade.setText("Wait");
            } else if (result.get(position).getBuy_sell_status().equalsIgnoreCase("1")) {
                holder.sell_trade.setText("Buy");
            } else {
                holder.sell_trade.setText("Sell");
            }

            // The view named close_price holds the stop loss, while close_price1 holds the actual
            // close price.
            if (result.get(position).getStoploss() != null) {
                holder.close_price.setText(HtmlCompat.fromHtml(result.get(position).getStoploss(), HtmlCompat.FROM_HTML_MODE_LEGACY) + "\n : STOP LOSS");
            } else {
                // fromHtml("0") yields the text "0", so a missing stop loss reads "0 : STOP LOSS".
                holder.close_price.setText(HtmlCompat.fromHtml("0", HtmlCompat.FROM_HTML_MODE_LEGACY) + " : STOP LOSS");
            }

            return convertView;
        }

        /**
         * Caches a row's child views so rebinding avoids repeated findViewById calls.
         */
        private class ViewHolder {
            TextView scrept_name, price, target_1, target_2, target_3, close_price, sell_trade, nots, close_price1, profit_lose, date_text;
            FrameLayout date_view;
        }
    }

}
