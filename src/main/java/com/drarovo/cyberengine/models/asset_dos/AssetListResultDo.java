/*
 * Wraps three lists, of AssetDo records, AssetDetailDo lines and RemarkListDo entries, each
 * reachable through its own getter and setter pair.
 */
package com.drarovo.cyberengine.models.asset_dos;

import java.util.ArrayList;

public class AssetListResultDo{
	/**
	 * Field names double as the keys that a name-based mapper looks for, so renaming one breaks
	 * that mapping, and this includes AssetRequestDetailsResonse_ForDHForMobileListRes as spelled.
	 */
	private ArrayList<AssetDo> ProjectAssetResponse_ForDHForMobileListRes;
	private ArrayList<AssetDetailDo> AssetRequestDetailsResonse_ForDHForMobileListRes;
	private ArrayList<RemarkListDo> AssetRequestPrevRemarksForMobileListRes;

	public ArrayList<AssetDo> getProjectAssetResponse_ForDHForMobileListRes() {
		return ProjectAssetResponse_ForDHForMobileListRes;
	}

	public void setProjectAssetResponse_ForDHForMobileListRes(ArrayList<AssetDo> ProjectAssetResponse_ForDHForMobileListRes) {
		this.ProjectAssetResponse_ForDHForMobileListRes = ProjectAssetResponse_ForDHForMobileListRes;
	}

	public ArrayList<AssetDetailDo> getAssetRequestDetailsResonse_ForDHForMobileListRes() {
		return AssetRequestDetailsResonse_ForDHForMobileListRes;
	}

	public void setAssetRequestDetailsResonse_ForDHForMobileListRes(ArrayList<AssetDetailDo> AssetRequestDetailsResonse_ForDHForMobileListRes) {
		this.AssetRequestDetailsResonse_ForDHForMobileListRes = AssetRequestDetailsResonse_ForDHForMobileListRes;
	}

	/**
	 * Returns the stored list reference or null; no empty default is ever created.
	 */
	public ArrayList<RemarkListDo> getAssetRequestPrevRemarksForMobileListRes() {
		return AssetRequestPrevRemarksForMobileListRes;
	}

	public void setAssetRequestPrevRemarksForMobileListRes(ArrayList<RemarkListDo> AssetRequestPrevRemarksForMobileListRes) {
		this.AssetRequestPrevRemarksForMobileListRes = AssetRequestPrevRemarksForMobileListRes;
	}
}
