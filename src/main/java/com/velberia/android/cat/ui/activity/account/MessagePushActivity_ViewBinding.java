/*
 * Connects MessagePushActivity's annotated fields to views in the given layout and routes clicks
 * on its five clickable views to onViewClicked. The constructor looks up each view by id, failing
 * on a missing one, and keeps the clickable views so unbind can remove their listeners. unbind
 * clears the activity's view fields and those listeners, and may run only once.
 */
package com.velberia.android.cat.ui.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velberia.android.cat.R;

public class MessagePushActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which lets a second call be detected.
     */
    private MessagePushActivity target;
    /**
     * Clickable views are kept only so unbind can detach their listeners.
     */
    private View actionbarLeftImgView;
    private View rlMessageAllView;
    private View tvMoreChoiceView;
    private View tvMessageCancelView;
    private View tvMessageSureView;

    @UiThread
    public MessagePushActivity_ViewBinding(MessagePushActivity target, View source) {
        this.target = target;
    View view;
        // findRequiredView fails with the quoted field and method names if the id is absent from
        // the layout, and castView then checks the view's type.
        view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'onViewClicked'");
        target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'",ImageView.class);
        actionbarLeftImgView = view;
        // The debouncing listener filters rapid repeat clicks and passes each accepted click to
        // onViewClicked, which tells the buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Views without click handlers are looked up and type-checked in one call.
        target.actionbarTitle=Utils.findRequiredViewAsType(source, R.id.actionbar_title,"field 'actionbarTitle'",TextView.class);

        target.tvAllMessage=Utils.findRequiredViewAsType(source, R.id.tv_all_message,"field 'tvAllMessage'",TextView.class);

        target.ivMessageCheck=Utils.findRequiredViewAsType(source, R.id.iv_message_check, "field 'ivMessageCheck'", ImageView.class);

        target.tvAll=Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);

        view = Utils.findRequiredView(source, R.id.rl_message_all, "field 'rlMessageAll' and method 'onViewClicked'");
        target.rlMessageAll=Utils.castView(view, R.id.rl_message_all, "field 'rlMessageAll'", RelativeLayout.class);
        rlMessageAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_more_choice, "field 'tvMoreChoice' and method 'onViewClicked'");
        target.tvMoreChoice = Utils.castView(view, R.id.tv_more_choice, "field 'tvMoreChoice'", TextView.class);
        tvMoreChoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.rvPushMessage=Utils.findRequiredViewAsType(source, R.id.rv_push_message, "field 'rvPushMessage'", XRecyclerView.class);

        target.rlBottomSure=Utils.findRequiredViewAsType(source, R.id.rl_bottom_sure, "field 'rlBottomSure'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.tv_message_cancel, "field 'tvMessageCancel' and method 'onViewClicked'");
        target.tvMessageCancel = Utils.castView(view, R.id.tv_message_cancel, "field 'tvMessageCancel'", TextView.class);
        tvMessageCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view=Utils.findRequiredView(source, R.id.tv_message_sure, "field 'tvMessageSure' and method 'onViewClicked'");
        target.tvMessageSure=Utils.castView(view, R.id.tv_message_sure, "field 'tvMessageSure'", TextView.class);
        tvMessageSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.rlNoMsg = Utils.findRequiredViewAsType(source, R.id.rl_no_msg, "field 'rlNoMsg'", RelativeLayout.class);

        // viewLine is stored as a plain View, so no type is checked.
        target.viewLine=Utils.findRequiredView(source, R.id.view_line,"field 'viewLine'");

        target.rlMessagePush=Utils.findRequiredViewAsType(source, R.id.rl_message_push, "field 'rlMessagePush'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads and clears target first, so a second unbind finds null and throws
        // IllegalStateException.
        MessagePushActivity target = this.target;
        if(target==null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets the activity's delayed refresh see a null list view and skip its
        // work.
        target.actionbarLeftImg=null;
        target.actionbarTitle=null;
        target.tvAllMessage=null;
        target.ivMessageCheck=null;
        target.tvAll=null;
        target.rlMessageAll=null;
        target.tvMoreChoice=null;
        target.rvPushMessage=null;
        target.rlBottomSure=null;
        target.tvMessageCancel=null;
        target.tvMessageSure=null;
        target.rlNoMsg=null;
        target.viewLine=null;
        target.rlMessagePush=null;

        // Detaching the listeners stops clicks from reaching the activity after unbinding.
        actionbarLeftImgView.setOnClickListener(null);
        actionbarLeftImgView=null;
        rlMessageAllView.setOnClickListener(null);
        rlMessageAllView=null;
        tvMoreChoiceView.setOnClickListener(null);
        tvMoreChoiceView=null;
        tvMessageCancelView.setOnClickListener(null);
        tvMessageCancelView=null;
        tvMessageSureView.setOnClickListener(null);
        tvMessageSureView=null;
    }
}
