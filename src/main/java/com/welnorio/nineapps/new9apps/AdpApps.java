/*
 * Adapts a list of app JSON objects to grid cells, each showing the object's "app_name" text and
 * loading its "image" URL into the picture view with Picasso. Each call inflates a new ly_app_grid
 * view and reads the row straight from the list given to the constructor.
 */
package com.welnorio.nineapps.new9apps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONObject;

public class AdpApps extends ArrayAdapter<JSONObject> {

    Context context;

    final List<JSONObject> values;
    boolean animationStates[];
    boolean horizontal = false;

    public AdpApps(Context context, List<JSONObject> values, boolean horizontal) {

        super(context, R.layout.ly_app_grid, values);

        this.context = context;

        this.values = values;

        // One flag is allocated per item at construction, so the list must not grow afterwards or
        // positions past the original size fall outside this array.
        this.animationStates = new boolean[values.size()];
        this.horizontal = horizontal;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = new View(context);


        try {
            JSONObject row = values.get(position);


            rowView = inflater.inflate(R.layout.ly_app_grid, parent, false);


            ((TextView) rowView.findViewById(R.id.name)).setText(row.getString("app_name"));

            Picasso.with(context)
                    .load(row.getString("image"))
                    .placeholder(R.drawable.ic_blank)
                    .into((ImageView) rowView.findViewById(R.id.pic));

        } catch (Exception ex) {
            // If a key is missing or inflation fails, the plain View created above is what gets
            // returned.
            ex.printStackTrace();
        }
        if (!animationStates[position]) {
            animationStates[position] = true;

        }

        return rowView;
    }

    @Override
    public JSONObject getItem(int position) {
        // Reads the same list that getView draws from, so positions line up with the rows shown.
        return values.get(position);
    }
}
