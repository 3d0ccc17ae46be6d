/*
 * Robolectric tests of WebViewShareActivity, reached from a message or from an Intent carrying a
 * url. Each test drives the page's webShare JavaScript bridge with js, or its jscall scheme
 * through the WebViewClient, and then checks the screen, intent or javascript: URL that results.
 * web unwraps the SDK view to the platform WebView, whose shadow records loaded URLs and bridges.
 * Answers that go back to the page, such as a chosen address or a payment result, are read as the
 * last loaded URL.
 */
package com.lanrorel.views.web;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.YWChattingActivity;
import com.alibaba.mobileim.conversation.YWMessage;
import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.im.ImManager;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.main.MainActivity;
import com.lanrorel.views.main.MessageActivity;
import com.lanrorel.views.mine.address.MyAddressActivity;
import com.lanrorel.views.mine.login.LoginActivity;
import com.lanrorel.views.mine.progress.PolicyProgressActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.FutureTask;

import static com.lanrorel.views.carinsurance.OfferPayActivityTest.weChatAnswers;
import static com.lanrorel.views.find.BookHouseKeeperTest.click;
import static com.lanrorel.views.mine.login.LoginActivityTest.USER;
import static com.lanrorel.views.mine.login.LoginActivityTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewShareActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** A message opens its page; the page's bridge opens the chat, a screen by class name, and login. */
    @Test
    public void messageOpensThePageWhoseBridgeReachesChatScreensAndLogin() throws Exception {
        SharedPrefsUtils.put(app, "user_bean", USER);
        // MainActivity is set up with the stored login first; the test keeps no reference to it.
        Robolectric.buildActivity(MainActivity.class).setup();
        gateway.answer("com.dallazo.insurance.api.mtop.MessageService.getAllType", "{\"result\":[{\"title\":\"理赔指南\",\"content\":\"如何理赔\",\"pictureUrl\":\"\",\"actionUrl\":\"http://127.0.0.1/guide\"}]}");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.rv_message);
        GatewayRule.idleUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The page is built from the intent of the message row, and its title is the message's
        // title.
        WebViewShareActivity page = Robolectric.buildActivity(WebViewShareActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
        assertEquals("理赔指南", ((TextView) page.findViewById(R.id.tv_include_title)).getText().toString());
        WebView web = web(page);
        assertEquals("http://127.0.0.1/guide", shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("webShare");

        // The second argument, 21, is the IM user the consultation goes to; the newest message in
        // that conversation must be a webConsult message naming the product.
        js(bridge, "consultHousekeeper", "4008", "21", "http://127.0.0.1/logo.png", "安心医疗险", "http://127.0.0.1/p");
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(YWChattingActivity.class.getName(), chat.getComponent().getClassName());
        List<YWMessage> chat21 = ImManager.imKit.getConversationService().getConversationByUserId("21").getMessages();
        String sent = chat21.get(chat21.size() - 1).getMessageBody().getContent();
        // The body is JSON whose customMessage is itself a JSON string, hence the second parse.
        assertEquals("webConsult", JSON.parseObject(sent).getString("customizeMessageType"));
        assertEquals("安心医疗险", JSON.parseObject(JSON.parseObject(sent).getString("customMessage")).getString("productName"));

        // The class name is relative to com.lanrorel.views, here resolving to
        // PolicyProgressActivity.
        js(bridge, "messageDetailTo", "mine.progress.PolicyProgressActivity");
        assertEquals(PolicyProgressActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        js(bridge, "toLogin");
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Here toLogin also finishes the page after starting login.
        assertTrue(page.isFinishing());
    }

    /** The page's jscall shows share and call; share offers WeChat, which the share service refuses here; chat needs a login. */
    @Test
    public void pageMenuSharesThroughTheShareServiceAndCalls() throws Exception {
        // Built with no stored user, with sharing switched on for the page.
        WebViewShareActivity page = Robolectric.buildActivity(WebViewShareActivity.class, new Intent(app, WebViewShareActivity.class)
                .putExtra("url", "http://127.0.0.1/product").putExtra("is_share", true)).setup().get();
        WebView web = web(page);
        // jscall URLs go through shouldOverrideUrlLoading; navigation_callAndShare reads its
        // params JSON and shows both the share and the call buttons.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "bxw://jscall/navigation_callAndShare?params="
                + "{\"share_url\":\"http://127.0.0.1/product\",\"share_title\":\"安心医疗险\",\"share_content\":\"保障\",\"number\":\"4008\"}");
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_include_right).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_include_call).getVisibility());

        click(page, R.id.iv_include_right);
        PopupWindow share = shadowOf(app).getLatestPopupWindow();
        // tv_main_photo is the WeChat choice in the popup; the refusal shows 微信分享失败 and the popup
        // is closed.
        share.getContentView().findViewById(R.id.tv_main_photo).performClick();
        assertTrue(toasted("微信分享失败"));
        assertTrue(!share.isShowing());

        click(page, R.id.iv_include_call);
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button only dials: ACTION_DIAL with the number from the params, tel:4008.
        assertEquals("tel:4008", dial.getDataString());

        // without a user the chat asks for login first, and the page stays
        js(shadowOf(web).getJavascriptInterface("webShare"), "consultHousekeeper", "4008", "8", "", "安心医疗险", "");
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!page.isFinishing());
    }

    /** The page asks for an address: the address list opens, and the picked one goes back to the page. */
    @Test
    public void chosenAddressGoesBackToThePage() throws Exception {
        SharedPrefsUtils.put(app, "user_bean", USER);
        // One saved address, which the list shows as its only row.
        gateway.answer("com.dallazo.insurance.api.client.service.AddressService.pageAddress",
                "{\"result\":[{\"id\":3,\"addressee\":\"张三\",\"phone\":\"13800000000\",\"region\":\"北京市\",\"address\":\"长安街1号\",\"defaultAddress\":true}]}");
        WebViewShareActivity page = Robolectric.buildActivity(WebViewShareActivity.class, new Intent(app, WebViewShareActivity.class)
                .putExtra("url", "http://127.0.0.1/order")).setup().get();
        // chooseAddress starts the address list rather than showing anything on the page.
        js(shadowOf(web(page)).getJavascriptInterface("webShare"), "chooseAddress");
        Intent next = shadowOf(page).getNextStartedActivity();
        MyAddressActivity addresses = Robolectric.buildActivity(MyAddressActivity.class, next).setup().get();
        RecyclerView list = addresses.findViewById(R.id.rv_address);
        GatewayRule.idleUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // Picking a row finishes the list and hands the address back; the expected URL is compared
        // character for character, spaces included.
        assertTrue(addresses.isFinishing());
        assertEquals("javascript:vm_address.getAddress( \"张三\",\"13800000000\",\"北京市\",\"长安街1号 \" )",
                shadowOf(web(page)).getLastLoadedUrl());
    }

    /** The page pays by WeChat; WeChat's answer (cancelled) goes back to the page as its code 2. */
    @Test
    public void weChatAnswerGoesBackToThePage() throws Exception {
        SharedPrefsUtils.put(app, "user_bean", USER);
        // goPay answers with the app id and prepay id that the WeChat payment needs.
        gateway.answer("com.dallazo.insurance.api.backstage.service.InsuredService.goPay", "{\"thirdParty\":{\"wechantAPPID\":\"wx1\",\"wechantPREPAYID\":\"p1\"}}");
        WebViewShareActivity page = Robolectric.buildActivity(WebViewShareActivity.class, new Intent(app, WebViewShareActivity.class)
                .putExtra("url", "http://127.0.0.1/order")).setup().get();
        // The pay type 0 given to web_pay goes out as payType.
        js(shadowOf(web(page)).getJavascriptInterface("webShare"), "web_pay", "o-7", 0);
        assertEquals(0, gateway.request("com.dallazo.insurance.api.backstage.service.InsuredService.goPay").data.getIntValue("payType"));
        // The loading dialog closes once goPay has been answered and the payment handed on.
        GatewayRule.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // WeChat's code -2 reaches the page as vm_pay.getResult(2).
        weChatAnswers(app, -2);
        assertEquals("javascript:vm_pay.getResult(2)", shadowOf(web(page)).getLastLoadedUrl());
    }

    static WebView web(WebViewShareActivity page) {
        // The SDK view wraps a platform WebView; getView returns it so that Robolectric's shadow
        // can read loaded URLs and bridges.
        return (WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webview)).getView();
    }

    /** Calls the bridge method as the page's JavaScript would: only methods marked for JavaScript. */
    static void js(Object bridge, String name, Object... args) throws Exception {
        // getMethods includes inherited public methods; a match needs the name, the argument count
        // and the JavascriptInterface annotation, so overloads with another count are skipped.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length
                    && method.isAnnotationPresent(JavascriptInterface.class)) {
                // Needed when the bridge's class is not public, even though the method is.
                method.setAccessible(true);
                // a WebView calls its bridge on a thread of its own, not the main thread
                FutureTask<Object> call = new FutureTask<>(() -> method.invoke(bridge, args));
                new Thread(call).start();
                // get blocks until the call ends and rethrows any failure wrapped in an
                // ExecutionException, so a failing bridge method fails the test.
                call.get();
                // Runs what the bridge posted to the main thread before the caller asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No annotated method with that name and argument count exists.
        throw new AssertionError("no JavaScript method " + name);
    }
}
