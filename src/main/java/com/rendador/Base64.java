/*
 * Decodes Base64 text or bytes into a new array. It runs Base64Decoder over the input range with
 * the caller's flags into a buffer sized three quarters of the input length. The buffer is then
 * cut to the byte count the decoder reports.
 */
package com.rendador;

public class Base64
{
	private Base64()
	{
	}

	/**
	 * Converts the text with the platform default charset before decoding.
	 */
	public static byte[] decode(String str, int flags)
	{
		return decode(str.getBytes(), flags);
	}

	public static byte[] decode(byte[] input, int flags)
	{
		return decode(input, 0, input.length, flags);
	}

	public static byte[] decode(byte[] input, int offset, int len, int flags)
	{
		// Example: 8 input bytes allocate 6; if the decoder writes fewer, the bytes written are
		// copied into an exact-size array.
		Base64Decoder decoder = new Base64Decoder(flags, new byte[3 * len / 4]);
		if (!(decoder.process(input, offset, len)))
			throw new IllegalArgumentException("bad base-64");
		byte[] result;
		if (decoder.bufferLength == decoder.buffer.length){
			result = decoder.buffer;
		}else{
			result = new byte[decoder.bufferLength];
			System.arraycopy(decoder.buffer, 0, result, 0, decoder.bufferLength);
		}
		return result;
	}
}
