/*
 * Shows the current waiter's current orders in a list that is loaded once, when the view is
 * created. onCreateView finds the views, starts the loading animation and calls initlist, which
 * reads the waiter id and posts a single request. When the reply's success flag is 1, the returned
 * rows are appended to list_order. If the list then holds rows, a new OrderAdapter is set on the
 * list view; otherwise the no-data image and text are shown. Both reply paths stop the loading
 * animation.
 */
package bravatra.jhwaiter.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import bravatra.jhwaiter.R;
import bravatra.jhwaiter.adapter.OrderAdapter;
import bravatra.jhwaiter.common.JSON.JsonToNetwork;
import bravatra.jhwaiter.common.Utiles;
import bravatra.jhwaiter.common.http.URL;
import bravatra.jhwaiter.mobile.ReturnMobile;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class Order_now_Fragment extends Fragment {

   /**
    * initview also assigns this field with findViewById on the inflated view.
    */
   @Bind(R.id.listView_order_doing)
    ListView listView;

    //加载条
    TextView textView_loading, textView_nullData;
    ImageView imageView_loading, imageView_nullData;
    AnimationDrawable drawable = null;

    Activity activity;
    /**
     * Filled in place by appends; a new adapter is built over it after each non-empty reply.
     */
    List<Map<String,String>> list_order;
    OrderAdapter orderAdapter;

    private long waiterID;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_doing_order, container, false);
        ButterKnife.bind(activity);

        initview(view);
        // startRun needs the loading views that initview has just found.
        startRun();
        initlist();

        return view;
    }

    private void initview(View view) {

        imageView_nullData = (ImageView) view.findViewById(R.id.imageView_nullData);
        textView_nullData = (TextView) view.findViewById(R.id.textView_nullData);

        imageView_loading = (ImageView)view.findViewById(R.id.imageView_loading);
        textView_loading =(TextView)view.findViewById(R.id.textView_loading);
        listView= (ListView) view.findViewById(R.id.listView_order_doing);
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

    private void goneRun() {
        if (drawable.isRunning()) {
            drawable.stop();
        }
        textView_loading.setVisibility(View.GONE);
        imageView_loading.setVisibility(View.GONE);
    }

    private void initlist() {
        list_order = new ArrayList<>();

        // Utiles.getId must give a decimal number string, or Long.valueOf throws
        // NumberFormatException.
        waiterID = Long.valueOf(Utiles.getId(activity));
        loadCallOfBills(URL.LOADCALLOFBILLS,waiterID);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the loading animation if it is still running when the fragment is destroyed.
        goneRun();
    }
    /**
     * Only assigned here, so every request sends page 1.
     */
    private int page=1;

    private void loadCallOfBills(String url, long waiterId) {

        // A new client per call posts waiterId and the page as a string; the handler runs when the
        // reply arrives.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("waiterId",waiterId);
        params.put("page",page+"");
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utiles.toast(activity,"网络服务未连接");
                // On failure a message is shown and the animation stopped; the list is left as it
                // was.
                goneRun();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                goneRun();
                Gson gson = new Gson();
                ReturnMobile mobile = gson.fromJson(responseString, ReturnMobile.class);
                if (mobile != null && mobile.getSuccess() == 1) {
                    List<Map<String, String>> list_request = JsonToNetwork.loadCallOfBills(responseString);
                    // Rows are added to whatever list_order already holds, and the emptiness test
                    // below looks at the combined list.
                    list_order.addAll(list_request);
                    if (list_order.size()>0) {
                        imageView_nullData.setVisibility(View.GONE);
                        textView_nullData.setVisibility(View.GONE);
                        // A new adapter is set each time instead of notifying an existing one.
                        orderAdapter = new OrderAdapter(getActivity(), list_order);
                        listView.setAdapter(orderAdapter);
                    }

                    else {
                        imageView_nullData.setVisibility(View.VISIBLE);
                        textView_nullData.setVisibility(View.VISIBLE);
                        // An empty result hides the list and leaves the no-data image and text in
                        // view.
                        listView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }



}
