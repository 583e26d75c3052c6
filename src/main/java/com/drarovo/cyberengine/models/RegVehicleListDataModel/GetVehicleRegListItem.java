/*
 * Gson data holder for one vehicle registration record in a list response. Gson matches each JSON
 * key named in @SerializedName to its private field by reflection, and the getters hand those
 * values back unchanged. No setters exist, so after parsing the fields change only through Gson.
 * Keys missing from the JSON, or sent as null, leave Strings null and the two booleans false, and
 * unknown keys are ignored. Result holds a list of these items, and RegisterVehicleListDataModel
 * wraps Result.
 */
package com.drarovo.cyberengine.models.RegVehicleListDataModel;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared; Gson creates each instance itself and writes the fields directly,
 * bypassing the getters.
 */
public class GetVehicleRegListItem{

	/**
	 * Each image appears under three keys: the bare name plus _NAME and _PATH forms, as with
	 * FRONT_IMG, FRONT_IMG_NAME and FRONT_IMG_PATH. These map to three independent Strings, and
	 * nothing here checks that they agree or are all present.
	 */
	@SerializedName("FRONT_IMG_PATH")
	private String frontImgPath;

	/**
	 * Primitive boolean, so an absent or null IS_APPROVED reads as false, the same as an explicit
	 * false.
	 */
	@SerializedName("IS_APPROVED")
	private boolean isApproved;

	@SerializedName("APPROVED_BY")
	private String approvedBy;

	@SerializedName("CHESIS_NUMBER_IMG_NAME")
	private String chesisNumberImgName;

	/**
	 * Gson matches keys case-sensitively against the annotation text, not the Java field name, so
	 * renaming a field leaves parsing unchanged while editing an annotation string changes which
	 * key fills it.
	 */
	@SerializedName("REG_NUMBER")
	private String regNumber;

	/**
	 * CREATED_ON, like REG_DATE and PURCHASE_DATE, is kept as the raw text sent; no date parsing
	 * or format check happens here, so a reader must parse it.
	 */
	@SerializedName("CREATED_ON")
	private String createdOn;

	@SerializedName("CREATED_BY")
	private String createdBy;

	@SerializedName("BACK_IMG")
	private String backImg;

	@SerializedName("BANK_NAME")
	private String bankName;

	/**
	 * Numeric-looking values such as MILEAGE, KM_RUN, SEAT_CAPACITY and FUEL_CAPACITY are Strings.
	 * Gson accepts either a JSON string or a number for them, so 12.5 arrives as the text "12.5",
	 * and no range or unit is enforced.
	 */
	@SerializedName("MILEAGE")
	private String mileage;

	/**
	 * The TOWN_PERMIT, DISTRICT_PERMIT, STATE_PERMIT and PERMIT_FOR keys are separate Strings;
	 * this class applies no rule linking them.
	 */
	@SerializedName("TOWN_PERMIT")
	private String townPermit;

	@SerializedName("INSURANCE_NUMBER_IMG_NAME")
	private String insuranceNumberImgName;

	@SerializedName("VEHICLE_COMPANY")
	private String vehicleCompany;

	@SerializedName("BRANCH")
	private String branch;

	@SerializedName("AADHAR_IMG_PATH")
	private String aadharImgPath;

	@SerializedName("VEHICLE_REG_ID")
	private String vehicleRegId;

	@SerializedName("BACK_IMG_NAME")
	private String backImgName;

	@SerializedName("MOBILE_NUMBER")
	private String mobileNumber;

	@SerializedName("OWNER_NAME")
	private String ownerName;

	@SerializedName("ENGINE_NUMBER")
	private String engineNumber;

	@SerializedName("ALT_NUMBER")
	private String altNumber;

	@SerializedName("FRONT_IMG")
	private String frontImg;

	@SerializedName("AADHAR_IMG_NAME")
	private String aadharImgName;

	@SerializedName("KM_RUN_IMG_NAME")
	private String kmRunImgName;

	@SerializedName("FRONT_IMG_NAME")
	private String frontImgName;

	@SerializedName("PAN_IMG")
	private String panImg;

	@SerializedName("NAME_AS_IN_BANK")
	private String nameAsInBank;

	@SerializedName("VEHICLE_NUMBER_IMG_NAME")
	private String vehicleNumberImgName;

	@SerializedName("INSIDE_CAR_SECOND_IMG")
	private String insideCarSecondImg;

	@SerializedName("PAN_IMG_PATH")
	private String panImgPath;

	@SerializedName("PAN_IMG_NAME")
	private String panImgName;

	@SerializedName("PERMANENT_ADDRESS")
	private String permanentAddress;

	@SerializedName("BANK_AC_NUMBER")
	private String bankAcNumber;

	@SerializedName("DISTRICT_PERMIT")
	private String districtPermit;

	@SerializedName("ENGINE_NUMBER_IMG")
	private String engineNumberImg;

	@SerializedName("KM_RUN_IMG_PATH")
	private String kmRunImgPath;

	@SerializedName("INSIDE_CAR_FIRST_IMG_PATH")
	private String insideCarFirstImgPath;

	@SerializedName("INSIDE_CAR_SECOND_IMG_PATH")
	private String insideCarSecondImgPath;

	@SerializedName("CURRENT_ADDRESS")
	private String currentAddress;

	@SerializedName("CHESIS_NUMBER_IMG")
	private String chesisNumberImg;

	@SerializedName("VEHICLE_TYPE")
	private String vehicleType;

	@SerializedName("SEAT_CAPACITY")
	private String seatCapacity;

	@SerializedName("CHESIS_NUMBER")
	private String chesisNumber;

	@SerializedName("MODEL_NUMBER_IMG_NAME")
	private String modelNumberImgName;

	@SerializedName("AADHAR_IMG")
	private String aadharImg;

	@SerializedName("MODEL_NUMBER_IMG_PATH")
	private String modelNumberImgPath;

	@SerializedName("MODEL_NUMBER")
	private String modelNumber;

	@SerializedName("BACK_IMG_PATH")
	private String backImgPath;

	@SerializedName("REG_DATE")
	private String regDate;

	/**
	 * Item-level STATUS is separate both from IS_APPROVED and from the lowercase status key on
	 * RegisterVehicleListDataModel. Because keys are case-sensitive, the two never mix.
	 */
	@SerializedName("STATUS")
	private boolean status;

	@SerializedName("KM_RUN")
	private String kmRun;

	@SerializedName("INSIDE_CAR_FIRST_IMG")
	private String insideCarFirstImg;

	@SerializedName("ENGINE_NUMBER_IMG_PATH")
	private String engineNumberImgPath;

	@SerializedName("VEHICLE_NUMBER")
	private String vehicleNumber;

	@SerializedName("STATE_PERMIT")
	private String statePermit;

	@SerializedName("PERMIT_FOR")
	private String permitFor;

	@SerializedName("INSURANCE_NUMBER_IMG_PATH")
	private String insuranceNumberImgPath;

	/**
	 * Stage is free text rather than an enum, so any value sent is accepted without validation.
	 */
	@SerializedName("VEHICLE_REG_STAGE")
	private String vehicleRegStage;

	@SerializedName("VEHICLE_NUMBER_IMG_PATH")
	private String vehicleNumberImgPath;

	@SerializedName("GST_NUMBER")
	private String gstNumber;

	@SerializedName("PURCHASE_DATE")
	private String purchaseDate;

	@SerializedName("MODEL_NUMBER_IMG")
	private String modelNumberImg;

	@SerializedName("CHESIS_NUMBER_IMG_PATH")
	private String chesisNumberImgPath;

	@SerializedName("ENGINE_NUMBER_IMG_NAME")
	private String engineNumberImgName;

	@SerializedName("PAN")
	private String pan;

	@SerializedName("FUEL_TYPE")
	private String fuelType;

	@SerializedName("AADHAR_NUMBER")
	private String aadharNumber;

	@SerializedName("INSURANCE_NUMBER")
	private String insuranceNumber;

	@SerializedName("INSIDE_CAR_FIRST_IMG_NAME")
	private String insideCarFirstImgName;

	@SerializedName("EMAIL_ID")
	private String emailId;

	@SerializedName("KM_RUN_IMG")
	private String kmRunImg;

	@SerializedName("VRN")
	private String vrn;

	@SerializedName("INSURANCE_NUMBER_IMG")
	private String insuranceNumberImg;

	@SerializedName("FUEL_CAPACITY")
	private String fuelCapacity;

	@SerializedName("INSIDE_CAR_SECOND_IMG_NAME")
	private String insideCarSecondImgName;

	@SerializedName("VEHICLE_NUMBER_IMG")
	private String vehicleNumberImg;

	/**
	 * Getter names are the JSON keys with the underscores removed, so CHESIS_NUMBER_IMG_PATH
	 * becomes getCHESISNUMBERIMGPATH. Gson never calls getters, so renaming one affects only its
	 * callers, not parsing.
	 */
	public String getCHESISNUMBERIMGPATH(){
		return chesisNumberImgPath;
	}

	public String getFRONTIMGNAME(){
		return frontImgName;
	}

	public String getMOBILENUMBER(){
		return mobileNumber;
	}

	public String getAADHARIMG(){
		return aadharImg;
	}

	public String getALTNUMBER(){
		return altNumber;
	}

	public String getMILEAGE(){
		return mileage;
	}

	public String getKMRUNIMGNAME(){
		return kmRunImgName;
	}

	public String getTOWNPERMIT(){
		return townPermit;
	}

	public String getINSIDECARSECONDIMG(){
		return insideCarSecondImg;
	}

	/**
	 * Returns false both for a false STATUS and for a STATUS missing from the response.
	 */
	public boolean isSTATUS(){
		return status;
	}

	public String getVRN(){
		return vrn;
	}

	public String getAADHARIMGNAME(){
		return aadharImgName;
	}

	public String getMODELNUMBER(){
		return modelNumber;
	}

	public String getMODELNUMBERIMGPATH(){
		return modelNumberImgPath;
	}

	public String getCHESISNUMBERIMG(){
		return chesisNumberImg;
	}

	public String getPERMANENTADDRESS(){
		return permanentAddress;
	}

	public String getKMRUNIMG(){
		return kmRunImg;
	}

	/**
	 * Reads IS_APPROVED; the key's own IS is kept after the boolean is prefix.
	 */
	public boolean isISAPPROVED(){
		return isApproved;
	}

	public String getPANIMGPATH(){
		return panImgPath;
	}

	public String getCHESISNUMBER(){
		return chesisNumber;
	}

	public String getAPPROVEDBY(){
		return approvedBy;
	}

	public String getCREATEDBY(){
		return createdBy;
	}

	public String getFRONTIMG(){
		return frontImg;
	}

	public String getPERMITFOR(){
		return permitFor;
	}

	public String getREGDATE(){
		return regDate;
	}

	public String getMODELNUMBERIMG(){
		return modelNumberImg;
	}

	public String getAADHARIMGPATH(){
		return aadharImgPath;
	}

	public String getFRONTIMGPATH(){
		return frontImgPath;
	}

	public String getINSIDECARSECONDIMGNAME(){
		return insideCarSecondImgName;
	}

	public String getVEHICLECOMPANY(){
		return vehicleCompany;
	}

	public String getREGNUMBER(){
		return regNumber;
	}

	public String getSEATCAPACITY(){
		return seatCapacity;
	}

	public String getCHESISNUMBERIMGNAME(){
		return chesisNumberImgName;
	}

	public String getCURRENTADDRESS(){
		return currentAddress;
	}

	public String getINSIDECARSECONDIMGPATH(){
		return insideCarSecondImgPath;
	}

	public String getPANIMG(){
		return panImg;
	}

	public String getVEHICLENUMBERIMGPATH(){
		return vehicleNumberImgPath;
	}

	public String getCREATEDON(){
		return createdOn;
	}

	public String getFUELTYPE(){
		return fuelType;
	}

	public String getEMAILID(){
		return emailId;
	}

	public String getBANKACNUMBER(){
		return bankAcNumber;
	}

	public String getBACKIMGPATH(){
		return backImgPath;
	}

	public String getPURCHASEDATE(){
		return purchaseDate;
	}

	public String getINSURANCENUMBERIMG(){
		return insuranceNumberImg;
	}

	public String getINSURANCENUMBER(){
		return insuranceNumber;
	}

	public String getENGINENUMBERIMGPATH(){
		return engineNumberImgPath;
	}

	public String getVEHICLENUMBER(){
		return vehicleNumber;
	}

	public String getINSURANCENUMBERIMGNAME(){
		return insuranceNumberImgName;
	}

	public String getGSTNUMBER(){
		return gstNumber;
	}

	public String getAADHARNUMBER(){
		return aadharNumber;
	}

	public String getENGINENUMBER(){
		return engineNumber;
	}

	public String getENGINENUMBERIMG(){
		return engineNumberImg;
	}

	public String getOWNERNAME(){
		return ownerName;
	}

	public String getINSIDECARFIRSTIMG(){
		return insideCarFirstImg;
	}

	public String getENGINENUMBERIMGNAME(){
		return engineNumberImgName;
	}

	public String getVEHICLENUMBERIMGNAME(){
		return vehicleNumberImgName;
	}

	public String getBACKIMGNAME(){
		return backImgName;
	}

	public String getDISTRICTPERMIT(){
		return districtPermit;
	}

	/**
	 * Returns VEHICLE_REG_ID as text; nothing in this class checks that it is present, so it may
	 * be null.
	 */
	public String getVEHICLEREGID(){
		return vehicleRegId;
	}

	public String getBRANCH(){
		return branch;
	}

	public String getFUELCAPACITY(){
		return fuelCapacity;
	}

	public String getKMRUNIMGPATH(){
		return kmRunImgPath;
	}

	public String getINSURANCENUMBERIMGPATH(){
		return insuranceNumberImgPath;
	}

	public String getKMRUN(){
		return kmRun;
	}

	public String getINSIDECARFIRSTIMGNAME(){
		return insideCarFirstImgName;
	}

	public String getVEHICLETYPE(){
		return vehicleType;
	}

	public String getINSIDECARFIRSTIMGPATH(){
		return insideCarFirstImgPath;
	}

	public String getNAMEASINBANK(){
		return nameAsInBank;
	}

	public String getVEHICLEREGSTAGE(){
		return vehicleRegStage;
	}

	public String getBACKIMG(){
		return backImg;
	}

	public String getMODELNUMBERIMGNAME(){
		return modelNumberImgName;
	}

	public String getVEHICLENUMBERIMG(){
		return vehicleNumberImg;
	}

	public String getPAN(){
		return pan;
	}

	public String getSTATEPERMIT(){
		return statePermit;
	}

	public String getPANIMGNAME(){
		return panImgName;
	}

	/**
	 * Like every getter here, returns the stored reference as parsed, with no trimming, defaulting
	 * or null check.
	 */
	public String getBANKNAME(){
		return bankName;
	}
}
