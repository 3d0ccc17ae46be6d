/*
 * Splash screen that starts the app's background setup and then routes to either the guide or the
 * main screen. initData shows any advertisement cached on an earlier launch and asks for
 * permissions with request code 101. On success it configures Mtop, starts GetDateService, starts
 * location, records deep-link data, fetches the next advertisement and starts a fade-in.
 * Navigation waits for two events, the end of the fade and the first location callback, tracked by
 * isAnima and isLocation; whichever comes second calls getData. On permission failure location is
 * skipped and only the fade gates navigation.
 */
package com.lanrorel.views;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.lanrorel.MyApplication;
import com.lanrorel.R;
import com.lanrorel.initmtop.AndroidUtils;
import com.lanrorel.initmtop.DeviceInfo;
import com.lanrorel.initmtop.MtopConfig;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.initmtop.StringUtils2;
import com.lanrorel.initmtop.SystemUtils;
import com.lanrorel.model.AdvertisementBean;
import com.lanrorel.model.CityCodeBean;
import com.lanrorel.params.LoadingAdvertisementParams;
import com.lanrorel.tools.ActionRouter;
import com.lanrorel.tools.AppVersion;
import com.lanrorel.tools.AssetTextReader;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.tools.LocationHelper;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.main.MainActivity;
import com.lanrorel.views.web.WebViewShareActivity;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;

public class LoadingActivity extends BaseSimpleActivity implements AMapLocationListener {

    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    /**
     * Set once a location callback arrives or permissions are refused; together with isAnima it
     * gates getData.
     */
    private boolean isLocation = false;
    /**
     * Set when the 2.5 s fade in Loading ends.
     */
    private boolean isAnima = false;
    private LocationHelper gpsUtil;

    @BindView(R.id.loading_advertisement)
    ImageView loadingAdvertisement;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_loading;
    }

    @Override
    protected void initData() {
        // The advertisement shown here was saved by getAdver on an earlier launch, because
        // getAdver only runs after permissions are granted later in this method. On the very first
        // launch nothing is shown.
        if (!TextUtils.isEmpty(SharedPrefsUtils.get(getApplicationContext(), "advertisement", "").toString())) {

            final AdvertisementBean advertisement = JSON.parseObject(SharedPrefsUtils.get(getApplicationContext(), "advertisement", "").toString(), AdvertisementBean.class);
            ImageLoaderUtils.loadWithPlaceholders(getApplicationContext(), advertisement.getPictureUrl(), loadingAdvertisement, R.drawable.qdyggw, R.drawable.qdyggw);
            loadingAdvertisement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(advertisement.getActionUrl())) {
                        // Any action URL containing "http" opens in the in-app web view with the
                        // ad title; any other value is handed to ActionRouter as an in-app route.
                        if (advertisement.getActionUrl().contains("http")) {
                            Intent webIntent = new Intent(LoadingActivity.this, WebViewShareActivity.class);
                            webIntent.putExtra("title", advertisement.getTitle());
                            webIntent.putExtra("url", advertisement.getActionUrl());
                            jumpToOtherActivity(webIntent, false);

                        } else {
                            ActionRouter.route(LoadingActivity.this, advertisement.getActionUrl(), false);
                        }

                    }
                }
            });
        }

        UMShareAPI.get(getApplicationContext());
        Config.DEBUG = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The result arrives in success or fail, matched by the same request code 101.
        PermissionGen.needPermission(this,
                101,
                new String[]{
                        android.Manifest.permission.READ_PHONE_STATE,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }
        );

    }


    /**
     * When the activity was opened from a URI, the whole URI is stored as JSON under "intent_date"
     * and its userId query parameter under "userId"; with no data URI nothing is written.
     */
    private void getUriIntent() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            SharedPrefsUtils.put(getApplicationContext(), "intent_date", JSON.toJSONString(uri));
            String url = uri.getHost();
            String dataString = intent.getDataString();
            String userId = uri.getQueryParameter("userId");
            SharedPrefsUtils.put(getApplicationContext(), "userId", userId);
            Logger.d("host111", url + "&" + dataString + "&" + userId + "&" + uri.getPath() + "&" + uri.getEncodedPath() + "&" + uri.getQuery());
        }
    }

    @Override
    protected void setListener() {

    }

    /**
     * Fades the splash image from 10% to full opacity over 2500 ms.
     */
    private void Loading() {
        ivLoading.setVisibility(View.VISIBLE);
        AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
        aa.setDuration(2500);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnima = true;
                // isAnima was just set, so this only waits for isLocation; if location already
                // arrived, navigation happens here.
                if (isAnima && isLocation) {
                    getData();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivLoading.startAnimation(aa);
    }

    private void init() {

    }

    /**
     * Mtop environment used in success; TEST unless readPropertyValue finds a known target_env
     * value first.
     */
    private EnvModeEnum dev = EnvModeEnum.TEST;

    private void initGlobalVar() {
        DeviceInfo.configProperties = AndroidUtils.loadAssetProperties("properties/config.properties");
        DeviceInfo.logSetting = StringUtils2.getProperty(DeviceInfo.configProperties, "log", "disable");
        DeviceInfo.modeSetting = StringUtils2.getProperty(DeviceInfo.configProperties, "mode", "prod");

        DeviceInfo.imei = SystemUtils.getImei();
        DeviceInfo.macAddress = SystemUtils.getMacAddress();
        DeviceInfo.telephonyDeviceId = SystemUtils.getTelephonyDeviceId();
    }


    private void getData() {
        String appVersion = AppVersion.getVersionName(getApplicationContext());
        String is_first = SharedPrefsUtils.get(getApplicationContext(), "is_first", "").toString();
        // Shows the guide when no version was stored or the stored one differs from the current
        // version name. Example: stored "1.2" with app "1.3" opens GuideActivity; the next launch
        // finds "1.3" and opens MainActivity.
        if (TextUtils.isEmpty(is_first) || !appVersion.equals(is_first)) {
            // The version is saved before leaving, so the guide appears once per new version even
            // if it is closed early.
            SharedPrefsUtils.put(LoadingActivity.this, "is_first", appVersion);
            Intent intent = new Intent(LoadingActivity.this, GuideActivity.class);
            startActivity(intent);
            finish();

        } else {
            Intent intent2 = new Intent(LoadingActivity.this, MainActivity.class);
            startActivity(intent2);
            finish();
        }

    }

    /**
     * The response is cached for the next launch's initData and is not shown on this launch.
     */
    private void getAdver() {
        MtopFactory.request(new LoadingAdvertisementParams(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String json) {
                SharedPrefsUtils.put(getApplicationContext(), "advertisement", json);
                if (isFinishing()) {
                    return;
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                if (isFinishing()) {
                    return;
                }
            }
        });
    }

    /**
     * Order matters here: readPropertyValue must set dev before Mtop's environment is switched,
     * and Mtop is configured before GetDateService starts sending requests through MtopFactory.
     */
    @PermissionSuccess(requestCode = 101)
    private void success() {
        readPropertyValue();
        Mtop.setAppKeyIndex(0, 0);
        // A devOrOnline value of "1" selects plain HTTP; every other value selects HTTPS.
        if (MyApplication.devOrOnline.equals("1")) {
            Mtop.instance(getApplicationContext(), MtopConfig.INSTANCE_ID).switchEnvMode(dev).globalProtocol(ProtocolEnum.HTTP);
        } else {
            Mtop.instance(getApplicationContext(), MtopConfig.INSTANCE_ID).switchEnvMode(dev).globalProtocol(ProtocolEnum.HTTPSECURE);
        }
        Intent intent1 = new Intent(this, GetDateService.class);
        startService(intent1);

        gpsUtil = new LocationHelper(this, this);
        gpsUtil.startLocation();
        getUriIntent();
        Intent intent = new Intent();
        // 设置intent的Action属性
        intent.setAction("apush.ApushBroadcast");

        // 发送广播。
        sendBroadcast(intent);
        getAdver();
        Loading();

    }


    /**
     * Without permissions no location is requested, so isLocation is forced true and the fade
     * alone decides when getData runs; the Mtop setup, service start and advertisement fetch in
     * success are skipped.
     */
    @PermissionFail(requestCode = 101)
    private void fail() {
        isLocation = true;
        Loading();
        toast("授权失败");

    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            StringBuffer sb = new StringBuffer();
            // Only a zero error code stores the location; on error the cached values are left as
            // they were, but the gate below still opens.
            if (aMapLocation.getErrorCode() == 0) {
                //解析定位结果，

                sb.append(aMapLocation.getCity().replace("市", "") + ",");


                // Builds "city,code" for "main_location": the appended city name has every 市
                // removed, while the lookup compares the full unstripped name against
                // city_code.json. If no entry matches, the stored string ends with the comma and
                // no code.
                List<CityCodeBean> list = JSON.parseArray(new AssetTextReader().readAssetText(getApplicationContext(), "city_code.json"), CityCodeBean.class);
                for (int i = 0; i < list.size(); i++) {
                    CityCodeBean cityCodeBean = list.get(i);
                    if (aMapLocation.getCity().equals(cityCodeBean.getName())) {
                        sb.append(cityCodeBean.getCode());
                        break;
                    }
                }


                // Stored as "longitude,latitude", the reverse of the usual lat-long order.
                SharedPrefsUtils.put(LoadingActivity.this, "house_keeper1_location", aMapLocation.getLongitude() + "," + aMapLocation.getLatitude());
                SharedPrefsUtils.put(LoadingActivity.this, "main_location", sb.toString());
                Mtop.instance(getApplicationContext()).setCoordinates(aMapLocation.getLongitude() + "", aMapLocation.getLatitude() + "");

            }
        }
        // Location is stopped after the first callback of any kind, so only one fix is ever taken.
        gpsUtil.stopLocation();
        isLocation = true;
        if (isAnima && isLocation) {
            getData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gpsUtil != null) {
            gpsUtil.destroyLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getApplicationContext());
    }

    /**
     * Reads target_env from the raw target resource and maps it to an Mtop environment: dev to
     * TEST, test to TEST_SANDBOX, prepare to PREPARE, online to ONLINE. Any other value leaves dev
     * at its current value, and a read error only prints the stack trace.
     */
    private void readPropertyValue() {

        //Create an instance of a Properties object .
        Properties properties = new Properties();
        //Get the input stream of a properties file.
        InputStream inputStream = getResources().openRawResource(R.raw.target);
        //Load the input stream to the properties instance
        try {
            properties.load(inputStream);
            String targetEnv = (String) properties.get("target_env");
            switch (targetEnv) {
                case "dev":
                    dev = EnvModeEnum.TEST;
                    break;
                case "test":
                    dev = EnvModeEnum.TEST_SANDBOX;
                    break;
                case "prepare":
                    dev = EnvModeEnum.PREPARE;
                    break;
                case "online":
                    dev = EnvModeEnum.ONLINE;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
