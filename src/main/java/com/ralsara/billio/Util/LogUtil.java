/*
 * Builds log records and sends each one to two places: a local broadcast for in-app display, and a
 * web call that posts it to the server. Each record carries the current user, a fixed platform
 * name, the log type and text, an optional form and control, and a device string built from the
 * app version and device model. All three public overloads end in the four-argument one, which
 * builds the record and passes it to sendLog. Failures while sending, and while reading version,
 * user or model, are swallowed or replaced by placeholder text, so logging never throws to its
 * caller.
 */
package com.ralsara.billio.Util;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralsara.billio.AppContext;
import com.ralsara.billio.ws.log.LogApp;
import com.ralsara.billio.ws.log.LogAppAccess;
import com.ralsara.billio.ws.login.AccessData;
import com.selnovia.api.BaseResponse;

public class LogUtil {

    public static String LOG_TYPE  = "LOG";
    public static String ERROR_TYPE  = "ERROR";
    public static String INFO_TYPE  = "INFO";

    private static String PLATFORM_NAME = "ANDROID";

    /**
     * Form and control are sent as empty strings.
     */
    public static void logMessage(String logType, String logMessage){
        logMessage(logType, logMessage, "","");
    }

    public static void logMessage(String logType, String logMessage, String logForm){
        logMessage(logType, logMessage, logForm, "");
    }

    public  static void logMessage(String logType, String logMessage, String logForm , String logControl){
        // Example: "Android Version: <sdk> / App Version: <name>-> Model:Acme X1".
        String logDevice = appVersion() + "-> " + deviceModel();
        LogApp log = new LogApp(currentUser(), PLATFORM_NAME, logType, logMessage, logForm, logControl, logDevice);
        sendLog(log);
    }


    private static void sendLog(LogApp log){
        try {

            // The broadcast goes out before the network call is queued, so the in-app display sees
            // the log even if building the call throws.
            broadcastLog(log);

            // Both listeners ignore the outcome: a log that fails to upload is not retried or
            // reported.
            Response.Listener<BaseResponse> response = new Response.Listener<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response) {}
            };
            Response.ErrorListener error = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {}
            };
            new LogAppAccess(response, error, log).queueCall(AppContext.getInstance());
        }catch (Exception ex){ }
    }

    private static void broadcastLog(LogApp log){
        Gson gson= new Gson();
        String strLog = gson.toJson(log);
        // Receivers registered for the "ShowLogBroadcast" action get the record as JSON in the
        // "log" extra.
        Intent intent = new Intent("ShowLogBroadcast");
        intent.putExtra("log", strLog);
        LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(intent);
    }



    public static String appVersion(){
        try{
            PackageInfo pInfo = AppContext.getInstance().getPackageManager().getPackageInfo(AppContext.getInstance().getPackageName(), 0);
            return "Android Version: " + Build.VERSION.SDK_INT + " / App Version: " + pInfo.versionName;
        }catch (Exception ex){
            return "Version: --";
        }
    }


    public static String currentUser(){
        try {
            AccessData access = SessionManager.getAccessData();
            // With no session access data, a placeholder is returned instead of a user name.
            if (access != null){
                return access.getUsuario();
            }else{
                return  "Usuario: --";
            }
        }catch (Exception ex){
            return "Usuario: --";
        }

    }

    public static String deviceModel(){

        String model;
        try{
            model = Build.MANUFACTURER;
            String value = Build.MODEL;
            // The check avoids repeating the maker when the model already starts with it,
            // case-sensitively. Example: maker "Acme", model "Acme X1" gives "Model:Acme X1";
            // model "X1" gives "Model:Acme X1" through the else branch.
            if (value.startsWith(model)) {
                model = "Model:" + value;
            } else {
                model = "Model:" + model + " " + value;
            }
            return model;
        }catch (Exception ex){
            return "Model : --";
        }
    }

}
