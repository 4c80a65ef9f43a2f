/*
 * Wraps each ApiService call in a static method that builds the request observable and hands it,
 * with the caller's observer, to one shared subscription helper. Requests run on the RxJava io
 * scheduler and results are delivered on the Android main thread, so observers may update views
 * directly. The ApiService proxy is created once, when the class is first loaded, from the
 * RetrofitServiceManager singleton, and every call reuses it. Callers get nothing back; each
 * result reaches them only through the observer they pass in.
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
import com.rallalio.mylibrary.net.RetrofitServiceManager;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.uyghurtwo.bean.AdvertingResponse;
import com.rallalio.uyghurtwo.bean.PhoneLoginResponse;
import com.rallalio.uyghurtwo.bean.TranslateResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HttpEngine {

    /**
     * Built in the static initializer, so any failure in RetrofitServiceManager.getInstance() or
     * create surfaces the first time any member of this class is used.
     */
    private static ApiService apiService= RetrofitServiceManager.getInstance().create(ApiService.class);
    private static CompositeDisposable compositeDisposable = new CompositeDisposable();


    /**
     * subscribeOn moves the network work to the io pool, and observeOn switches emissions back to
     * the main looper before the observer sees them. The subscription starts immediately, before
     * this method returns.
     */
    private static <T> void setSubscribe(Observable<BaseResponse<T>> observable, BaseObserver<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    public static void getAccessToken(String code, BaseObserver<LoginResponse> observer) {
        Observable<BaseResponse<LoginResponse>> observable =  apiService
                .getAccessToken(code);
        setSubscribe(observable, observer);
    }


    /**
     * Fixes pay_type to the literal "wechat" so callers pass only the amount and vip flag; aliPay
     * below posts to the same endpoint with "alipay" and parses a different response type.
     */
    public static void pay(String amount, int vip, BaseObserver<WeChartPayResponse> observer) {
        Observable<BaseResponse<WeChartPayResponse>> observable =  apiService
                .pay(amount,"wechat",vip);
        setSubscribe(observable, observer);
    }

    public static void aliPay(String amount, int vip, BaseObserver<AliPayResponse> observer) {
        Observable<BaseResponse<AliPayResponse>> observable =  apiService
                .aliPay(amount,"alipay",vip);
        setSubscribe(observable, observer);
    }

    /**
     * Takes a MyObserver but passes it where setSubscribe expects a BaseObserver, so MyObserver is
     * a BaseObserver subtype; the same holds for translate, getCode, phoneLogin and qqLogin.
     */
    public static void getPayConfig(MyObserver<PayConfigResponse> observer) {
        Observable<BaseResponse<PayConfigResponse>> observable =  apiService
                .getPayConfig();
        setSubscribe(observable, observer);
    }

    public static void getUserInfo( BaseObserver<UserInfoResponse> observer) {
        Observable<BaseResponse<UserInfoResponse>> observable =  apiService
                .getUserInfo();
        setSubscribe(observable, observer);
    }


    public static void getAgreementInfo( BaseObserver<AgreeMentResponse> observer) {
        Observable<BaseResponse<AgreeMentResponse>> observable =  apiService
                .getAgreementInfo();
        setSubscribe(observable, observer);
    }

    public static void getCustomerService( BaseObserver<CustomerServiceResponse> observer) {
        Observable<BaseResponse<CustomerServiceResponse>> observable =  apiService
                .getCustomerService();
        setSubscribe(observable, observer);
    }

    public static void translate( String text, String type,MyObserver<TranslateResponse> observer) {
        Observable<BaseResponse<TranslateResponse>> observable =  apiService
                .translate(text,type);
        setSubscribe(observable, observer);
    }


    public static void getCode(String phone, MyObserver<List<Object>> observer) {
        Observable<BaseResponse<List<Object>>> observable =  apiService
                .getCode(phone);
        setSubscribe(observable, observer);
    }

    /**
     * phone is sent as the mobile form field and code as the code field of mobileLogin.
     */
    public static void phoneLogin(String phone, String code, MyObserver<PhoneLoginResponse> observer) {
        Observable<BaseResponse<PhoneLoginResponse>> observable =  apiService
                .mobileLogin(phone,code);
        setSubscribe(observable, observer);
    }


    /**
     * openId is sent as the openid field.
     */
    public static void qqLogin(String userName, String avatar, String openId, MyObserver<LoginResponse> observer) {
        Observable<BaseResponse<LoginResponse>> observable =  apiService
                .qqLogin(userName,avatar,openId);
        setSubscribe(observable, observer);
    }

    public static void getAdverting(BaseObserver<AdvertingResponse> observer) {
        Observable<BaseResponse<AdvertingResponse>> observable =  apiService
                .getAdverting();
        setSubscribe(observable, observer);
    }

    /**
     * Forwards the device description fields unchanged; sdk goes out under the form name sdkInt.
     */
    public static void statistical(int type, String model, String brand,int sdk,String release, BaseObserver<List<Object>> observer) {
        Observable<BaseResponse<List<Object>>> observable =  apiService
                .statistical(type,model,brand,sdk,release);
        setSubscribe(observable, observer);
    }

}
