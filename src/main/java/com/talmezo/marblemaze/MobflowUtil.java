/*
 * Shows a full-screen WebView with a remote page once, on the app's first run, either in a
 * separate activity instance or inside the caller's own activity. launchMobflowIfNeeded checks an
 * intent extra and a stored "isfirstrun" preference, then either starts this activity, whose
 * onCreate calls launchMobflow, or calls launchMobflow directly. launchMobflow builds the layout,
 * appends the device's ANDROID_ID to the page address and loads it. The page ends the flow through
 * the JavaScript bridge named "MobFlow", which finishes the activity that hosts the WebView.
 */
package com.talmezo.marblemaze;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class MobflowUtil extends Activity {
    // Default location for the mobflow. launchMobflow builds its URL from the same address.
    private static final String sDefaultLocation = "http://www.rewardsflow.com/?Flow=FLOW_ID_PLACEHOLDER&isPrePop=true";

    // Set to true to show the flow on every run instead of only the first one.
    private static final Boolean SHOW_ALWAYS_FOR_DEBUG = false;
  
    // set to true if mobFlow should be run in other activity
    private static final Boolean RUN_IN_OTHER_ACTIVITY = true;

    // Full class name of the game activity.
    private static final String GAME_CLASS = "com.talmezo.marblemaze.MarbleMaze";

    /**
     * Reads the Settings.Secure ANDROID_ID, which launchMobflow sends to the page as the dvID
     * query parameter.
     */
    private static String getDeviceIdMy(Activity act) {
        return android.provider.Settings.Secure.getString(
          act.getContentResolver(), 
          android.provider.Settings.Secure.ANDROID_ID);  
      }
      
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
               
        // Any failure while building the WebView closes this activity at once, so it never stays
        // open with no content.
        try {
            launchMobflow(MobflowUtil.this);
        } catch(Exception ex) {
            finish();
        }
           
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK keeps the activity open, while RESULT_CANCELED closes it; other codes fall
        // through to the superclass only.
        if(resultCode == RESULT_OK) {
        } else if(resultCode == RESULT_CANCELED) {
            finish();
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    public static boolean isFirstRun(Activity act) {
        return true;
    }
    
    /**
     * Returns true only when the flow was actually started or shown; every other path, including a
     * caught exception, returns false.
     */
    public static boolean launchMobflowIfNeeded(Activity act, boolean runInOtherActivity) {
        try {
            String sReturnFromWebView = "";
            Bundle extras = act.getIntent().getExtras(); 
            if(extras != null) { 
                // A non-String value under this key throws ClassCastException, which the catch
                // below turns into a false result.
                sReturnFromWebView = (String)extras.get("returnFromWebView");
            }

            // An extra of "1" marks a return from the WebView, so the flow is not shown again in
            // that case.
            if ("1".equals(sReturnFromWebView))
                return false;
            
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act.getBaseContext());
            // The key defaults to true, so a fresh install shows the flow.
            boolean isFirstRun = prefs.getBoolean("isfirstrun", true);    
            if (isFirstRun || SHOW_ALWAYS_FOR_DEBUG) {      
                // The flag is cleared before the network check, so a first run while offline uses
                // up the one showing unless SHOW_ALWAYS_FOR_DEBUG is set.
                SharedPreferences.Editor ed = prefs.edit();
                ed.putBoolean("isfirstrun", false);
                ed.commit();
            
                if (isOnline(act)) {
                    if (runInOtherActivity) {
                        Intent SetupPushandWVIntent = new Intent(act.getBaseContext(), MobflowUtil.class);
                        SetupPushandWVIntent.putExtra("extraParams", "");
                        act.startActivity(SetupPushandWVIntent);
                    } else {
                        launchMobflow(act);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private static void launchMobflow(Activity act) {
        // Window features must be requested before setContentView. In a caller that already has
        // content, this throws, and launchMobflowIfNeeded catches it.
        act.requestWindowFeature(Window.FEATURE_PROGRESS);
        act.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        Window window = act.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        RelativeLayout rellayout = new RelativeLayout(act);
        rellayout.setBackgroundColor(0xFF000000);
        WebView webView = new WebView(act);
        webView.setBackgroundColor(0xFF000000);
        rellayout.addView(webView, lp);
        act.setContentView(rellayout, rlp);

        // JavaScript is required both for the page's alerts and for the MobFlow bridge registered
        // below.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The dialog can't be cancelled, so the page's script stays blocked until OK calls
                // result.confirm().
                new AlertDialog.Builder(act).setTitle("javaScript dialog").setMessage(message).setPositiveButton(android.R.string.ok, 
                    new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    }).setCancelable(false).create().show();

                // Returning true tells the WebView that the alert was handled here, so it shows no
                // default dialog.
                return true;
            };
        });

        webView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView  view, int errorCode, String description, String failingUrl) {
                // Load errors are ignored.
            }
            
            // Links are loaded in this same WebView, and returning true keeps the system from
            // handing them to a browser.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.addJavascriptInterface(new JavaScriptInterface(act), "MobFlow");
        String deviceId = getDeviceIdMy(act);
        
        String url = sDefaultLocation;
        // The device ID is appended after the existing query, for example
        // "...&isPrePop=true&dvID=" followed by the ANDROID_ID.
        url = url + "&dvID=" + deviceId;
        webView.loadUrl(url);
    }   

    private static void returnToMainActivity(Activity act) {
        act.finish();
    }

    /**
     * Expects a 10-digit number. For "5551234567", this returns "123", and any string shorter than
     * 7 characters gives "".
     */
    public static String getPhonePrefix(String sPhone) {
        return sPhone.length() >= 7 ? sPhone.substring(3, 6) : "";
    }

    /**
     * For "5551234567", this returns "555", and any string shorter than 3 characters gives "".
     */
    public static String getPhoneAreaCode(String sPhone) {
        return sPhone.length() >= 3 ? sPhone.substring(0, 3) : "";
    }

    /**
     * For "5551234567", this returns "4567", and any string shorter than 10 characters gives "".
     */
    public static String getPhoneSuffix(String sPhone) {
        return sPhone.length() >= 10 ? sPhone.substring(6, 10) : "";
    }    
    
    /**
     * Page script reaches this object as window.MobFlow. Both methods end the flow by finishing
     * the activity that hosts the WebView.
     */
    private static class JavaScriptInterface {
        Activity mAct;
  
        JavaScriptInterface(Activity act) {
            mAct = act;
        }
  
        public void showToast(String toast) {
            // The toast is shown with the activity as its context just before that activity is
            // finished.
            Toast.makeText(mAct, toast, Toast.LENGTH_SHORT).show();
            returnToMainActivity(mAct);
        }
        public void exitFlow() {
            returnToMainActivity(mAct);
        }
    }
    

    public static boolean isOnline(final Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline, and a network that is still connecting counts
        // as online.
        return cm.getActiveNetworkInfo() == null ? false : cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }
  
    private static String GetDefaultPackageName(Context mContext) {
        PackageInfo packageInfo = null;
        try {
            // Looks up the package info for the app's own package name and returns its packageName
            // field.
            packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
  
        return packageInfo.packageName;
    }
  
}
