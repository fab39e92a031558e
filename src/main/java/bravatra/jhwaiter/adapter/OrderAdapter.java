/*
 * Supplies the rows of an order list, where each row is a string map read for "state",
 * "driverName", "orderTime", "orderid", "customerPicPath" and "driversPicPath". getView reuses a
 * recycled row through its tag holder and blanks the state label and driver line. It then chooses
 * the label, text colour, driver text and fallback driver image from the state code. Both pictures
 * load through the shared ImageLoader, each from URL.IP joined with the row's path. Only the
 * driver picture gets options, built fresh for each row.
 */
package bravatra.jhwaiter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import bravatra.jhwaiter.R;
import bravatra.jhwaiter.common.http.URL;
import bravatra.jhwaiter.common.imageview.RoundImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class OrderAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, String>> list;

    public OrderAdapter(Context context,
                        List<Map<String, String>> list) {
        this.context = context;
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
        // The id is just the position, so it shifts when rows before it change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated and bound only when no recycled view is supplied. Otherwise the holder
        // saved in the tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_ing, null);
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // "state" is a text code. Only "1", "3", "4" and "6" get a label, colour, driver line and
        // fail image; any other leaves the label and driver line empty.
        String state = list.get(position).get("state");
        // The label and driver line are blanked first so a recycled row doesn't keep the previous
        // order's text when the state matches none of the codes below. The text colour is left as
        // it was.
        viewHolder.textView_item_order_state.setText("");
        viewHolder.textView_item_order_driver.setText("");
        // A new builder per row keeps one row's fallback image from carrying over into another.
        // When no state branch matches, no fail image is set.
        DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
        if (!TextUtils.isEmpty(state) && !state.equals("null")) {
            // For example, state "3" shows "已接单" in #0072fe, the row's "driverName" as the driver
            // line, and driver_information_icon if the driver picture fails to load. States "1"
            // and "6" show fixed texts instead of a driver name.
            if (state.equals("1")) {
                viewHolder.textView_item_order_state.setText("未接单");
                viewHolder.textView_item_order_state.setTextColor(Color.parseColor("#ff9933"));
                viewHolder.textView_item_order_driver.setText("等待司机接单中...");
                imageOptionsBuilder.showImageOnFail(R.mipmap.no_accept_icon);
            } else if (state.equals("3")) {
                viewHolder.textView_item_order_state.setText("已接单");
                viewHolder.textView_item_order_state.setTextColor(Color.parseColor("#0072fe"));
                viewHolder.textView_item_order_driver.setText(list.get(position).get("driverName"));
                imageOptionsBuilder.showImageOnFail(R.mipmap.driver_information_icon);
            } else if (state.equals("4")) {
                viewHolder.textView_item_order_state.setText("代驾中");
                viewHolder.textView_item_order_state.setTextColor(Color.parseColor("#00cc00"));
                viewHolder.textView_item_order_driver.setText(list.get(position).get("driverName"));
                imageOptionsBuilder.showImageOnFail(R.mipmap.driver_information_icon);
            } else if (state.equals("6")) {
                viewHolder.textView_item_order_state.setText("订单失效");
                viewHolder.textView_item_order_state.setTextColor(Color.parseColor("#fe4404"));
                viewHolder.textView_item_order_driver.setText("暂无司机接单");
                imageOptionsBuilder.showImageOnFail(R.mipmap.no_accept_icon);
            }
        }
        viewHolder.textView_item_order_createTime.setText(list.get(position).get("orderTime"));
        // The waiter text view shows the order id taken from "orderid".
        viewHolder.textView_item_order_waiter.setText(list.get(position).get("orderid"));

        // The path from the map is appended to URL.IP to form the image address, and the customer
        // picture uses the loader's default options.
        ImageLoader.getInstance().displayImage(URL.IP + list.get(position).get("customerPicPath"), viewHolder.imageView_item_order_waiter);
        // The options built above apply here, so the fallback image for a failed driver picture
        // depends on the state.
        ImageLoader.getInstance().displayImage(URL.IP + list.get(position).get("driversPicPath"), viewHolder.imageView_item_order_driver, imageOptionsBuilder.build());
        return convertView;
    }

    /**
     * The ButterKnife binder fills these fields by their annotated ids, and the two images are
     * typed as RoundImageView.
     */
    class ViewHolder {
        @Bind(R.id.textView_item_order_createTime)
        TextView textView_item_order_createTime;
        @Bind(R.id.textView_item_order_state)
        TextView textView_item_order_state;
        @Bind(R.id.textView_item_order_waiter)
        TextView textView_item_order_waiter;
        @Bind(R.id.textView_item_order_driver)
        TextView textView_item_order_driver;
        @Bind(R.id.imageView_item_order_waiter)
        RoundImageView imageView_item_order_waiter;
        @Bind(R.id.imageView_item_order_driver)
        RoundImageView imageView_item_order_driver;
    }
}
