/*
 * Wraps HttpURLConnection to send GET requests or JSON-body requests and return the response body
 * as a String, or null. makeGetRequest and makeServiceCall read the success stream on status 200
 * and the error stream otherwise. makeServiceCallPost and sendHTTPData send fixed headers and
 * return null for most other statuses. Each call opens and disconnects its own connection, and
 * exceptions are logged, not thrown, so callers only see a null result. A Handler fed by threadMsg
 * can show a server message as a toast.
 */
package com.belneno.Utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

public class HttpHandler {
    Context context;
    /**
     * Log tag used by the body-sending methods, set per instance by the caller.
     */
    private String TAG;

    public HttpHandler(Context _context, String strTag) {
        context = _context;
        TAG = strTag;
    }

    /**
     * Every line is ended with '\r' instead of its original terminator, so a body "a\nb" comes
     * back as "a\rb\r". The reader is closed here, which also closes the stream.
     */
    private String GetJsonResponse(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuffer strbuffer = new StringBuffer();
        String line = null;
        while ((line = bufferedReader.readLine()) != null) {
            strbuffer.append(line).append('\r');
        }
        bufferedReader.close();
        return strbuffer.toString();
    }

    /**
     * Lines are joined with '\n'. An IOException part way through returns whatever was read so
     * far, and the source stream is always closed in finally.
     */
    private String convertStreamToString(InputStream inputStream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                inputStream));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    // Need handler for callbacks to the UI thread
    private final Handler handler = new Handler() {
        // This runs on the thread whose Looper was current when this HttpHandler was built, so the
        // toast only works if construction happened on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            String Message = b.getString("message");
            // A message without the "message" key shows nothing.
            if (Message != null) {
                Toast.makeText(context, "Server Response: " + Message, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Posts the text to the handler so the toast is shown on the handler's thread. Empty strings
     * are not posted.
     */
    private void threadMsg(String msg) {

        if (!msg.equals(null) && !msg.equals("")) {
            Message msgObj = handler.obtainMessage();
            Bundle b = new Bundle();
            b.putString("message", msg);
            msgObj.setData(b);
            handler.sendMessage(msgObj);
        }
    }

    /**
     * Each map entry becomes a request header, so every value must be non-null. Any exception is
     * logged and the method returns null.
     */
    public String makeGetRequest(String strUrl, HashMap hMap) {
        HttpURLConnection conn = null;
        String response = null;
        try {
            Log.v("URL", "URL--GET--" + strUrl);
            URL url = new URL(strUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            for (Object key : hMap.keySet()) {
                conn.setRequestProperty(key.toString(), hMap.get(key).toString());
            }
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                response = convertStreamToString(conn.getInputStream());
            } else {
                // When the server sends no error body, getErrorStream returns null and the read
                // throws. The catch then leaves response null.
                response = GetJsonResponse(conn.getErrorStream());
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    public String makeServiceCall(String requestURL,
                                  String requestMethod, HashMap hParams, JSONObject jsonObject) {
        String response = null;
        HttpURLConnection conn = null;
        try {
            Log.v("Service Call", requestURL);
            URL url = new URL(requestURL);
            conn = (HttpURLConnection) url.openConnection();
            // Output is always enabled, so a body is written whatever the method is. With a null
            // jsonObject, the body is the text of an empty JSON object.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // Redirects are not followed, so a 3xx status goes to the non-200 branch.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod(requestMethod);
            String strkey = "";
            for (Object key : hParams.keySet()) {
                strkey = key.toString();
                Log.v(key.toString(), hParams.get(key).toString());
                conn.setRequestProperty(strkey, hParams.get(key).toString());
            }
            conn.setUseCaches(false);
            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            Log.v("wr", requestURL);
            if (jsonObject != null) {
                Log.v(TAG, "POST JSON - " + jsonObject.toString());

                // The body is encoded as UTF-8 explicitly, so non-ASCII field values survive.
                wr.write(jsonObject.toString().getBytes("UTF-8"));
            } else {
                Log.v(TAG, "POST JSON -EMPTY ");
                wr.writeBytes(new JSONObject().toString());
            }
            wr.flush();
            wr.close();
            // getResponseCode sends the request if needed and blocks until the status line
            // arrives.
            int responseCode = conn.getResponseCode();
            Log.v(TAG, "Response Code-- " + responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK) { //First check the response code
                response = GetJsonResponse(conn.getInputStream());
                Log.v(TAG, "Response -- " + response);
            } else {
                response = GetJsonResponse(conn.getErrorStream());
                Log.v(TAG, "Response -- " + response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    /**
     * Sends a POST with two fixed headers. Only status 200 yields a body, and any other status or
     * exception yields null.
     */
    public String makeServiceCallPost(String requestURL, JSONObject jsonObject) {
        int responseCode = 0;
        String response = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            Log.v("post call", requestURL);
            URL url = new URL(requestURL);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Hologram-TrackTrace-TenantId", "default");
            conn.setUseCaches(false);
            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            Log.v("wr", requestURL);
            if (jsonObject != null) {
                Log.v(TAG, "POST JSON - " + jsonObject.toString());
                wr.write(jsonObject.toString().getBytes("UTF-8"));
            } else {
                Log.v(TAG, "POST JSON -EMPTY ");
                wr.writeBytes(new JSONObject().toString());
            }
            wr.flush();
            wr.close();
            is = conn.getInputStream();
            responseCode = conn.getResponseCode();
            Log.v(TAG, "Response Code-- " + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuffer buffer = new StringBuffer();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append('\r');
                }
                reader.close();
                response = buffer.toString();
                return response;
            } else if (responseCode == HttpURLConnection.HTTP_BAD_GATEWAY) {
                return null;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }
    /**
     * jsonObject must be non-null, or the write throws and the catch makes the result null. Status
     * 200 returns the body with '\n' line ends. 403 returns the error body's defaultUserMessage
     * field as text, and any other status returns null.
     */
    public String sendHTTPData(String urlpath, JSONObject jsonObject) {
        HttpURLConnection connection = null;
        String strJSONResponse = null;
        Log.v("URL", "URL--POST--" + urlpath);
        try {
            URL url = new URL(urlpath);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Hologram-TrackTrace-TenantId", "default");
            connection.setRequestProperty("Content-Type", "application/json");

             // OutputStreamWriter uses the platform default charset here, unlike the explicit
             // UTF-8 bytes in makeServiceCall.
             OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
           wr.write(jsonObject.toString());
           wr.flush();

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                strJSONResponse = convertStreamToString(connection.getInputStream());
                Log.d("JSON DATA", "" + strJSONResponse);
            } else if(connection.getResponseCode() == HttpURLConnection.HTTP_FORBIDDEN) {
                Log.e("ResponseMessage", connection.getResponseMessage());
                String str=convertStreamToString(connection.getErrorStream());
                Log.d("JSON DATA ERROR", "" + str);
                // If the 403 body is not JSON or lacks defaultUserMessage, the JSONException is
                // caught and the method returns null.
                JSONObject jObj=new JSONObject(str);
                return "" + jObj.get("defaultUserMessage");
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return strJSONResponse;
    }
}
