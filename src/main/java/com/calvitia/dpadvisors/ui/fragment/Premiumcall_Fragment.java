/*
 * Shows premium trade calls in a list that switches between open and closed trades. Each tab click
 * restyles the two tab labels, sets open, and starts a request: Get_Delivery for open trades,
 * Get_Delivery_1 for closed ones, and onCreateView starts on the open tab. A reply whose success
 * is "1" is parsed by Gson into Delivery and stored through PrefUtils, and the data list read back
 * from PrefUtils feeds a new CustomList3 adapter. The adapter reads the fragment's open field when
 * it inflates a row, to show or hide the closing fields. A single ProgressDialog field is shared
 * by both requests and by onDestroyView.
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

public class Premiumcall_Fragment extends Fragment {
    ExpandableHeightListView expandableListView;
    private ProgressDialog loading;
    /**
     * Replaced by a new adapter on every successful load; nothing else in this file touches the
     * old one.
     */
    CustomList3 customList3;
    TextView open_trade,close_trade;
    LinearLayout open_lay,close_lay;
    // 0 = open trades shown, 1 = closed trades shown
    int open;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        PrefUtils.set_page_id("1",getActivity());
        View rootView = inflater.inflate(R.layout.fragment_premiumcall, container, false);
        expandableListView=rootView.findViewById(R.id.expandable_listview);
        open_trade=rootView.findViewById(R.id.open_trade);
        close_trade=rootView.findViewById(R.id.close_trade);
        open_lay=rootView.findViewById(R.id.open_lay);
        // open_lay and close_lay get their visibility only here; the tab clicks restyle the two
        // labels and reload the list but leave these layouts as set.
        open_lay.setVisibility(View.VISIBLE);
        close_lay=rootView.findViewById(R.id.close_lay);
        close_lay.setVisibility(View.GONE);
        open_trade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open_trade.setBackgroundResource(R.drawable.background_shap_1);
                close_trade.setBackgroundResource(R.drawable.background_shap_111);
                open_trade.setTextColor(getResources().getColor(R.color.white));
                close_trade.setTextColor(getResources().getColor(R.color.black));
                // open must change before the request starts, because getView reads it when the
                // new adapter inflates rows; 0 hides the date, close price and profit fields.
                open=0;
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
                // Set to 1 before Get_Delivery_1, so rows inflated for the closed list show the
                // date, close price and profit fields.
                open=1;
                Get_Delivery_1();
            }
        });
        // The first load is the open-trades list, which matches the tab layout shown just above.
        open=0;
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
     * Requests open trades with no arguments; the reply fills or hides the list and closes the
     * loading dialog.
     */
    private void Get_Delivery() {
        // The list is hidden before the request and shown again only when success is "1", so after
        // an error or another status the previous tab's rows stay hidden.
        expandableListView.setVisibility(View.GONE);
        PrefUtils.clear_delivery(getActivity());
        final RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(RetrfitInterface.url)
                .build();
        // A failure to build or show the dialog is swallowed, so the request still goes out.
        // Because it cannot be cancelled, the dialog stays up until a callback or onDestroyView
        // dismisses it.
        try {
            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception localException) {
        }
        RetrfitInterface retro_api = adapter.create(RetrfitInterface.class);
        Log.d("status&&&", "stat1" + retro_api);
        retro_api.Get_fetchpremiumcall(new Callback<Response>() {

            @Override
            public void success( Response s, Response response) {
                // The reply can arrive after the fragment has left its activity; returning here
                // skips the toasts and view updates, and onDestroyView has already closed the
                // dialog.
                if (getActivity() == null) {
                    return;
                }
                // The body is read as a TypedByteArray twice, once only for the log.
                Log.e("status", new String(((TypedByteArray) s.getBody()).getBytes()));
                String free = new String(((TypedByteArray) s.getBody()).getBytes());
                try {
                    // A body that is not JSON throws JSONException, whose message is toasted
                    // below.
                    JSONObject jObj = new JSONObject(free);
                    // Only success equal to "1" fills the list. Any other value toasts the
                    // server's message. A missing key throws JSONException, whose message is
                    // toasted, and the list stays hidden.
                    String status = jObj.getString("success");
                    if (status.equalsIgnoreCase("1")) {
                        Gson gson = new GsonBuilder().create();
                        // The same text is parsed a second time, this time into Delivery, for the
                        // row data.
                        Delivery notification = gson.fromJson(free, Delivery.class);
                        PrefUtils.set_delivery(notification,getActivity());
                        // The adapter gets the list read back through PrefUtils.get_delivery, not
                        // the one on the object just parsed.
                        customList3 = new CustomList3(getActivity(),
                                PrefUtils.get_delivery(getActivity()).getData());
                        expandableListView.setAdapter(customList3);
                        // setExpanded(true) makes the list measure every row and take its full
                        // height, instead of scrolling inside itself.
                        expandableListView.setExpanded(true);
                        expandableListView.setVisibility(View.VISIBLE);



                    }else {
                        String message = jObj.getString("message");
                        Toast.makeText(getActivity(),""+message,Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Reached on every path past the activity check, including the JSONException one.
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

                // Prefixing "" turns a null message into the text "null" instead of failing.
                String errorTxt = "" + retrofitError.getMessage();
                Log.d("error", errorTxt);
                Toast.makeText(getActivity(), errorTxt, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same steps as Get_Delivery, for the closed-trade list.
     */
    private void Get_Delivery_1() {
        expandableListView.setVisibility(View.GONE);
        PrefUtils.clear_delivery(getActivity());
        final RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(RetrfitInterface.url)
                .build();
        try {
            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception localException) {
        }
        RetrfitInterface retro_api = adapter.create(RetrfitInterface.class);
        Log.d("status&&&", "stat1" + retro_api);
        // Only the call differs from Get_Delivery: the closed endpoint is sent the argument "1";
        // the reply is handled the same way.
        retro_api.Get_fetchpremiumcall_close("1",new Callback<Response>() {

            @Override
            public void success( Response s, Response response) {
                if (getActivity() == null) {
                    return;
                }
                Log.e("status", new String(((TypedByteArray) s.getBody()).getBytes()));
                String free = new String(((TypedByteArray) s.getBody()).getBytes());
                try {
                    JSONObject jObj = new JSONObject(free);
                    String status = jObj.getString("success");
                    if (status.equalsIgnoreCase("1")) {
                        Gson gson = new GsonBuilder().create();
                        Delivery notification = gson.fromJson(free, Delivery.class);
                        PrefUtils.set_delivery(notification,getActivity());
                        customList3 = new CustomList3(getActivity(),
                                PrefUtils.get_delivery(getActivity()).getData());
                        expandableListView.setAdapter(customList3);
                        expandableListView.setExpanded(true);
                        expandableListView.setVisibility(View.VISIBLE);



                    }else {
                        String message = jObj.getString("message");
                        Toast.makeText(getActivity(),""+message,Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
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

                String errorTxt = "" + retrofitError.getMessage();
                Log.d("error", errorTxt);
                Toast.makeText(getActivity(), errorTxt, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Inner (non-static) class, so getView can read the fragment's open field.
     */
    public class CustomList3 extends BaseAdapter {
        ArrayList<Delivery_detail> result;
        ArrayList<Delivery_detail> result1;
        Context context;
        private LayoutInflater inflater = null;
        /**
         * Keeps the given list by reference and copies it into result1 at construction; a null
         * list fails in addAll.
         */
        public CustomList3(FragmentActivity mainActivity,
                           ArrayList<Delivery_detail> getData) {
            result = getData;
            context = mainActivity;
            result1=new ArrayList<>();
            result1.addAll(result);
        }

        /**
         * Returns the same list object the adapter displays, not a copy.
         */
        public ArrayList<Delivery_detail> getData(){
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
            // indexOf compares with equals(), so if two items are equal both report the first
            // one's index; with items A, B, A, position 2 gives id 0.
            return result.indexOf(getItem(position));
        }

        @Override
        public View getView(final int positions, View convertView, ViewGroup parent) {
            View vi = convertView;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ViewHolder holder;
            if (convertView == null) {

                // Inflated without a parent; the ListView sets the layout params when it adds the
                // row.
                vi = inflater.inflate(R.layout.delivery_row, null);
                holder = new ViewHolder();

                holder.scrept_name = vi.findViewById(R.id.scrept_name);
                holder.price = vi.findViewById(R.id.price);
                holder.target_1 = vi.findViewById(R.id.target_1);
                holder.target_2 = vi.findViewById(R.id.target_2);
                holder.target_3 = vi.findViewById(R.id.target_3);
                holder.close_price = vi.findViewById(R.id.close_price);
                holder.nots = vi.findViewById(R.id.nots);
                holder.sell_trade = vi.findViewById(R.id.sell_trade);
                holder.date_text = vi.findViewById(R.id.date_text);
                holder.close_price1 = vi.findViewById(R.id.close_price1);
                holder.profit_lose = vi.findViewById(R.id.profit_lose);
                holder.date_view = vi.findViewById(R.id.date_view);

                // Visibility is fixed only when a row is inflated, from open at that moment; rows
                // reused through convertView keep it. For example, with open = 1 all four closing
                // views are visible.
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


                vi.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // Each text is HTML rendered through HtmlCompat; appending a label makes a plain
            // String, so only the text of the markup is kept, e.g. "250" becomes "250 : Price".
            holder.scrept_name.setText(HtmlCompat.fromHtml(result.get(positions).getScript_name(), HtmlCompat.FROM_HTML_MODE_LEGACY));

            holder.price.setText(HtmlCompat.fromHtml(result.get(positions).getBuy_price(), HtmlCompat.FROM_HTML_MODE_LEGACY) + " : Price");

            holder.target_1.setText(HtmlCompat.fromHtml(result.get(positions).getTarget1(), HtmlCompat.FROM_HTML_MODE_LEGACY) + " : TARGET1");
            holder.target_2.setText(HtmlCompat.fromHtml(result.get(positions).getTarget2(), HtmlCompat.FROM_HTML_MODE_LEGACY) + " : TARGET2");
            holder.target_3.setText(HtmlCompat.fromHtml(result.get(positions).getTarget3(), HtmlCompat.FROM_HTML_MODE_LEGACY) + " : TARGET3");

            // An empty text for a null date keeps a reused row from showing the previous row's
            // date.
            if (result.get(positions).getUpdated_at() != null) {
                holder.date_text.setText(HtmlCompat.fromHtml(result.get(positions).getUpdated_at(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            }else {
                holder.date_text.setText("");
            }

            if (result.get(positions).getClose_price() != null) {
                // A close price of "105" shows as "105", a line break, then " : CLOSE PRICE"; a
                // null one shows "0 : CLOSE PRICE".
                holder.close_price1.setText(HtmlCompat.fromHtml(result.get(positions).getClose_price(), HtmlCompat.FROM_HTML_MODE_LEGACY)+"\n" + " : CLOSE PRICE");
            }else {
                holder.close_price1.setText("0" + " : CLOSE PRICE");
            }

            if (result.get(positions).getCal() != null) {
                holder.profit_lose.setText(HtmlCompat.fromHtml(result.get(positions).getCal(), HtmlCompat.FROM_HTML_MODE_LEGACY) + " \n" + " : PROFIT/LOSS");
            }else {
                holder.profit_lose.setText("0" + " : PROFIT/LOSS");
            }

            holder.nots.setText(HtmlCompat.fromHtml(result.get(positions).getNotes(), HtmlCompat.FROM_HTML_MODE_LEGACY));

            // "0" shows Wait and "1" shows Buy, in any letter case; any other value, e.g. "2",
            // shows Sell.
            if (result.get(positions).getBuy_sell_status().equalsIgnoreCase("0")){
                holder.sell_trade.setText("Wait");
            }else if (result.get(positions).getBuy_sell_status().equalsIgnoreCase("1")){
                holder.sell_trade.setText("Buy");
            }else {
                holder.sell_trade.setText("Sell");
            }

            // The stop loss is written into the close_price view; the closing price goes to
            // close_price1. A null stop loss shows "0 : STOP LOSS".
            if (result.get(positions).getStoploss() != null) {
                holder.close_price.setText(HtmlCompat.fromHtml(result.get(positions).getStoploss(), HtmlCompat.FROM_HTML_MODE_LEGACY)+" \n" + ": STOP LOSS");
            }else {
                holder.close_price.setText(HtmlCompat.fromHtml("0", HtmlCompat.FROM_HTML_MODE_LEGACY) + " : STOP LOSS");
            }

            return (vi);
        }
        /**
         * Holds the looked-up views on the row's tag, so rebinding a reused row needs no
         * findViewById.
         */
        private class ViewHolder {

            TextView scrept_name,price,target_1,target_2,target_3,close_price,nots,sell_trade,date_text,close_price1,profit_lose;
            FrameLayout date_view;

        }



    }
}
