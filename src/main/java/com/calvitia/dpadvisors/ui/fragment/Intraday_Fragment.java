/*
 * Shows intraday trade calls as a list with two tabs, open and closed, and each tab has its own
 * server request. Creating the view or tapping a tab restyles the tabs, sets the open flag to 0 or
 * 1 and starts a fetch. A reply whose success value is "1" is parsed with Gson, stored through
 * PrefUtils and read back to build a CustomList3 adapter. The inner adapter reads the same flag
 * when it inflates a row, to decide whether the closed-trade fields appear, so the flag must be
 * set before the fetch that builds the adapter. Both fetches share one progress dialog field,
 * which is dismissed when a reply arrives or when the view is destroyed.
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

public class Intraday_Fragment extends Fragment {

    CustomList3 customList3;
    ExpandableHeightListView expandableListView;
    TextView open_trade, close_trade;
    LinearLayout open_lay, close_lay;
    /**
     * Tab flag: 0 means open trades and 1 means closed trades. CustomList3.getView reads it; the
     * fetch methods do not.
     */
    int open;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stores page id "1" through PrefUtils, the same value Knowledge_Fragment writes.
        PrefUtils.set_page_id("1", getActivity());
        View rootView = inflater.inflate(R.layout.fragment_intraday, container,
                false);
        expandableListView = (ExpandableHeightListView) rootView
                .findViewById(R.id.expandable_listview);

        open_trade = (TextView) rootView
                .findViewById(R.id.open_trade);
        close_trade = (TextView) rootView
                .findViewById(R.id.close_trade);
        open_lay = (LinearLayout)rootView.findViewById(R.id.open_lay);
        // Only open_lay is shown. Neither tab click changes these two layouts later, so both tabs
        // fill the same list.
        open_lay.setVisibility(View.VISIBLE);
        close_lay = (LinearLayout)rootView.findViewById(R.id.close_lay);
        close_lay.setVisibility(View.GONE);
        // Marks this tab as selected and the other as unselected, then fetches open trades. The
        // flag is set first so that rows inflated for the new adapter hide the closed-trade
        // fields.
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

        // Mirror of the open tab. It sets the flag to 1 before fetching closed trades, so new rows
        // show the date, close price and profit/loss fields.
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
        // The first load is the open list, the same as a tap on the open tab but without the
        // restyling.
        open = 0;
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
     * Shared by Get_Delivery and Get_Delivery_1. Each call replaces it with a new dialog, and the
     * reply callbacks and onDestroyView dismiss whichever dialog it holds at that moment.
     */
    private ProgressDialog loading;

    /**
     * Fetches open intraday trades and rebuilds the list from the reply. The list is hidden and
     * the stored delivery cleared first, so a failed or unsuccessful reply leaves the list hidden
     * instead of showing the previous tab's rows.
     */
    private void Get_Delivery() {

        expandableListView.setVisibility(View.GONE);
        PrefUtils.clear_delivery(getActivity());
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(RetrfitInterface.url)
                .build();

        // Any exception while creating or showing the dialog is swallowed, so the request still
        // goes out. setCancelable(false) stops back presses from closing the dialog while the
        // reply is pending.
        try {

            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception ex) {
        }

        final RetrfitInterface apiService = restAdapter.create(RetrfitInterface.class);
        Log.d("status&&&", "stat1" + apiService);
        // Retrofit 1 runs the request in the background and delivers success or failure on the
        // main thread, which is why the callbacks can touch views directly.
        apiService.Get_fetchintraday(new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                // A null activity means the fragment was detached before the reply came. Returning
                // here avoids touching views or showing toasts and leaves the dialog to
                // onDestroyView.
                if (getActivity() == null) {
                    return;
                }
                Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));


                // The body is read as a TypedByteArray and decoded with the platform default
                // charset.
                String apiResp = new String(((TypedByteArray) result.getBody()).getBytes());

                try {

                    JSONObject json = new JSONObject(apiResp);
                    // Only a success value of "1", in any case, fills the list; any other value
                    // leaves it hidden. A missing key or a non-JSON body throws JSONException,
                    // which is shown as a toast.
                    if (json.getString("success").equalsIgnoreCase("1")) {

                        // Gson maps the same text onto Delivery, which is saved through PrefUtils.
                        // The adapter is then built from the data list read back from PrefUtils.
                        PrefUtils.set_delivery(new GsonBuilder().create().fromJson(apiResp, Delivery.class), getActivity());

                        customList3 = new CustomList3(getActivity(), PrefUtils.get_delivery(getActivity()).getData());
                        expandableListView.setAdapter(customList3);
                        // setExpanded(true) makes the list measure all of its rows at full height,
                        // so it does not scroll on its own.
                        expandableListView.setExpanded(true);
                        expandableListView.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                }


                // Reached after a success and after a caught JSONException, so the dialog closes
                // in both cases.
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // Network and HTTP errors arrive here. The message is logged and toasted, and the
                // "" + turns a null message into the text "null".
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

    /**
     * Non-static inner adapter, so getView sees the fragment's current open flag. Its rows come
     * from the list handed to the constructor.
     */
    public class CustomList3 extends BaseAdapter {
        /**
         * result is the list used for counts and rows. result1 is a separate copy filled once in
         * the constructor.
         */
        ArrayList<Delivery_detail> result, result1;
        Context context;
        private LayoutInflater inflater = null;

        public ArrayList<Delivery_detail> getData() {
            return result;
        }


        public CustomList3(FragmentActivity a, ArrayList<Delivery_detail> d) {
            result = d;
            context = a;


            this.result1 = new ArrayList<Delivery_detail>();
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
            // indexOf returns the first index whose element equals the one at position. The id
            // therefore equals position unless an earlier element is equal to it.
            return result.indexOf(getItem(position));
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder holder;
            LayoutInflater inf = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A row is inflated only when no view is offered for reuse. The ViewHolder stored as
            // its tag saves the findViewById calls when the row is recycled.
            if (convertView == null) {
                vi = inf.inflate(R.layout.delivery_row, null);

                holder = new ViewHolder();

                holder.scrept_name = (TextView) vi.findViewById(R.id.scrept_name);
                holder.price = (TextView) vi.findViewById(R.id.price);
                holder.target_1 = (TextView) vi.findViewById(R.id.target_1);
                holder.target_2 = (TextView) vi.findViewById(R.id.target_2);
                holder.target_3 = (TextView) vi.findViewById(R.id.target_3);
                holder.close_price = (TextView) vi.findViewById(R.id.close_price);
                holder.nots = (TextView) vi.findViewById(R.id.nots);
                holder.sell_trade = (TextView) vi.findViewById(R.id.sell_trade);

                holder.date_text = (TextView) vi.findViewById(R.id.date_text);
                holder.close_price1 = (TextView) vi.findViewById(R.id.close_price1);
                holder.profit_lose = (TextView) vi.findViewById(R.id.profit_lose);
                holder.date_view =(FrameLayout) vi.findViewById(R.id.date_view);

                // Closed-trade details are only shown in the closed list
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

                // The visibility chosen above stays with this view for as long as it is reused,
                // because the reuse branch below does not change it.
                vi.setTag(holder);

            } else {
                holder = (ViewHolder) vi.getTag();
            }


            holder.scrept_name.setText(HtmlCompat.fromHtml(result.get(position).getScript_name(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            // HtmlCompat.fromHtml turns markup and entities into styled text, and the + with a
            // label turns it back into a plain String. For example, a buy price of "<b>450</b>"
            // shows as "450 : Price" without bold.
            holder.price.setText(HtmlCompat.fromHtml(result.get(position).getBuy_price(), HtmlCompat.FROM_HTML_MODE_LEGACY) + " : Price");
            holder.target_1.setText(HtmlCompat.fromHtml(result.get(position).getTarget1(), HtmlCompat.FROM_HTML_MODE_LEGACY) + " : TARGET1");
            holder.target_2.setText(HtmlCompat.fromHtml(result.get(position).getTarget2(), HtmlCompat.FROM_HTML_MODE_LEGACY) + " : TARGET2");
            holder.target_3.setText(HtmlCompat.fromHtml(result.get(position).getTarget3(), HtmlCompat.FROM_HTML_MODE_LEGACY) + " : TARGET3");

            // Optional fields get fallbacks. No update time gives an empty date. A missing close
            // price or profit/loss shows "0" with its label on the same line, while a present
            // value puts the label on a new line.
            if (result.get(position).getUpdated_at() != null) {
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
                holder.profit_lose.setText(HtmlCompat.fromHtml(result.get(position).getCal(), HtmlCompat.FROM_HTML_MODE_LEGACY) + "\n : PROFIT/LOSS");
            } else {
                holder.profit_lose.setText("0 : PROFIT/LOSS");
            }


            holder.nots.setText(HtmlCompat.fromHtml(result.get(position).getNotes(), HtmlCompat.FROM_HTML_MODE_LEGACY));

            // Status "0" shows Wait and "1" shows Buy, in any case. Every other value, such as
            // "2", shows Sell.
            if (result.get(position).getBuy_sell_status().equalsIgnoreCase("0")) {
                holder.sell_trade.setText("Wait");
            } else if (result.get(position).getBuy_sell_status().equalsIgnoreCase("1")) {
                holder.sell_trade.setText("Buy");
            } else {
                holder.sell_trade.setText("Sell");
            }

            // Despite its id, close_price holds the stop loss. A null stop loss shows "0 : STOP
            // LOSS".
            if (result.get(position).getStoploss() != null) {
                holder.close_price.setText(HtmlCompat.fromHtml(result.get(position).getStoploss(), HtmlCompat.FROM_HTML_MODE_LEGACY) + " \n : STOP LOSS");
            } else {
                holder.close_price.setText(HtmlCompat.fromHtml("0", HtmlCompat.FROM_HTML_MODE_LEGACY) + " : STOP LOSS");
            }

            return vi;
        }

        private class ViewHolder {
            TextView scrept_name, price, target_1, target_2, target_3, close_price, nots, sell_trade, date_text, close_price1, profit_lose;
            FrameLayout date_view;
        }
    }

    /**
     * Same flow as Get_Delivery, but for closed trades. It calls Get_fetchintraday_close with "1"
     * and logs the number of rows received, after hiding the list and clearing the stored
     * delivery.
     */
    private void Get_Delivery_1() {

        expandableListView.setVisibility(View.GONE);
        PrefUtils.clear_delivery(getActivity());
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(RetrfitInterface.url)
                .build();

        try {

            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception ex) {
        }

        final RetrfitInterface apiService = restAdapter.create(RetrfitInterface.class);
        Log.d("status&&&", "stat1" + apiService);
        apiService.Get_fetchintraday_close("1", new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                if (getActivity() == null) {
                    return;
                }
                Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));


                String apiResp = new String(((TypedByteArray) result.getBody()).getBytes());

                try {

                    JSONObject json = new JSONObject(apiResp);
                    // As in Get_Delivery, only success "1" rebuilds the adapter. The rows then
                    // show the closed-trade fields because the close tab, this method's only
                    // caller, set the flag to 1 first.
                    if (json.getString("success").equalsIgnoreCase("1")) {

                        PrefUtils.set_delivery(new GsonBuilder().create().fromJson(apiResp, Delivery.class), getActivity());
                        Log.e("ToTal  ::: ", "" + PrefUtils.get_delivery(getActivity()).getData().size());
                        customList3 = new CustomList3(getActivity(), PrefUtils.get_delivery(getActivity()).getData());
                        expandableListView.setAdapter(customList3);
                        expandableListView.setExpanded(true);
                        expandableListView.setVisibility(View.VISIBLE);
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
}
