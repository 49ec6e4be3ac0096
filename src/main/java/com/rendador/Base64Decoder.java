/*
 * Decodes Base64 bytes into the caller's output array, using the URL-safe alphabet when the
 * URL_SAFE bit is set and the standard one otherwise.
 */
package com.rendador;

import java.util.Arrays;

final class Base64Decoder extends Base64Coder
{
	static final int URL_SAFE = 8;
	private final int flags;

	Base64Decoder(int flags, byte[] output)
	{
		this.flags = flags;
		this.buffer = output;
	}

	// 解码到buffer并设置bufferLength，输入非法时返回false
	boolean process(byte[] input, int offset, int len)
	{
		java.util.Base64.Decoder decoder = ((flags & URL_SAFE) != 0) ? java.util.Base64.getUrlDecoder() : java.util.Base64.getDecoder();
		try{
			// The library call returns the count of bytes written, which can be fewer than
			// buffer.length; it throws on illegal input or when buffer is too small, and both
			// cases end as false.
			bufferLength = decoder.decode(Arrays.copyOfRange(input, offset, offset + len), buffer);
		}catch(IllegalArgumentException exce){
			return false;
		}
		return true;
	}
}
