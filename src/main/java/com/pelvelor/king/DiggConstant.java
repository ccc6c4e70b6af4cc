/*
 * Holds the delay, in milliseconds, before DiggActivity closes itself.
 */
package com.pelvelor.king;

public interface DiggConstant{
	long AUTO_CLOSE_DELAY = 5000;
}
