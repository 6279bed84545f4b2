package com.lanbenex.nativeutilitiesresources;

public final class R {

	private R()
	{

	}

	public static final class drawable
	{
		private drawable() {}
		public static final int webview_close_button = 0x7f04000d;
		public static final int webview_close_button_press = 0x7f04000e;
	}

	public static final class id
	{
		private id() {}
		public static final int webview = 0x7f050032;
		public static final int webview_btnClose = 0x7f050033;
	}

	public static final class layout
	{
		private layout() {}
		public static final int webview_image_button_selector = 0x7f07000f;
		public static final int webviewtheme = 0x7f070010;
	}

	public static final class string
	{
		private string() {}
		public static final int app_name = 0x7f0a0005;
	}
}
