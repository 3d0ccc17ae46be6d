/*
 * Binds the six views of a HomePage2Fragment by id from the source view into the fragment's
 * fields, failing at construction if any id is missing or has the wrong type. unbind nulls them
 * all and then the target, so a second unbind throws.
 */
package com.lanrorel.views.mine.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HomePage2Fragment_ViewBinding<T extends HomePage2Fragment> implements Unbinder {
  /**
   * Null once unbind has run, and unbind checks it to reject repeat calls.
   */
  protected T target;

  @UiThread
  public HomePage2Fragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivPersonInfoCompany = Utils.findRequiredViewAsType(source, R.id.iv_person_info_company, "field 'ivPersonInfoCompany'", ImageView.class);
    target.tvPersonInfoCompany = Utils.findRequiredViewAsType(source, R.id.tv_person_info_company, "field 'tvPersonInfoCompany'", TextView.class);
    // The tag view must be a TagFlowLayout or a subclass of it for the type check to pass.
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.tvPersonInfoService = Utils.findRequiredViewAsType(source, R.id.tv_person_info_service, "field 'tvPersonInfoService'", TextView.class);
    target.tvPersonInfoZige = Utils.findRequiredViewAsType(source, R.id.tv_person_info_zige, "field 'tvPersonInfoZige'", TextView.class);
    target.tvPersonInfoZhiye = Utils.findRequiredViewAsType(source, R.id.tv_person_info_zhiye, "field 'tvPersonInfoZhiye'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPersonInfoCompany = null;
    target.tvPersonInfoCompany = null;
    target.idFlowlayout = null;
    target.tvPersonInfoService = null;
    target.tvPersonInfoZige = null;
    target.tvPersonInfoZhiye = null;

    // Marks the binding cleared, so the check above throws on any later unbind.
    this.target = null;
  }
}
