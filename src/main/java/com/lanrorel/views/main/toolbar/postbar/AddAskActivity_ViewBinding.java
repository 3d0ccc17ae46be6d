/*
 * Binds AddAskActivity's fields to the views in the source layout, and sends debounced taps on
 * both the next text and the back icon to onViewClicked. The tapped view is passed along so the
 * activity can switch on its id. The next text is both a field and a click target, so it is looked
 * up once, cast, and also kept here for unbind. unbind nulls the activity's fields and detaches
 * both listeners. It throws if called a second time.
 */
package com.lanrorel.views.main.toolbar.postbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class AddAskActivity_ViewBinding<T extends AddAskActivity> implements Unbinder {
  protected T target;

  /**
   * Kept alongside target.tvIncludeRight because unbind nulls that field and still needs the view
   * to remove its listener.
   */
  private View tvIncludeRightView;

  private View ivIncludeBackView;

  @UiThread
  public AddAskActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    View view;
    // The description names both the field and the method, so the error for a missing view points
    // to both uses.
    view = Utils.findRequiredView(source, R.id.tv_include_right, "field 'tvIncludeRight' and method 'onViewClicked'");
    // castView checks that the view already found is a TextView, so the id is not looked up a
    // second time.
    target.tvIncludeRight = Utils.castView(view, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    tvIncludeRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAddAskTitle = Utils.findRequiredViewAsType(source, R.id.et_add_ask_title, "field 'etAddAskTitle'", EditText.class);
    target.etAddAskContent = Utils.findRequiredViewAsType(source, R.id.et_add_ask_content, "field 'etAddAskContent'", EditText.class);
    target.gvAddPhoto = Utils.findRequiredViewAsType(source, R.id.gv_add_photo, "field 'gvAddPhoto'", GridView.class);
    target.ivAddIsPhoto = Utils.findRequiredViewAsType(source, R.id.iv_add_isphoto, "field 'ivAddIsPhoto'", ImageView.class);
    // The back icon has no field on the activity, so only this binding holds it.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    ivIncludeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after which target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.etAddAskTitle = null;
    target.etAddAskContent = null;
    target.gvAddPhoto = null;
    target.ivAddIsPhoto = null;

    tvIncludeRightView.setOnClickListener(null);
    tvIncludeRightView = null;
    ivIncludeBackView.setOnClickListener(null);
    ivIncludeBackView = null;

    this.target = null;
  }
}
