/*
 * AsyncTask that shows a progress dialog, makes one HTTP request through HttpHandler on a
 * background thread, and dismisses the dialog afterward. SetRequestMethod must be called before
 * execute to pick between the body-sending path and the GET path. The result string reaches
 * callers through get() or onPostExecute.
 */
package com.belneno.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONObject;

public class JsonAsyncTask extends AsyncTask {
    private Context appCtx;
    private Activity objActivity;
    private HttpHandler httpRequestHandler;
    private HashMap hMap;
    private JSONObject jsonObject;
    private String strMethod;
    private ProgressDialog pDialog;

    public JsonAsyncTask(Context appContext, Activity activity, String strTag, HashMap header, JSONObject param) {
        appCtx = appContext;
        objActivity = activity;
        httpRequestHandler = new HttpHandler(appContext, strTag);
        hMap = header;
        jsonObject = param;
        // The dialog is built from the activity, not the application context, because a dialog
        // needs an activity window.
        pDialog = new ProgressDialog(objActivity);

    }

    /**
     * It only takes effect if called before execute, because sendRequest reads the field on the
     * background thread.
     */
    public String SetRequestMethod(String method) {
        strMethod = method;
        return strMethod;
    }

    protected String sendRequest(String... params) {
        String requestUrl = params[0];
        // Any other value, including null when SetRequestMethod was never called, takes the GET
        // path with headers only and no body.
        if (strMethod == "POST" || strMethod == "PUT") {
            return httpRequestHandler.makeServiceCall(requestUrl, strMethod, hMap, jsonObject);
        } else {
            return httpRequestHandler.makeGetRequest(requestUrl, hMap);
        }
    }

    protected void dismissDialog(String response) {
        pDialog.dismiss();

    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast works because callers pass a String[] to execute, and varargs hands that same
        // array through.
        return sendRequest((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        // The dialog is dismissed for every result, including null.
        dismissDialog((String) o);
    }

    @Override
    public void onPreExecute() {
        pDialog.setTitle("Please wait");
        pDialog.setMessage("Loading data");
        pDialog.show();
    }
}
