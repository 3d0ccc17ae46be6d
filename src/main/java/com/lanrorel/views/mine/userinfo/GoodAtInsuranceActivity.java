/*
 * Lets the user choose the insurance kinds they specialise in from a list cached in shared
 * preferences, then saves the choice to the server. The adapter renders each entry with a checked
 * or unchecked icon. Whether an entry is checked is read from a map keyed by list position, and
 * the item-click listener toggles that map. Tapping save joins the checked codes into the request
 * and the checked names into the cached user record. On success it writes the record back to
 * preferences and leaves the screen. initData must run before setListener, because the listener is
 * attached to the adapter that initData creates.
 */
package com.lanrorel.views.mine.userinfo;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.PolicyTypeBean;
import com.lanrorel.model.UserBean;
import com.lanrorel.params.UpdateGoodAtInsuranceParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class GoodAtInsuranceActivity extends BaseSimpleActivity {

  @BindView(R.id.tv_include_title)
  TextView tvIncludeTitle;
  @BindView(R.id.tv_include_right)
  TextView tvIncludeRight;
  @BindView(R.id.select_good_at_text_ly)
  LinearLayout selectGoodAtTextLy;
  @BindView(R.id.select_good_at_list_ly)
  LinearLayout selectGoodAtListLy;
  @BindView(R.id.select_good_at_recycle_view)
  RecyclerView selectGoodAtRecycleView;

  /**
   * The adapter is built on this same list instance, so adding entries here and then notifying the
   * adapter updates the display.
   */
  private List<PolicyTypeBean.DataBean.ResultBean> beanList = new ArrayList<>();
  /**
   * Maps adapter position to checked state. A missing key counts as unchecked, and unchecking
   * stores false rather than removing the key.
   */
  private HashMap<Integer, Boolean> hashMap = new HashMap<>();
  private RecycleViewAdapter recycleViewAdapter;
  /**
   * Kept as fields so the success callback can save the same name string that getInsuance built.
   */
  String insurance = "";
  String code = "";
  /**
   * The cached signed-in user, read from the "user_bean" preference. It supplies the id for the
   * update request and is written back after a successful save.
   */
  private UserBean userBean;

  @Override
  protected int getContentViewId() {
    return R.layout.activity_good_at_insurance;
  }

  @Override
  protected void initData() {
    setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
    tvIncludeRight.setText(getResources().getString(R.string.save));
    tvIncludeTitle.setText(getResources().getString(R.string.good_at_insurance));
    userBean = JSON
        .parseObject(SharedPrefsUtils.get(GoodAtInsuranceActivity.this, "user_bean", "").toString(),
            UserBean.class);
    initRecycleView();
    getPolicyType();
  }

  private void initRecycleView() {
    selectGoodAtRecycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    selectGoodAtRecycleView.setNestedScrollingEnabled(false);
    selectGoodAtRecycleView.setItemAnimator(new DefaultItemAnimator());
    recycleViewAdapter = new RecycleViewAdapter(R.layout.item_good_at_recycle_view, beanList);

    recycleViewAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);//给Item添加动画
    selectGoodAtRecycleView.setAdapter(recycleViewAdapter);
  }

  @Override
  protected void setListener() {

    // Tapping the same row twice returns it to unchecked. The whole list is redrawn so that
    // convert re-reads the map for every row.
    recycleViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (hashMap.get(position) == null || hashMap.get(position) == false) {
          hashMap.put(position, true);
        } else {
          hashMap.put(position, false);
        }
        recycleViewAdapter.notifyDataSetChanged();
      }
    });
  }

  private class RecycleViewAdapter extends
      BaseQuickAdapter<PolicyTypeBean.DataBean.ResultBean, BaseViewHolder> {

    public RecycleViewAdapter(@LayoutRes int layoutResId,
        @Nullable List<PolicyTypeBean.DataBean.ResultBean> data) {
      super(layoutResId, data);
    }

    /**
     * Picks the icon from the map entry for this row's layout position, so a checked state set by
     * a click shows after the next redraw.
     */
    @Override
    protected void convert(BaseViewHolder helper, PolicyTypeBean.DataBean.ResultBean item) {
      helper.setText(R.id.item_good_at_insurance_name, item.getName());
      if (hashMap.get(helper.getLayoutPosition()) != null
          && hashMap.get(helper.getLayoutPosition()) == true) {
        helper.setImageResource(R.id.item_good_at_insurance_img, R.drawable.btn_checked);
      } else {
        helper.setImageResource(R.id.item_good_at_insurance_img, R.drawable.btn_checked_b);
      }
    }
  }

  /**
   * 获得保险结构
   */
  private void getPolicyType() {
    // Entries come only from the cached "policy_type" JSON. When that cache is empty the list
    // stays empty and no request is made to fill it.
    String policy_type = (String) SharedPrefsUtils.get(GoodAtInsuranceActivity.this, "policy_type", "");
    if (!TextUtils.isEmpty(policy_type)) {
      PolicyTypeBean.DataBean dataBean = JSON.parseObject(policy_type, PolicyTypeBean.DataBean.class);
      beanList.addAll(dataBean.getResult());
      recycleViewAdapter.notifyDataSetChanged();
    }
  }

  @OnClick({R.id.iv_include_back, R.id.tv_include_right})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_include_right:
        getInsuance();
        break;
      case R.id.iv_include_back:
        doBack();
        break;
    }
  }

  /**
   * 获取all保险
   */
  private void getInsuance() {
    // Both strings are reset first, so each save rebuilds them from the current selection only.
    insurance = "";
    code = "";
    Set<Integer> set = hashMap.keySet();
    Iterator<Integer> it = set.iterator();
    while (it.hasNext()) {
      Integer value = it.next();
      // Only keys whose value is true contribute, so rows that were toggled back off are skipped.
      if (hashMap.get(value)) {
        // The first checked entry starts both strings, and later ones are appended with "/"
        // between names and "," between codes. For checked entries named A and C with codes 1 and
        // 3, insurance becomes "A/C" and code becomes "1,3", in the order the key set yields them.
        if (!TextUtils.isEmpty(insurance)) {
          insurance = insurance + "/" + beanList.get(value).getName();
          code = code + "," + beanList.get(value).getCode();
        } else {
          insurance = beanList.get(value).getName();
          code = beanList.get(value).getCode();
        }
      }
    }

    // No checked entry leaves code empty, so the user gets a prompt and no request is sent.
    if (TextUtils.isEmpty(code)) {
      toast(getResources().getString(R.string.place_good_at_insurance));
    } else {
      showLoading(getResources().getString(R.string.loading));
      UpdateGoodAtInsuranceParams params = new UpdateGoodAtInsuranceParams();
      params.setId(userBean.getFeatures().getUserInfo().getId());
      params.setKind(code);
      MtopFactory.request(params, new MtopInfoCallback() {
        @Override
        public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
          dismissLoading();
          // Only the joined names are stored on the cached user. The codes go to the server alone.
          userBean.getFeatures().getUserInfo().setExertInsuranceKind(insurance);
          SharedPrefsUtils.put(GoodAtInsuranceActivity.this, "user_bean", JSON.toJSONString(userBean));
          doBack();
        }

        @Override
        public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s,
            String s1) throws Exception {
          dismissLoading();
          toast(s1);
        }
      });
    }
  }

  //umeng
  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }
}
