package com.rallalio.uyghurtwo.bean;

/**
 * Payload of the server's own translate endpoint, which the app does not call.
 */
public class TranslateResponse {
}
