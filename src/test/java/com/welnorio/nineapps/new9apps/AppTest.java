/*
 * Robolectric tests drive MainActivity2 and WebActivity against the local promotion server that
 * StartApp starts. Each MainActivity2 case either opens offline with seeded saved posts, or waits
 * for the real request and idles the main looper. It then checks the rows, the saved preferences
 * and the notification. WebActivity cases build the activity straight from a json intent extra.
 */
package com.welnorio.nineapps.new9apps;

import static com.welnorio.nineapps.new9apps.StartApp.open;
import static com.welnorio.nineapps.new9apps.StartApp.refreshed;
import static com.welnorio.nineapps.new9apps.StartApp.titles;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import lib.PrefUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * One text post with an empty picture url; getPosts re-serialises it and is compared with this
     * string exactly, so key order and escaping must match how org.json writes it back.
     */
    static final String SAVED = "[{\"type\":\"text\",\"title\":\"Saved\",\"img_url\":\"\"}]";

    Application app = RuntimeEnvironment.getApplication();

    MainActivity2 openOfflineWithSavedPost() throws Exception {
        PrefUtils.setPosts(app, SAVED);
        // With no active network the tests expect no request to be made, so req stays null.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        return open();
    }

    WebActivity read(String json) {
        return Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("json", json)).setup().get();
    }

    @Test
    public void opensOfflineWithSavedPostsAndSendsNothing() throws Exception {
        MainActivity2 activity = openOfflineWithSavedPost();
        assertEquals("Saved\n", titles(activity));
        assertNull(activity.req);
    }

    @Test
    public void answerWithoutSuccessKeepsListAndSavedPosts() throws Exception {
        MainActivity2 activity = openOfflineWithSavedPost();
        // Feeds the reply the server gives for an unknown package straight into the activity's
        // callback, with no network involved.
        activity.resp.OnRead_response("{\"error\":\"unknown package\"}");
        assertEquals("Saved\n", titles(activity));
        assertEquals(SAVED, PrefUtils.getPosts(app).toString());
    }

    @Test
    public void refreshSavesAndShowsTheServerPostsAndNotification() throws Exception {
        MainActivity2 activity = refreshed();
        assertEquals("Welcome\nApp of the day\nThe full story\n", titles(activity));
        // The list view's adapter must be the ad wrapper itself, which in the ad stub passes rows
        // straight through.
        assertSame(activity.adapterWrapper, activity.lv.getAdapter());
        // The shown list and the stored posts must serialise identically, proving the server reply
        // was saved.
        assertEquals(activity.list.toString(), PrefUtils.getPosts(app).toString());
        // The promotion string is only checked for containing rate_app, not parsed.
        assertTrue(app.getSharedPreferences("new9apps", 0).getString("promotion", "").contains("rate_app"));
        // get(0) requires the refresh to have posted at least one notification.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("New posts", n.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void rowsUseTheirTypeLayoutAndLoadPictures() throws Exception {
        MainActivity2 activity = refreshed();
        // Row 0's layout has no pic view and row 2's has one, so layout choice is checked by
        // whether R.id.pic exists.
        assertNull(activity.lv.getAdapter().getView(0, null, activity.lv).findViewById(R.id.pic));
        ImageView pic = activity.lv.getAdapter().getView(2, null, activity.lv).findViewById(R.id.pic);
        // The picture arrives asynchronously, so this polls up to 100 times, sleeping 50 ms and
        // advancing the looper 50 ms each time, about five seconds in all, before the assertion
        // fails.
        for (int i = 0; i < 100 && pic.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(pic.getDrawable());
    }

    @Test
    public void tappingARowOpensThePostInWebActivity() throws Exception {
        MainActivity2 activity = openOfflineWithSavedPost();
        // Clicks the saved post, which must start WebActivity with that post's JSON as the json
        // extra.
        shadowOf(activity.lv).performItemClick(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(activity.list.get(0).toString(), started.getStringExtra("json"));
    }

    @Test
    public void webActivityShowsTitleLoadsUrlBodyAndUpGoesBack() {
        // With is_url set to 1 the body is loaded as a URL; the next test omits it and expects the
        // body shown as HTML data.
        WebActivity activity = read("{\"title\":\"Story\",\"body\":\"https://example.com/\",\"is_url\":1}");
        assertEquals("Story", activity.getSupportActionBar().getTitle());
        assertEquals("https://example.com/", shadowOf(activity.web).getLastLoadedUrl());
        // The Up button is android.R.id.home, and handling it must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webActivityShowsBodyAsHtmlWithoutIsUrl() {
        assertEquals("<p>Hi</p>", shadowOf(read("{\"title\":\"Hi\",\"body\":\"<p>Hi</p>\"}").web).getLastLoadData().data);
    }

    @Test
    public void appGridRowShowsNameAndPlaceholder() throws Exception {
        // A file URL to a missing file cannot load, so the drawable found must be the placeholder.
        JSONObject chess = new JSONObject("{\"app_name\":\"Chess\",\"image\":\"file:///none.png\"}");
        // Built outside any activity, with the application context and a null parent view.
        View row = new AdpApps(app, Arrays.asList(chess), false).getView(0, null, null);
        assertEquals("Chess", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.pic)).getDrawable());
    }
}
