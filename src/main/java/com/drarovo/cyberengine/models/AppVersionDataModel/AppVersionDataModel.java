/*
 * Holds four string values that Gson reads from or writes to JSON. Each field's SerializedName
 * annotation binds it to an upper-case key such as ANDROID_VERSION_CODE, so the Java field names
 * never appear in the JSON.
 */
package com.drarovo.cyberengine.models.AppVersionDataModel;

import com.google.gson.annotations.SerializedName;

public class AppVersionDataModel
{
	@SerializedName("MESSAGE")
	private String mESSAGE;

	/**
	 * The version code is kept as a String, so any numeric comparison must parse it first. If the
	 * key is absent from the JSON, Gson leaves this field null.
	 */
	@SerializedName("ANDROID_VERSION_CODE")
	private String aNDROIDVERSIONCODE;

	@SerializedName("ANDROID_VERSION_NAME")
	private String aNDROIDVERSIONNAME;

	@SerializedName("IOSVERSION")
	private String iOSVERSION;

	public void setMESSAGE(String mESSAGE){
		this.mESSAGE = mESSAGE;
	}

	public String getMESSAGE(){
		return mESSAGE;
	}

	public void setANDROIDVERSIONCODE(String aNDROIDVERSIONCODE){
		this.aNDROIDVERSIONCODE = aNDROIDVERSIONCODE;
	}

	public String getANDROIDVERSIONCODE(){
		return aNDROIDVERSIONCODE;
	}

	public void setANDROIDVERSIONNAME(String aNDROIDVERSIONNAME){
		this.aNDROIDVERSIONNAME = aNDROIDVERSIONNAME;
	}

	public String getANDROIDVERSIONNAME(){
		return aNDROIDVERSIONNAME;
	}

	public void setIOSVERSION(String iOSVERSION){
		this.iOSVERSION = iOSVERSION;
	}

	public String getIOSVERSION(){
		return iOSVERSION;
	}

	@Override
 	public String toString(){
		return 
			"AppVersionDataModel{" + 
			"mESSAGE = '" + mESSAGE + '\'' + 
			",aNDROID_VERSION_CODE = '" + aNDROIDVERSIONCODE + '\'' + 
			",aNDROID_VERSION_NAME = '" + aNDROIDVERSIONNAME + '\'' + 
			",iOSVERSION = '" + iOSVERSION + '\'' + 
			"}";
		}
}
