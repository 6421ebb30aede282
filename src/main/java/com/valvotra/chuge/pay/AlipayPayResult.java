/*
 * Parses the string once, in the constructor. The getters then return the three values, and any
 * value that is missing or malformed stays null.
 */
package com.valvotra.chuge.pay;

/**
 * The text PayTask.pay returns, "resultStatus={...};memo={...};result={...}", split into its three values.
 */
class AlipayPayResult {
    private String resultStatus;
    private String memo;
    private String result;

    AlipayPayResult(String raw) {
        if (raw == null) return;
        // The lookahead splits only on a semicolon that starts a known key, so semicolons inside a
        // value survive. Example: "resultStatus={1};memo={x;y};result={z}" gives parts
        // "resultStatus={1}", "memo={x;y}" and "result={z}", so memo is "x;y".
        for (String part : raw.split(";(?=(resultStatus|memo|result)=\\{)")) {
            int start = part.indexOf("={");
            // Parts without "={" or without a closing brace are skipped, and unknown keys fall
            // through the switch; a repeated key keeps its last value.
            if (start < 0 || !part.endsWith("}")) continue;
            String value = part.substring(start + 2, part.length() - 1);
            switch (part.substring(0, start)) {
                case "resultStatus":
                    resultStatus = value;
                    break;
                case "memo":
                    memo = value;
                    break;
                case "result":
                    result = value;
                    break;
            }
        }
    }

    String getResultStatus() {
        return resultStatus;
    }

    String getMemo() {
        return memo;
    }

    String getResult() {
        return result;
    }
}
