/*
 * Handles SMS verification for one phone number. getSmsCode stores the number and requests a code,
 * starting the view's countdown on success. checkSmsCode sends the entered code together with a
 * request id looked up for that stored number, so getSmsCode must run first. Between smsListen and
 * unSmsListen, a receiver watches incoming SMS from one fixed sender, extracts a code and puts it
 * into the view.
 */
package com.talveren.greeaccount.presenter.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.talveren.greeaccount.common.SharedPreManager;
import com.talveren.greeaccount.model.ModelCallBack;
import com.talveren.greeaccount.model.NetModel;
import com.talveren.greeaccount.net.ReqVerifySms;
import com.talveren.greeaccount.net.RspBase;
import com.talveren.greeaccount.presenter.SmsEditPresenter;
import com.talveren.greeaccount.util.StrUtil;
import com.talveren.greeaccount.util.ToastUtil;
import com.talveren.greeaccount.view.SmsEditViewer;

public class SmsEditPresenterImpl implements SmsEditPresenter {
    private Context context;
    private SmsReceiver receiver;
    private SmsEditViewer view;
    private NetModel netModel;
    private String phone;
    public SmsEditPresenterImpl(SmsEditViewer view, NetModel netModel, Context context) {
        this.view = view;
        this.netModel = netModel;
        this.context = context;
        // A single receiver instance is created up front so that unSmsListen unregisters the same
        // object that smsListen registered.
        receiver = new SmsReceiver();
    }
    public void getSmsCode(String phone) {

        this.phone = phone;
        view.showLoadDialog();
        netModel.reqSmsCode(phone, new ModelCallBack<RspBase>() {
            @Override
            public void onSuccess(RspBase rspSms) {
                view.dismissLoadDialog();
                view.startCountTimer();
            }

            @Override
            public void onError(int errorCode, String msg) {
                view.dismissLoadDialog();
                ToastUtil.showShort(msg);
            }
        });
    }

    public void checkSmsCode(String smsCode) {
        view.showLoadDialog();
        ReqVerifySms req = new ReqVerifySms();
        req.setSmsCode(smsCode);
        // phone is set only by getSmsCode, so calling this method first looks up the request id
        // with a null phone.
        req.setRequestId(SharedPreManager.getRequestId(phone));
        netModel.checkSmsCode(req, new ModelCallBack<RspBase>() {
            @Override
            public void onSuccess(RspBase rspBase) {
                view.dismissLoadDialog();
                view.checkSmsCodeSuccess();
            }

            @Override
            public void onError(int errorCode, String msg) {
                view.dismissLoadDialog();
                ToastUtil.showShort(msg);
            }
        });
    }

    public void smsListen() {
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // The receiver is registered on the context given at construction. unSmsListen must use
        // that same context and run only after this call, because unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        context.registerReceiver(receiver, filter);
    }

    public void unSmsListen() {
        context.unregisterReceiver(receiver);
    }

    public class SmsReceiver extends BroadcastReceiver {

        public SmsReceiver(){

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            //pdus表示短信内容，用PDU格式编码
            Object[] pdus=(Object[])bundle.get("pdus");

            String format = intent.getStringExtra("format");
            // A long text can arrive as several PDUs. Each one is decoded and checked on its own,
            // so a code split across parts is not joined.
            for(int i=0;i<pdus.length;i++){
                byte[] sms = (byte[])pdus[i];
                //通过createFromPdu函数解码，将Pdu格式转换为SmsMessage对象
                SmsMessage smsMessage = SmsMessage.createFromPdu(sms, format);
                String from = smsMessage.getOriginatingAddress();
                // only messages from the verification sender fill in the code
                if (!StrUtil.isEmpty(from) && from.equals("106900000001")) {
                    String code = StrUtil.getSmsCode(smsMessage.getMessageBody());
                    if (!StrUtil.isEmpty(code)) {
                        // Each matching part that yields a code calls setSmsCode again, so with
                        // several such parts the last one is the final call.
                        view.setSmsCode(code);
                    }
                }
            }
        }
    }
}
