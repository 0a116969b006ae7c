/*
 * Runs the game Engine full screen inside a layout it shares with an ad component. It relays exit,
 * loading-dialog and ad requests through a Handler built in onCreate, so each request posts a
 * message. That makes the Android views change on the thread that created the handler. showLoading
 * passes its text through a field that is read only when the message is handled.
 */
package com.talmezo.marblemaze;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class MarbleMaze extends AndroidApplication {
	
	private Engine engine;
	private IAds ads;
	private RelativeLayout layout;
	private ProgressDialog loadingDialog;
	private Handler handler;
	private String loadingMessage;
	private final int EXIT = 0;
	private final int LOADING_SHOW = 2;
	private final int LOADING_HIDE = 3;
	private final int ADS_SHOW = 4;
	private final int ADS_HIDE = 5;
	private final int ADS_GO = 6;
	
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new Engine(MarbleMaze.this);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = true;
        config.useCompass = false;
        config.useWakelock = true;
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        layout = new RelativeLayout(this);
        setContentView(layout);
        ads = new InnerActive(this, layout);
        ads.init();
        View gameView = initializeForView(engine, config);
        layout.addView(gameView);
        loadingDialog = new ProgressDialog(this);
        // Not cancelable, so the back key can't close the dialog while a level loads.
        loadingDialog.setCancelable(false);
        // A Handler built with no looper argument belongs to the thread running onCreate, and
        // handleMessage runs there.
        handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what) {
					case EXIT:
						// The dialog is dismissed before finish so its window is not left attached
						// to a finishing activity.
						loadingDialog.dismiss();
						finish();
						break;
					case LOADING_SHOW:
						// The message is read now, so two quick showLoading calls both show the
						// later text.
						loadingDialog.setMessage(loadingMessage);
						loadingDialog.show();
						break;
					case LOADING_HIDE:
						// hide keeps the dialog for reuse, unlike dismiss on exit.
						loadingDialog.hide();
						break;
					case ADS_SHOW:
						ads.show();
						break;
					case ADS_HIDE:
						ads.hide();
						break;
					case ADS_GO:
						ads.go();
						break;
				}
			}
        };
    }
    
    @Override
    public void exit () {
    	handler.sendEmptyMessage(EXIT);
    }
    
    public void showLoading(String message) {
    	// Set before sending so the handler sees it.
    	loadingMessage = message;
    	handler.sendEmptyMessage(LOADING_SHOW);
    }
    
    public void hideLoading() {
    	handler.sendEmptyMessage(LOADING_HIDE);
    }
    
    public void showAds() {
    	handler.sendEmptyMessage(ADS_SHOW);
    }
    
    public void hideAds() {
    	handler.sendEmptyMessage(ADS_HIDE);
    }
    
    public void goAds() {
    	handler.sendEmptyMessage(ADS_GO);
    }
    
    public void goToURL (String address) {
        // Opens the address in whichever app handles ACTION_VIEW for it, such as a browser for web
        // links.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
        startActivity(browserIntent);
    }
}
