/*
 * Holds the switches that turn client features on or off: phone verification, nearby, experience,
 * share and QR code flags, plus a list of CityEntity values for the fly field feature.
 * ConfigReturn wraps one config beside BaseModel's fields.
 */
package com.dji.store.model;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: FunctionsConfigModel
 * @Description: 是否需要手机验证和渠道功能的开启信息
 */
public class FunctionsConfigModel implements Serializable {
	/**
	 * Each flag reads false until its setter is called, so a payload that omits a key leaves that
	 * flag false.
	 */
	private boolean needPhoneVerification;
	private boolean showNearby;
	private boolean showExperience;
	private boolean showShare;

	public List<CityEntity> getShowFlyField() {
		return showFlyField;
	}

	public void setShowFlyField(List<CityEntity> showFlyField) {
		this.showFlyField = showFlyField;
	}

	/**
	 * A list of cities rather than a flag; it stays null until set.
	 */
	private List<CityEntity> showFlyField;

	public void setNeedPhoneVerification(boolean needPhoneVerification) {
		this.needPhoneVerification = needPhoneVerification;
	}

	public void setShowNearby(boolean showNearby) {
		this.showNearby = showNearby;
	}

	public void setShowExperience(boolean showExperience) {
		this.showExperience = showExperience;
	}

	public boolean isShowShare() {
		return showShare;
	}

	public void setShowShare(boolean showShare) {
		this.showShare = showShare;
	}

	private boolean showQrCode;

	public boolean isShowQrCode() {
		return showQrCode;
	}

	public void setShowQrCode(boolean showQrCode) {
		this.showQrCode = showQrCode;
	}

	public boolean isNeedPhoneVerification() {
		return needPhoneVerification;
	}

	public boolean isShowNearby() {
		return showNearby;
	}

	public boolean isShowExperience() {
		return showExperience;
	}

	@Override
	public String toString() {
		// Only three flags appear in this text; showShare, showQrCode and showFlyField are not
		// included.
		return "needPhoneVerification = " + needPhoneVerification + " showNearby=" + showNearby + " showExperience=" + showExperience;
	}

	public static class ConfigReturn extends BaseModel {
		private FunctionsConfigModel data;

		public FunctionsConfigModel getData() {
			return data;
		}

		public void setData(FunctionsConfigModel data) {
			this.data = data;
		}
	}

}
