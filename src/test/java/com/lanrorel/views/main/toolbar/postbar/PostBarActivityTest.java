package com.lanrorel.views.main.toolbar.postbar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.main.MainActivity;
import com.lanrorel.views.main.lifeservice.LifeServiceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostBarActivityTest {
    static final String Q = "com.dallazo.insurance.api.mtop.QuestionService.";
    static final String HOT = Q + "pageHotQuestion";
    static final String NEW = Q + "pageNewQuestion";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** 首页 → 生活服务 → 问吧 opens the post bar; the hot tab shows page 1 and asks for page 2 at its end. */
    @Test
    public void homeOpensThePostBarWithHotListPaging() throws Exception {
        login();
        gateway.answer("com.dallazo.insurance.operation.client.service.ToolbarService.toolbarDtos",
                "{\"result\":[{\"title\":\"问吧\",\"pictureUrl\":\"\",\"actionUrl\":\"main.toolbar.postbar.PostBarActivity\"}]}");
        gateway.answer(HOT, questions("车险怎么买"));
        gateway.answer(NEW, questions("新问题"));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_home_life).performClick();
        Activity life = next(LifeServiceActivity.class);
        RecyclerView services = (RecyclerView) life.findViewById(R.id.rv_life_service);
        GatewayRule.idleUntil(() -> services.getChildCount() > 0);
        services.getChildAt(0).performClick();
        Activity bar = next(PostBarActivity.class);

        assertNotNull(text(bar, "车险怎么买"));
        assertEquals(2, (int) gateway.request(HOT).data.getInteger("pageNo"));
    }

    static void login() {
        SharedPrefsUtils.put(RuntimeEnvironment.getApplication(), "user_bean",
                "{\"phone\":\"13800000000\",\"features\":{\"userInfo\":{\"id\":7,\"userId\":7,\"nickName\":\"小王\"}}}");
    }

    static String questions(String title) {
        return "{\"result\":[{\"title\":\"" + title + "\",\"content\":\"内容\",\"nickname\":\"小王\",\"avatar\":\"\",\"official\":false,"
                + "\"pics\":\"\",\"comments\":1,\"views\":3,\"gmtCreate\":\"2024-01-02 10:00:00\",\"typeName\":\"车险\","
                + "\"url\":\"http://127.0.0.1/q/1\"}]}";
    }

    /** Builds the activity of the given type that the app started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        GatewayRule.idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** The shown TextView with this text, once the app shows it. */
    static TextView text(Activity screen, String text) {
        TextView[] found = new TextView[1];
        GatewayRule.idleUntil(() -> (found[0] = find(screen.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    private static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the last toast (the app's toasts have their own view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
