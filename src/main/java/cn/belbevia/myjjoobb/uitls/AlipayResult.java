/*
 * Copies the resultStatus and result values out of a payment result map. Other keys are ignored,
 * and a null map leaves both getters returning null.
 */
package cn.belbevia.myjjoobb.uitls;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果：PayTask.payV2 返回的 resultStatus（9000 为支付成功）和 result
 */
public final class AlipayResult {

    private String resultStatus;
    private String result;

    public AlipayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Any key that is missing leaves its field null.
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if (TextUtils.equals(entry.getKey(), "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "result")) {
                result = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
