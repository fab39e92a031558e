/*
 * Binds withdrawal records, one string map per row, to a ListView with the item_withdraw_record
 * layout. getView recycles rows through a ViewHolder kept in the view tag, then reads the row's
 * map to set the method, amount, time and state text. The adapter only reads the list, so whoever
 * changes it must call notifyDataSetChanged.
 */
package bravatra.jhwaiter.adapter.start_adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bravatra.jhwaiter.R;

import java.util.List;
import java.util.Map;

/**
 * 提现记录：每行一次提现的方式、金额、申请时间和状态，取自 withdrawWay（1 支付宝，2 微信）、
 * applyMoney、applyTime、state（1 处理中，2 完成）。The list is kept by reference.
 */
public class WithdrawRecordAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, String>> list;

    public WithdrawRecordAdapter(Context context, List<Map<String, String>> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with attachToRoot false lets the ListView add the row itself, while the
            // layout params still come from parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_withdraw_record, parent, false);
            holder = new ViewHolder();
            holder.tv_way = (TextView) convertView.findViewById(R.id.textView_item_withdraw_way);
            holder.tv_money = (TextView) convertView.findViewById(R.id.textView_item_withdraw_money);
            holder.tv_time = (TextView) convertView.findViewById(R.id.textView_item_withdraw_time);
            holder.tv_state = (TextView) convertView.findViewById(R.id.textView_item_withdraw_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, String> record = list.get(position);
        // Any withdrawWay other than "1", including a missing one, is shown as the WeChat text.
        holder.tv_way.setText("1".equals(record.get("withdrawWay")) ? "支付宝提现" : "微信提现");
        // The amount is shown as the server wrote it with 元 appended; string concatenation turns a
        // missing applyMoney into "null元".
        holder.tv_money.setText(record.get("applyMoney") + "元");
        holder.tv_time.setText(record.get("applyTime"));
        // Rows are reused, so both states set their text and colour.
        if ("2".equals(record.get("state"))) {
            holder.tv_state.setText("交易完成");
            holder.tv_state.setTextColor(Color.parseColor("#00cc00"));
        } else {
            holder.tv_state.setText("交易处理中");
            holder.tv_state.setTextColor(Color.parseColor("#ff8800"));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_way;
        TextView tv_money;
        TextView tv_time;
        TextView tv_state;
    }
}
