/*
 * Declares the backend HTTP endpoints as a Retrofit interface, where each method becomes a call
 * returning an RxJava Observable whose single item is a BaseResponse wrapping the typed payload.
 * Methods marked FormUrlEncoded send their Field parameters as a form-encoded POST body, while the
 * GET methods take no parameters. HttpEngine creates one instance of this interface and subscribes
 * to the observables it returns.
 */
package com.rallalio.uyghurtwo.net;

import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.AliPayResponse;
import com.rallalio.mylibrary.bean.CustomerServiceResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.bean.WeChartPayResponse;
import com.rallalio.mylibrary.net.BaseResponse;
import com.rallalio.uyghurtwo.bean.AdvertingResponse;
import com.rallalio.uyghurtwo.bean.PhoneLoginResponse;
import com.rallalio.uyghurtwo.bean.TranslateResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {
    @FormUrlEncoded
    @POST("/api/v1/wx-login")
    Observable<BaseResponse<LoginResponse>> getAccessToken(@Field("code") String code);

    @FormUrlEncoded
    @POST("/api/v1/pay")
    Observable<BaseResponse<WeChartPayResponse>> pay( @Field("amount")  String amount
    , @Field("pay_type")String pay_type,@Field("vip")  int vip);

    /**
     * Posts to the same path with the same three fields as pay; only the type the response body is
     * parsed into differs.
     */
    @FormUrlEncoded
    @POST("/api/v1/pay")
    Observable<BaseResponse<AliPayResponse>> aliPay( @Field("amount")  String amount
            , @Field("pay_type")String pay_type, @Field("vip") int vip);

    @GET("/api/v1/get-pay-config")
    Observable<BaseResponse<PayConfigResponse>> getPayConfig();

    @GET("/api/v1/user-info")
    Observable<BaseResponse<UserInfoResponse>> getUserInfo();

    /**
     * Retrofit resolves a path without a leading slash against the base URL's path, while a
     * leading slash resolves from the host root, so the two forms reach the same endpoint only
     * when the base URL has no path.
     */
    @GET("api/v1/get-agreement")
    Observable<BaseResponse<AgreeMentResponse>> getAgreementInfo();

    @GET("/api/v1/get-customer-service")
    Observable<BaseResponse<CustomerServiceResponse>> getCustomerService();

    @FormUrlEncoded
    @POST("/api/v1/weieuer")
    Observable<BaseResponse<TranslateResponse>> translate(@Field("text") String text,
                                                          @Field("type") String type);

    /**
     * The payload is declared as List<Object>, so whatever the server returns in it is parsed
     * loosely and carries no typed fields.
     */
    @FormUrlEncoded
    @POST("/api/v1/sms")
    Observable<BaseResponse<List<Object>>> getCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("/api/v1/mobile-login")
    Observable<BaseResponse<PhoneLoginResponse>> mobileLogin(@Field("mobile") String mobile, @Field("code") String code);

    @FormUrlEncoded
    @POST("/api/v1/qq-login")
    Observable<BaseResponse<LoginResponse>> qqLogin(@Field("username") String username, @Field("avatar") String avatar, @Field("openid") String openid);

    @GET("api/v1/advertising")
    Observable<BaseResponse<AdvertingResponse>> getAdverting();

    @FormUrlEncoded
    @POST("/api/v1/advertising-statistical")
    Observable<BaseResponse<List<Object>>> statistical(@Field("type") int type,@Field("model") String model,@Field("brand") String brand
    ,@Field("sdkInt") int sdk,@Field("release") String release);


}
