/*
 * Binds a list of place rows, each a map of strings, to a ListView using the item_poi layout.
 * getView reuses recycled rows through a ViewHolder kept in the row's tag, then fills the name and
 * address text from that position's map. Count, item and id all read the same shared list, so a
 * refill shows after notifyDataSetChanged.
 */
package bravatra.jhwaiter.adapter.location_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bravatra.jhwaiter.R;

import java.util.List;
import java.util.Map;

/**
 * 地点检索结果：每行一个地点的名称（"name"）和地址（"addr"）。The list is kept by reference;
 * BDLocation_POI refills it and calls notifyDataSetChanged.
 */
public class POI_adapter extends BaseAdapter {
    private Context context;
    private List<Map<String, String>> list;

    public POI_adapter(Context context, List<Map<String, String>> list) {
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
        // The id is only the position, so it is not stable when the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row; the new row keeps its holder as its
        // tag so later reuse skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_poi, parent, false);
            holder = new ViewHolder();
            holder.tv_poi_name = (TextView) convertView.findViewById(R.id.tv_item_poi_name);
            holder.tv_poi_addr = (TextView) convertView.findViewById(R.id.tv_item_poi_addr);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A missing key gives null, which TextView.setText shows as empty text.
        holder.tv_poi_name.setText(list.get(position).get("name"));
        holder.tv_poi_addr.setText(list.get(position).get("addr"));
        return convertView;
    }

    static class ViewHolder {
        TextView tv_poi_name;
        TextView tv_poi_addr;
    }
}
