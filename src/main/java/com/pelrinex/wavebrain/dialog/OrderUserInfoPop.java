package com.pelrinex.wavebrain.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.lxj.xpopup.core.CenterPopupView;
import com.pelrinex.wavebrain.R;

/**
 * Asks for the contact of a paid order: name, address and phone. Send hands the three texts to
 * the listener, which checks them and closes the popup once the order is applied.
 */
public class OrderUserInfoPop extends CenterPopupView {
    private SendClickListener mSendClickListener;

    public OrderUserInfoPop(@NonNull Context context, SendClickListener sendClickListener) {
        super(context);
        this.mSendClickListener = sendClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_order_user_info;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        final EditText et_userName = findViewById(R.id.et_userName);
        final EditText et_address = findViewById(R.id.et_address);
        final EditText et_phone = findViewById(R.id.et_phone);
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSendClickListener != null) {
                    mSendClickListener.onSend(et_userName.getText().toString().trim(),
                            et_address.getText().toString().trim(), et_phone.getText().toString().trim());
                }
            }
        });
    }

    public interface SendClickListener {
        void onSend(String userName, String address, String phone);
    }
}
