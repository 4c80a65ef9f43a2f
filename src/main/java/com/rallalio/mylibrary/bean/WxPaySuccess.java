package com.rallalio.mylibrary.bean;

/**
 * EventBus event: WeChat reported a successful payment.
 */
public class WxPaySuccess {
}
