package com.belrozo.sdk;

public final class R
{
	public static final class attr
	{
		public static final int aspectRatioX = 2130772001;
		public static final int aspectRatioY = 2130772002;
		public static final int fixAspectRatio = 2130772000;
		public static final int guidelines = 2130771999;
		public static final int imageResource = 2130772003;
	}
	public static final class id
	{
		public static final int off = 2131492873;
		public static final int on = 2131492874;
		public static final int onTouch = 2131492875;
		public static final int CropOverlayView = 2131493083;
		public static final int ImageView_image = 2131493082;
	}
	public static final class layout
	{
		public static final int sdk_crop_image_view = 2130903105;
	}
	public static final class string
	{
		public static final int trans_choose_email = 2131230841;
		public static final int sure = 2131230839;
		public static final int cancle = 2131230840;
		public static final int exit_message = 2131230838;
		public static final int exit_title = 2131230837;
	}
	public static final class styleable
	{
		// aapt resource value: { 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023 }
		public static final int[] CropImageView = { 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023 };
		// aapt resource value: 2
		public static final int CropImageView_aspectRatioX = 2;
		// aapt resource value: 3
		public static final int CropImageView_aspectRatioY = 3;
		// aapt resource value: 1
		public static final int CropImageView_fixAspectRatio = 1;
		// aapt resource value: 0
		public static final int CropImageView_guidelines = 0;
		// aapt resource value: 4
		public static final int CropImageView_imageResource = 4;
	}
}
