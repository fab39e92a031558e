/*
 * Loads the current waiter's appointments once, when the view is created, and shows them in a
 * list. onCreateView finds the loading and list views and starts the loading animation. initlist
 * then sends one request with the waiter id through RequestModel. Both reply paths hide the
 * animation. A success with flag 1 replaces list with the parsed rows and sets a new MyAdapter on
 * the list view, while a failure is only logged.
 */
package bravatra.jhwaiter.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import bravatra.jhwaiter.R;
import bravatra.jhwaiter.common.JSON.JsonToNetwork;
import bravatra.jhwaiter.common.Utiles;
import bravatra.jhwaiter.common.http.OnResultListener;
import bravatra.jhwaiter.common.http.RequestMethod;
import bravatra.jhwaiter.common.http.RequestModel;
import bravatra.jhwaiter.common.http.URL;
import bravatra.jhwaiter.mobile.ReturnMobile;
import bravatra.jhwaiter.view.adapter.MyAdapter;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class Order_appointment_Fragment extends Fragment {
    private static final String TAG = "Order_appointment_Fragm";

    private ListView listView;

    TextView textView_loading;
    ImageView imageView_loading;
    Activity activity;
    /**
     * Reassigned on each successful reply rather than filled in place, so the adapter is rebuilt
     * along with it.
     */
    private List<Map<String,String>>list;
    /**
     * Set by startRun and read by goneRun, which therefore needs startRun to have run.
     */
    AnimationDrawable drawable = null;
    MyAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_doing_appointment,container,false);
        ButterKnife.bind(activity);
        // The views must be found before startRun, which shows and animates them.
        initview(view);
        startRun();
        initlist();
        return view;
    }
    private void initview(View view) {
        imageView_loading = (ImageView)view.findViewById(R.id.imageView_loading);
        textView_loading =(TextView)view.findViewById(R.id.textView_loading);
        listView= (ListView) view.findViewById(R.id.listView_order_appoint);
    }

    private void startRun() {

        textView_loading.setVisibility(View.VISIBLE);
        imageView_loading.setVisibility(View.VISIBLE);
        imageView_loading.setBackgroundResource(R.drawable.anim_runing);
        drawable = (AnimationDrawable) imageView_loading.getBackground();

        if (!drawable.isRunning()) {
            drawable.start();
        }
    }

    private void initlist() {
        list=new ArrayList<>();
        GetAppointment();

    }

    private void GetAppointment() {
        String url=URL.APPOINTMENT_LIST;
       // Utiles.getId must give a decimal number string, or parseLong throws
       // NumberFormatException.
       long waiterID=Long.parseLong(Utiles.getId(getActivity()));
        RequestMethod method=new RequestModel();
        RequestParams params=new RequestParams();
        params.put("waiterId",waiterID);
        method.GetReuqest(getActivity(), url, params, new OnResultListener() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d(TAG, "onSuccess: ");
                goneRun();
                Gson gson=new Gson();
                ReturnMobile mobile=gson.fromJson(responseString,ReturnMobile.class);
                // A null parse or a flag other than 1 leaves the list view as it was, with the
                // loading views already hidden.
                if (mobile!=null&&mobile.getSuccess()==1){

                    list.clear();
                    // The cleared list is dropped: the parsed rows become a new list with a new
                    // adapter, so each success shows only the latest reply.
                    list= JsonToNetwork.loadAppointment(responseString);
                    adapter=new MyAdapter(list,getActivity());
                    listView.setAdapter(adapter);


                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure leaves the list view untouched and shows no message to the user.
                Log.d(TAG, "onFailure: ");
                goneRun();

            }
        });

    }


    /**
     * Stops the animation if it is running and hides both loading views.
     */
    private void goneRun() {
        if (drawable.isRunning()) {
            drawable.stop();
        }
        textView_loading.setVisibility(View.GONE);
        imageView_loading.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
