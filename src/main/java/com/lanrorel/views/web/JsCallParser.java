package com.lanrorel.views.web;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanrorel.model.HtmlShareParamsBean;
import com.lanrorel.model.HtmlTitleTypeParamsBean;

/**
 * 解析网页发来的 js 调用：bxw://jscall/方法名?params=JSON（params 可省略）
 */
public class JsCallParser {

    private String methodName;

    private String params;

    public JsCallParser(String url) {
        Uri uri = Uri.parse(url);
        methodName = uri.getLastPathSegment();
        params = uri.getQueryParameter("params");
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * 分享内容与客服电话
     */
    public HtmlShareParamsBean getParams() {
        // Never returns null: with no params it returns an empty bean, whose getters then give
        // their defaults.
        return TextUtils.isEmpty(params) ? new HtmlShareParamsBean() : JSON.parseObject(params, HtmlShareParamsBean.class);
    }

    /**
     * 标题栏右侧按钮的配置，没有参数时为 null
     */
    public HtmlTitleTypeParamsBean parse() {
        // Unlike getParams, a missing params value gives null here.
        return TextUtils.isEmpty(params) ? null : JSON.parseObject(params, HtmlTitleTypeParamsBean.class);
    }
}
