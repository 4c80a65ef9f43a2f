package com.rallalio.mylibrary.bean;

/**
 * info is the signed order string that PayTask.payV2 takes.
 */
public class AliPayResponse {
    /**
     * Gson fills this by field name; it is null when the answer has no info.
     */
    private String info;

    public String getInfo() {
        return info;
    }
}
