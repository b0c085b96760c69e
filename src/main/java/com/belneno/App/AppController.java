/*
 * Application subclass that holds a process-wide reference to itself, a shared Gson, and a cached
 * list of Product parsed from JSON. After the system calls onCreate, getInstance returns the real
 * application object. Before that, it returns the plain object made by the static initializer.
 * JSONServiceCallwithParams runs one JsonAsyncTask and waits for its result string, and
 * SetactDetail turns such a string into the cached list that GetactDetail returns.
 */
package com.belneno.App;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belneno.Product;
import com.belneno.Utils.JsonAsyncTask;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public class AppController extends Application {
    /**
     * The static initializer creates an instance the system did not set up, and onCreate replaces
     * it with the live application.
     */
    private static AppController ourInstance = new AppController();
    public static Gson gson = new Gson();
    public boolean mIsServiceStarted = false;
    private List<Product> actDetailList = new ArrayList<Product>();
    public static AppController getInstance() {
        if (ourInstance == null) {
            ourInstance = new AppController();
        }
        return ourInstance;
    }

    /**
     * The returned map becomes the request headers that HttpHandler copies onto the connection,
     * one header per entry.
     */
    public HashMap GetLoginHttpHeader() {
        HashMap headers = new HashMap();
        headers.put("Content-Type", "application/json");

        return headers;
    }

    public List<Product> GetactDetail() {
        return actDetailList;
    }
    public String JSONServiceCallwithParams(String requestUrl, JSONObject param, Activity activity, HashMap headers, String strMethod, String strTag) throws InterruptedException, ExecutionException {
        Log.v("Json Response",requestUrl);
        System.out.println("rrrrrrrrrrrrrrrrr url " + requestUrl);
        // The handler gets the application context, while the activity itself is needed to build
        // the task's progress dialog.
        JsonAsyncTask objJsonServiceCall = new JsonAsyncTask(activity.getApplicationContext(), activity, strTag, headers, param);
        objJsonServiceCall.SetRequestMethod(strMethod);
        // get() blocks the calling thread until doInBackground returns, and it surfaces
        // interruption or a background failure as the declared exceptions. The caller's strMethod
        // decides between the GET and body-sending paths.
        String jsonResponse = (String) objJsonServiceCall.execute(new String[]{requestUrl}).get();

        System.out.println("rrrrrrrrrrrrrrr jsonResponse " + jsonResponse);

        return jsonResponse;
    }
    /**
     * Null input keeps and returns the previous list. Any other input replaces the whole list, so
     * "[]" leaves it empty.
     */
    public List<Product> SetactDetail(String JSONStringActDetails) {
        // The TypeToken keeps the generic element type, so Gson builds Product objects rather than
        // maps.
        Type productListType = new TypeToken<List<Product>>() {}.getType();
        if (JSONStringActDetails != null)
            actDetailList = gson.fromJson(JSONStringActDetails, productListType);
        return actDetailList;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ourInstance = this;
        try {
            mIsServiceStarted = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
