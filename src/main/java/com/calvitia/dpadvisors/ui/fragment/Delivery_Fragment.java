/*
 * Shows a list of delivery trade entries fetched from the server, with two tabs that switch
 * between open and closed trades. onCreateView wires the tabs and starts the open-trade fetch.
 * Each tab sets the shared open flag and calls its own fetch method, which hides the list, shows a
 * blocking progress dialog and sends an asynchronous Retrofit request. On a success reply the body
 * is parsed with Gson and passed through PrefUtils, then wrapped in a CustomList3 adapter whose
 * rows read open to decide whether the closing columns appear. The dialog is closed by the
 * callbacks or, if the view goes first, by onDestroyView.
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

public class Delivery_Fragment extends Fragment {
    ExpandableHeightListView expandableListView;
    CustomList3 customList3;
    TextView open_trade,close_trade;
    // 0 = open trades, 1 = closed trades
    int open;
    /**
     * Replaced on each fetch; the callbacks and onDestroyView dismiss whichever dialog it holds at
     * that moment.
     */
    private ProgressDialog loading;
    LinearLayout open_lay,close_lay;

    public Delivery_Fragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PrefUtils.set_page_id("1", getActivity());
        View view = inflater.inflate(R.layout.fragment_delivery, container, false);
        expandableListView = (ExpandableHeightListView) view.findViewById(R.id.expandable_listview);
        open_trade =(TextView) view.findViewById(R.id.open_trade);
        close_trade=(TextView)view.findViewById(R.id.close_trade);
        open_lay =(LinearLayout)view.findViewById(R.id.open_lay);
        open_lay.setVisibility(View.VISIBLE);
        close_lay =(LinearLayout)view.findViewById(R.id.close_lay);
        close_lay.setVisibility(View.GONE);
        open_trade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected tab gets background_shap_1 with white text and the other gets
                // background_shap_111 with black; the close handler mirrors this.
                open_trade.setBackgroundResource(R.drawable.background_shap_1);
                close_trade.setBackgroundResource(R.drawable.background_shap_111);
                open_trade.setTextColor(getResources().getColor(R.color.white));
                close_trade.setTextColor(getResources().getColor(R.color.black));
                // open is set before the fetch so rows inflated for the new adapter pick the
                // matching columns.
                open=0;
                Get_Delivery();
            }
        });

        close_trade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close_trade.setBackgroundResource(R.drawable.background_shap_1);
                open_trade.setBackgroundResource(R.drawable.background_shap_111);
                close_trade.setTextColor(getResources().getColor(R.color.white));
                open_trade.setTextColor(getResources().getColor(R.color.black));
                open=1;
                Get_Delivery_1();

            }
        });

        // The first load shows open trades without a tab tap, so both tabs keep their
        // layout-defined look until one is tapped.
        open=0;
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
        // Hiding the list first keeps the other tab's rows off screen while loading; only a
        // success reply makes it visible again, so after a failure or a non-success reply it stays
        // hidden.
        this.expandableListView.setVisibility(View.GONE);
        PrefUtils.clear_delivery(getActivity());
        // A new RestAdapter and API proxy are built on every call, pointed at
        // RetrfitInterface.url.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(RetrfitInterface.url).build();

        // Exceptions from building or showing the dialog are swallowed, so the request is still
        // sent; setCancelable(false) keeps back presses from closing the dialog.
        try {
            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please Wait Loading data ....");

            loading.show();
            loading.setCancelable(false);
        } catch (Exception e) {

        }
        RetrfitInterface api = restAdapter.create(RetrfitInterface.class);
        Log.d("status&&&", "stat1" + api);
        api.Get_fetchdelivery(new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                // Retrofit delivers this callback on the main thread, possibly after the fragment
                // has left its activity; returning then skips all UI work, and onDestroyView has
                // already dismissed the dialog.
                if (getActivity() == null) {
                    return;
                }
                // The body is read into a String twice, once to log and once to parse, using the
                // platform default charset; the cast expects Retrofit to hand back a
                // TypedByteArray body.
                Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));
                String temp = new String(((TypedByteArray) result.getBody()).getBytes());
                try {
                    JSONObject jsonObject = new JSONObject(temp);
                    // Android's JSONObject.getString converts non-string values, so both "1" and a
                    // numeric 1 count as success. Any other value leaves the list hidden. A
                    // missing key throws and its message is toasted. In every case the dialog is
                    // dismissed afterwards.
                    if (jsonObject.getString("success").equalsIgnoreCase("1")) {

                        Delivery delivery = null;
                        GsonBuilder builder = new GsonBuilder();
                        Gson gson = builder.create();
                        // Gson maps the whole response body, not a single field, onto Delivery.
                        delivery = gson.fromJson(temp, Delivery.class);
                        PrefUtils.set_delivery(delivery, getActivity());
                        // The adapter is built from what PrefUtils.get_delivery returns after
                        // storing, not from the parsed delivery directly.
                        customList3=new CustomList3(getActivity(), PrefUtils.get_delivery(getActivity()).getData());
                        expandableListView.setAdapter(customList3);
                        // setExpanded(true) lets the list size itself to all its rows instead of
                        // scrolling on its own.
                        expandableListView.setExpanded(true);
                        expandableListView.setVisibility(View.VISIBLE);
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
                // The "" + prefix turns a null message into the text "null" instead of throwing.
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
     * Closed-trade counterpart of Get_Delivery with the same steps.
     */
    private void Get_Delivery_1() {
        this.expandableListView.setVisibility(View.GONE);
        PrefUtils.clear_delivery(getActivity());
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(RetrfitInterface.url).build();

        try {
            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please Wait Loading data ....");

            loading.show();
            loading.setCancelable(false);
        } catch (Exception e) {

        }
        RetrfitInterface api = restAdapter.create(RetrfitInterface.class);
        Log.d("status&&&", "stat1" + api);
        // The closed-trade endpoint is called with the argument "1"; the success test and its
        // outcomes below follow the rule noted in Get_Delivery.
        api.Get_fetchdelivery_close("1",new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                if (getActivity() == null) {
                    return;
                }
                Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));
                String temp = new String(((TypedByteArray) result.getBody()).getBytes());
                try {
                    JSONObject jsonObject = new JSONObject(temp);
                    if (jsonObject.getString("success").equalsIgnoreCase("1")) {

                        Delivery delivery = null;
                        GsonBuilder builder = new GsonBuilder();
                        Gson gson = builder.create();
                        delivery = gson.fromJson(temp, Delivery.class);
                        PrefUtils.set_delivery(delivery, getActivity());
                        customList3=new CustomList3(getActivity(), PrefUtils.get_delivery(getActivity()).getData());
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
     * Adapter over Delivery_detail rows: every method reads result, the list it was given, while
     * result1 is a separate ArrayList filled with the same elements at construction, so later
     * changes to the given list don't reach it.
     */
    public class CustomList3 extends BaseAdapter {
        Context context;
        private LayoutInflater inflater = null;
        ArrayList<Delivery_detail> result;
        ArrayList<Delivery_detail> result1;

        public CustomList3(FragmentActivity mainActivity4, ArrayList<Delivery_detail> data) {
            result = data;
            context = mainActivity4;
            result1 = new ArrayList<>();
            result1.addAll(result);
        }

        public ArrayList<Delivery_detail> getData() {

            return result;
        }

        public int getCount() {
            return result.size();
        }

        public Object getItem(int position) {
            return result.get(position);
        }

        public long getItemId(int position) {
            // The id is the index of the first entry equal to this one, so entries that are equal
            // under the element type's equals share an id; for distinct entries it equals
            // position.
            return result.indexOf(getItem(position));
        }

        /**
         * Uses the ViewHolder pattern: a new row is inflated and its views looked up once, then
         * the holder is stored as the tag and reused when the list recycles the row.
         */
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent means the layout_ attributes on the row's root are
                // not applied.
                convertView = infalInflater.inflate(R.layout.delivery_row, null);
                holder = new ViewHolder();
                holder.scrept_name = (TextView) convertView.findViewById(R.id.scrept_name);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.target_1 = (TextView) convertView.findViewById(R.id.target_1);
                holder.target_2 = (TextView) convertView.findViewById(R.id.target_2);
                holder.target_3 = (TextView) convertView.findViewById(R.id.target_3);
                holder.close_price =(TextView)convertView.findViewById(R.id.close_price);
                holder.nots = (TextView) convertView.findViewById(R.id.nots);
                holder.sell_trade = (TextView) convertView.findViewById(R.id.sell_trade);
                holder.date_text = (TextView) convertView.findViewById(R.id.date_text);
                holder.close_price1 = (TextView) convertView.findViewById(R.id.close_price1);
                holder.profit_lose =(TextView)convertView.findViewById(R.id.profit_lose);
                holder.date_view =(FrameLayout)convertView.findViewById(R.id.date_view);
                // Column visibility is chosen only here, at inflation, from open as it stands at
                // that moment; a recycled row keeps the visibility it was inflated with.
                if(open==0)
                {
                    holder.date_text.setVisibility(View.GONE);
                    holder.close_price1.setVisibility(View.GONE);
                    holder.profit_lose.setVisibility(View.GONE);
                    holder.date_view.setVisibility(View.GONE);
                }
                else
                {
                    holder.date_text.setVisibility(View.VISIBLE);
                    holder.close_price1.setVisibility(View.VISIBLE);
                    holder.profit_lose.setVisibility(View.VISIBLE);
                    holder.date_view.setVisibility(View.VISIBLE);
                }
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each value is parsed as HTML and then joined to a label, which keeps only its text;
            // for example a buy price of "120" shows as "120 : Price".
            holder.scrept_name.setText(HtmlCompat.fromHtml(result.get(position).getScript_name(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            holder.price.setText(HtmlCompat.fromHtml(result.get(position).getBuy_price(), HtmlCompat.FROM_HTML_MODE_LEGACY)+" : Price");
            holder.target_1.setText(HtmlCompat.fromHtml(result.get(position).getTarget1(), HtmlCompat.FROM_HTML_MODE_LEGACY)+" : TARGET1");
            holder.target_2.setText(HtmlCompat.fromHtml(result.get(position).getTarget2(), HtmlCompat.FROM_HTML_MODE_LEGACY)+" : TARGET2");
            holder.target_3.setText(HtmlCompat.fromHtml(result.get(position).getTarget3(), HtmlCompat.FROM_HTML_MODE_LEGACY)+" : TARGET3");

            // A missing update date shows as empty text.
            if(result.get(position).getUpdated_at()!= null)
            {
                holder.date_text.setText(HtmlCompat.fromHtml(result.get(position).getUpdated_at(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            }
            else
            {
                holder.date_text.setText("");
            }

            if(result.get(position).getClose_price()!= null)
            {
                // A present close price such as "250" shows as "250 \n: CLOSE PRICE" over two
                // lines, while the "0" fallback stays on one line.
                holder.close_price1.setText(HtmlCompat.fromHtml(result.get(position).getClose_price(), HtmlCompat.FROM_HTML_MODE_LEGACY)+" \n: CLOSE PRICE");
            }
            else
            {
                holder.close_price1.setText("0"+" : CLOSE PRICE");
            }

            if(result.get(position).getCal()!= null)
            {
                holder.profit_lose.setText(HtmlCompat.fromHtml(result.get(position).getCal(), HtmlCompat.FROM_HTML_MODE_LEGACY)+"\n : PROFIT/LOSS");
            }
            else
            {
                holder.profit_lose.setText("0"+" : PROFIT/LOSS");
            }

            holder.nots.setText(HtmlCompat.fromHtml(result.get(position).getNotes(), HtmlCompat.FROM_HTML_MODE_LEGACY));

            // Status "0" shows Wait and "1" shows Buy, compared case-insensitively; any other
            // value, such as "2", shows Sell.
            if(result.get(position).getBuy_sell_status().equalsIgnoreCase("0"))
            {
                holder.sell_trade.setText("Wait");
            }
            else if(result.get(position).getBuy_sell_status().equalsIgnoreCase("1"))
            {
                holder.sell_trade.setText("Buy");
            }
            else
            {
                holder.sell_trade.setText("Sell");
            }

            if(result.get(position).getStoploss()!= null)
            {
                // The stop loss goes into the view named close_price, while the closing price goes
                // to close_price1.
                holder.close_price.setText(HtmlCompat.fromHtml(result.get(position).getStoploss(), HtmlCompat.FROM_HTML_MODE_LEGACY)+" \n : STOP LOSS");
            }
            else
            {
                holder.close_price.setText(HtmlCompat.fromHtml("0", HtmlCompat.FROM_HTML_MODE_LEGACY)+" : STOP LOSS");
            }
            return convertView;
        }
        /**
         * Holds a row's views so getView does not look them up again for recycled rows.
         */
        private class ViewHolder {
            TextView scrept_name,price,target_1,target_2,target_3,nots,sell_trade,date_text,close_price1,profit_lose,close_price;
            FrameLayout date_view;
        }
    }
}
