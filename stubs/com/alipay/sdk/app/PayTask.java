// Stand-in for the Alipay SDK's PayTask (billing): takes no payment and answers resultStatus "6001"
// (user cancelled). Only a test may change the answer, with PayTask.setTestAnswer("9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String testAnswer;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the resultStatus that payV2 answers from now on; null restores "6001".
     */
    public static void setTestAnswer(String resultStatus) {
        testAnswer = resultStatus;
    }

    /**
     * Returns at once with no "result" entry, unlike the Alipay SDK's payV2, which blocks while
     * the payment runs.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = testAnswer == null ? "6001" : testAnswer;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", "9000".equals(status) ? "" : "用户中途取消");
        return result;
    }
}
