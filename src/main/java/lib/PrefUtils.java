/*
 * Keeps the post list as a raw JSON array string, and the promotion data as a string, in one
 * private preferences file. It parses the saved posts back into a list of JSON objects.
 */
package lib;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrefUtils {

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("new9apps", Context.MODE_PRIVATE);
    }

    public static void setPosts(Context context, String posts) {
        // apply() writes to disk later but updates the in-memory value at once, so an immediate
        // getPosts sees it.
        prefs(context).edit().putString("posts", posts).apply();
    }

    public static List<JSONObject> getPosts(Context context) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        try {
            // No saved posts gives [] and an empty list; unparseable text also gives an empty
            // list, and a non-object element ends the loop, keeping the objects before it.
            JSONArray arr = new JSONArray(prefs(context).getString("posts", "[]"));
            for (int i = 0; i < arr.length(); i++) {
                list.add(arr.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void setPromotion(Context context, String data) {
        prefs(context).edit().putString("promotion", data).apply();
    }
}
