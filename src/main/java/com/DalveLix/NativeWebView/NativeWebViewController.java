/*
 * Shows a web page in a full-screen dialog over the Unity activity and tells Unity when that
 * dialog closes. ShowWebView creates a controller, stores the activity and URL through Init, and
 * posts the controller to the UI thread. There, run builds the dialog from layout and id resources
 * that it looks up by name. The static m_WebViewOpened flag is shared by every instance: it blocks
 * a second dialog while one is open, and both the close button and the dismiss listener clear it.
 */
package com.DalveLix.NativeWebView;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.unity3d.player.UnityPlayer;

public class NativeWebViewController implements Runnable 
{
	private static Boolean m_WebViewOpened = false;
	private Context m_Context;
	private String m_URL;

    public static void ShowWebView(String url)
    {
        // The flag is set before the post to the UI thread, so a call made before run executes is
        // also ignored.
        if (!m_WebViewOpened)
	    {
            m_WebViewOpened = true;
            NativeWebViewController webViewController = new NativeWebViewController();
    	    webViewController.Init(UnityPlayer.currentActivity, url);
    	    // run creates a Dialog and touches views, which Android requires on the UI thread.
    	    // Init must come first because run reads m_Context and m_URL.
    	    UnityPlayer.currentActivity.runOnUiThread(webViewController);
        }
    }
    
    public void Init(Context context, String url)
    {
        m_Context = context;
        m_URL = url;
    }

	@SuppressLint("NewApi")
    @Override
    public void run() 
    {
        final Dialog dialog = new Dialog(m_Context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams dialogLayout = new WindowManager.LayoutParams();
        // Copying the window's current attributes means only width and height change. They are
        // applied later, once the content view is set.
        dialogLayout.copyFrom(dialog.getWindow().getAttributes());
        dialogLayout.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogLayout.height = WindowManager.LayoutParams.MATCH_PARENT;

        // getIdentifier finds resources by name at runtime, so the app package must contain these
        // names.
        dialog.setContentView(m_Context.getResources().getIdentifier("webviewtheme", "layout", m_Context.getPackageName()));

        ImageButton dialogButton = dialog.findViewById(m_Context.getResources().getIdentifier("webview_btnClose", "id", m_Context.getPackageName()));
        int imageID = m_Context.getResources().getIdentifier("webview_image_button_selector", "layout", m_Context.getPackageName());
        
        Drawable image = m_Context.getResources().getDrawable(imageID);
        dialogButton.setImageDrawable(image);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	m_WebViewOpened = false;
                dialog.dismiss();
            }
        });

        WebView webView = dialog.findViewById(m_Context.getResources().getIdentifier("webview", "id", m_Context.getPackageName()));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load followed links itself instead of passing
                // them to another app.
                return false;
            }

        });
        webView.loadUrl(m_URL);
        
        dialog.getWindow().setAttributes(dialogLayout);
        // The immersive flags need API 19 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
        {
            dialog.getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAGS);
        }
        
        // The listener runs on every dismissal, such as the back key, not just the close button,
        // so the flag always resets and Unity's NativeWebViewManager receives CloseCurrentWebView.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
        	@Override 
        	public void onDismiss(DialogInterface dialog) 
        	{
        		m_WebViewOpened = false;
        		UnityPlayer.UnitySendMessage("NativeWebViewManager", "CloseCurrentWebView", "");
        	}
        });
        
        dialog.show();
    }
    
    //Need these to be able to use immersive full screen (needed for Android 4.4+)
    private static final int SYSTEM_UI_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
}
