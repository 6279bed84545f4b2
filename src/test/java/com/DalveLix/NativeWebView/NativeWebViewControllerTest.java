/*
 * Checks, under Robolectric, that ShowWebView called by name through UnityJni opens a full-width
 * dialog whose WebView loads the URL with JavaScript on, and that a second call while that dialog
 * shows opens no new one. It also checks that closing the dialog, by its button or by cancel,
 * sends a message to Unity. Those messages reach the log under the tag "Unity", which
 * closeMessages counts, so the expected count builds up across the single test: one after the
 * button, two after the cancel.
 */
package com.DalveLix.NativeWebView;

import static com.lanbenex.host.UnityJni.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.lanbenex.nativeutilitiesresources.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeWebViewControllerTest
{
	/**
	 * UnityPlayer.UnitySendMessage logs gameObject + "." + method + "(" + message + ")", so this
	 * matches object NativeWebViewManager and method CloseCurrentWebView with an empty message.
	 */
	private static int closeMessages()
	{
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
		{
			if (item.msg.equals("NativeWebViewManager.CloseCurrentWebView()"))
			{
				count++;
			}
		}
		return count;
	}

	@Test
	public void showsOneDialogAtATimeAndTellsUnityWhenItCloses() throws Exception
	{
		// The host sets UnityPlayer.currentActivity before any call, as Unity would.
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		call(NativeWebViewController.class, "ShowWebView", "https://example.com/");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);

		WebView webView = dialog.findViewById(R.id.webview);
		assertEquals("https://example.com/", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		ImageButton button = dialog.findViewById(R.id.webview_btnClose);
		assertEquals(R.layout.webview_image_button_selector, shadowOf(button.getDrawable()).getCreatedFromResId());

		// A second call while the first dialog still shows must not open another, so the latest
		// dialog stays the same object.
		call(NativeWebViewController.class, "ShowWebView", "https://example.com/second");
		assertSame(dialog, ShadowDialog.getLatestDialog());

		button.performClick();
		// Idling the main looper runs whatever the close queued on the main thread, so the
		// dismissal and the message are in place before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(1, closeMessages());

		call(NativeWebViewController.class, "ShowWebView", "https://example.com/third");
		Dialog next = ShadowDialog.getLatestDialog();
		assertNotSame(dialog, next);
		// cancel() is a second way to close, and the count rises to 2 because the log still holds
		// the first message.
		next.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, closeMessages());
	}
}
