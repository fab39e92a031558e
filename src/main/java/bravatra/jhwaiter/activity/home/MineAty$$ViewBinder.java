/*
 * Connects MineAty's views and clicks to the inflated layout through ButterKnife's ViewBinder
 * contract. bind resolves each id in the source through the finder, stores nine views in the
 * target's fields and puts click listeners on eight ids; unbind drops the nine field references.
 * Every listener forwards to the one target.onClick, which tells the clicked view apart by its id,
 * so a new clickable id here also needs a matching case there. bind must run after the layout is
 * set, because every lookup is required.
 */
package bravatra.jhwaiter.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import bravatra.jhwaiter.R;

public class MineAty$$ViewBinder<T extends bravatra.jhwaiter.activity.home.MineAty>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the description string, when the id is missing from the
        // source, so binding stops at the first absent view. ic_title_left is both stored in a
        // field and made clickable, which is why its description names both.
        view = finder.findRequiredView(source, R.id.ic_title_left, "field 'icTitleLeft' and method 'onClick'");
        target.icTitleLeft = finder.castView(view, R.id.ic_title_left, "field 'icTitleLeft'");
        // DebouncingOnClickListener passes a first click through and then ignores clicks on
        // debounced views until it re-enables itself with a runnable posted to the view. A quick
        // double tap therefore opens one screen rather than two.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_title_title, "field 'tvTitleTitle'");
        target.tvTitleTitle = finder.castView(view, R.id.tv_title_title, "field 'tvTitleTitle'");
        // The description names the target field rather than the layout id, here tv_phone into
        // tv_serviceTel, so a binding error points at the field name.
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_serviceTel'");
        target.tv_serviceTel = finder.castView(view, R.id.tv_phone, "field 'tv_serviceTel'");
        view = finder.findRequiredView(source, R.id.ic_mine_pic, "field 'ic_Pic'");
        target.ic_Pic = finder.castView(view, R.id.ic_mine_pic, "field 'ic_Pic'");
        view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_username, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_sax, "field 'tv_sax'");
        target.tv_sax = finder.castView(view, R.id.tv_sax, "field 'tv_sax'");
        view = finder.findRequiredView(source, R.id.tv_usermoney, "field 'tv_money'");
        target.tv_money = finder.castView(view, R.id.tv_usermoney, "field 'tv_money'");
        view = finder.findRequiredView(source, R.id.tv_service_num, "field 'tv_serviceNum'");
        target.tv_serviceNum = finder.castView(view, R.id.tv_service_num, "field 'tv_serviceNum'");
        // Another id and field pair whose names differ: the turnover id fills tv_complement_Num,
        // which MineAty uses for the completion count.
        view = finder.findRequiredView(source, R.id.tv_turnover_num, "field 'tv_complement_Num'");
        target.tv_complement_Num = finder.castView(view, R.id.tv_turnover_num, "field 'tv_complement_Num'");
        // From here on the ids are click-only: no field keeps them, so unbind has nothing to clear
        // for them. Their clicks all end in the same target.onClick switch.
        view = finder.findRequiredView(source, R.id.rl_information, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_Withdrawals, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_order, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_telService, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_Message, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_About, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_order_commission, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the nine field references are cleared. The listeners set in bind stay attached to
        // their views.
        target.icTitleLeft = null;
        target.tvTitleTitle = null;
        target.tv_serviceTel = null;
        target.ic_Pic = null;
        target.tv_name = null;
        target.tv_sax = null;
        target.tv_money = null;
        target.tv_serviceNum = null;
        target.tv_complement_Num = null;
    }
}
