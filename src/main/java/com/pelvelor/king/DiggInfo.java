/*
 * Serializable fields of one promotion, passed to DiggActivity as the "digg" Intent extra.
 */
package com.pelvelor.king;

import java.io.Serializable;

public class DiggInfo implements Serializable{
	public String digg;
	public long diggTime;
	public String gamePackage;
	public String gamePictureUrl;
	public String updateUrl;
	public String updateDesc;
	public boolean isForce;
}
