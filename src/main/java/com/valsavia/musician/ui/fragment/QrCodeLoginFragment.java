/*
 * Confirms a QR-code login: the QrCodeData from the "data" argument gets the current user id
 * stamped on it and is sent to the presenter when btn_continue is tapped, with a progress dialog
 * shown. The ConfirmQrCodeLoginDetailEvent result either toasts success or goes through onError,
 * and the screen closes in both cases.
 */
package com.valsavia.musician.ui.fragment;

import android.view.View;

import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.R;
import com.valsavia.musician.constant.AppConfig;
import com.valsavia.musician.model.dto.QrCodeData;
import com.valsavia.musician.model.event.ConfirmQrCodeLoginDetailEvent;
import com.valsavia.musician.presenter.UserCommonPresenter;
import com.valsavia.musician.utils.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

public class QrCodeLoginFragment extends ISatFragment<UserCommonPresenter> {
    public QrCodeData qrCodeData;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_qrcode_login;
    }

    @Override
    public void onBindView() {

        // Requires non-null arguments holding "data"; it is read before super.onBindView, so
        // initData already sees it.
        qrCodeData = getArguments().getParcelable("data");
        super.onBindView();

        rootView.findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showProgressDialog();
                // The user id is taken at click time, so it reflects whoever is logged in then.
                qrCodeData.userId = ValsaviaApplication.getCurrentUserId();
                presenter.confrimQrCodeLogin(qrCodeData);
            }
        });
    }


    @Override
    public UserCommonPresenter initPresenter() {
        return new UserCommonPresenter();
    }

    @Override
    public String getTitleString() {
        return "扫码登录";
    }


    @Subscribe
    public void onEvent(ConfirmQrCodeLoginDetailEvent event) {
        // The dialog is closed before the presenter check, so events from other presenters close
        // it too.
        closeProgressDialog();
        if(event.presenter!=presenter){
            return;
        }
        switch (event.eventType) {
            case AppConfig.LOAD_SUCCESS:
                ToastUtil.makeToast(getContext(), "扫码登录成功");
                back();
                break;
            case AppConfig.LOAD_FAIL:
                // onError shows the message as a toast or page error depending on the page state,
                // then the screen closes anyway.
                onError(event);
                back();
                break;
        }
    }
}
