/*
 * Runs the orders-in-progress screen. Two tab labels switch between the immediate and appointment
 * fragments, which sit together in one container and are hidden or shown by one
 * FragmentTransaction per click. onCreate binds the views, fills the title bar and starts on the
 * immediate tab. onResume jumps to the appointment tab when the starting intent carries message
 * "1". setLineNow and setLineAppointment only recolor the labels, so every tab switch calls one of
 * them alongside the fragment change to keep labels and content in step.
 */
package bravatra.jhwaiter.activity.home;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import bravatra.jhwaiter.R;
import bravatra.jhwaiter.fragment.Order_appointment_Fragment;
import bravatra.jhwaiter.fragment.Order_now_Fragment;

/**
 * Switches between the immediate-order and appointment-order fragments, and opens the order record
 * screen from the right title button. The field nowFragment holds the immediate fragment and
 * appointmentFragment holds the appointment fragment.
 */
public class OrderRecordType extends Activity {
    private Context context;
    Fragment nowFragment;
    Fragment appointmentFragment;
    FragmentManager fragmentManager;

    @Bind(R.id.ic_title_left)
    ImageView icTitleLeft;
    @Bind(R.id.tv_title_title)
    TextView tvTitleTitle;
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;

    @Bind(R.id.textView_OrderRecord_now)
    TextView textView_OrderRecord_now;

    @Bind(R.id.textView_OrderRecord_appointment)
    TextView textView_OrderRecord_appointment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind needs this layout in place, and initTitle then uses the bound title
        // views.
        setContentView(R.layout.fragment_order_type);
        ButterKnife.bind(this);
        context=this;
        initTitle();
        nowFragment=new Order_now_Fragment();
        appointmentFragment=new Order_appointment_Fragment();
        // Kept for onResume and onclick, which both run after onCreate.
        fragmentManager=getFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        // Both fragments share one container and are only hidden or shown afterwards, so each
        // keeps its state. The immediate tab shows first.
        fragmentTransaction.add(R.id.fragment_OrderRecord_type,appointmentFragment);
        fragmentTransaction.add(R.id.fragment_OrderRecord_type,nowFragment);
        fragmentTransaction.hide(appointmentFragment);
        fragmentTransaction.commit();
        setLineNow();

    }

    @Override
    protected void onResume() {
        // Checked on every resume. While the intent keeps message "1", the appointment tab is
        // reselected each time the screen returns, replacing a manual choice of the immediate tab.
        if (getIntent().getStringExtra("message")!=null&&getIntent().getStringExtra("message").equals("1")){
            FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
            setLineAppointment();
            fragmentTransaction.hide(nowFragment);
            fragmentTransaction.show(appointmentFragment);
            fragmentTransaction.commit();
        }
        super.onResume();
    }

    private void initTitle(){
        icTitleLeft.setImageResource(R.mipmap.back);
        icTitleLeft.setVisibility(View.VISIBLE);
        tvTitleTitle.setText("订单处理中");
        tvTitleTitle.setVisibility(View.VISIBLE);
        tvTitleRight.setText("订单记录");
        tvTitleRight.setVisibility(View.VISIBLE);
    }
    
    @OnClick({R.id.textView_OrderRecord_now,R.id.textView_OrderRecord_appointment,R.id.ic_title_left,R.id.tv_title_right})
    public void onclick(View view){
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        switch(view.getId()){
            case R.id.textView_OrderRecord_now:
                setLineNow();
                fragmentTransaction.show(nowFragment);
                fragmentTransaction.hide(appointmentFragment);
                break;
            case R.id.textView_OrderRecord_appointment:
                setLineAppointment();
                fragmentTransaction.hide(nowFragment);
                fragmentTransaction.show(appointmentFragment);
                break;
            case R.id.ic_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                // Starts OrderRecordActivity with no extras, so its message check fails and it
                // opens on the finished tab.
                startActivity(new Intent(OrderRecordType.this,OrderRecordActivity.class));
                break;
        }
        // Committed for every click; for the back icon and the right title it holds no fragment
        // operations.
        fragmentTransaction.commit();
    }
    //设置即时订单按钮为选中状态
    private void setLineNow(){
        // #ff9933 marks the selected label and #323232 the other, the same selected color that
        // OrderRecordActivity uses for its tabs.
        textView_OrderRecord_now.setTextColor(Color.parseColor("#ff9933"));
        textView_OrderRecord_appointment.setTextColor(Color.parseColor("#323232"));
    }
    //设置预约订单按钮为选中状态
    private void setLineAppointment(){
        textView_OrderRecord_now.setTextColor(Color.parseColor("#323232"));
        textView_OrderRecord_appointment.setTextColor(Color.parseColor("#ff9933"));
    }
}
