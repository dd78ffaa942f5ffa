// Native-ad list adapter replacement: shows the wrapped adapter's rows; with no ad served, no ad rows.
package com.clockbyte.admobadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import lib.ContentAdLayoutContext;

public class AdmobAdapterWrapper extends BaseAdapter {

    BaseAdapter adapter;

    public AdmobAdapterWrapper(Context context, String[] testDevicesIds) {
    }

    public AdmobAdapterWrapper(Context context, String adUnitId) {
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void setContentAdsLayoutContext(ContentAdLayoutContext layoutContext) {
    }

    /**
     * Ignored here, as are the other ad settings; the library uses them to place ad rows among the
     * wrapped ones.
     */
    public void setLimitOfAds(int limit) {
    }

    public void setNoOfDataBetweenAds(int count) {
    }

    public void setFirstAdIndex(int index) {
    }

    public int getCount() {
        return adapter.getCount();
    }

    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return adapter.getView(position, convertView, parent);
    }
}
