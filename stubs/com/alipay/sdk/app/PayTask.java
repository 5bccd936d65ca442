// Stand-in for the Alipay SDK's pay task: a billing stand-in that takes no money and always
// answers that the payment was not completed (status 6001). It never reports a payment.
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("resultStatus", "6001");
		m.put("memo", "payment not completed");
		m.put("result", "");
		return m;
	}
}
