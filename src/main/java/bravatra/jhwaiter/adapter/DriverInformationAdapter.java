/*
 * Supplies the rows of a driver-rating list, where each row is a string map read for
 * "userEvaluate", "evaluateTime" and "content". getView reuses a recycled row when one is passed
 * in and takes its holder back from the view tag. It then converts the rating text to a number of
 * visible stars and fills in the time and comment. The holder is a field shared with setStar
 * rather than a local, so setStar only works after getView has assigned the holder for the row
 * being drawn.
 */
package bravatra.jhwaiter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import bravatra.jhwaiter.R;

import java.util.List;
import java.util.Map;

public class DriverInformationAdapter extends BaseAdapter{
    private Context context;
    private List<Map<String, String>> list;
    /**
     * getView reassigns this holder on every call, and setStar reads it afterwards. It always
     * refers to the row most recently passed through getView.
     */
    ViewHolder holder;
    /**
     * The list is kept by reference and getCount reads its size on each call. Changes to the
     * caller's list take effect once the list view asks for its rows again.
     */
    public DriverInformationAdapter(Context context,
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
        // The id is just the position, so it changes whenever rows are inserted or removed before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and bound only when no recycled view is given. The holder is
        // stored as the view's tag so the else branch can recover it without looking up the views
        // again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_driver_information, null);
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The rating can arrive empty or as the text "null"; both show no stars.
        String star = list.get(position).get("userEvaluate");
        if(!TextUtils.isEmpty(star) && !star.equals("null")){
            // Only the integer part before the first dot counts: "4.5" splits into "4" and "5",
            // and setStar(4) shows four stars. Text that isn't a number before the dot makes
            // Integer.valueOf throw NumberFormatException.
            setStar(Integer.valueOf(star.split("\\.")[0]));
        } else {
            // Zero falls through to the default case of setStar, which hides all five stars.
            setStar(0);
        }
        // Time and comment are copied straight from the map with no formatting.
        holder.textView_item_driverInformation_time.setText(list.get(position).get("evaluateTime"));
        holder.textView_item_driverInformation_comment.setText(list.get(position).get("content"));
        return convertView;
    }

    /**
     * Shows the star images up to the rating and hides the rest. A rating outside 1 to 5 hides
     * them all.
     */
    private void setStar(int star){
        // Each case sets all five images, either visible or gone. This matters because a recycled
        // row still carries the star visibility of whatever row it showed before. For example, a
        // row that showed five stars and is reused for a rating of 2 gets stars 3 to 5 hidden
        // again.
        switch (star){
            case 1:
                holder.imageView_item_driver_information_star1.setVisibility(View.VISIBLE);
                holder.imageView_item_driver_information_star2.setVisibility(View.GONE);
                holder.imageView_item_driver_information_star3.setVisibility(View.GONE);
                holder.imageView_item_driver_information_star4.setVisibility(View.GONE);
                holder.imageView_item_driver_information_star5.setVisibility(View.GONE);
                break;
            case 2:
                holder.imageView_item_driver_information_star1.setVisibility(View.VISIBLE);
                holder.imageView_item_driver_information_star2.setVisibility(View.VISIBLE);
                holder.imageView_item_driver_information_star3.setVisibility(View.GONE);
                holder.imageView_item_driver_information_star4.setVisibility(View.GONE);
                holder.imageView_item_driver_information_star5.setVisibility(View.GONE);
                break;
            case 3:
                holder.imageView_item_driver_information_star1.setVisibility(View.VISIBLE);
                holder.imageView_item_driver_information_star2.setVisibility(View.VISIBLE);
                holder.imageView_item_driver_information_star3.setVisibility(View.VISIBLE);
                holder.imageView_item_driver_information_star4.setVisibility(View.GONE);
                holder.imageView_item_driver_information_star5.setVisibility(View.GONE);
                break;
            case 4:
                holder.imageView_item_driver_information_star1.setVisibility(View.VISIBLE);
                holder.imageView_item_driver_information_star2.setVisibility(View.VISIBLE);
                holder.imageView_item_driver_information_star3.setVisibility(View.VISIBLE);
                holder.imageView_item_driver_information_star4.setVisibility(View.VISIBLE);
                holder.imageView_item_driver_information_star5.setVisibility(View.GONE);
                break;
            case 5:
                holder.imageView_item_driver_information_star1.setVisibility(View.VISIBLE);
                holder.imageView_item_driver_information_star2.setVisibility(View.VISIBLE);
                holder.imageView_item_driver_information_star3.setVisibility(View.VISIBLE);
                holder.imageView_item_driver_information_star4.setVisibility(View.VISIBLE);
                holder.imageView_item_driver_information_star5.setVisibility(View.VISIBLE);
                break;
            default:
                holder.imageView_item_driver_information_star1.setVisibility(View.GONE);
                holder.imageView_item_driver_information_star2.setVisibility(View.GONE);
                holder.imageView_item_driver_information_star3.setVisibility(View.GONE);
                holder.imageView_item_driver_information_star4.setVisibility(View.GONE);
                holder.imageView_item_driver_information_star5.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * The ButterKnife binder for this class fills these fields by matching the ids in the
     * annotations, so renaming a field means the binder's field names must change with it.
     */
    class ViewHolder {
        @Bind(R.id.imageView_item_driver_information_star1)
        ImageView imageView_item_driver_information_star1;
        @Bind(R.id.imageView_item_driver_information_star2)
        ImageView imageView_item_driver_information_star2;
        @Bind(R.id.imageView_item_driver_information_star3)
        ImageView imageView_item_driver_information_star3;
        @Bind(R.id.imageView_item_driver_information_star4)
        ImageView imageView_item_driver_information_star4;
        @Bind(R.id.imageView_item_driver_information_star5)
        ImageView imageView_item_driver_information_star5;
        @Bind(R.id.textView_item_driverInformation_time)
        TextView textView_item_driverInformation_time;
        @Bind(R.id.textView_item_driverInformation_comment)
        TextView textView_item_driverInformation_comment;
    }
}
