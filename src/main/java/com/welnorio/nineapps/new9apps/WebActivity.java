/*
 * Displays one post passed in the "json" intent extra: its title goes on the toolbar and its body
 * is shown in a WebView, either as inline HTML or as an address to load. Two banners and one
 * interstitial share a single AdRequest, and the interstitial is shown as soon as it finishes
 * loading.
 */
package com.welnorio.nineapps.new9apps;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import common.Common;

import org.json.JSONObject;

public class WebActivity extends AppCompatActivity {

    Toolbar tb;
    WebView web;
    Context context = this;
    private InterstitialAd interstitial;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.interstitialAd));

        adRequest = new AdRequest.Builder().build();


        AdView adView = this.findViewById(R.id.adView);
        AdView adView2 = this.findViewById(R.id.adView2);
        adView.loadAd(adRequest);
        adView2.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Showing from the load callback means the interstitial appears once, shortly
                // after the screen opens, because only onCreate requests it.
                displayInterstitial();

            }
        });
        requestInterstitial();

        try {
            Bundle b = getIntent().getExtras();
            // A missing extra or bad JSON jumps to the catch below, so the toolbar title and
            // WebView content are never set.
            JSONObject row = new JSONObject(b.getString("json"));
            Log.i(Common.TAG, row.toString());

            tb = findViewById(R.id.toolbar);
            setSupportActionBar(tb);
            tb.setTitle(row.getString("title"));
            getSupportActionBar().setTitle(row.getString("title"));

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            web = findViewById(R.id.web);
            WebSettings webSettings = web.getSettings();
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setJavaScriptEnabled(true);
            // When is_url is absent, null or anything but 1, body is treated as HTML, so is_url 0
            // renders the markup directly, while is_url 1 loads body as an address.
            if (row.isNull("is_url") || row.getInt("is_url") != 1) {

                web.loadData(row.getString("body"), "text/html; charset=utf-8", "utf-8");
            } else {
                web.loadUrl(row.getString("body"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow enabled in onCreate, simply goes back.
        onBackPressed();
        return true;
    }

    public void requestInterstitial() {
        interstitial.loadAd(adRequest);
    }

    public void displayInterstitial() {
        Log.i(Common.TAG, "SHOW");
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
