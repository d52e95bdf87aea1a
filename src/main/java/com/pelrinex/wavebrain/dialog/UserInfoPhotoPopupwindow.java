/*
 * Gives the masked popup two actions, choosing a photo and taking one. Each action calls the
 * listener first, then dismisses, and that dismiss also removes the mask. The two option views
 * come from the layout inflated in initContentView, and the height is 50dp.
 */
package com.pelrinex.wavebrain.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import boby.com.common.utils.ScreenSizeUtils;

import com.pelrinex.wavebrain.R;

public class UserInfoPhotoPopupwindow extends BasePopupWindowWithMask {

    private View ll_select_photo, ll_takephoto;

    public UserInfoPhotoPopupwindow(Context context, OnClickLisnner lisnner) {
        super(context);
        // The option views are assigned only in initContentView, yet they are used here right
        // after super(context). With a null listener, no click handlers are set.
        if (lisnner != null) {
            ll_select_photo.setOnClickListener(view -> {
                lisnner.selectPhoto();
                UserInfoPhotoPopupwindow.this.dismiss();
            });

            ll_takephoto.setOnClickListener(view -> {
                lisnner.takePhoto();
                UserInfoPhotoPopupwindow.this.dismiss();
            });
        }
    }

    @Override
    protected View initContentView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_userinfo_photo, null);
        ll_takephoto = contentView.findViewById(R.id.ll_takephoto);
        ll_select_photo = contentView.findViewById(R.id.ll_select_photo);
        return contentView;
    }

    public interface OnClickLisnner {
        void selectPhoto();

        void takePhoto();
    }

    /**
     * 设置高度
     */
    @Override
    protected int initHeight() {
        // 50dp converted to pixels for the current screen density.
        return ScreenSizeUtils.dip2px(context, 50.0F);
    }
}
