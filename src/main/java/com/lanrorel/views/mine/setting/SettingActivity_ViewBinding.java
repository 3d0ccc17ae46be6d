/*
 * Connects SettingActivity to its layout: the constructor looks up five text views and stores them
 * in the activity's fields, then finds ten clickable views and gives each a listener that forwards
 * the click to onViewClicked. The clickable views are kept in fields only so that unbind can
 * detach their listeners later. Construction must come first, and unbind may run once; a second
 * call throws because target has already been cleared.
 */
package com.lanrorel.views.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; unbind treats a null here as proof that it has
     * already run.
     */
    protected T target;

    /**
     * References to the click sources, held so unbind can remove their listeners. The text views
     * need no such field because they get no listener.
     */
    private View viewSettingHelp;
    private View viewSettingFeekback;
    private View viewSettingClear;
    private View viewSettingUpdate;
    private View viewSettingAbout;
    private View viewIncludeBack;
    private View viewSettingReset;
    private View viewSettingLogout;
    private View viewSettingNotification;
    private View viewSettingSafe;

    @UiThread
    public SettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field if the id is missing from
        // the layout or the view is not a TextView. A layout change that drops one of these ids
        // therefore breaks binding at construction.
        target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
        target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
        target.tvSettingVersion = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'tvSettingVersion'", TextView.class);
        target.tvSettingMemory = Utils.findRequiredViewAsType(source, R.id.tv_setting_memory, "field 'tvSettingMemory'", TextView.class);
        target.tvSettingPswStatus = Utils.findRequiredViewAsType(source, R.id.tv_setting_psw_status, "field 'tvSettingPswStatus'", TextView.class);
        // DebouncingOnClickListener drops further clicks that arrive before the previous one has
        // been handled, so a rapid double tap on a row such as logout or update does not run it
        // twice.
        viewSettingHelp = Utils.findRequiredView(source, R.id.ll_setting_help, "method 'onViewClicked'");
        viewSettingHelp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewSettingFeekback = Utils.findRequiredView(source, R.id.ll_setting_feekback, "method 'onViewClicked'");
        viewSettingFeekback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewSettingClear = Utils.findRequiredView(source, R.id.ll_setting_clear, "method 'onViewClicked'");
        viewSettingClear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewSettingUpdate = Utils.findRequiredView(source, R.id.ll_setting_update, "method 'onViewClicked'");
        viewSettingUpdate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewSettingAbout = Utils.findRequiredView(source, R.id.ll_setting_about, "method 'onViewClicked'");
        viewSettingAbout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back arrow, reset, logout, notification and safe rows follow the same pattern. Every
        // id bound here must also have a case in onViewClicked's switch, or the click does
        // nothing.
        viewIncludeBack = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
        viewIncludeBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewSettingReset = Utils.findRequiredView(source, R.id.rl_setting_reset, "method 'onViewClicked'");
        viewSettingReset.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewSettingLogout = Utils.findRequiredView(source, R.id.tv_setting_logout, "method 'onViewClicked'");
        viewSettingLogout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewSettingNotification = Utils.findRequiredView(source, R.id.rl_setting_notification, "method 'onViewClicked'");
        viewSettingNotification.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewSettingSafe = Utils.findRequiredView(source, R.id.rl_setting_safe, "method 'onViewClicked'");
        viewSettingSafe.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call fails here instead of
        // touching views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's view fields and this object's view references lets the screen be
        // garbage-collected once it is gone. Any code that reads these fields after unbind sees
        // null.
        target.tvIncludeTitle = null;
        target.tvIncludeRight = null;
        target.tvSettingVersion = null;
        target.tvSettingMemory = null;
        target.tvSettingPswStatus = null;

        // Each listener is removed before its reference is dropped, because once the field is null
        // there is no way left to reach the view and detach it.
        viewSettingHelp.setOnClickListener(null);
        viewSettingHelp = null;
        viewSettingFeekback.setOnClickListener(null);
        viewSettingFeekback = null;
        viewSettingClear.setOnClickListener(null);
        viewSettingClear = null;
        viewSettingUpdate.setOnClickListener(null);
        viewSettingUpdate = null;
        viewSettingAbout.setOnClickListener(null);
        viewSettingAbout = null;
        viewIncludeBack.setOnClickListener(null);
        viewIncludeBack = null;
        viewSettingReset.setOnClickListener(null);
        viewSettingReset = null;
        viewSettingLogout.setOnClickListener(null);
        viewSettingLogout = null;
        viewSettingNotification.setOnClickListener(null);
        viewSettingNotification = null;
        viewSettingSafe.setOnClickListener(null);
        viewSettingSafe = null;

        // Clearing target last arms the already-cleared check above for any later call.
        this.target = null;
    }
}
