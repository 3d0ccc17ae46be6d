/*
 * Drives the for-insurance wizard under Robolectric one screen at a time. Each step clicks an
 * answer, then clicks that screen's next button, then builds the activity from the intent that
 * click started, so the test moves on only when a screen was really started. The birthday screens
 * are driven through the date picker's year wheel with synthetic drag events. The end of the
 * wizard is checked through the message stored in the chat conversation. A second test checks that
 * a future birth year is refused with a toast and starts nothing.
 */
package com.lanrorel.views.find.forinsurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.tools.im.ImManager;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.main.MainActivity;
import com.weigan.loopview.LoopView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InsuranceCheckTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** sex → marriage → person → my birthday → the insured's birthday → income: the summary goes to the keeper by chat. */
    @Test
    public void wizardSendsItsSummaryToTheKeeper() {
        // a logged-in user: the app's start (MainActivity) logs the chat in
        SharedPrefsUtils.put(RuntimeEnvironment.getApplication(), "user_bean", "{\"phone\":\"13800000000\",\"features\":{\"userInfo\":{\"id\":1,\"userId\":1,\"imUsername\":\"u1\",\"imPassword\":\"p\"}}}");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The user_id extra "7" is the chat peer: the final assertions expect the chat screen
        // opened for "7" and the summary in the conversation with "7".
        Activity screen = Robolectric.buildActivity(SexForInsuranceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SexForInsuranceActivity.class).putExtra("user_id", "7")).setup().get();
        // Next stays disabled until a sex is picked; next() relies on the answer click enabling
        // it.
        assertFalse(screen.findViewById(R.id.btn_sex_next).isEnabled());
        screen = next(screen, R.id.iv_sex_man, R.id.btn_sex_next);
        screen = next(screen, R.id.iv_marriage_marry, R.id.btn_marriage_next);
        screen = next(screen, R.id.tv_person_dad, R.id.btn_person_next);
        // Two birthday screens follow: the user's own (34 years back), then the insured person's
        // (60 years back). Both ages reappear in the summary text.
        screen = birthday(screen, 34);
        screen = birthday(screen, 60);
        // tv_income2 is the income choice that the summary asserted below renders as 10-30万.
        screen = next(screen, R.id.tv_income2, R.id.btn_income);

        // The income step ends the wizard by opening the chat SDK's chatting activity, not another
        // wizard screen.
        assertEquals("com.alibaba.mobileim.YWChattingActivity", screen.getComponentName().getClassName());
        assertEquals("7", screen.getIntent().getStringExtra("userId"));
        // Reads the first message of the conversation with user 7, so the summary must have been
        // sent as a chat message and not only shown.
        String sent = ImManager.imKit.getConversationService().getConversationByUserId("7").getMessages().get(0).getMessageBody().getContent();
        // Passing sent as the assertion message prints the actual text when the check fails.
        assertTrue(sent, sent.contains("男，已婚，今年34岁，想给父亲买一份保险，父亲今年60岁，家庭收入10-30万"));
    }

    /** A birth year after this one is refused and the wizard stays. */
    @Test
    public void birthdayAfterThisYearIsRefused() {
        Activity screen = Robolectric.buildActivity(BirthdayActivity.class, new Intent(RuntimeEnvironment.getApplication(), BirthdayActivity.class)
                .putExtra(PersonActivity.IS_MYSELF, true).putExtra("isMyself", true)).setup().get();
        // With the IS_MYSELF flag the heading is the one for the user's own birthday.
        assertEquals("您的生日", ((TextView) screen.findViewById(R.id.tv_birthday_whose)).getText().toString());
        // An age of -1 drags the wheel one row the opposite way, which selects next year.
        pickYear(screen, -1);
        screen.findViewById(R.id.btn_birthday_next).performClick();
        // The refusal is a toast, and no next screen is started, so the wizard stays on this
        // screen.
        assertEquals("出生日期不能晚于今天", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Answers one step and moves on. It clicks the answer, then runs the main looper so the screen
     * can react (for example by enabling next), then clicks next. Finally it builds the activity
     * from the intent that next started. If nothing was started, the intent is null and the lookup
     * of its component fails the test.
     */
    private static Activity next(Activity screen, int answer, int next) {
        screen.findViewById(answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(next).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    /**
     * Maps the started intent's component back to its class so Robolectric can build it. An
     * unknown class name becomes an AssertionError, so the test fails instead of having to declare
     * a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks the birth year the age gives and goes on. */
    private static Activity birthday(Activity screen, int age) {
        pickYear(screen, age);
        screen.findViewById(R.id.btn_birthday_next).performClick();
        // As in next(), the screen the confirm click started is built from its own intent.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    /** Opens the date picker, drags the year wheel back by the years and confirms. */
    private static void pickYear(Activity screen, int age) {
        // Tapping the date text opens the picker. Idling runs the posted work so the picker is
        // shown before its wheels are looked up.
        screen.findViewById(R.id.tv_birthday_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup wheels = screen.findViewById(R.id.timepicker);
        // The picker's first child is taken as the year wheel.
        LoopView year = (LoopView) wheels.getChildAt(0);
        // The wheel's height is split into seven rows, and the drag below moves by age * row. For
        // example, a 700-pixel wheel gives 100-pixel rows, so age 34 drags 3400 pixels, 34 rows.
        float row = year.getHeight() / 7f;
        long t = SystemClock.uptimeMillis();
        // Down, move and up share the down time t and are one second apart, making one slow drag
        // from the top of the wheel.
        year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 0, age * row, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 0, age * row, 0));
        // A second of idle time lets the wheel settle on a row before tv_finish confirms the
        // picker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.tv_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
