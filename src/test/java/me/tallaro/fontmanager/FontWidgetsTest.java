/*
 * Checks that the font widgets size their text by the scale the application supplies and resize
 * when FontManager applies a new one. The config swaps in ScaledApp, which FontManager reads on
 * init, and a plain TextView gives the unscaled size.
 */
package me.tallaro.fontmanager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = FontWidgetsTest.ScaledApp.class)
public class FontWidgetsTest {

    /** The application that FontManager asks for: it gives the font scale (1.5). */
    public static class ScaledApp extends Application implements FontAppCallback {
        @Override
        public float getFontScaleSize() {
            return 1.5f;
        }
    }

    @Test
    public void widgetsShowTextAtTheAppFontScaleAndFollowItsChanges() {
        Application app = RuntimeEnvironment.getApplication();
        FontManager.getInstance().init(app);
        float plain = new TextView(app).getTextSize();

        FontTextView text = new FontTextView(app);
        text.setText("保单");
        FontButton button = new FontButton(app);
        // The button's default size may differ from a plain TextView's, so it is kept to compare
        // with after rescaling.
        float buttonSize = button.getTextSize();
        assertEquals(plain * 1.5f, text.getTextSize(), 0.01f);
        assertEquals("保单", text.getText().toString());

        FontManager.getInstance().applyFontScale(2f);
        assertEquals(plain * 2f, text.getTextSize(), 0.01f);
        // Rescaling goes back to the base size and applies the new factor: with a 14 px default
        // the text view goes from 21 to 28, and the button from buttonSize to buttonSize / 1.5 *
        // 2.
        assertEquals(buttonSize / 1.5f * 2f, button.getTextSize(), 0.01f);
    }
}
