/*
 * Shared base for the league screens. fetch sets the header, checks connectivity, posts the
 * parameters with Volley and hands the parsed answer to showResponse, which subclasses override.
 * The base showResponse needs showList to have run first, because it reads arrayKey, rowFormat and
 * rowFields, which only showList sets.
 */
package com.prirenia.kgl_2020.activity;

import android.app.ProgressDialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prirenia.cgpl_2022.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import util.AppConfig;
import util.NetworkUtils;

/**
 * A league screen under a header: it posts to one of the league server's pages and shows the
 * answer. A list screen shows each entry of the answer's array as one row.
 */
public class LeagueActivity extends FragmentActivity {

    /**
     * Created after the request is queued and dismissed by whichever listener runs.
     */
    ProgressDialog progressDialog;
    String arrayKey, rowFormat;
    String[] rowFields;

    public void showList(String title, String page, String arrayKey, String rowFormat, String... rowFields) {
        // Sets the list layout before fetch looks up tv_d_head, so the header found is the one in
        // this layout.
        setContentView(R.layout.dialog_common_list);
        this.arrayKey = arrayKey;
        this.rowFormat = rowFormat;
        this.rowFields = rowFields;
        // List pages send no parameters.
        fetch(title, page, new HashMap<String, String>());
    }

    public void fetch(String title, String page, final Map<String, String> params) {
        // The current layout must contain tv_d_head, so every caller sets its content view before
        // calling fetch.
        TextView header = findViewById(R.id.tv_d_head);
        header.setText(title);
        // When offline, only a toast shows: no dialog opens and showResponse is never called.
        if (!NetworkUtils.isOnline(this)) {
            Toast.makeText(this, AppConfig.noInternetMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        Response.Listener<String> listener = new Response.Listener<String>() {
            public void onResponse(String response) {
                AppConfig.log("league_response ", response + " ");
                try {
                    // If the body is not JSON, or showResponse throws JSONException, the stack
                    // trace is only printed and the screen keeps whatever it already showed.
                    showResponse(new JSONObject(response));
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // finally dismisses the dialog after both success and parse failure.
                    progressDialog.dismiss();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                Toast.makeText(LeagueActivity.this, AppConfig.noInternetMessage, Toast.LENGTH_SHORT).show();
            }
        };
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://league.example/app/" + page, listener, errorListener) {
            // Volley sends these map entries as form fields in the POST body.
            protected Map<String, String> getParams() {
                return params;
            }
        };
        AppConfig.addToQueue(this, postRequest);
        // The dialog is made after queueing. Volley delivers responses later on the main thread,
        // so the listeners see this dialog and not a null one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait....");
        progressDialog.show();
    }

    public void showResponse(JSONObject response) throws JSONException {
        // A missing arrayKey throws JSONException, and the list is left unset.
        JSONArray entries = response.getJSONArray(arrayKey);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            // Each row gets one value per field, in order, to fill the format. For example, "%s:
            // %s" with fields date and message turns {date: D, message: M} into "D: M". Missing
            // fields become empty strings.
            Object[] values = new Object[rowFields.length];
            for (int j = 0; j < rowFields.length; j++) {
                values[j] = entry.optString(rowFields[j]);
            }
            rows.add(String.format(rowFormat, values));
        }
        ListView list = findViewById(R.id.lv_player);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
