package com.rallalio.uyghurtwo.bean;

import com.rallalio.mylibrary.bean.LoginResponse;

/**
 * mobile-login answers the same user and token as the other logins.
 */
public class PhoneLoginResponse extends LoginResponse {
}
