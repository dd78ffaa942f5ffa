/*
 * Posts name-value pairs as a URL-encoded form to the URL given to execute and reads the whole
 * reply on a background thread. It then hands the reply to a Response_string callback on the main
 * thread.
 */
package common;

import android.content.Context;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;

import org.apache.http.NameValuePair;

public class RequestMakerBg extends AsyncTask<String, Void, String> {

    Response_string<String> resp;
    ArrayList<NameValuePair> params;

    public RequestMakerBg(Response_string<String> resp, ArrayList<NameValuePair> params, Context context) {
        this.resp = resp;
        this.params = params;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            StringBuilder form = new StringBuilder();
            for (NameValuePair p : params) {
                if (form.length() > 0) form.append('&');
                // A null value is sent as an empty one, so the pair still appears as name= in the
                // form.
                form.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(p.getValue() == null ? "" : URLEncoder.encode(p.getValue(), "UTF-8"));
            }
            HttpURLConnection con = (HttpURLConnection) new URL(urls[0]).openConnection();
            con.setDoOutput(true);
            con.getOutputStream().write(form.toString().getBytes("UTF-8"));
            try (Scanner in = new Scanner(con.getInputStream(), "UTF-8")) {
                // The \A delimiter matches only at the start of input, so next() returns the
                // entire body as one token; an empty body throws NoSuchElementException, caught
                // below.
                return in.useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an error status that makes getInputStream throw, yields an
            // empty string, so onPostExecute always runs.
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        resp.OnRead_response(result);
    }
}
