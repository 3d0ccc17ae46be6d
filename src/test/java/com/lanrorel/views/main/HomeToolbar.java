package com.lanrorel.views.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanrorel.GatewayRule;
import com.lanrorel.R;
import com.lanrorel.views.main.lifeservice.LifeServiceActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** What a user does to reach a screen of the home tab's toolbar, and to reach a row of a list. */
public final class HomeToolbar {
    private HomeToolbar() {
    }

    /** Home tab, 生活服务, then the toolbar cell that links to actionUrl; gives what the app started. */
    public static Intent open(GatewayRule gateway, String actionUrl) throws IOException {
        // Register the answer before MainActivity is built, because the toolbar list is asked for
        // when the screen opens. The single cell makes row 0 the one that links to actionUrl.
        gateway.answer("com.dallazo.insurance.operation.client.service.ToolbarService.toolbarDtos",
                "{\"result\":[{\"title\":\"cell\",\"pictureUrl\":\"\",\"actionUrl\":\"" + actionUrl + "\"}]}");
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drop the starts made while MainActivity set up, so the next started activity is the one
        // the click causes.
        host.clearNextStartedActivities();
        main.findViewById(R.id.tv_home_life).performClick();
        // Build the life screen from the intent main started, so that screen gets whatever extras
        // main put in it.
        Activity life = Robolectric.buildActivity(LifeServiceActivity.class, host.getNextStartedActivity()).setup().get();
        row(life, R.id.rv_life_service, 0).performClick();
        // Robolectric gives null here when the cell's click started nothing.
        return host.getNextStartedActivity();
    }

    /** The row at an adapter position of a screen's list, once the list shows it. */
    public static View row(Activity screen, int list, int position) {
        RecyclerView rows = screen.findViewById(list);
        // Rows bind only after the answer is handled, so the holder stays null until then.
        GatewayRule.idleUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView, and with a NullPointerException
     * if the view does not contain it.
     */
    public static String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }
}
