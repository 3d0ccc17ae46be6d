/*
 * Lets the user pick a city from an alphabetically sorted list, with a letter sidebar for jumping
 * to a letter, a search box that filters the list, and the current city from the launching intent
 * shown at the top. The is_car_insurance extra chooses the data source. The general list appears
 * at once from a cached JSON copy and is then refreshed from the server, which rewrites the cache.
 * The car insurance list is always fetched behind a loading indicator and is never cached. Tapping
 * a row returns that city to the caller under CITY and closes the screen.
 */
package com.lanrorel.views.main;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.SelectCityAdapter;
import com.lanrorel.framework.util.KeyboardUtils;
import com.lanrorel.framework.views.LetterBar;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.CityBean;
import com.lanrorel.params.CityListParams;
import com.lanrorel.params.GetCarCityParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 更换城市
 */
public class SelectCityActivity extends BaseSimpleActivity implements AdapterView.OnItemClickListener {

  @BindView(R.id.edSearch) EditText edSearch;
  @BindView(R.id.swipe_target) ListView listView;
  @BindView(R.id.parkside) LetterBar parkside;
  @BindView(R.id.dialog) TextView dialog;
  @BindView(R.id.tv_city_location) TextView tvCityLocation;
  @BindView(R.id.ll_city_location) LinearLayout llCityLocation;
  @BindView(R.id.ll_city_empty) LinearLayout llCityEmpty;
  private SelectCityAdapter mAdapter;
  /**
   * The one list shared by the adapter and both fetch paths. Each fetch clears and refills it in
   * place and then notifies the adapter, so the adapter keeps working on the same object.
   */
  private ArrayList<CityBean.DataBean.ResultBean> sellCarCityBaens = new ArrayList<>();
  /**
   * Extra key under which onItemClick returns the chosen city bean to the caller.
   */
  public static final String CITY = "city";

  @Override protected int getContentViewId() {
    return R.layout.activity_select_city;
  }

  @Override protected void initData() {
    setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
    mAdapter = new SelectCityAdapter(this, sellCarCityBaens);
    listView.setAdapter(mAdapter);
    parkside.setTextView(dialog);
    // Raw reply cached by the last getCityList success. An empty string means nothing is cached,
    // and the list stays empty until the request returns.
    String citys = SharedPrefsUtils.get(SelectCityActivity.this, "select_city", "").toString();

    Intent intent = getIntent();
    String inianCity = intent.getStringExtra("now_city");
    boolean carInsurance = intent.getBooleanExtra("is_car_insurance", false);
    tvCityLocation.setText(inianCity);

    // Only the general list reads the cache, so the insurance list never starts from the general
    // list's cached rows.
    if (!carInsurance){
      if (!TextUtils.isEmpty(citys)) {
        CityBean.DataBean citysBeam = JSON.parseObject(citys, CityBean.DataBean.class);
        List<CityBean.DataBean.ResultBean> result = citysBeam.getResult();
        //对list进行排序
        Collections.sort(result, new CityLetterComparator());
        sellCarCityBaens.addAll(result);
        mAdapter.notifyDataSetChanged();
        listView.setEmptyView(llCityEmpty);
      }
      // Sends an empty name. The reply replaces any cached rows shown above.
      getCityList("");
    }else{
      //获取车险城市列表
      getCarCityList();
    }


  }

  /**
   * 按照首字母升序排列
   */
  class CityLetterComparator implements Comparator {
    @Override public int compare(Object o1, Object o2) {
      CityBean.DataBean.ResultBean resultBean1 = (CityBean.DataBean.ResultBean) o1;
      CityBean.DataBean.ResultBean resultBean2 = (CityBean.DataBean.ResultBean) o2;
      // Plain String.compareTo on the letter field, so ordering follows character codes. "A" sorts
      // before "B", and an uppercase "Z" sorts before a lowercase "a". Equal letters compare as 0,
      // and Collections.sort keeps their previous relative order.
      return resultBean1.getLetter().compareTo(resultBean2.getLetter());
    }
  }

  @Override protected void setListener() {
    //城市字母列表点击
    parkside.setOnTouchingLetterChangedListener(new LetterBar.OnTouchingLetterChangedListener() {
      @Override
      public void onTouchingLetterChanged(String s) {
        // Uses the first character of the touched letter. A result of -1 means the adapter found
        // no row for that section, and the list stays where it is.
        int position = mAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
          listView.setSelection(position);
        }
      }
    });

    edSearch.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change hands the whole current text to the adapter's filter, which filters
        // asynchronously. Clearing the box passes "" to the filter.
        mAdapter.getFilter().filter(s.toString());
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
    //列表item点击
    listView.setOnItemClickListener(this);
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The city is read from the tapped row's tag under the key R.string.searchcity, not looked up
    // by position in sellCarCityBaens.
    CityBean.DataBean.ResultBean cityBean = (CityBean.DataBean.ResultBean) view.getTag(R.string.searchcity);
    Intent intent = new Intent();
    intent.putExtra(CITY, cityBean);
    // RESULT_OK and the city extra are set before doBack, so the caller receives them when this
    // screen closes.
    setResult(RESULT_OK, intent);
    doBack();
  }

  /**
   * 点击控件监听
   */
  @OnClick(R.id.iv_city_back) public void onViewClicked() {
    doBack();
  }

  /**
   * 城市列表
   */
  private void getCityList(String name) {
    CityListParams cityListParams = new CityListParams();
    cityListParams.setName(name);

    MtopFactory.request(cityListParams, new MtopInfoCallback() {
      @Override public void success(MtopResponse mtopResponse, IMTOPDataObject o, String s) {

        CityBean.DataBean cityBean = JSON.parseObject(s, CityBean.DataBean.class);
        List<CityBean.DataBean.ResultBean> result = cityBean.getResult();
        //对list进行排序
        Collections.sort(result, new CityLetterComparator());
        // Clearing before addAll replaces the cached rows instead of appending to them. For
        // example, 30 cached cities followed by a reply of 30 leaves 30 rows, not 60.
        sellCarCityBaens.clear();
        sellCarCityBaens.addAll(result);
        mAdapter.notifyDataSetChanged();
        listView.setEmptyView(llCityEmpty);
        // The raw reply string is cached, not the sorted list, so the next open parses and sorts
        // it again in initData.
        SharedPrefsUtils.put(SelectCityActivity.this, "select_city", s);
      }

      @Override public void error(MtopResponse mtopResponse, IMTOPDataObject o, String s, String s1)
          throws Exception {
        toast(s1);
      }
    });
  }

  private void getCarCityList() {
    // Shown here because this path has no cached rows to display while it waits. Both callbacks
    // dismiss it.
    showLoading("加载中...");
    MtopFactory.request(new GetCarCityParams(), new MtopInfoCallback() {
      @Override public void success(MtopResponse mtopResponse, IMTOPDataObject o, String s) {
        dismissLoading();
        CityBean.DataBean cityBean = JSON.parseObject(s, CityBean.DataBean.class);
        List<CityBean.DataBean.ResultBean> result = cityBean.getResult();
        //对list进行排序
        Collections.sort(result, new CityLetterComparator());
        sellCarCityBaens.clear();
        sellCarCityBaens.addAll(result);
        mAdapter.notifyDataSetChanged();
        listView.setEmptyView(llCityEmpty);
      }

      @Override public void error(MtopResponse mtopResponse, IMTOPDataObject o, String s, String s1)
          throws Exception {
        dismissLoading();
        toast(s1);
      }
    });
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    // Runs on every touch-down anywhere on the screen. When the search box has focus, the keyboard
    // is hidden and its focus cleared. The event is then dispatched normally either way.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      if (KeyboardUtils.isEditTextWithId(v,hideSoftByEditViewIds())) {
        KeyboardUtils.hideKeyboardFromActivity(this);
        KeyboardUtils.clearFocusById(v,hideSoftByEditViewIds());
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  private int[] hideSoftByEditViewIds() {
    // Ids of the text fields whose keyboard a touch-down should dismiss. Only the search box is
    // listed.
    return new int[] { R.id.edSearch};
  }

  @Override public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  public void setEmptyView(){
    // Inflated without a parent and given the not-yet-open city message and image, with the
    // follow-up question line hidden. It is then set as the list's empty view in place of
    // llCityEmpty.
    View view = getLayoutInflater().inflate(R.layout.empty_view_bar, null);
    TextView message = (TextView) view.findViewById(R.id.tv_bar_empty);
    message.setText("暂未开通此城市");
    TextView message_ask = (TextView) view.findViewById(R.id.tv_bar_empty_ask);
    message_ask.setVisibility(View.GONE);
    ImageView iv_baodan = (ImageView) view.findViewById(R.id.iv_bar_empty);
    iv_baodan.setImageDrawable(getResources().getDrawable(R.drawable.opps_ssjg));
    listView.setEmptyView(view);
  }
}
