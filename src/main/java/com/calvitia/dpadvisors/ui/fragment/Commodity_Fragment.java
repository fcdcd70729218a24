/*
 * Lists commodity trade calls in two modes switched by two tabs: open trades come from
 * Get_fetchcommodity, closed ones from Get_fetchcommodity_close with "1". Each fetch hides the
 * list, clears the stored delivery data, shows a blocking progress dialog and sends its request; a
 * reply whose success is "1" is parsed by Gson into Delivery, saved through PrefUtils and read
 * back to build a CustomList3 adapter. The open field is set before each fetch and is read by the
 * adapter to decide whether rows show closing details. Server messages, bad JSON and request
 * failures end in a toast.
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

public class Commodity_Fragment extends Fragment {
    /**
     * Holds the dialog of the latest fetch; callbacks and onDestroyView dismiss whatever it refers
     * to when they run.
     */
    private ProgressDialog loading;

    ExpandableHeightListView expandableListView;
    TextView open_trade,close_trade;
    LinearLayout open_lay,close_lay;
    /**
     * Rebuilt from the stored data on each successful reply.
     */
    CustomList3 customList3;
    /**
     * 0 for open trades, 1 for closed ones; CustomList3 reads it when it inflates a row.
     */
    int open;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        PrefUtils.set_page_id("1", getActivity());
        View view = inflater.inflate(R.layout.fragment_commodity, container, false);

        expandableListView = view.findViewById(R.id.expandable_listview);
        open_trade = view.findViewById(R.id.open_trade);
        close_trade = view.findViewById(R.id.close_trade);
        open_lay = view.findViewById(R.id.open_lay);
        close_lay = view.findViewById(R.id.close_lay);

        // These two layouts get their visibility only here; the tab clicks change the list content
        // and row fields, not them.
        open_lay.setVisibility(View.VISIBLE);
        close_lay.setVisibility(View.GONE);

        open_trade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open_trade.setBackgroundResource(R.drawable.background_shap_1);
                close_trade.setBackgroundResource(R.drawable.background_shap_111);
                open_trade.setTextColor(getResources().getColor(R.color.white));
                close_trade.setTextColor(getResources().getColor(R.color.black));
                // Set before the fetch so rows built for this reply hide the date, close price and
                // profit fields.
                open = 0;
                Get_Delivery();
            }
        });

        close_trade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close_trade.setBackgroundResource(R.drawable.background_shap_1);
                open_trade.setBackgroundResource(R.drawable.background_shap_111);
                close_trade.setTextColor(getResources().getColor(R.color.white));
                open_trade.setTextColor(getResources().getColor(R.color.black));
                // Set before the fetch so rows built for this reply show the date, close price and
                // profit fields.
                open = 1;
                Get_Delivery_1();
            }
        });
        // Starts on the open-trade view; no tab styling is applied here, so both tabs keep the
        // look the layout gives them.
        open = 0;
        Get_Delivery();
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

    private void Get_Delivery() {
        // Hidden until the new adapter is in place, so old rows are not shown while the request
        // runs.
        expandableListView.setVisibility(View.GONE);
        // Cleared first; the adapter below is built from what this reply then stores.
        PrefUtils.clear_delivery(getActivity());
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(RetrfitInterface.url).build();
        // An exception while building or showing the dialog is ignored and the request still goes
        // out.
        try {
            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception e) {
        }
        RetrfitInterface get_url = restAdapter.create(RetrfitInterface.class);
        Log.d("status&&&", "stat1" + get_url);

        // Retrofit 1 delivers callbacks on the Android main thread, so views are updated directly.
        get_url.Get_fetchcommodity(new Callback<Response>() {

            @Override
            public void success(Response response, Response response2) {
                // A reply arriving after the fragment has left its activity is dropped, since the
                // adapter, toast and preferences need it.
                if (getActivity() == null) {
                    return;
                }
                Log.e("status", "" + new String(((TypedByteArray) response.getBody()).getBytes()));
                // Decoded with the platform default charset.
                String returnStr = new String(((TypedByteArray) response.getBody()).getBytes());

                JSONObject jObject = null;
                try {
                    jObject = new JSONObject(returnStr);
                    // A missing success key throws JSONException and ends in the exception toast.
                    String success = jObject.getString("success");
                    if (success.equalsIgnoreCase("1")) {
                        Gson gson = new GsonBuilder().create();
                        Delivery c1 = gson.fromJson(returnStr, Delivery.class);

                        PrefUtils.set_delivery(c1, getActivity());
                        // The list comes from the value read back out of PrefUtils rather than
                        // from c1, so it reflects what was stored.
                        customList3 = new CustomList3(getActivity(), PrefUtils.get_delivery(getActivity()).getData());
                        expandableListView.setAdapter(customList3);
                        // Expanded mode gives the list its full content height instead of letting
                        // it scroll on its own.
                        expandableListView.setExpanded(true);
                        expandableListView.setVisibility(View.VISIBLE);

                    } else {
                        // Any success value other than "1" shows the server's message; a missing
                        // message key throws and ends in the exception toast instead.
                        String msg = jObject.getString("message");
                        Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_LONG).show();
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

    /**
     * Same steps as Get_Delivery, sending the closed-trade request instead.
     */
    private void Get_Delivery_1() {
        expandableListView.setVisibility(View.GONE);
        PrefUtils.clear_delivery(getActivity());
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(RetrfitInterface.url).build();
        try {
            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception e) {
        }
        RetrfitInterface get_url = restAdapter.create(RetrfitInterface.class);
        Log.d("status&&&", "stat1" + get_url);

        // Passes the fixed argument "1" to the closed-trade call.
        get_url.Get_fetchcommodity_close("1",new Callback<Response>() {

            @Override
            public void success(Response response, Response response2) {
                if (getActivity() == null) {
                    return;
                }
                Log.e("status", "" + new String(((TypedByteArray) response.getBody()).getBytes()));
                String returnStr = new String(((TypedByteArray) response.getBody()).getBytes());

                JSONObject jObject = null;
                try {
                    jObject = new JSONObject(returnStr);
                    String success = jObject.getString("success");
                    if (success.equalsIgnoreCase("1")) {
                        Gson gson = new GsonBuilder().create();
                        Delivery c1 = gson.fromJson(returnStr, Delivery.class);

                        PrefUtils.set_delivery(c1, getActivity());
                        // Same adapter class as the open view; rows differ only through the open
                        // flag set by the tab click.
                        customList3 = new CustomList3(getActivity(), PrefUtils.get_delivery(getActivity()).getData());
                        expandableListView.setAdapter(customList3);
                        expandableListView.setExpanded(true);
                        expandableListView.setVisibility(View.VISIBLE);

                    } else {
                        String msg = jObject.getString("message");
                        Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_LONG).show();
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
                if (loading != null) {
                    loading.dismiss();
                }
                String jsonError = "" + error.getMessage();
                Log.d("error", jsonError);
                Toast.makeText(getActivity(), jsonError, Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * Adapter over a list of Delivery_detail: each row shows the script name, prices, targets,
     * notes and a Wait, Buy or Sell label, plus the date, close price and profit or loss when open
     * is 1.
     */
    public class CustomList3 extends BaseAdapter {
        ArrayList<Delivery_detail> result;
        ArrayList<Delivery_detail> result1;
        Context context;
        private LayoutInflater inflater=null;

        /**
         * prgmImages must not be null, since addAll throws on null; both lists hold the same
         * element objects.
         */
        public CustomList3(FragmentActivity mainActivity, ArrayList<Delivery_detail> prgmImages) {
            this.result = prgmImages;
            this.context = mainActivity;
            result1=new ArrayList<Delivery_detail>();
            result1.addAll(result);

        }

        /**
         * Returns the live list backing the rows, not a copy.
         */
        public ArrayList<Delivery_detail> getData() {
            return result;
        }

        /**
         * Keeps a row's view lookups so a recycled row skips findViewById.
         */
        private class ViewHolder {
            TextView scrept_name,target_1, target_2,target_3,price,nots,close_price,sell_trade,close_price1,profit_lose,date_text;
            FrameLayout date_view;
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
            // indexOf returns the first equal element, so the id equals the position unless an
            // earlier entry is equal; with the same entry at 1 and 3, position 3 gets id 1.
            return result.indexOf(getItem(position));
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            final ViewHolder holder;
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {
                // Inflated without a parent, so the root layout params in the row XML are not
                // applied.
                vi = mInflater.inflate(R.layout.delivery_row, null);

                holder = new ViewHolder();
                holder.scrept_name=vi.findViewById(R.id.scrept_name);
                holder.price=vi.findViewById(R.id.price);
                holder.target_1=vi.findViewById(R.id.target_1);
                holder.target_2=vi.findViewById(R.id.target_2);
                holder.target_3=vi.findViewById(R.id.target_3);
                holder.close_price=vi.findViewById(R.id.close_price);
                holder.nots=vi.findViewById(R.id.nots);
                holder.sell_trade=vi.findViewById(R.id.sell_trade);
                holder.date_text=vi.findViewById(R.id.date_text);
                holder.close_price1=vi.findViewById(R.id.close_price1);
                holder.profit_lose=vi.findViewById(R.id.profit_lose);
                holder.date_view=vi.findViewById(R.id.date_view);
                // Decided only when a row is inflated, from the value of open at that moment; a
                // recycled row keeps the choice made when it was built.
                if(open == 0){
                    holder.date_text.setVisibility(View.GONE);
                    holder.close_price1.setVisibility(View.GONE);
                    holder.profit_lose.setVisibility(View.GONE);
                    holder.date_view.setVisibility(View.GONE);
                }else{
                    holder.date_text.setVisibility(View.VISIBLE);
                    holder.close_price1.setVisibility(View.VISIBLE);
                    holder.profit_lose.setVisibility(View.VISIBLE);
                    holder.date_view.setVisibility(View.VISIBLE);
                }
                // The holder is stored on the view so the recycling branch below can get it back.
                vi.setTag(holder);

            } else {
                holder = (ViewHolder) vi.getTag();
            }

            // These unchecked fields are expected to be non-null for every entry.
            holder.scrept_name.setText(HtmlCompat.fromHtml(result.get(position).getScript_name(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            // Adding a String to the Spanned from fromHtml keeps only plain text, so "<b>120</b>"
            // shows as "120 : Price" without bold.
            holder.price.setText(HtmlCompat.fromHtml(result.get(position).getBuy_price(), HtmlCompat.FROM_HTML_MODE_LEGACY)+ " : Price");
            holder.target_1.setText(HtmlCompat.fromHtml(result.get(position).getTarget1(), HtmlCompat.FROM_HTML_MODE_LEGACY) + " : TARGET1");
            holder.target_2.setText(HtmlCompat.fromHtml(result.get(position).getTarget2(), HtmlCompat.FROM_HTML_MODE_LEGACY) + " : TARGET2");
            holder.target_3.setText(HtmlCompat.fromHtml(result.get(position).getTarget3(), HtmlCompat.FROM_HTML_MODE_LEGACY) + " : TARGET3");

            // An empty text is set when the date is missing, because a recycled row would
            // otherwise still show another entry's date.
            if (result.get(position).getUpdated_at() != null) {
                holder.date_text.setText(HtmlCompat.fromHtml(result.get(position).getUpdated_at(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            } else {
                holder.date_text.setText("");
            }

            if(result.get(position).getClose_price() !=null) {
                // A missing close price shows 0 on one line; a present value puts the label on a
                // new line.
                holder.close_price1.setText(HtmlCompat.fromHtml(result.get(position).getClose_price(), HtmlCompat.FROM_HTML_MODE_LEGACY) +" \n: CLOSE PRICE");
            } else {
                holder.close_price1.setText("0 : CLOSE PRICE");
            }

            if(result.get(position).getCal() !=null) {
                // A missing profit or loss value shows 0 on one line; a present value puts the
                // label on a new line.
                holder.profit_lose.setText(HtmlCompat.fromHtml(result.get(position).getCal(), HtmlCompat.FROM_HTML_MODE_LEGACY) +"\n : PROFIT/LOSS");
            } else {
                holder.profit_lose.setText("0 : PROFIT/LOSS");
            }

            holder.nots.setText(HtmlCompat.fromHtml(result.get(position).getNotes(), HtmlCompat.FROM_HTML_MODE_LEGACY));

            // The status must be non-null: "0" shows Wait, "1" shows Buy, and any other value,
            // including an empty one, shows Sell.
            if(result.get(position).getBuy_sell_status().equalsIgnoreCase("0")){
                holder.sell_trade.setText("Wait");
            } else if(result.get(position).getBuy_sell_status().equalsIgnoreCase("1")){
                holder.sell_trade.setText("Buy");
            } else {
                holder.sell_trade.setText("Sell");
            }

            if(result.get(position).getStoploss() !=null) {
                holder.close_price.setText(HtmlCompat.fromHtml(result.get(position).getStoploss(), HtmlCompat.FROM_HTML_MODE_LEGACY) +"\n : STOP LOSS");
            } else {
                // fromHtml("0") yields only the text 0, so the fallback reads "0 : STOP LOSS" on
                // one line.
                holder.close_price.setText(HtmlCompat.fromHtml("0", HtmlCompat.FROM_HTML_MODE_LEGACY) +" : STOP LOSS");
            }


            // Every text field was set above, so a recycled row shows nothing left over from its
            // previous entry.
            return vi;
        }
    }
}
