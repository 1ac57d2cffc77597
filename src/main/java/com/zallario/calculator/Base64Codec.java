package com.zallario.calculator;

import android.util.Base64;

/**
 * Base64 decoding for the purchase signature check.
 */
class Base64Codec
{
	static byte[] decode(String s)
	{
		// Throws IllegalArgumentException when the input has bad padding.
		return Base64.decode(s, Base64.DEFAULT);
	}
}
