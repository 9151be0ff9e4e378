package com.ixlerel.dev619.app885641;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
	@Override
	public void a(GlideBuilder builder) {
		// ARGB_8888 takes 4 bytes per pixel, so a 1000x1000 bitmap needs about 4 MB.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
