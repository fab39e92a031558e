/*
 * Supplies the rows of an order-history list, where each row is a string map. The adapter is given
 * a LayoutInflater directly rather than a Context. getView reuses recycled rows through the tag
 * holder, loads the customer picture, and shows the row's "id" and creation time. It then branches
 * on "orderState": a finished order shows its money and completion time, and any other order hides
 * the money views and shows its cancel time.
 */
package bravatra.jhwaiter.adapter;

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

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Map;

public class OrderRecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<Map<String, String>> list;

    public OrderRecordAdapter(LayoutInflater inflater, ArrayList<Map<String, String>> list) {
        this.inflater = inflater;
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
        // The position serves as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflating and binding happen only for a new row, and the tag carries the holder to later
        // reuses of the same view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_order, null);
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(URL.IP + list.get(position).get("customerPicPath"), viewHolder.imageView_item_order_head);
        // The name view shows the order's "id" value, not a person's name.
        viewHolder.textView_item_order_name.setText(list.get(position).get("id"));
        viewHolder.textView_item_order_createTime.setText("创建: " + list.get(position).get("orderTime"));
        String state = list.get(position).get("orderState");
        // Calling equals on the constant is null-safe: a missing or null "orderState", like any
        // value other than "finished", takes the cancel branch. For example, "cancelled" hides the
        // money and shows "取消: " followed by the cancel time.
        if ("finished".equals(state)) {
            // Visibility is set in both branches because a recycled row keeps the visibility left
            // by the previous order it showed.
            viewHolder.textView_item_order_tc.setVisibility(View.VISIBLE);
            viewHolder.textView_item_order_money.setVisibility(View.VISIBLE);
            viewHolder.textView_item_order_moneyUnit.setVisibility(View.VISIBLE);
            // The money text is only updated here. In the other branch it stays hidden, so its old
            // value never shows.
            viewHolder.textView_item_order_money.setText(list.get(position).get("drivingMoney"));
            viewHolder.textView_item_order_finishedTime.setText("完成: " + list.get(position).get("completeTime"));
        } else {
            viewHolder.textView_item_order_tc.setVisibility(View.GONE);
            viewHolder.textView_item_order_money.setVisibility(View.GONE);
            viewHolder.textView_item_order_moneyUnit.setVisibility(View.GONE);
            // The finished-time view also serves as the cancel line, so it is written in both
            // branches.
            viewHolder.textView_item_order_finishedTime.setText("取消: " + list.get(position).get("cancelTime"));
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.imageView_item_order_head)
        RoundImageView imageView_item_order_head;
        @Bind(R.id.textView_item_order_name)
        TextView textView_item_order_name;
        @Bind(R.id.textView_item_order_tc)
        TextView textView_item_order_tc;
        @Bind(R.id.textView_item_order_money)
        TextView textView_item_order_money;
        @Bind(R.id.textView_item_order_moneyUnit)
        TextView textView_item_order_moneyUnit;
        @Bind(R.id.textView_item_order_createTime)
        TextView textView_item_order_createTime;
        @Bind(R.id.textView_item_order_finishedTime)
        TextView textView_item_order_finishedTime;
    }
}
