/*
 * Customizes the IM SDK chat page through a pointcut handed to the SDK base class.
 * getCustomMessageView reads a JSON message body and picks a layout by its customizeMessageType.
 * It fills that layout from a second JSON document in customMessage and wires clicks that open
 * policy details or a web page through the application context. getCustomView renders a simpler
 * item named by a personId and loads that contact's avatar through the kit stored by
 * ImManager.login2, so it depends on that call having run. createCustomMessage builds an outgoing
 * custom message from plain text.
 */
package com.lanrorel.tools.im;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.webkit.URLUtil;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.lanrorel.MyApplication;
import com.lanrorel.R;
import com.lanrorel.model.ImChatBean;
import com.lanrorel.model.PolicyTypeBean;
import com.lanrorel.model.StatusBean;
import com.lanrorel.model.WebConsultBean;
import com.lanrorel.framework.util.DateUtils;
import com.lanrorel.tools.ImageLoaderUtils;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.policy.PolicyDetailActivity;
import com.lanrorel.views.web.WebViewShareActivity;
import com.orhanobut.logger.Logger;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * 自定义会话页面界面AOP类
 */
public class ChattingOperationCustomSample extends IMChattingPageOperateion {

    /**
     * The pointcut is only forwarded to the SDK base class.
     */
    public ChattingOperationCustomSample(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 自定义消息界面展示, 根据消息body中的customizeMessageType生成对应的界面
     */
    @Override
    public View getCustomMessageView(final Fragment fragment, YWMessage msg) {
        // Stays null for any type this method does not handle, and that null is what the method
        // returns.
        LinearLayout bodyView = null;
        String content = msg.getMessageBody().getContent();
        // Expects the body content to be a JSON object. The handled types also carry a
        // customMessage string, which is itself parsed as JSON into a bean.
        JSONObject js = JSON.parseObject(content);
        String customizeMessageType = js.getString("customizeMessageType");
        String customMessage;
        // Type names match exactly and case-sensitively: OrderConsult, orderdemand and webConsult.
        if (!TextUtils.isEmpty(customizeMessageType) && customizeMessageType.equals("OrderConsult")) {
            customMessage = js.getString("customMessage");
            Logger.d("customMessage",customMessage);
            final ImChatBean chatBean = JSON.parseObject(customMessage, ImChatBean.class);
            // Views are inflated against the application context with no parent, not against the
            // fragment's activity.
            bodyView = (LinearLayout) View.inflate(MyApplication.context,R.layout.claim_consultion_im_item, null);
            LinearLayout linearLayout = (LinearLayout) bodyView.findViewById(R.id.claim_consulting_im_all_ly);
            TextView tvpolicyText1 = (TextView) bodyView.findViewById(R.id.tv_policy_text1);
            TextView tvplicyListCarNo = (TextView) bodyView.findViewById(R.id.tv_policy_list_carno);
            TextView im_head_title = (TextView) bodyView.findViewById(R.id.im_head_title);
            TextView tv_company_name = (TextView) bodyView.findViewById(R.id.tv_policy_list_company);
            TextView tv_policy_list_time = (TextView) bodyView.findViewById(R.id.tv_policy_list_time);
            TextView tv_policy_list_name = (TextView) bodyView.findViewById(R.id.tv_policy_list_name);
            TextView tv_policy_list_content = (TextView) bodyView.findViewById(R.id.tv_policy_list_content);
            LinearLayout ll_policy_list_carno = (LinearLayout) bodyView.findViewById(R.id.ll_policy_list_carno);
            TextView tv_policy_list_money = (TextView) bodyView.findViewById(R.id.tv_policy_list_money);
            TextView tv_policy_list_fee = (TextView) bodyView.findViewById(R.id.tv_policy_list_fee);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK, which is set below; the policy id travels as the
                    // "id" extra.
                    Intent intent = new Intent(MyApplication.context, PolicyDetailActivity.class);
                    intent.putExtra("id", chatBean.getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.context.startActivity(intent);
                }
            });
            // A non-empty orderService switches the header to the change-order string; otherwise
            // the consultation string is shown.
            if (!TextUtils.isEmpty(chatBean.getOrderService())) {
                im_head_title.setText(YWChannel.getResources().getString(R.string.want_to_change_order));
            } else {
                im_head_title.setText(YWChannel.getResources().getString(R.string.consultion_order));
            }
            // Cached policy type table is read as JSON; when the key is missing the empty default
            // parses to null and no type names are mapped further down.
            String policyType = SharedPrefsUtils.get(MyApplication.context, "policy_type", "").toString();
            PolicyTypeBean.DataBean objectType = JSON.parseObject(policyType, PolicyTypeBean.DataBean.class);
            // Only a null plate number hides the row; an empty string still shows the row with its
            // label.
            if (chatBean.getFeaturesMap().getPlateNumber() == null) {
                ll_policy_list_carno.setVisibility(View.GONE);
            } else {
                ll_policy_list_carno.setVisibility(View.VISIBLE);
                tvpolicyText1.setText("车牌号：");
                tvplicyListCarNo.setText(chatBean.getFeaturesMap().getPlateNumber());
            }
            // Lifelong policies need only a start date, shown followed by 终身. Other policies need
            // both dates, and if either is missing the time text keeps its layout default.
            if (chatBean.getFeaturesMap().isLifelongAble()) {
                if (!TextUtils.isEmpty(chatBean.getValidStartDate())) {
                    tv_policy_list_time.setText((DateUtils.formatDate(DateUtils.parseDate(chatBean.getValidStartDate())) + "-终身"));
                }
            } else {
                if (!TextUtils.isEmpty(chatBean.getValidStartDate()) && (!TextUtils.isEmpty(chatBean.getValidEndDate()))) {
                    long start = DateUtils.parseDate(chatBean.getValidStartDate());
                    long end = DateUtils.parseDate(chatBean.getValidEndDate());
                    tv_policy_list_time.setText(DateUtils.formatDate(start) + "-" + DateUtils.formatDate(end));
                }
            }
            if (!TextUtils.isEmpty(chatBean.getCompanyName())) {
                tv_company_name.setText(chatBean.getCompanyName());
            }
            if (chatBean.getHPolicyPerson() != null && !TextUtils.isEmpty(chatBean.getHPolicyPerson().getName())) {
                tv_policy_list_name.setText(chatBean.getHPolicyPerson().getName());
            }
            if (!TextUtils.isEmpty(chatBean.getPolicyName())) {
                tv_policy_list_content.setText(chatBean.getPolicyName());
            }
            // Amounts are stored in hundredths and divided by 100 for display. Cost types 1 and 2
            // print the same suffix, and any other value leaves the fee text untouched.
            switch (chatBean.getCostType()) {
                case 1:
                    tv_policy_list_fee.setText((chatBean.getPremium() / 100) + "元/趸缴");
                    break;
                case 2:
                    tv_policy_list_fee.setText((chatBean.getPremium() / 100) + "元/趸缴");
                    break;
                case 3:
                    tv_policy_list_fee.setText((chatBean.getPremium() / 100) + "元/月缴");
                    break;
                case 4:
                    tv_policy_list_fee.setText((chatBean.getPremium() / 100) + "元/季缴");
                    break;
                case 5:
                    tv_policy_list_fee.setText((chatBean.getPremium() / 100) + "元/半年缴");
                    break;
            }
            // The coverage amount uses the same divide-by-100 conversion.
            tv_policy_list_money.setText((chatBean.getForehead() / 100) + "元");
            // policyTypes is a comma-separated list of codes. Each code maps to the name of the
            // first table entry with an equal code, and codes with no match are dropped, so "A,X"
            // checked against a table holding only A yields one tag.
            String[] split = chatBean.getPolicyTypes().split(",");
            ArrayList<String> arr = new ArrayList<>();
            // op is parsed from the same stored string as objectType, so both hold lists of equal
            // length; the loop can therefore bound its index by one list while reading from the
            // other.
            PolicyTypeBean.DataBean op = JSON.parseObject(SharedPrefsUtils.get(MyApplication.context, "policy_type", "").toString(), PolicyTypeBean.DataBean.class);
            for (int i = 0; i < split.length; i++) {
                // With no cached table, objectType is null, the inner loop never runs and no tags
                // are shown.
                for (int j = 0; objectType != null && j < objectType.getResult().size(); j++) {
                    PolicyTypeBean.DataBean.ResultBean resultBean = op.getResult().get(j);
                    String s = resultBean.getCode();
                    if (split[i].equals(s)) {
                        arr.add(resultBean.getName());
                        break;
                    }
                }
            }
            final LayoutInflater mInflater = LayoutInflater.from(MyApplication.context);
            final TagFlowLayout flowLayout = (TagFlowLayout) bodyView.findViewById(R.id.id_flowlayout);
            TagAdapter adapter = new TagAdapter<String>(arr) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Inflating with attachToRoot set to false returns the TextView unattached,
                    // and the flow layout adds it itself.
                    TextView tv = (TextView) mInflater.inflate(R.layout.tv, flowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            };

            flowLayout.setAdapter(adapter);

        } else if (!TextUtils.isEmpty(customizeMessageType) && customizeMessageType.equals("orderdemand")) {

            customMessage = js.getString("customMessage");
            // An orderdemand message shows its text only when the bean parsed and its text is
            // non-empty.
            StatusBean beanFromOrder = JSON.parseObject(customMessage, StatusBean.class);
            bodyView = (LinearLayout) View.inflate(MyApplication.context,R.layout.insurance_inspect_im_item, null);
            TextView im_tv = (TextView) bodyView.findViewById(R.id.im_item_insurance_tv);
            if (beanFromOrder != null && !TextUtils.isEmpty(beanFromOrder.getText())) {
                im_tv.setText(beanFromOrder.getText());
            }

        } else if (!TextUtils.isEmpty(customizeMessageType) && customizeMessageType.equals("webConsult")) {
            customMessage = js.getString("customMessage");
            bodyView = (LinearLayout) View.inflate(MyApplication.context,R.layout.claim_consultion_im_web_item, null);
            final ImageView ivLogo = (ImageView) bodyView.findViewById(R.id.iv_logo);
            TextView tv_product_name = (TextView) bodyView.findViewById(R.id.tv_product_name);
            // A webConsult card shows the product name and loads the company image into the logo
            // view.
            final WebConsultBean consult = JSON.parseObject(customMessage, WebConsultBean.class);
            tv_product_name.setText(consult.getProductName());
            ImageLoaderUtils.loadImage(null, consult.getCompanyImg(), ivLogo);

            LinearLayout linearLayout = (LinearLayout) bodyView.findViewById(R.id.claim_consulting_im_all_ly);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String productUrl = consult.getProductURL();
                    // URLUtil.isNetworkUrl accepts only http and https URLs, so a null or other
                    // URL makes the click do nothing.
                    if (!URLUtil.isNetworkUrl(productUrl)) {
                        return;
                    }
                    Intent intent = new Intent(MyApplication.context, WebViewShareActivity.class);
                    intent.putExtra("url",productUrl);
                    intent.putExtra("is_share",true);
                    intent.putExtra("is_call",true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.context.startActivity(intent);
                }
            });
        }
        return bodyView;
    }

    /**
     * 自定义联系人简单界面展示, 需要自己填充界面数据,在返回给调用处
     */
    @Override
    public View getCustomView(Fragment fragment, YWMessage msg, View view, int position, YWContactHeadLoadHelper helper) {
        // personId is read from the body with org.json; any parse failure is swallowed and leaves
        // personId null.
        TextView nameView = null;
        ImageView headView = null;
        String content = null;
        String personId = null;
        try {
            content = msg.getMessageBody().getContent();
            org.json.JSONObject jsonobject = new org.json.JSONObject(content);
            personId = jsonobject.getString("personId");
        } catch (Exception e) {
        }

        // A fresh view gets a ViewHolder tag holding its two child views. A recycled view must
        // carry that tag, since the tag is cast back below.
        if (view == null) {
            view =  View.inflate(fragment.getActivity(),R.layout.claim_consultion_im_item,null);
            nameView = (TextView) view.findViewById(R.id.tv_policy_list_company);
            headView = (ImageView) view.findViewById(R.id.iv_policy_list_head);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.nameView = nameView;
            viewHolder.headView = headView;
            view.setTag(viewHolder);
        } else {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            nameView = viewHolder.nameView;
            headView = viewHolder.headView;
        }
        // The name view shows the raw personId, not a contact display name.
        nameView.setText(personId);
        // ImManager.imKit is static and set by login2, so it is null until that call runs.
        YWIMKit ywimKit = ImManager.imKit;
        IYWContact contact = ywimKit.getContactService().getContactProfileInfo(personId, ywimKit.getIMCore().getAppKey());
        if (contact != null) {
            if (!TextUtils.isEmpty(contact.getShowName())) {
            }
            String avatarPath = contact.getAvatarPath();
            if (avatarPath != null) {
                // The avatar path is passed to the SDK helper together with the default head
                // drawable.
                helper.setCustomOrTribeHeadView(headView, R.drawable.aliwx_head_default, avatarPath);
            }
        }
        return view;
    }

    /**
     * Caches a row's name and head views, so recycled views skip findViewById.
     */
    public class  ViewHolder{
        ImageView headView;
        TextView    nameView;

    }


    /**
     * 创建自定消息
     */
    public static YWMessage createCustomMessage(String text, String customtype) {

        JSONObject object = new JSONObject();
        try {
            object.put("objectJson", text);
            object.put("type", customtype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body content is the text exactly as passed, with an empty summary; the SDK channel
        // then wraps it as a custom message.
        YWMessageBody body = new YWMessageBody();
        body.setContent(text);
        body.setSummary("");
        YWMessage message = YWMessageChannel.createCustomMessage(body);
        return message;
    }

}
