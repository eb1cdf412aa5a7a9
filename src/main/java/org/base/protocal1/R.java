package org.base.protocal1;

public final class R {
	public static final class layout {
		public static final int activity_auth = 0x7f0a009e;
		public static final int dynamic_permissions_layout = 0x7f0a009f;
		public static final int protocal_activity = 0x7f0a0081;
	}

	public static final class id {
		public static final int btn_cancel = 0x7f07023a;
		public static final int btn_ok = 0x7f07023b;
		public static final int iv_close = 0x7f0701e3;
		public static final int ll_back = 0x7f07023c;
		public static final int ll_cancellation = 0x7f07023d;
		public static final int ll_privacy = 0x7f07023e;
		public static final int ll_service = 0x7f07023f;
		public static final int permissions_1 = 0x7f070240;
		public static final int permissions_2 = 0x7f070241;
		public static final int tv_msg = 0x7f070242;
		public static final int webview_compontent = 0x7f0701e2;
	}

	public static final class drawable {
		public static final int btn_back = 0x7f0601c2;
		public static final int cancel_btn_bg = 0x7f0601c3;
		public static final int ok_btn_bg = 0x7f0601c4;
		public static final int protocal_close = 0x7f060193;
	}
	
	public static final class string {
		public static final int app_name = 0x7f0c001c;
	}
}
