package com.jaldara.stacore;

public final class R {

	public static final class attr {
	}

	public static final class color {
		public static final int colorAccent = 0x7f070000;
		public static final int colorPrimary = 0x7f070001;
		public static final int colorPrimaryDark = 0x7f070002;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f060000;
		public static final int activity_vertical_margin = 0x7f060001;
	}

	public static final class drawable {
		public static final int background_circle = 0x7f020000;
	}

	public static final class id {
		public static final int activity_main = 0x7f0a0000;
		public static final int btn_1 = 0x7f0a0001;
		public static final int qq_splash_container = 0x7f0a0002;
		public static final int skip_view = 0x7f0a0003;
		public static final int img_delete = 0x7f0a0004;
		public static final int full_screen_img = 0x7f0a0005;
		public static final int half_screen_img = 0x7f0a0006;
		public static final int banner_top_img = 0x7f0a0007;
		public static final int banner_down_img = 0x7f0a0008;
	}

	public static final class layout {
		public static final int activity_inner_ad = 0x7f040000;
		public static final int activity_main = 0x7f040001;
		public static final int activity_welcome_ad = 0x7f040002;
		public static final int layout_test_page_change = 0x7f040003;
	}

	public static final class mipmap {
		public static final int banner_delete = 0x7f030000;
		public static final int ic_launcher = 0x7f030001;
		public static final int mzw_ad_full = 0x7f030002;
		public static final int mzw_ad_test = 0x7f030003;
		public static final int mzw_default = 0x7f030004;
	}

	public static final class raw {
		public static final int version = 0x7f050000;
	}

	public static final class string {
		public static final int app_name = 0x7f080000;
		public static final int click_to_skip = 0x7f080001;
	}

	public static final class style {
		public static final int FullHeightDialog = 0x7f090000;
	}

}
