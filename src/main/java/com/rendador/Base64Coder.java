/*
 * Holds an output buffer and the number of bytes written into it, which Base64.decode reads
 * afterwards.
 */
package com.rendador;

abstract class Base64Coder
{
  public int bufferLength;
  public byte[] buffer;
}
