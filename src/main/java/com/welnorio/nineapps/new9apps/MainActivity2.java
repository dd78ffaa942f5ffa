/*
 * Shows a cached list of posts with native ads mixed in, refreshes the posts from a server when
 * online, and opens a tapped post in WebActivity. On start it reads the posts saved in preferences
 * and wraps a RowsArrayAdapter in an AdmobAdapterWrapper. The server reply stores promotion data
 * and posts back into preferences, rereads them and swaps in a fresh adapter. Interstitials share
 * one AdRequest: a load is requested on every resume and after each shown ad, and one is shown
 * only when a post is tapped and an ad has already loaded.
 */
package com.welnorio.nineapps.new9apps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.clockbyte.admobadapter.AdmobAdapterWrapper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import common.Common;
import common.ConnectionDetector;
import common.RequestMakerBg;
import common.Response_string;
import common.Utils;

import java.util.ArrayList;
import java.util.List;

import lib.ContentAdLayoutContext;
import lib.PrefUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MainActivity2 extends AppCompatActivity {


    Context context = this;


    RequestMakerBg req;

    ListView lv;

    Response_string<String> resp;

    RowsArrayAdapter adp;
    AdmobAdapterWrapper adapterWrapper;

    ConnectionDetector cd;

    AdRequest adRequest;
    private InterstitialAd interstitial;
    List<JSONObject> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fullscreen_view);

        // Load Admob
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));

        // Debug builds pass a test device list instead of the native ad unit id from resources.
        if (Common.DEBUG) {
            String[] testDevicesIds = {"CF98238191DC0655616DBB95EAC60C75"};
            adapterWrapper = new AdmobAdapterWrapper(this, testDevicesIds);
        } else {
            adapterWrapper = new AdmobAdapterWrapper(this, getString(R.string.admob_native_unit_id));
        }

        cd = new ConnectionDetector(context);
        list = PrefUtils.getPosts(context);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.interstitialAd));

        AdView adView = this.findViewById(R.id.adView);

        AdView adView2 = this.findViewById(R.id.adView2);
        lv = findViewById(R.id.list);


        // Prepare AdapterWrapper
        adp = new RowsArrayAdapter(context, list);
        // The wrapper draws rows through this adapter and inserts ads between them, so the
        // ListView gets the wrapper, not adp.
        adapterWrapper.setAdapter(adp);
        adapterWrapper.setContentAdsLayoutContext(new ContentAdLayoutContext(R.layout.ad_app_content));
        // With these settings the wrapper puts at most three ads into the list, the first at index
        // 6 and then one after every six posts.
        adapterWrapper.setLimitOfAds(3);
        adapterWrapper.setNoOfDataBetweenAds(6);
        adapterWrapper.setFirstAdIndex(6);
        lv.setAdapter(adapterWrapper);

        // Prepare AdRequest.
        adRequest = new AdRequest.Builder().build();
        // The single request built above is reused for both banners and for every interstitial
        // load.
        adView.loadAd(adRequest);
        adView2.loadAd(adRequest);
        // The listener does nothing on load, so interstitials appear only through
        // displayInterstitial when a post is tapped.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
        });


        resp = new Response_string<String>() {
            @Override
            public void OnRead_response(String result) {
                try {

                    JSONObject obj = new JSONObject(result);

                    // A reply without the success key is ignored and the current list stays on
                    // screen.
                    if (obj.has(Common.SUCCESS)) {
                        JSONObject succ = obj.getJSONObject(Common.SUCCESS);
                        PrefUtils.setPromotion(context, succ.getString("data"));

                        if (succ.has("notification")) {
                            new Utils(context).notify(succ.getJSONObject("notification"));
                        }
                        // Posts are written to preferences and read back, so the list shown is the
                        // same one the next launch starts from.
                        PrefUtils.setPosts(context, succ.getString("posts"));
                        list = PrefUtils.getPosts(context);
                        // A new adapter is built because the old one holds the previous list and a
                        // flag array sized for it.
                        adp = new RowsArrayAdapter(context, list);
                        adapterWrapper.setAdapter(adp);
                        adapterWrapper.notifyDataSetChanged();


                    }

                } catch (Exception e) {
                    // A malformed reply or a missing key leaves the old list and adapter in place.
                    e.printStackTrace();
                }
            }
        };


        // call url
        if (cd.isConnectingToInternet()) {

            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("package", getApplicationContext().getPackageName()));
            params.add(new BasicNameValuePair("posts", "yes"));
            params.add(new BasicNameValuePair("dev_type", "0"));
            params.add(new BasicNameValuePair("dev_token", "NA"));
            params.add(new BasicNameValuePair("hash", Common.getIMEI(this, context)));
            params.add(new BasicNameValuePair("version_code", Common.versionCode(context)));
            params.add(new BasicNameValuePair("version_number", Common.versionName(context)));

            // The request is sent the same way whether or not cached posts exist; without a
            // connection nothing is sent and only the cached posts show.
            if (list.size() == 0) {
                req = new RequestMakerBg(resp, params, context);
                req.execute(Common.URL_PROMOTION);
            } else {
                req = new RequestMakerBg(resp, params, context);
                req.execute(Common.URL_PROMOTION);
            }

        }


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position counts ads too, so getItem goes through the wrapper rather than
                // adp; the chosen row then travels to WebActivity as a JSON string.
                JSONObject row = (JSONObject) parent.getAdapter().getItem(position);
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("json", row.toString());
                context.startActivity(intent);
                // Called right after WebActivity is started, and shows an ad only if one has
                // finished loading.
                displayInterstitial();
            }
        });
    }

    @Override
    public void onResume() {
        // Every resume requests a new interstitial so one can be ready for the next tap.
        super.onResume();
        // INTERSTITIAL
        requestInterstitial();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    public void requestInterstitial() {
        interstitial.loadAd(adRequest);
    }

    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
            // The next ad is requested at once, since a shown interstitial cannot be shown again.
            requestInterstitial();
        }
    }

    /**
     * Row adapter for posts, where the "type" field picks the text, icon or image layout, and
     * "title" plus an optional "img_url" fill it.
     */
    private class RowsArrayAdapter extends ArrayAdapter<JSONObject> {

        Context context;

        final List<JSONObject> values;
        boolean animationStates[];

        public RowsArrayAdapter(Context context, List<JSONObject> values) {

            super(context, R.layout.ly_post_item_text, values);

            this.context = context;

            this.values = values;

            this.animationStates = new boolean[values.size()];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View rowView = new View(context);


            try {
                JSONObject row = values.get(position);
                String type = row.getString("type");

                // A type other than text, icon or image keeps the plain View, so the findViewById
                // call below returns null and the catch ends up returning that empty view.
                if (type.equals("text")) {
                    rowView = inflater.inflate(R.layout.ly_post_item_text, parent, false);
                } else if (type.equals("icon")) {
                    rowView = inflater.inflate(R.layout.ly_post_item_icon, parent, false);
                } else if (type.equals("image")) {
                    rowView = inflater.inflate(R.layout.ly_post_item_image, parent, false);
                }

                ((TextView) rowView.findViewById(R.id.name)).setText(row.getString("title"));

                // The image is loaded only when img_url is present, not JSON null and not empty,
                // and no placeholder is set.
                if (!row.isNull("img_url") && !row.getString("img_url").equals("")) {
                    Picasso.with(context)
                            .load(row.getString("img_url"))
                            .into((ImageView) rowView.findViewById(R.id.pic));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (!animationStates[position]) {
                animationStates[position] = true;

            }

            return rowView;
        }

        @Override
        public JSONObject getItem(int position) {
            return values.get(position);
        }
    }
}
