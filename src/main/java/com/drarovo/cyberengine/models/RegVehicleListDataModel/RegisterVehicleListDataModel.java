/*
 * Response envelope that Gson fills from the result, error_code, error_message and status keys. An
 * absent status reads false and an absent error_code reads 0, while result stays null.
 */
package com.drarovo.cyberengine.models.RegVehicleListDataModel;

import com.google.gson.annotations.SerializedName;

public class RegisterVehicleListDataModel{

	@SerializedName("result")
	private Result result;

	@SerializedName("error_code")
	private int errorCode;

	@SerializedName("error_message")
	private String errorMessage;

	@SerializedName("status")
	private boolean status;

	public String getErrorMessage(){
		return errorMessage;
	}

	public Result getResult(){
		return result;
	}

	public int getErrorCode(){
		return errorCode;
	}

	public boolean isStatus(){
		return status;
	}
}
