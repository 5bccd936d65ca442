// Stand-in for the WeChat SDK's API factory: its API logs (tag "wechat") what it is handed;
// it reaches no WeChat app.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

/**
 * registerApp and sendReq always return true, and sendReq only logs, whereas the real SDK passes
 * requests to WeChat.
 */
public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}

			public boolean sendReq(BaseReq req) {
				if (req instanceof SendMessageToWX.Req) {
					SendMessageToWX.Req r = (SendMessageToWX.Req) req;
					WXMediaMessage m = r.message;
					Log.i("wechat", "share scene=" + r.scene
							+ (m == null ? " message=null" : " title=" + m.title + " description=" + m.description
							+ " url=" + (m.mediaObject == null ? null : m.mediaObject.webpageUrl)
							+ " thumb=" + (m.thumbData == null ? 0 : m.thumbData.length) + " bytes"));
				} else {
					Log.i("wechat", "pay " + req);
				}
				return true;
			}
		};
	}
}
