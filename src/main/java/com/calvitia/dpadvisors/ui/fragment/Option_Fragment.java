/*
 * Lists trades fetched from the server in two modes, open and closed, switched by two tab
 * TextViews that swap their styling and start a new request. Each fetch hides the list, shows a
 * blocking progress dialog and calls a Retrofit 1 endpoint. The reply is checked with org.json for
 * a "success" flag, mapped by Gson into a Delivery, stored through PrefUtils and read back to
 * build a CustomList3 adapter. The open field is shared state: the click handlers set it before
 * fetching, and the adapter reads it when it inflates rows to decide which closing details to
 * show. The loading dialog is shared by both fetch methods, their callbacks and onDestroyView, and
 * the first load of open trades starts from onCreateView.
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

public class Option_Fragment extends Fragment {

    CustomList3 customList3;
    ExpandableHeightListView expandableListView;
    LinearLayout open_lay,close_lay;
    /**
     * Reassigned by every fetch, so the callbacks and onDestroyView dismiss whichever dialog it
     * holds at that moment.
     */
    private ProgressDialog loading;
    // 0 = open trades, 1 = closed trades
    int open;
    TextView open_trade,close_trade;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Records "1" as the page id through PrefUtils before the view is built.
        PrefUtils.set_page_id("1",getActivity());

        View view = inflater.inflate(R.layout.fragment_option, container, false);
        expandableListView = (ExpandableHeightListView)view. findViewById(R.id.expandable_listview);
        open_trade=(TextView)view.findViewById(R.id.open_trade);
        close_trade=(TextView)view.findViewById(R.id.close_trade);
        open_lay=(LinearLayout) view.findViewById(R.id.open_lay);
        // The two layouts are given their visibility only here, matching the open-trades load that
        // starts at the end of this method.
        open_lay.setVisibility(View.VISIBLE);
        close_lay=(LinearLayout) view.findViewById(R.id.close_lay);
        close_lay.setVisibility(View.GONE);
        open_trade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected tab gets background_shap_1 with white text and the other gets
                // background_shap_111 with black; the close tab handler below applies the same
                // pair mirrored.
                open_trade.setBackgroundResource(R.drawable. background_shap_1);
                close_trade.setBackgroundResource(R.drawable. background_shap_111);
                open_trade.setTextColor(getResources().getColor(R.color.white));
                close_trade.setTextColor(getResources().getColor(R.color.black));
                // Must be set before the fetch, because the adapter built in the reply reads it to
                // choose which row views are visible.
                open=0;
                Get_Delivery();

            }
        });
        close_trade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close_trade.setBackgroundResource(R.drawable. background_shap_1);
                open_trade.setBackgroundResource(R.drawable. background_shap_111);
                close_trade.setTextColor(getResources().getColor(R.color.white));
                open_trade.setTextColor(getResources().getColor(R.color.black));
                open=1;
                Get_Delivery_1();

            }
        });


        // The default mode is open trades, so the first load needs no tab click.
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
    /**
     * Loads open trades and, when the reply reports success, replaces the list adapter; any other
     * reply, a parse error or a network failure ends in a Toast.
     */
    private void Get_Delivery()
    {
        // The list is hidden and the stored data cleared before the request, so rows from the
        // other mode are not shown while the reply is pending.
        expandableListView.setVisibility(View.GONE);
        PrefUtils.clear_delivery(getActivity());
        // A new RestAdapter and interface are built on each call, pointed at RetrfitInterface.url.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(RetrfitInterface.url)
                .build();
        try {
            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            // Not cancelable, so the user cannot dismiss it; only the callbacks or onDestroyView
            // close it.
            loading.setCancelable(false);
        }catch (Exception e){}

        RetrfitInterface restInterface = restAdapter.create(RetrfitInterface.class);
        Log.d("status&&&", "stat1"+restInterface);
        // Retrofit 1 on Android delivers Callback methods on the main thread, so the handlers
        // below can touch views directly.
        restInterface. Get_fetchoption(new Callback<Response>() {
            @Override
            public void success(Response serverresponse, Response response3) {
                // A reply that arrives after the fragment is detached finds no Activity; returning
                // here avoids using a null Context for PrefUtils or Toast.
                if (getActivity() == null) {
                    return;
                }

                Log.e("status", new String(((TypedByteArray) serverresponse.getBody()).getBytes()));

                // The body is read as a TypedByteArray and decoded with the platform default
                // charset; it is parsed twice, once here as a JSONObject and once by Gson.
                final String response2 = new String(((TypedByteArray) serverresponse.getBody()).getBytes());
                try {
                    JSONObject jobj = new JSONObject(response2);
                    // getString also turns a numeric 1 into "1". A reply such as
                    // {"success":"0","message":"x"} takes the else branch and shows "x", and a
                    // reply without "success" throws a JSONException that is caught below.
                    if (jobj.getString("success").equalsIgnoreCase("1")) {

                                PrefUtils.set_delivery(new GsonBuilder().create().fromJson(response2, Delivery.class),getActivity());
                                // The adapter is built from the data read back through PrefUtils
                                // right after it was stored, not from the freshly parsed object.
                                customList3=new CustomList3(getActivity(),PrefUtils.get_delivery(getActivity()).getData());
                                expandableListView.setAdapter(customList3);
                                 // Tells the list to take the full height of all its rows instead
                                 // of scrolling within its own bounds.
                                 expandableListView.setExpanded(true);
                                expandableListView.setVisibility(View.VISIBLE);

                    } else {
                        String msg=jobj.getString("message");

                        Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                }

                // Reached after the success branch, the else branch and the caught JSONException
                // alike.
                loading.dismiss();
            }
            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) {
                    return;
                }
                if (loading != null) {
                    loading.dismiss();
                }

                // Prefixing "" turns a null message into the text "null" rather than throwing.
                String errormsg= "" + error.getMessage();
                Log.d("error",errormsg);
                Toast.makeText(getActivity(),errormsg,Toast.LENGTH_LONG).show();
            }

        });


    }
    /**
     * Loads closed trades through Get_fetchoption_close with "1" as its first argument; the reply
     * handling matches Get_Delivery step for step.
     */
    private void Get_Delivery_1()
    {
        expandableListView.setVisibility(View.GONE);
        PrefUtils.clear_delivery(getActivity());
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(RetrfitInterface.url)
                .build();
        try {
            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        }catch (Exception e){}

        RetrfitInterface restInterface = restAdapter.create(RetrfitInterface.class);
        Log.d("status&&&", "stat1"+restInterface);
        restInterface. Get_fetchoption_close("1",new Callback<Response>() {
            @Override
            public void success(Response serverresponse, Response response3) {
                if (getActivity() == null) {
                    return;
                }

                Log.e("status", new String(((TypedByteArray) serverresponse.getBody()).getBytes()));

                final String response2 = new String(((TypedByteArray) serverresponse.getBody()).getBytes());
                try {
                    JSONObject jobj = new JSONObject(response2);
                    if (jobj.getString("success").equalsIgnoreCase("1")) {

                        PrefUtils.set_delivery(new GsonBuilder().create().fromJson(response2, Delivery.class),getActivity());
                         customList3=new CustomList3(getActivity(),PrefUtils.get_delivery(getActivity()).getData());
                        expandableListView.setAdapter(customList3);
                        expandableListView.setExpanded(true);
                        expandableListView.setVisibility(View.VISIBLE);

                    } else {
                        String msg=jobj.getString("message");

                        Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_LONG).show();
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
                if (loading != null) {
                    loading.dismiss();
                }

                String errormsg= "" + error.getMessage();
                Log.d("error",errormsg);
                Toast.makeText(getActivity(),errormsg,Toast.LENGTH_LONG).show();
            }

        });


    }
    /**
     * Renders each Delivery_detail as a row of delivery_row, showing the closing date, close price
     * and profit or loss only in closed mode.
     */
    public class CustomList3 extends BaseAdapter {
        ArrayList<Delivery_detail> result;
        /**
         * Its own list holding the entries present at construction, separate from result.
         */
        ArrayList<Delivery_detail> result1;
        Context context;


        /**
         * Returns the list passed in, not a copy.
         */
        public ArrayList<Delivery_detail> getData()
        {
            return result;
        }
        private LayoutInflater inflater = null;

        /**
         * data must not be null, since addAll on a null collection throws a NullPointerException.
         */
        public CustomList3(FragmentActivity activity, ArrayList<Delivery_detail> data) {
            result = data;
            context = activity;
            result1 = new ArrayList<Delivery_detail>();
            result1.addAll(result);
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
            // The id is the index of the first entry equal to this one, so with equal entries at
            // positions 1 and 3, position 3 reports id 1.
            return result.indexOf(getItem(position));
        }

        /**
         * Caches the row's child views in the row's tag so a reused row skips the findViewById
         * lookups.
         */
        private class ViewHolder {
            TextView scrept_name, price,target_1,target_2,target_3,close_price,nots,sell_trade,date_text,close_price1,profit_lose;
            FrameLayout date_view;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolderBox = null;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            if(convertView==null){
                // Inflated without a parent, so the row's root layout parameters from the XML are
                // not applied.
                convertView=inflater.inflate(R.layout.delivery_row,null);
                mViewHolderBox = new ViewHolder();
                mViewHolderBox.scrept_name = (TextView) convertView.findViewById(R.id.scrept_name);
                mViewHolderBox.price = (TextView) convertView.findViewById(R.id.price);
                mViewHolderBox.target_1 = (TextView) convertView.findViewById(R.id.target_1);
                mViewHolderBox.target_2 = (TextView) convertView.findViewById(R.id.target_2);
                mViewHolderBox.target_3= (TextView) convertView.findViewById(R.id.target_3);
                mViewHolderBox.close_price = (TextView) convertView.findViewById(R.id.close_price);
                mViewHolderBox.nots= (TextView) convertView.findViewById(R.id.nots);
                mViewHolderBox.sell_trade= (TextView) convertView.findViewById(R.id.sell_trade);
                mViewHolderBox.date_text= (TextView) convertView.findViewById(R.id.date_text);
                mViewHolderBox.close_price1= (TextView) convertView.findViewById(R.id.close_price1);
                mViewHolderBox.profit_lose= (TextView) convertView.findViewById(R.id.profit_lose);
                mViewHolderBox.date_view = (FrameLayout) convertView.findViewById(R.id.date_view);
                // Visibility is chosen once, when a row is inflated, from the open mode at that
                // moment; a reused row keeps the visibility it was inflated with.
                if(open==0)
                {
                    mViewHolderBox.date_text.setVisibility(View.GONE);
                    mViewHolderBox.close_price1.setVisibility(View.GONE);
                    mViewHolderBox.profit_lose.setVisibility(View.GONE);
                    mViewHolderBox.date_view.setVisibility(View.GONE);
                }else
                {
                    mViewHolderBox.date_text.setVisibility(View.VISIBLE);
                    mViewHolderBox.close_price1.setVisibility(View.VISIBLE);
                    mViewHolderBox.profit_lose.setVisibility(View.VISIBLE);
                    mViewHolderBox.date_view.setVisibility(View.VISIBLE);
                }

                // Stored so the branch below can get the holder back when the list hands in a
                // reused row.
                convertView.setTag(mViewHolderBox);
            } else {
                mViewHolderBox = (ViewHolder) convertView.getTag();

            }

            // Server strings are rendered through fromHtml; where a label is appended with +, the
            // result becomes a plain String, so tags are resolved to text but no styling is kept.
            mViewHolderBox.scrept_name.setText(HtmlCompat.fromHtml(result.get(position).getScript_name(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            mViewHolderBox.price.setText(HtmlCompat.fromHtml(result.get(position).getBuy_price(), HtmlCompat.FROM_HTML_MODE_LEGACY)+" : "+"Price");
            mViewHolderBox.target_1.setText(HtmlCompat.fromHtml(result.get(position).getTarget1(), HtmlCompat.FROM_HTML_MODE_LEGACY)+" : "+"TARGET1");
            mViewHolderBox.target_2.setText(HtmlCompat.fromHtml(result.get(position).getTarget2(), HtmlCompat.FROM_HTML_MODE_LEGACY)+" : "+"TARGET2");
            mViewHolderBox.target_3.setText(HtmlCompat.fromHtml(result.get(position).getTarget3(), HtmlCompat.FROM_HTML_MODE_LEGACY)+" : "+"TARGET3");

            // A null date clears the text, so a reused row does not show the previous entry's
            // date.
            if(result.get(position).getUpdated_at()!=null)
            {
                mViewHolderBox.date_text.setText(HtmlCompat.fromHtml(result.get(position).getUpdated_at(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            }else
            {
                mViewHolderBox.date_text.setText("");
            }
            if(result.get(position).getClose_price()!=null)
            {
                // A present value puts the label on its own line, e.g. "12.5\n : CLOSE PRICE"; a
                // null value gives "0 : CLOSE PRICE" on one line.
                mViewHolderBox.close_price1.setText(HtmlCompat.fromHtml(result.get(position).getClose_price(), HtmlCompat.FROM_HTML_MODE_LEGACY) +"\n : CLOSE PRICE");
            }else
            {
                mViewHolderBox.close_price1.setText("0" +" : CLOSE PRICE");

            }
            if(result.get(position).getCal()!=null)
            {
                mViewHolderBox.profit_lose.setText(HtmlCompat.fromHtml(result.get(position).getCal(), HtmlCompat.FROM_HTML_MODE_LEGACY) +"\n : PROFIT/LOSS");
            }else
            {
                mViewHolderBox.profit_lose.setText("0" +" : PROFIT/LOSS");

            }
            mViewHolderBox.nots.setText(HtmlCompat.fromHtml(result.get(position).getNotes(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            // Status "0" shows Wait and "1" shows Buy, ignoring case; any other value, such as
            // "2", shows Sell.
            if(result.get(position).getBuy_sell_status().equalsIgnoreCase("0"))
            {
                mViewHolderBox.sell_trade.setText("Wait");
            }else if(result.get(position).getBuy_sell_status().equalsIgnoreCase("1"))
            {
                mViewHolderBox.sell_trade.setText("Buy");
            }else
            {
                mViewHolderBox.sell_trade.setText("Sell");
            }
            // The stop loss goes into the close_price view, and a null stop loss shows 0.
            if(result.get(position).getStoploss()!=null)
            {
                mViewHolderBox.close_price.setText(HtmlCompat.fromHtml(result.get(position).getStoploss(), HtmlCompat.FROM_HTML_MODE_LEGACY) +"\n : STOP LOSS");
            }else
            {
                mViewHolderBox.close_price.setText(HtmlCompat.fromHtml("0", HtmlCompat.FROM_HTML_MODE_LEGACY) +" : STOP LOSS");

            }
            return convertView;
        }

    }
}
