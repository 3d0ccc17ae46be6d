/*
 * Runs one background pass that fetches reference data from the Mtop back end and caches it in
 * shared preferences for other screens to read. onHandleIntent sends four requests: area file, car
 * numbers, car brands and policy types. Three of them store the raw JSON under fixed keys. The
 * area request instead returns a file URL, downloads it to city.json in external storage, then a
 * separate thread reads that file back into the "area_json" preference. The preference keys are
 * shared with the rest of the app, so renaming one breaks its readers.
 */
package com.lanrorel.views;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.GetAreaFileEntity;
import com.lanrorel.params.CarBrandParams;
import com.lanrorel.params.CarNoParams;
import com.lanrorel.params.GetAreaFileParams;
import com.lanrorel.params.PolicyTypesParams;
import com.lanrorel.tools.AppConfig;
import com.lanrorel.tools.CityDataLoader;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import okhttp3.Call;
import okhttp3.Request;

public class GetDateService  extends IntentService {
    /**
     * Worker that copies the downloaded city.json into preferences; it is created at most once per
     * service instance, so a second download completing on the same instance does not start
     * another copy.
     */
    private Thread thread;

    public GetDateService() {
        super("GetDateService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        // The result is a download URL, not the area data; the area data itself only reaches
        // preferences after the download and initJsonData finish.
        MtopFactory.request(new GetAreaFileParams(), new MtopInfoCallback() {

            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String json) {
                Logger.d("区域",json);
                GetAreaFileEntity areaFileEntity = JSON.parseObject(json, GetAreaFileEntity.class);
                // With no stored URL, the new URL is saved and the file is fetched
                // unconditionally.
                if (TextUtils.isEmpty(SharedPrefsUtils.get(getApplicationContext(), "area_url", "").toString())) {
                    SharedPrefsUtils.put(getApplicationContext(), "area_url", areaFileEntity.getResult());
                    downloadFile(areaFileEntity.getResult());
                } else {
                    // Download again when the server URL changed, or when area_json is still
                    // empty. Example: stored "a" and received "a" with area_json empty means the
                    // last download or copy never finished, so it is retried even though the URL
                    // matches. "area_url" is saved before the download starts, so this empty check
                    // is what recovers a failed download.
                    if (!SharedPrefsUtils.get(getApplicationContext(), "area_url", "").toString().equals(areaFileEntity.getResult()) ||
                            TextUtils.isEmpty(SharedPrefsUtils.get(getApplicationContext(), "area_json", "").toString())) {
                        SharedPrefsUtils.put(getApplicationContext(), "area_url", areaFileEntity.getResult());
                        downloadFile(areaFileEntity.getResult());
                    }

                }

            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {

            }
        });
        // These three requests do not depend on the area result and are sent right after it.
        getCarNo();


        getCarBrand();
        getPolicyTypes();
    }

    /**
     * Saves the body as city.json under AppConfig.externalStorageRoot and overwrites any earlier
     * copy of that name; failures and progress are ignored.
     */
    public void downloadFile(String url) {

        OkHttpUtils.get().url(url).build().execute(new FileCallBack(AppConfig.externalStorageRoot, "city.json") {
            @Override
            public void onError(Call call, Exception e, int id) {

            }


            @Override
            public void onResponse(File response, int id) {
                // The file read and preference write run off the callback thread, and only on the
                // first successful download for this service instance.
                if (thread == null) {
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            initJsonData();
                        }
                    });
                    thread.start();
                }

            }

            @Override
            public void inProgress(float progress, long total, int id) {
            }

            @Override
            public void onBefore(Request request, int id) {

            }
        });
    }


    /**
     * Reads the file downloadFile wrote and stores its whole text as "area_json", the value the
     * retry check above tests for emptiness.
     */
    private void initJsonData() {
        String json = CityDataLoader.readExternalFile("city.json");
        SharedPrefsUtils.put(getApplicationContext(), "area_json", json);

    }

    private void getCarNo() {
        MtopFactory.request(new CarNoParams(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String json) {
                // Stores the unparsed response; readers of "car_no" must parse it themselves. The
                // brand and policy-type handlers below follow the same pattern.
                SharedPrefsUtils.put(getApplicationContext(), "car_no", json);
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {

            }
        });
    }

    private void getCarBrand() {
        MtopFactory.request(new CarBrandParams(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String json) {
                SharedPrefsUtils.put(getApplicationContext(), "car_brand", json);
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {

            }
        });
    }

    private void getPolicyTypes() {
        MtopFactory.request(new PolicyTypesParams(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String json) {
                SharedPrefsUtils.put(getApplicationContext(), "policy_type", json);
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {

            }
        });
    }
}
