/*
 * Builds the home screen: a grid of tile layouts, each of which swaps a new instance of a matching
 * fragment into the nav_host_fragment container when tapped, plus a banner carousel filled from a
 * network call. onCreateView wires the tiles, then calls Get_bannerview, which shows a
 * non-cancelable progress dialog and requests the banner list asynchronously. On success the JSON
 * "data" array is turned into a list of strings, fed to ViewPagerAdapter (which loads each string
 * as an image with Glide), bound to a CircleIndicator, and auto-advanced by a Timer that posts
 * page changes through a Handler. The timer and dialog are fields shared with onDestroyView, which
 * stops and dismisses them when the view goes away.
 */
package com.calvitia.dpadvisors.ui.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.calvitia.dpadvisors.R;
import com.calvitia.dpadvisors.help.PrefUtils;
import com.calvitia.dpadvisors.help.RetrfitInterface;
import com.calvitia.dpadvisors.ui.fragment.About_us_Fragment;
import com.calvitia.dpadvisors.ui.fragment.Commodity_Fragment;
import com.calvitia.dpadvisors.ui.fragment.Delivery_Fragment;
import com.calvitia.dpadvisors.ui.fragment.Diclaimer_Fragment;
import com.calvitia.dpadvisors.ui.fragment.FeaFragment;
import com.calvitia.dpadvisors.ui.fragment.Intraday_Fragment;
import com.calvitia.dpadvisors.ui.fragment.Knowledge_Fragment;
import com.calvitia.dpadvisors.ui.fragment.Option_Fragment;
import com.calvitia.dpadvisors.ui.fragment.Premiumcall_Fragment;
import com.calvitia.dpadvisors.ui.fragment.T_and_C_Fragment;
import com.calvitia.dpadvisors.ui.fragment.Work_with_us_Fragment;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class HomeFragment extends Fragment {
    String flag[];
    /**
     * Created in Get_bannerview and dismissed by the success or failure callback or by
     * onDestroyView; stays null if no load has started.
     */
    private ProgressDialog loading;
    ViewPagerAdapter adapter_1;
    ViewPager viewPager;
    /**
     * Banner strings from the last successful response; the adapter keeps the same list reference.
     */
    ArrayList<String> mylist;
    /**
     * Kept as a field so the asynchronous success callback can still find the indicator view after
     * onCreateView has returned.
     */
    View root;
    /**
     * Index of the next page the auto-scroll will show; only the posted Update runnable reads or
     * changes it.
     */
    int currentPage = 0;
    Timer timer;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000;// time in milliseconds between successive task executions.
    /**
     * Tile views on the home layout; each gets a listener that opens one fragment.
     */
    LinearLayout about_l,commodity_l,intraday_l,option_l,disclaimer_l,delivery_l,knowledge_l,t_c_l,work_wi_us_l,premiumcall_l,fetch_future_l;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation, so coming back to this screen sets the page id back to "0".
        PrefUtils.set_page_id("0",getActivity());

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        root = inflater.inflate(R.layout.fragment_home, container, false);
        intraday_l = (LinearLayout) root.findViewById(R.id.intraday_l);
        // Every tile listener below follows this pattern: a fresh fragment instance replaces
        // whatever is in nav_host_fragment, and the transaction is not added to the back stack, so
        // it cannot be popped to return here.
        intraday_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intraday_Fragment fragment = new Intraday_Fragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                 transaction.replace(R.id.nav_host_fragment, fragment);
                 transaction.commit();
            }
        });
        delivery_l = (LinearLayout) root.findViewById(R.id.delivery_l);
        delivery_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Delivery_Fragment fragment = new Delivery_Fragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.nav_host_fragment, fragment);
                transaction.commit();
            }
        });
        commodity_l = (LinearLayout) root.findViewById(R.id.commodity_l);
        commodity_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Commodity_Fragment fragment = new Commodity_Fragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.nav_host_fragment, fragment);
                transaction.commit();
            }
        });
        knowledge_l = (LinearLayout) root.findViewById(R.id.knowledge_l);
        knowledge_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Knowledge_Fragment fragment = new Knowledge_Fragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.nav_host_fragment, fragment);
                transaction.commit();
            }
        });
        about_l = (LinearLayout) root.findViewById(R.id.about_l);
        about_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                About_us_Fragment fragment = new About_us_Fragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.nav_host_fragment, fragment);
                transaction.commit();
            }
        });
        t_c_l= (LinearLayout) root.findViewById(R.id.t_c_l);
        t_c_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                T_and_C_Fragment fragment = new T_and_C_Fragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.nav_host_fragment, fragment);
                transaction.commit();
            }
        });
        disclaimer_l= (LinearLayout) root.findViewById(R.id.disclaimer_l);
        disclaimer_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Diclaimer_Fragment fragment = new Diclaimer_Fragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.nav_host_fragment, fragment);
                transaction.commit();
            }
        });
        work_wi_us_l= (LinearLayout) root.findViewById(R.id.work_wi_us_l);
        work_wi_us_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Work_with_us_Fragment fragment = new Work_with_us_Fragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.nav_host_fragment, fragment);
                transaction.commit();
            }
        });
        option_l= (LinearLayout) root.findViewById(R.id.option_l);
        option_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Option_Fragment fragment = new Option_Fragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.nav_host_fragment, fragment);
                transaction.commit();
            }
        });
        premiumcall_l= (LinearLayout) root.findViewById(R.id.premiumcall_l);
        premiumcall_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Premiumcall_Fragment fragment = new Premiumcall_Fragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.nav_host_fragment, fragment);
                transaction.commit();
            }
        });
        fetch_future_l= (LinearLayout) root.findViewById(R.id.fetch_future_l);
        fetch_future_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeaFragment fragment = new FeaFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.nav_host_fragment, fragment);
                transaction.commit();
            }
        });

        // Looked up before the request starts because the success callback sets its adapter.
        viewPager = (ViewPager) root.findViewById(R.id.pager);
        // Returns right away; the banners and the auto-scroll timer appear only when the response
        // arrives.
        Get_bannerview();

        return root;
    }

    /**
     * The auto-scroll timer and a loading dialog still up go with the view; the next home screen
     * loads its banners and starts its own timer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * Clears knowledge data in PrefUtils, builds a Retrofit 1 RestAdapter on RetrfitInterface.url,
     * shows the loading dialog, then requests the banners; all later work happens in the callback.
     */
    private void Get_bannerview() {
        PrefUtils.clear_knowledge(getActivity());
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(RetrfitInterface.url)
                .build();
        // Any exception while creating or showing the dialog is swallowed and the request is still
        // sent; setCancelable(false) keeps Back from closing the dialog, so only the callbacks or
        // onDestroyView close it.
        try {
            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        }catch (Exception ex){
        }
        // Create an instance of our  interface
        RetrfitInterface service = restAdapter.create(RetrfitInterface.class);

        Log.d("status&&&","stat1"+service);

        // The raw Response is requested, so the body is parsed by hand below instead of by a
        // converter.
        service.Get_bannerview(new retrofit.Callback<Response>() {
            @Override
            public void success(Response pnpost, Response response) {
                // The response can arrive after the fragment has been detached; getActivity() is
                // then null and the callback returns before touching views, Toast or the dialog,
                // which onDestroyView has already dismissed.
                if (getActivity() == null) {
                    return;
                }
                // The body is cast to TypedByteArray and decoded with the platform default
                // charset; any other body type makes the cast throw.
                Log.e("status",new String(((TypedByteArray) pnpost.getBody()).getBytes()));
                String newStr = new String(((TypedByteArray) pnpost.getBody()).getBytes());
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(newStr);
                    // A missing "success" key throws JSONException and ends in the catch below;
                    // any value other than "1" (compared ignoring case), such as "0", leaves the
                    // pager empty with no message.
                    String Json_success = jsonObject.getString("success");

                    if (Json_success.equalsIgnoreCase("1")) {
                        // "data" must be an array; each element becomes one banner string, e.g.
                        // ["a.jpg","b.jpg","c.jpg"] gives three pages.
                        JSONArray jarray = jsonObject.getJSONArray("data");
                            Log.e("data ::: ", jarray.length()+"");
                        mylist=new ArrayList<String>();
                            for (int i=0;i<jarray.length(); i++) {
                          String banner = jarray.getString(i);
                          mylist.add(banner);
                          Log.e("data ::: ", mylist+"");
                          }

                        // The adapter's getCount() is the list size, which also bounds the
                        // auto-scroll wrap below.
                        adapter_1 = new ViewPagerAdapter(getActivity(), mylist);
                        viewPager.setAdapter(adapter_1);
                        CircleIndicator indicator = (CircleIndicator) root.findViewById(R.id.indicator);
                        // Bound after setAdapter so the indicator has the page count to draw its
                        // dots.
                        indicator.setViewPager(viewPager);



                        // The TimerTask runs on the Timer's own background thread, so it only
                        // posts Update to this Handler, which runs it on the thread whose Looper
                        // the Handler was created on.
                        final Handler handler = new Handler();
                        final Runnable Update = new Runnable() {
                            public void run() {
                                // currentPage is the next page to show. It is incremented after
                                // each setCurrentItem call and wraps to 0 once the last page has
                                // been shown.
                                if (currentPage == adapter_1.getCount()) {
                                    currentPage = 0;
                                }
                                // Post-increment shows the current index, then advances; with 3
                                // banners the ticks show 0, 1, 2, then currentPage hits 3, is
                                // reset to 0, and 0 is shown again, with smooth scrolling each
                                // time.
                                viewPager.setCurrentItem(currentPage++, true);
                            }
                        };

                        // A new Timer is created on every successful load and stored in timer, and
                        // onDestroyView cancels it. It first fires after DELAY_MS, then every
                        // PERIOD_MS (500 ms, then every 3000 ms).
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.post(Update);
                            }
                        }, DELAY_MS, PERIOD_MS);

                    }

                } catch (JSONException e) {
                    // A malformed body or missing key shows the exception message as a toast, then
                    // execution falls through to close the dialog.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();

                }

                // Reached on every path past the activity check: after a successful load, a
                // "success" other than "1", or a caught JSONException.
                loading.dismiss();

            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) {
                    return;
                }
                // Prefixing "" turns a null message into the text "null", so the log and toast
                // always get a non-null string.
                String message = "" + error.getMessage();
                Log.d("error",message);

                // Checked for null because creating the dialog could have failed in the try block
                // above.
                if (loading != null) {
                    loading.dismiss();
                }
                Toast.makeText(getActivity(),message,Toast.LENGTH_LONG).show();
            }

        });

    }
    /**
     * Inner, not static, so instantiateItem can call the fragment's getActivity() for Glide. Each
     * page inflates viewpager_item, whose root must be a LinearLayout because isViewFromObject and
     * destroyItem cast the page key to one.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        Context context;
        ArrayList<String> mylist;
        LayoutInflater inflater;

        public ViewPagerAdapter(Context context, ArrayList<String> mylist) {
            this.context = context;
            this.mylist= mylist;
        }

        @Override
        public int getCount() {
            return mylist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the inflated view itself, so a plain
            // identity check matches a view to its key.
            return view == ((LinearLayout) object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Fetched from the system service on each call and stored in the field; only this
            // method uses it.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.viewpager_item, container, false);
            ImageView banner = (ImageView) itemView.findViewById(R.id.banner);

            // Glide loads the banner string as an image source into the ImageView asynchronously,
            // bound to the activity's lifecycle.
            Glide.with(getActivity()).load(mylist.get(position)).into(banner);


            ((ViewPager) container).addView(itemView);

            // Returning the view as the key is what lets the identity check in isViewFromObject
            // work.
            return itemView;
        }

        /**
         * Removes the page view that instantiateItem added when the pager drops that page.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((LinearLayout) object);
        }
    }
}
