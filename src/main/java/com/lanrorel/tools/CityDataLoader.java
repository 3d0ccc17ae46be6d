/*
 * Reads the downloaded province data and splits it into three lists for a three-level picker;
 * callers read the file first, then pass its text to loadCityData.
 */
package com.lanrorel.tools;

import com.alibaba.fastjson.JSON;
import com.lanrorel.model.JsonBean;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区数据：下载的 city.json 的读取，以及拆成三级选择器用的列表
 */
public class CityDataLoader {

    /**
     * 读取下载目录（AppConfig.externalStorageRoot）下的文件，读不到时为空串
     */
    public static String readExternalFile(String fileName) {
        try {
            // Reads the file under AppConfig.externalStorageRoot as UTF-8; a missing or unreadable
            // file yields "".
            return new String(Files.readAllBytes(new File(AppConfig.externalStorageRoot, fileName).toPath()),
                    StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 省份放进 provinces，各省的市名、各市的区名按同样的下标放进 cities、districts
     */
    public static void loadCityData(String json, ArrayList<JsonBean> provinces, ArrayList<ArrayList<String>> cities,
                                    ArrayList<ArrayList<ArrayList<String>>> districts) {
        // If parsing yields null, the three lists are left untouched.
        List<JsonBean> list = JSON.parseArray(json, JsonBean.class);
        if (list == null) {
            return;
        }
        for (JsonBean province : list) {
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> districtNames = new ArrayList<>();
            // A province or city with no children still gets an empty list, so the indexes of the
            // three lists stay aligned.
            if (province.getChildRen() != null) {
                for (JsonBean city : province.getChildRen()) {
                    cityNames.add(city.getName());
                    ArrayList<String> names = new ArrayList<>();
                    if (city.getChildRen() != null) {
                        for (JsonBean district : city.getChildRen()) {
                            names.add(district.getName());
                        }
                    }
                    // For province p and city c, the district names are in
                    // districts.get(p).get(c).
                    districtNames.add(names);
                }
            }
            // Results are appended, not replaced; pass empty lists or earlier entries stay in
            // front.
            provinces.add(province);
            cities.add(cityNames);
            districts.add(districtNames);
        }
    }
}
