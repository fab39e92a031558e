/*
 * Shows a waiter's commission summary: a total amount, a total bill count and a list of bills.
 * onCreate finds the views with findViewById and calls getData, which posts role 2 and the stored
 * id to the commission endpoint. When the success flag is 1, the response's object1 fills the two
 * totals, and JsonToNetwork.billShareCommission turns the same body into rows for a fresh
 * Commission_Adapter. Failures are only logged, so the views keep their layout defaults.
 */
package bravatra.jhwaiter.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import bravatra.jhwaiter.R;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提成统计界面
 */

public class Commission_Aty extends Activity {
    private ImageView Iv_back;
    private TextView Tv_title;
    private TextView Tv_whole_commission;//总提成
    private TextView Tv_whole_Num;//总共跑单

    private ListView listview;
    Commission_Adapter adapter;

    private static final String TAG = "Commission_Aty";
    /**
     * Replaced wholesale on each successful response rather than appended to.
     */
    List<Map<String, String>> list_adapter = new ArrayList<>();

    /**
     * Defaults before any response. They reach the views only after a successful parse.
     */
    String sumMoney = "0";
    int sumBillNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission);
        // initView must run first so that getData's callback finds the views assigned.
        initView();
        getData();

    }


    private void initView() {
        Tv_title = (TextView) findViewById(R.id.tv_title_title);
        Tv_title.setText("提成统计");
        Iv_back = (ImageView) findViewById(R.id.ic_title_left);
        Iv_back.setVisibility(View.VISIBLE);
        Iv_back.setImageResource(R.mipmap.back);
        Iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Tv_whole_Num = (TextView) findViewById(R.id.tv_order_whole_share);
        Tv_whole_commission = (TextView) findViewById(R.id.tv_commission_whole_share);
        listview = (ListView) findViewById(R.id.listview_commission);
    }

    private void getData() {

        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("getManRole", 2);
        // The stored id is sent as the string it is, without parsing.
        params.put("getManId", Utiles.getId(this));
        httpClient.post(URL.SHARE_COMMISSION, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i(TAG, "onFailure: ");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i(TAG, "onSuccess: " + responseString);

                ReturnMobile mobile = new Gson().fromJson(responseString, ReturnMobile.class);
                // Gson reads the body into ReturnMobile only to check the success flag. The same
                // string is then parsed again with org.json for the totals and by JsonToNetwork
                // for the rows.
                if (mobile != null && mobile.getSuccess() == 1) {

                    try {
                        // A missing object1 or field throws JSONException, which is caught and
                        // printed. For example, a missing sumBillNum updates sumMoney but leaves
                        // both views unchanged, and the list below is still built.
                        JSONObject jsonObject = new JSONObject(responseString);
                        JSONObject object = jsonObject.getJSONObject("object1");
                        // The total is shown as sent, so 12.5 shows as 12.5. getInt accepts numbers
                        // and numeric strings for the bill count.
                        sumMoney = object.getString("sumMoney");
                        sumBillNum = object.getInt("sumBillNum");
                        Tv_whole_commission.setText(sumMoney);
                        Tv_whole_Num.setText(sumBillNum+ "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs whether or not the totals parsed.
                    list_adapter = JsonToNetwork.billShareCommission(responseString);
                    // Each response gets a new adapter instead of notifying an existing one.
                    adapter = new Commission_Adapter(Commission_Aty.this, list_adapter);
                    listview.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * Adapter over a list of string maps, one row per bill; an item's id is just its position.
     */
    class Commission_Adapter extends BaseAdapter {
        List<Map<String, String>> list = new ArrayList<>();
        private Context mContext;

        public Commission_Adapter(Context context, List<Map<String, String>> list) {
            mContext = context;
            // Keeps a reference to the caller's list, not a copy, so the adapter reads whatever
            // that list holds.
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Inflates item_commission only for a row with no recycled view and stores its four
            // TextViews in a ViewHolder tag, so reused rows skip the findViewById lookups.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_commission, null);
                viewHolder.textView_ID = (TextView) view.findViewById(R.id.tv_commission_ID);
                viewHolder.textView_Type = (TextView) view.findViewById(R.id.tv_commission_Type);
                viewHolder.textView_Time = (TextView) view.findViewById(R.id.tv_commission_Time);
                viewHolder.textView_Money = (TextView) view.findViewById(R.id.tv_commission_Money);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // A key missing from the row's map gives null, which TextView shows as empty text.
            viewHolder.textView_ID.setText(list.get(position).get("billId"));
            viewHolder.textView_Type.setText(list.get(position).get("sendWayName"));
            viewHolder.textView_Time.setText(list.get(position).get("dt"));
            viewHolder.textView_Money.setText(list.get(position).get("payMoney"));

            return view;
        }

        class ViewHolder {
            TextView textView_ID;
            TextView textView_Type;
            TextView textView_Time;
            TextView textView_Money;
        }

    }
}
