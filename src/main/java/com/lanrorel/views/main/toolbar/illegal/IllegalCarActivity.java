/*
 * Shows the user's saved cars in a paged, pull-to-refresh list topped by two header views, a
 * promotional banner and an add-car form, and lets the user save a new car or open a car's
 * violation results. onResume and onRefresh set page 1 with mode 1, while onLoadMoreRequested
 * moves to the next page with mode 2. getCarList's callbacks read mRefresh when a response arrives
 * and rebuild the headers or append rows to match. The form's pick results (region city id, model
 * id, type label) live in shared fields that getHeadCar resets and saveCar sends. The two-level
 * region picker options are filled from cached JSON on a background thread started in initData.
 */
package com.lanrorel.views.main.toolbar.illegal;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.adapter.BannerCarImageLoader;
import com.lanrorel.adapter.SecondCarAdapter;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.CarBrandBean;
import com.lanrorel.model.CarNoBean;
import com.lanrorel.model.IllegalBannerBean;
import com.lanrorel.model.IllegalMyCarListBean;
import com.lanrorel.params.IllegalBannerParams;
import com.lanrorel.params.IllegalMyCarListParams;
import com.lanrorel.params.IllegalResultListParams;
import com.lanrorel.params.SaveCarParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.view.VpSwipeRefreshLayout;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.web.WebViewShareActivity;
import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Acts as its own listener for three things: the swipe-to-refresh gesture, clicks on views inside
 * the add-car header, and the adapter's load-more trigger.
 */
public class IllegalCarActivity extends BaseSimpleActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.rv_second_car)
    RecyclerView rvSecondCar;
    @BindView(R.id.sl_second_car)
    VpSwipeRefreshLayout slSecondCar;
    @BindView(R.id.iv_second_car_back)
    ImageView ivSecondCarBack;
    private RelativeLayout rlSecondCarAdd;
    private LinearLayout rlSecondCarClose;
    private ImageView ivSecondCarAdd;
    private ImageView ivSecondCarClose;
    private LinearLayout llSecondCarSmall;
    private LinearLayout llSecondCarBig;
    private ImageView ivSecondCarSmall;
    private ImageView ivSecondCarBig;
    private TextView tvSeondCarNo1;


    private EditText etSeondCarNo;
    private EditText etSecondCarChejia;
    private EditText etSecondCarEngine;
    private TextView tvSeondCarType;

    private SecondCarAdapter secondCarAdapter;

    /**
     * One-based page number for the car list, raised by load-more and lowered again when that
     * request fails.
     */
    private int mPageNo = 1;
    /**
     * Request mode read by getCarList's callbacks: 0 adds only the form header, 1 rebuilds all
     * headers and replaces the rows, 2 appends a page. The callbacks read it when the response
     * arrives, not when the request was sent.
     */
    private int mRefresh = 0;
    /**
     * Backing list handed to the adapter at construction; later pages go through setNewData and
     * addData.
     */
    private List<IllegalMyCarListBean.ResultBean> list = new ArrayList<>();
    /**
     * Banner items, seeded with one empty item so the banner has something to render before the
     * first response.
     */
    private List<IllegalBannerBean.ResultBean> beanList = new ArrayList<>();
    private Banner banner;
    /**
     * Builds the region picker options off the main thread; showPickerView passes it to waitFor
     * before reading them.
     */
    private Thread thread;//定义线程
    /**
     * Brand id chosen in the brand picker, sent as the car model when saving; empty until a brand
     * is picked.
     */
    private String CarModel = "";
    /**
     * One of the two type labels the small and large options in onClick write; the small-car label
     * is the default.
     */
    private String CarType = "小型车辆";
    /**
     * City code from the region picker; empty means no region chosen, and the save button refuses
     * to proceed.
     */
    private String cityid = "";
    private CarNoBean carNoBean;

    /**
     * First picker level, one "shortName cityName" string per region in the cached list.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Second picker level, parallel to options1Items: entry i holds the child cities of region i
     * in the same "shortName cityName" form.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_second_car;
    }

    @Override
    protected void initData() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);//透明状态栏

        // The thread is created only when none exists yet, and is started right after.
        if (thread == null) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // 子线程开启之后，运行这里的run方法
                    showCarNoPicker();
                }
            });
        }
        // 让线程跑起来
        thread.start();
        // Same single placeholder the banner callback falls back to when the server returns no
        // items.
        IllegalBannerBean.ResultBean bean = new IllegalBannerBean.ResultBean();
        beanList.add(bean);
        initRecycleView();
        // The spinner is closed by getCarList's callbacks or by a banner error.
        showLoading("加载中...");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen reloads page 1 in refresh mode, so edits and saves made in
        // other screens show up.
        mPageNo = 1;
        mRefresh = 1;
        getBanner();
        getCarList();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void setListener() {
        // Uses secondCarAdapter, which initRecycleView creates, so this wiring needs that method
        // to have run first.
        slSecondCar.setOnRefreshListener(this);
        secondCarAdapter.setOnLoadMoreListener(this);
        // A click on a child view of a row opens the edit screen with that row's car passed as
        // "edit_car".
        secondCarAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                IllegalMyCarListBean.ResultBean bean = ((IllegalMyCarListBean.ResultBean) adapter.getData().get(position));
                Intent intt = new Intent(IllegalCarActivity.this, EditCarActivity.class);
                intt.putExtra("edit_car", bean);
                jumpToOtherActivity(intt, false);
            }
        });
        secondCarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                IllegalMyCarListBean.ResultBean bean = ((IllegalMyCarListBean.ResultBean) adapter.getData().get(position));

                // A row click copies the car's city, plate, engine and frame numbers into the same
                // query shape saveCar builds after saving, and opens the results screen with it.
                IllegalResultListParams params = new IllegalResultListParams();
                params.setCityid(bean.getCityid());
                params.setPlatenum(bean.getPlateNumber());
                params.setEgnum(bean.getEgnum());
                params.setVnum(bean.getVnum());

                Intent intent = new Intent(IllegalCarActivity.this, ResultActivity.class);
                intent.putExtra("car", params);
                jumpToOtherActivity(intent, false);
            }
        });
    }

    private void initRecycleView() {
        slSecondCar.setColorSchemeColors(Color.BLUE, Color.RED);
        rvSecondCar.setLayoutManager(new LinearLayoutManager(this));
        rvSecondCar.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts on the shared list field; load calls later replace or extend its
        // data.
        secondCarAdapter = new SecondCarAdapter(this, R.layout.item_second_car_list, list);
        // The banner is added first, so it sits above the add-car header that getCarList adds.
        secondCarAdapter.addHeaderView(getHeadBanner());
        rvSecondCar.setAdapter(secondCarAdapter);
    }

    private View getHeadBanner() {
        View view = getLayoutInflater().inflate(R.layout.include_car_banner, null);
        initBanner(view);
        return view;
    }

    /**
     * The banner gets beanList as it is now; getBanner later reassigns that field, so it pushes
     * the new list through update.
     */
    private void initBanner(View view) {
        banner = view.findViewById(R.id.banner);
        banner.setImages(beanList)
                .setImageLoader(new BannerCarImageLoader(getApplicationContext()))
                .start();

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Only items whose action URL contains "http" open the web view, with an empty
                // title; the empty placeholder item does nothing.
                if (beanList.size() > 0) {

                    String url = beanList.get(position).getActionUrl();
                    if (url != null && url.contains("http")) {
                        Intent intent = new Intent(IllegalCarActivity.this, WebViewShareActivity.class);
                        intent.putExtra("title", "");
                        intent.putExtra("url", url);
                        jumpToOtherActivity(intent, false);
                    }
                }
            }
        });
    }

    /***
     * 车牌
     */
    private View getHeadCar(List<IllegalMyCarListBean.ResultBean> bean) {
        View view = getLayoutInflater().inflate(R.layout.include_car_addcar, null);
        // A freshly built form shows its defaults, so the values it sends start from them too.
        CarModel = "";
        CarType = "小型车辆";
        cityid = "";

        // Every call re-points these fields at the newest header's views, so onClick and saveCar
        // always act on the latest form.
        rlSecondCarAdd = view.findViewById(R.id.rl_second_car_add);
        rlSecondCarClose = view.findViewById(R.id.ll_second_car_close);
        ivSecondCarAdd = view.findViewById(R.id.iv_second_car_add);
        ivSecondCarClose = view.findViewById(R.id.iv_second_car_close);
        llSecondCarSmall = view.findViewById(R.id.ll_second_car_small);
        llSecondCarBig = view.findViewById(R.id.ll_second_car_big);
        ivSecondCarSmall = view.findViewById(R.id.iv_second_car_small);
        ivSecondCarBig = view.findViewById(R.id.iv_second_car_big);
        tvSeondCarNo1 = view.findViewById(R.id.tv_second_car_no1);
        etSeondCarNo = view.findViewById(R.id.et_second_car_carno);
        etSecondCarChejia = view.findViewById(R.id.et_second_car_chejia);
        etSecondCarEngine = view.findViewById(R.id.et_second_car_engine);
        tvSeondCarType = view.findViewById(R.id.tv_second_car_type);

        view.findViewById(R.id.rl_second_car_type).setOnClickListener(this);
        view.findViewById(R.id.btn_second_car_save).setOnClickListener(this);
        tvSeondCarNo1.setOnClickListener(this);
        ivSecondCarAdd.setOnClickListener(this);
        ivSecondCarClose.setOnClickListener(this);
        llSecondCarSmall.setOnClickListener(this);
        llSecondCarBig.setOnClickListener(this);

        // With saved cars the form starts collapsed behind the add button; with none it starts
        // open and the close icon is hidden so it can't be folded away.
        if (bean != null && bean.size() > 0) {
            rlSecondCarClose.setVisibility(View.GONE);
            rlSecondCarAdd.setVisibility(View.VISIBLE);
        } else {
            rlSecondCarClose.setVisibility(View.VISIBLE);
            rlSecondCarAdd.setVisibility(View.GONE);
            ivSecondCarClose.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * 获取Banner
     */
    private void getBanner() {
        MtopFactory.request(new IllegalBannerParams(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                IllegalBannerBean bannerBean = JSON.parseObject(data, IllegalBannerBean.class);
                // The old list is cleared before the field is pointed at the parsed result.
                beanList.clear();
                beanList = bannerBean.getResult();
                // A null or empty result falls back to one empty item, as in initData, so the
                // banner is never given an empty list.
                if (beanList != null && beanList.size() > 0) {
                    banner.update(beanList);
                } else {
                    if (beanList == null) {
                        beanList = new ArrayList<>();
                    }
                    IllegalBannerBean.ResultBean bean = new IllegalBannerBean.ResultBean();
                    beanList.add(bean);
                    banner.update(beanList);
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject responseObject, String responseData, String errorMsg) throws Exception {
                // Only the error path closes the spinner here; on success that is left to
                // getCarList.
                dismissLoading();
                toast(errorMsg);
            }
        });
    }

    @Override
    public void onRefresh() {
        mPageNo = 1;
        mRefresh = 1;
        // Load-more is turned off while a refresh runs and turned back on by getCarList's mode 1
        // success or error branch.
        secondCarAdapter.setEnableLoadMore(false);
        getBanner();
        getCarList();

    }

    @Override
    public void onLoadMoreRequested() {
        mPageNo++;
        mRefresh = 2;
        // Pull-to-refresh is turned off during a load-more so the two modes don't overlap; the
        // mode 2 branches of getCarList turn it back on.
        slSecondCar.setEnabled(false);
        getCarList();
    }

    /**
     * 获取我的爱车
     */
    private void getCarList() {

        IllegalMyCarListParams params = new IllegalMyCarListParams();
        params.setPageNo(mPageNo);
        // Pages hold ten cars.
        params.setPageSize(10);

        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                dismissLoading();
                IllegalMyCarListBean carListBean = JSON.parseObject(data, IllegalMyCarListBean.class);
                List<IllegalMyCarListBean.ResultBean> carList = carListBean.getResult();
                // Mode 0 adds only the form header, since initRecycleView already added the
                // banner.
                if (mRefresh == 0) {
                    secondCarAdapter.addHeaderView(getHeadCar(carList));
                    secondCarAdapter.setNewData(carList);
                } else if (1 == mRefresh) {
                    if (slSecondCar != null) {
                        slSecondCar.setRefreshing(false);
                    }
                    secondCarAdapter.setEnableLoadMore(true);
                    // Mode 1 drops every header and builds fresh banner and form views, which also
                    // resets the form's picks through getHeadCar. For example, a refresh returning
                    // 3 cars shows the banner, a collapsed form and 3 rows.
                    secondCarAdapter.removeAllHeaderView();
                    secondCarAdapter.addHeaderView(getHeadBanner());
                    secondCarAdapter.addHeaderView(getHeadCar(carList));
                    secondCarAdapter.setNewData(carList);
                } else {
                    if (slSecondCar != null) {
                        slSecondCar.setEnabled(true);
                    }
                    // A non-empty page keeps loading open and a null or empty one ends it. A page
                    // of 4 cars out of 10 still counts as complete, so loading ends only on the
                    // next, empty request.
                    if (carList != null && carList.size() > 0) {
                        secondCarAdapter.loadMoreComplete();
                    } else {
                        secondCarAdapter.loadMoreEnd(true);
                    }
                    if (carList != null) {
                        secondCarAdapter.addData(carList);
                    }
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject responseObject, String responseData, String errorMsg) throws Exception {

                // A failed refresh stops the spinner and turns load-more back on, matching the
                // success path.
                if (mRefresh == 1) {
                    slSecondCar.setRefreshing(false);
                    secondCarAdapter.setEnableLoadMore(true);
                }
                if (mRefresh == 2) {
                    slSecondCar.setEnabled(true);
                    // Undoes the increment from onLoadMoreRequested so a retry asks for the same
                    // page. If page 2 fails, mPageNo goes back to 1 and the next load-more asks
                    // for 2 again.
                    mPageNo--;
                    secondCarAdapter.loadMoreFail();
                }
                dismissLoading();
                toast(errorMsg);
            }

        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The add icon opens the form and the close icon folds it back.
            case R.id.iv_second_car_add:
                rlSecondCarAdd.setVisibility(View.GONE);
                rlSecondCarClose.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_second_car_close:
                rlSecondCarAdd.setVisibility(View.VISIBLE);
                rlSecondCarClose.setVisibility(View.GONE);
                break;
            // The small and large options toggle which box is highlighted and which tick is shown,
            // and store the matching type label in CarType.
            case R.id.ll_second_car_small:
                llSecondCarSmall.setBackgroundResource(R.drawable.rectangle_orange_hollow3);
                llSecondCarBig.setBackgroundResource(R.drawable.rectangle_gray_hollow3);
                ivSecondCarSmall.setVisibility(View.VISIBLE);
                ivSecondCarBig.setVisibility(View.GONE);
                CarType = "小型车辆";
                break;
            case R.id.ll_second_car_big:
                llSecondCarSmall.setBackgroundResource(R.drawable.rectangle_gray_hollow3);
                llSecondCarBig.setBackgroundResource(R.drawable.rectangle_orange_hollow3);
                ivSecondCarSmall.setVisibility(View.GONE);
                ivSecondCarBig.setVisibility(View.VISIBLE);
                CarType = "大型车辆";
                break;
            case R.id.tv_second_car_no1:
                showPickerView();
                break;
            case R.id.rl_second_car_type:
                showCarBrandPicker();
                break;

            // Checks run in order (region, plate number, frame number) and stop at the first one
            // that is empty. The engine number is not checked.
            case R.id.btn_second_car_save:
                if ("".equals(cityid)) {
                    toast("请选择车牌地区");
                    return;
                }
                if ("".equals(etSeondCarNo.getText().toString().trim())) {
                    toast("请输入车牌");
                    return;
                }
                if ("".equals(etSecondCarChejia.getText().toString().trim())) {
                    toast("请输入车架号");
                    return;
                }

                saveCar();

                break;
        }
    }

    private void showCarBrandPicker() {
        // Brands come from JSON cached under "car_brand"; with nothing cached the picker is not
        // shown at all.
        String json = SharedPrefsUtils.get(this, "car_brand", "").toString();
        if (!TextUtils.isEmpty(json)) {
            CarBrandBean carBrandBean = JSON.parseObject(json, CarBrandBean.class);
            final List<CarBrandBean.ResultBean> carBrands = carBrandBean.getResult();
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {

                    // A single-level picker, so only options1 is used, as an index into carBrands.
                    String brand1 = carBrands.get(options1).getTypeName();
                    tvSeondCarType.setText(brand1);

                    /**
                     * brand1 车型（即名称）
                     * CarModel 车型ID（即id大小）
                     * */
                    CarModel = carBrands.get(options1).getId() + "";
                    Logger.d("品牌1", brand1 + CarModel);


                }
            })
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(R.color.fc543a)
                    .setContentTextSize(20)
                    .setOutSideCancelable(false)
                    .build();
            pvOptions.setPicker(carBrands);
            pvOptions.show();
        }


    }

    /**
     * 保存车辆
     */
    private void saveCar() {
        showLoading("加载中...");
        SaveCarParams params = new SaveCarParams();
        // The full plate joins the region prefix shown by the picker text with the typed number,
        // trimmed.
        params.setPlateNumber(tvSeondCarNo1.getText() + etSeondCarNo.getText().toString().trim());
        params.setVnum(etSecondCarChejia.getText().toString().trim());
        params.setEgnum(etSecondCarEngine.getText().toString().trim());
        params.setCarModel(CarModel);
        params.setCarType(CarType);
        params.setCityid(cityid);

        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                dismissLoading();

                // On success the query for the results screen is rebuilt from the form's current
                // fields, not from the params that were sent.
                IllegalResultListParams params = new IllegalResultListParams();
                params.setCityid(cityid);
                params.setPlatenum(tvSeondCarNo1.getText() + etSeondCarNo.getText().toString().trim());
                params.setEgnum(etSecondCarEngine.getText().toString().trim());
                params.setVnum(etSecondCarChejia.getText().toString().trim());

                Intent intent = new Intent(IllegalCarActivity.this, ResultActivity.class);
                intent.putExtra("car", params);
                jumpToOtherActivity(intent, false);
                // Folds the form back to the add button once the car is saved.
                rlSecondCarAdd.setVisibility(View.VISIBLE);
                rlSecondCarClose.setVisibility(View.GONE);
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject responseObject, String responseData, String errorMsg) throws Exception {
                dismissLoading();
                toast(errorMsg);
            }
        });
    }

    private void showCarNoPicker() {

        // Region data comes from JSON cached under "car_no"; with nothing cached both option lists
        // stay empty.
        String json = SharedPrefsUtils.get(this, "car_no", "").toString();

        if (!TextUtils.isEmpty(json)) {
            carNoBean = JSON.parseObject(json, CarNoBean.class);
            // Builds both picker levels in one pass so index i in options1Items always matches
            // index i in options2Items.
            for (int i = 0; i < carNoBean.getResult().size(); i++) {
                options1Items.add(carNoBean.getResult().get(i).getShortName() + " " + carNoBean.getResult().get(i).getCityName());
                ArrayList<String> childRenList = new ArrayList<>();
                for (int j = 0; j < carNoBean.getResult().get(i).getChildRen().size(); j++) {
                    childRenList.add(carNoBean.getResult().get(i).getChildRen().get(j).getShortName() + " " + carNoBean.getResult().get(i).getChildRen().get(j).getCityName());
                }
                options2Items.add(childRenList);
            }
        }
    }

    private void showPickerView() {// 弹出选择器
        // The options are filled by the background thread, so the picker waits on waitFor(thread)
        // and leaves without showing if it returns false.
        if (!waitFor(thread)) {
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The picked child city supplies both the plate prefix shown on screen and the
                // cityid that save requires. For example, options1 = 0 and options2 = 2 pick the
                // third city of the first region.
                tvSeondCarNo1.setText(carNoBean.getResult().get(options1).getChildRen().get(options2).getShortName());
                cityid = carNoBean.getResult().get(options1).getChildRen().get(options2).getCityCode();
            }
        })
                .setTitleText("车牌号选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setOutSideCancelable(false)
                .build();

        // Two-level picker: the second column lists options2Items[options1].
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();

    }

    @OnClick(R.id.iv_second_car_back)
    public void onViewClicked() {
        doBack();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the analytics call in onResume.
        MobclickAgent.onPause(this);
    }
}
