// Stand-in for the WeChat SDK's pay request: the order's fields, listed by toString.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign;

	public String toString() {
		return "PayReq appId=" + appId + " partnerId=" + partnerId + " prepayId=" + prepayId
				+ " nonceStr=" + nonceStr + " timeStamp=" + timeStamp + " packageValue=" + packageValue
				+ " sign=" + sign;
	}
}
