/*
 * Shows one server-provided ad image filling a FrameLayout, with a 20 dp close button at the top
 * end. Each instance requests the ad from HttpEngine.getAdverting while it is built and stays GONE
 * until that request succeeds; success fills the entity field that the click handler reads. A
 * click opens a link or a store page according to entity.type and then reports the click through
 * HttpEngine.statistical. loadDialogAd builds one in code and adds it to a given parent.
 */
package com.rallalio.uyghurtwo.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.uyghurtwo.App;
import com.rallalio.uyghurtwo.R;
import com.rallalio.uyghurtwo.bean.AdEntity;
import com.rallalio.uyghurtwo.bean.AdvertingResponse;
import com.rallalio.uyghurtwo.net.HttpEngine;

import java.util.List;

public class AdView extends FrameLayout {

    private ImageView close, icon;
    /**
     * Set from the adType attribute or from setType; 2 when neither supplies one.
     */
    private int type = 2;
    /**
     * Null until the ad request succeeds; the click handler does nothing while it is null.
     */
    private AdEntity entity;

    public AdView(@NonNull Context context) {
        this(context, null);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdView);
            // Without adType among the attributes, type stays 2.
            type = typedArray.getInt(R.styleable.AdView_adType, 2);
            typedArray.recycle();
        }
        // init builds the children and starts the request; the view is then hidden until the
        // response arrives.
        init();
        setVisibility(GONE);
    }

    private void init() {
        icon = new ImageView(getContext());
        LayoutParams iconParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        icon.setLayoutParams(iconParams);
        addView(icon);

        close = new ImageView(getContext());
        LayoutParams closeParams = new LayoutParams(DeviceUtils.dip2px(20), DeviceUtils.dip2px(20));
        // Gravity END puts the close button in the top-end corner, over the image.
        closeParams.gravity = Gravity.END;
        close.setImageResource(R.mipmap.ad_close);
        close.setLayoutParams(closeParams);
        addView(close);
        icon.setOnClickListener(v -> {
            if (entity == null) return;
            if (entity.type == 1) {
                Uri uri = Uri.parse(entity.url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets the start succeed when getContext() is not an Activity, such as a
                // context passed to loadDialogAd.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(it);
            } else if (entity.type == 2) {
                Uri uri = Uri.parse("market://details?id=" + entity.url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(it);
            }
            // The report's result is ignored in both callbacks.
            HttpEngine.statistical(entity.type, Build.MODEL, Build.BRAND, Build.VERSION.SDK_INT, Build.VERSION.RELEASE, new BaseObserver<List<Object>>() {
                @Override
                public void onSuccess(List<Object> response) {

                }

                @Override
                public void onFail(String msg) {

                }
            });
        });

        // Close only hides this instance; nothing is stored, so a new AdView fetches and shows the
        // ad again.
        close.setOnClickListener(v -> setVisibility(GONE));
        HttpEngine.getAdverting(new BaseObserver<AdvertingResponse>() {
            @Override
            public void onSuccess(AdvertingResponse response) {
                entity = new AdEntity();
                // The shown image is always getImage(); entity.image instead takes getImage for
                // type 1, getImage_banner for type 3 and getImage_home otherwise. Glide is bound
                // to the application instance, not to this view's host.
                Glide.with(App.getInstance()).load(response.getInfo().getImage()).into(icon);
                setVisibility(VISIBLE);
                if (response.getInfo().getType() == 1) {
                    entity.image = response.getInfo().getImage();
                } else if (response.getInfo().getType() == 3) {
                    entity.image = response.getInfo().getImage_banner();
                } else {
                    entity.image = response.getInfo().getImage_home();
                }
                entity.type = response.getInfo().getType();
                entity.url = response.getInfo().getUrl();
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Defaults to an 80 dp square, 180 dp above the parent's bottom.
     */
    public static void loadDialogAd(Context context, ViewGroup viewGroup) {
        loadDialogAd(context, viewGroup, 80, 180);
    }

    public static void loadDialogAd(Context context, ViewGroup viewGroup, int width, int margin) {
        AdView adView = new AdView(context);
        // width sets both sides; e.g. 80 dp at density 2.0 gives 160 px through dip2px.
        LayoutParams layoutParams = new LayoutParams(DeviceUtils.dip2px(width), DeviceUtils.dip2px(width));
        layoutParams.bottomMargin = DeviceUtils.dip2px(margin);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        adView.setLayoutParams(layoutParams);
        viewGroup.addView(adView);
    }

}
