/*
 * Base of the app's screens. Each screen gets its own DialogHelper for toasts, alerts and progress
 * dialogs, and is kept in ActivityStack from onCreate to onDestroy. After creation it registers
 * with EventBus when the subclass has a public @Subscribe method and has not registered itself,
 * and it unregisters on destroy. Permission results are handed to PermissionGen, and further
 * helpers cover navigation, status bar colour and waiting for a loader thread.
 */
package com.lanrorel.views.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanrorel.framework.util.ActivityResponsable;
import com.lanrorel.framework.util.ActivityStack;
import com.lanrorel.framework.util.DialogHelper;

import kr.co.namee.permissiongen.PermissionGen;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * 所有页面的基类：提示、加载框、跳转、状态栏颜色
 */
public class BaseActivity extends AppCompatActivity implements ActivityResponsable {

    private DialogHelper dialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up right after super.onCreate, so the dialog methods already work inside a
        // subclass's onCreate.
        dialogHelper = new DialogHelper(this);
        ActivityStack.getInstance().addActivity(this);
    }

    /**
     * 有 @Subscribe 方法而自己没有注册事件的页面，在这里注册
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the subclass's onCreate, so a screen that registered there is
        // seen as registered and is not registered a second time, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this) && hasSubscriber()) {
            EventBus.getDefault().register(this);
        }
    }

    private boolean hasSubscriber() {
        // getMethods lists public methods only, inherited ones included, which matches EventBus
        // requiring public subscriber methods.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters whether the screen registered itself or onPostCreate did it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Closes any progress dialog that is still showing before the screen goes away.
        dialogHelper.dismissProgressDialog();
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 权限申请的结果交给 PermissionGen，由它调用页面的 @PermissionSuccess / @PermissionFail 方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionGen looks up and calls the annotated methods; without this forwarding they are
        // never reached.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 跳转到另一个页面，isFinish 为 true 时关闭当前页面
     */
    public void jumpToOtherActivity(Intent intent, boolean isFinish) {
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    /**
     * 返回上一页
     */
    public void doBack() {
        finish();
    }

    /**
     * 状态栏颜色，statusBarAlpha（0-255）越大越暗
     */
    public void setStatusColor(int color, int statusBarAlpha) {
        // Scales each channel by 1 - alpha/255. Example: alpha 51 gives 0.8, so red 200 becomes
        // 160. Alpha 0 keeps the colour and 255 gives black.
        float a = 1 - statusBarAlpha / 255f;
        getWindow().setStatusBarColor(Color.rgb((int) (Color.red(color) * a), (int) (Color.green(color) * a),
                (int) (Color.blue(color) * a)));
    }

    /**
     * Same as showProgressDialog(message); dismissLoading likewise matches dismissProgressDialog.
     */
    public void showLoading(String message) {
        showProgressDialog(message);
    }

    public void dismissLoading() {
        dismissProgressDialog();
    }

    @Override
    public void alert(String title, String message, String positiveButtonText,
                      DialogInterface.OnClickListener positiveButtonListener, String negativeButtonText,
                      DialogInterface.OnClickListener negativeButtonListener) {
        // Passed on unchanged; the overload below also hands DialogHelper the cancelable flag.
        dialogHelper.alert(title, message, positiveButtonText, positiveButtonListener, negativeButtonText,
                negativeButtonListener);
    }

    @Override
    public void alert(String title, String message, String positiveButtonText,
                      DialogInterface.OnClickListener positiveButtonListener, String negativeButtonText,
                      DialogInterface.OnClickListener negativeButtonListener, Boolean cancelable) {
        dialogHelper.alert(title, message, positiveButtonText, positiveButtonListener, negativeButtonText,
                negativeButtonListener, cancelable);
    }

    /**
     * Waits until a background thread that fills what the screen is about to show has finished;
     * false when the wait is interrupted.
     */
    protected boolean waitFor(Thread thread) {
        // A null thread means there is nothing to wait for, so it counts as finished.
        if (thread != null) {
            try {
                // join blocks the caller until the thread ends; if the caller is the main thread,
                // the screen cannot respond meanwhile.
                thread.join();
            } catch (InterruptedException e) {
                // Catching InterruptedException clears the interrupt flag, so it is set again here
                // for code further up to see.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    @Override
    public void toast(String text) {
        dialogHelper.toast(text);
    }

    @Override
    public void showProgressDialog(String message) {
        dialogHelper.showProgressDialog(message);
    }

    @Override
    public void showProgressDialog(String message, boolean cancelable,
                                   DialogInterface.OnCancelListener lister) {
        dialogHelper.showProgressDialog(message, cancelable, lister);
    }

    @Override
    public void dismissProgressDialog() {
        dialogHelper.dismissProgressDialog();
    }
}
