// The start: serves the promotion server stand-in, opens MainActivity2 and prints its rows' titles.
package com.welnorio.nineapps.new9apps;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import common.Common;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.PromotionServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Shared by all tests in the JVM, so the server starts once; port 0 lets the system pick any
     * free port.
     */
    static HttpServer server;

    static MainActivity2 open() throws Exception {
        // The relative path resolves against the working directory, so tests must run from the
        // project root.
        if (server == null) server = PromotionServer.start(0, Paths.get("stubs/server"));
        // Set on every open, before the activity is built, because the port is only known once the
        // server has started.
        Common.URL_PROMOTION = "http://localhost:" + server.getAddress().getPort() + "/promotion";
        return Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    static MainActivity2 refreshed() throws Exception {
        MainActivity2 activity = open();
        // Blocks up to ten seconds for the request started during setup, then idles the paused
        // main looper so the callbacks posted to it run.
        activity.req.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String titles(MainActivity2 activity) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < activity.lv.getCount(); i++) {
            // Each row is built fresh with no convert view, so every row must contain an R.id.name
            // TextView or the cast and getText fail.
            View row = activity.lv.getAdapter().getView(i, null, activity.lv);
            titles.append(((TextView) row.findViewById(R.id.name)).getText()).append('\n');
        }
        return titles.toString();
    }

    @Test
    public void start() throws Exception {
        // Prints the refreshed titles, one per line.
        System.out.print(titles(refreshed()));
    }
}
