/*
 * List adapter for appointment orders, one swipeable DragMessageView row per map. Each row shows
 * the customPhone and taskTime values and loads the image at URL.IP plus customerPicPath. Opened
 * rows are tracked in a shared set so that starting a drag closes them all. The delete button
 * sends the waiter id and row id to the server, and on success removes that map from the caller's
 * list and redraws.
 */
package bravatra.jhwaiter.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bravatra.jhwaiter.R;
import bravatra.jhwaiter.common.Utiles;
import bravatra.jhwaiter.common.http.OnResultListener;
import bravatra.jhwaiter.common.http.RequestMethod;
import bravatra.jhwaiter.common.http.RequestModel;
import bravatra.jhwaiter.common.http.URL;
import bravatra.jhwaiter.common.imageview.RoundImageView;
import bravatra.jhwaiter.mobile.ReturnMobile;
import bravatra.jhwaiter.view.DragMessageView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class MyAdapter extends BaseAdapter {
    private List<Map<String, String>> list;
    private Context context;
    /**
     * Rows whose onOpen fired and whose onClose has not yet fired; shared by every row's listener.
     */
    private HashSet<DragMessageView> set = new HashSet<>();
    public MyAdapter(List<Map<String, String>> list, Context context) {
        this.list = list;
        this.context = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        final DragMessageView dragMessageView;
        // A recycled row is reused; its listener and click handler are replaced below because it
        // may now show a different position.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_order_appointment, null);
        }
        // The cast requires item_order_appointment's root view to be a DragMessageView.
        dragMessageView = (DragMessageView) convertView;
        dragMessageView.setmOnDragChangeListener(new DragMessageView.OnDragChangeListener() {

            @Override
            public void onOpen() {
                set.add(dragMessageView);
            }

            @Override
            public void onClose() {
                set.remove(dragMessageView);
            }

            @Override
            public void onDraging() {
                // Dragging any row closes every row currently recorded as open.
                for (DragMessageView dragview : set
                        ) {
                    dragview.close();
                }
            }
        });
        // getHolder returns a ViewHolder stored in the view's tag if there is one; otherwise it
        // looks up the four child views by id.
        ViewHolder holder = ViewHolder.getHolder(convertView);
        holder.tv_tel.setText(list.get(position).get("customPhone"));
        holder.tv_time.setText(list.get(position).get("taskTime"));
        ImageLoader.getInstance().displayImage(
                URL.IP + list.get(position).get("customerPicPath"), holder.imageView);
        holder.item_ly_delect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // position was captured when this row was bound; DelectAppointment turns it into
                // the map right away.
                DelectAppointment(position);
            }
        });
        return convertView;
    }
    /**
     * 删除预约订单
     */
    private void DelectAppointment(int position) {
        RequestMethod method =new RequestModel();
        RequestParams params =new RequestParams();
        // Long.parseLong throws NumberFormatException when the stored id is not a decimal long.
        long waiterId=Long.parseLong(Utiles.getId(context));
        // The row itself is kept, as its position may have changed by the time the reply comes.
        final Map<String, String> row = list.get(position);
        params.put("waiterId", waiterId);
        // The row's id is sent as the string held in the map.
        params.put("id",row.get("id"));
        method.GetReuqest(context, URL.DELECT_APPOINTMENT_ITEM, params, new OnResultListener() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responString) {
                Log.d(ImageLoader.TAG, "onSuccess: ");
                ReturnMobile returnMobile = new Gson().fromJson(responString,ReturnMobile.class);
                if (returnMobile != null && returnMobile.getSuccess() == 1) {
                    // Removes the deleted row wherever it now is, then redraws the list.
                    list.remove(row);
                    // The list is the one passed to the constructor, so the removal also changes
                    // the caller's list.
                    MyAdapter.this.notifyDataSetChanged();
                }else if (returnMobile != null) {
                    // A reply other than success == 1 shows the server's message and leaves the
                    // row in place.
                    Toast.makeText(context, returnMobile.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On a network failure a fixed error toast is shown and the list is unchanged.
                Toast.makeText(context, "网络服务连接错误", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Holds the four child views of one row: delete button, image, phone text and time text.
     */
    private static class ViewHolder {
        RoundImageView imageView;
        TextView tv_tel;
        TextView tv_time;
        LinearLayout item_ly_delect;

        public ViewHolder(LinearLayout item_ly_delect, RoundImageView imageView, TextView tv_tel, TextView tv_time) {
            this.item_ly_delect = item_ly_delect;
            this.imageView = imageView;
            this.tv_tel = tv_tel;
            this.tv_time = tv_time;
        }

        public static ViewHolder getHolder(View v) {
            Object tag = v.getTag();
            if (tag != null) {
                return (ViewHolder) tag;
            } else {
                return new ViewHolder(
                        (LinearLayout) v.findViewById(R.id.item_ly_delect),
                        (RoundImageView) v.findViewById(R.id.imageView_item_order_appointment),
                        (TextView) v.findViewById(R.id.tv_item_order_appointment),
                        (TextView) v.findViewById(R.id.tv_item_order_appointment_time)
                );
            }
        }
    }
}
