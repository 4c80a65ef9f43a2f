package com.rallalio.mylibrary.bean;

/**
 * info is the customer service's QQ number.
 */
public class CustomerServiceResponse {
    /**
     * Null when the server's answer has no info key.
     */
    private String info;

    public String getInfo() {
        return info;
    }
}
