/*
 * Shows the account settings list. It displays the masked phone number and verification state, and
 * shows the bank-card status reloaded from the server on every resume. Login password, wallet
 * password and bank settings all go through SecurityVerfiedFragment, with a "from" key that picks
 * what opens after verification. The bank status arrives as a MyBankMsgEvent and is stored in
 * userBankData. The bank row's click handler reads it to block changes while a card is under
 * review.
 */
package com.valsavia.musician.ui.fragment.sys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.R;
import com.valsavia.musician.constant.AppConfig;
import com.valsavia.musician.model.entity.UserBankData;
import com.valsavia.musician.model.event.MyBankMsgEvent;
import com.valsavia.musician.presenter.UserCommonPresenter;
import com.valsavia.musician.ui.fragment.ISatFragment;
import com.valsavia.musician.ui.fragment.user.MusicianVerfiedFragment;
import com.valsavia.musician.utils.StringUtil;
import com.valsavia.musician.utils.ToastUtil;
import com.valsavia.musician.utils.UIHelper;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

public class SettingFragment extends ISatFragment<UserCommonPresenter> implements View.OnClickListener {

    @ViewInject(R.id.rl_bank)
    public RelativeLayout rl_bank;

    @ViewInject(R.id.rl_login_pwd)
    public RelativeLayout rl_login_pwd;

    @ViewInject(R.id.rl_wallet_pwd)
    public RelativeLayout rl_wallet_pwd;

    @ViewInject(R.id.rl_account_manager)
    public RelativeLayout rl_account_manager;


    @ViewInject(R.id.rl_my_verfied)
    public RelativeLayout rl_my_verfied;

    @ViewInject(R.id.tv_verfied)
    public TextView tv_verfied;

    @ViewInject(R.id.tv_phone)
    public TextView tv_phone;

    @ViewInject(R.id.tv_bank_status)
    public TextView tv_bank_status;

    @ViewInject(R.id.img_arrow_right2)
    public ImageView img_arrow_right2;

    /**
     * Last bank record from the server. It is null both before the first load and when no card is
     * bound, so the bank row opens verification in either case.
     */
    public UserBankData userBankData;

    @Override
    public void initData() {
        super.initData();

    }



    @Override
    public void onBindView() {
        super.onBindView();
        if(!TextUtils.isEmpty(ValsaviaApplication.getCurrentUser().mobile)){
            String phone= StringUtil.phoneReplace(ValsaviaApplication.getCurrentUser().mobile);
            tv_phone.setText(phone);
        }else{
            tv_phone.setText("未设置手机号");
        }
        // A verified user sees the verified label and no arrow, which matches the click handler
        // doing nothing in that state.
        if(ValsaviaApplication.isVerfied()){
            tv_verfied.setVisibility(View.VISIBLE);
            img_arrow_right2.setVisibility(View.GONE);
        }else{
            tv_verfied.setVisibility(View.GONE);
            img_arrow_right2.setVisibility(View.VISIBLE);
        }

        rl_my_verfied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only the not-submitted and in-review states react. Not submitted opens the
                // verification form; in review only shows a wait message.
                if (ValsaviaApplication.isNotVerfied()) {
                    ToastUtil.makeToast(getContext(), getString(R.string.musician_verfied_not_submit));
                    UIHelper.showIsatCommonActivity(getContext(), MusicianVerfiedFragment.class.getName());
                } else if (ValsaviaApplication.isVerfieding()) {
                    ToastUtil.makeToast(getContext(), getString(R.string.musician_verfied_wait));
                }


            }
        });

        rl_login_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "updatePwd");
                UIHelper.showIsatCommonActivity(getContext(), SecurityVerfiedFragment.class.getName(), bundle);
            }
        });

        rl_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Status 0 means the card is still under review, and changing it is refused until
                // review ends. Any other status, or no record, leads to SMS verification.
                if(userBankData!=null&&userBankData.status==0){
                    ToastUtil.makeToast(getContext(),"银行账号审核中，请耐心等候");
                }else{

                Bundle bundle = new Bundle();
                bundle.putString("from", "bankSetting");
                UIHelper.showIsatCommonActivity(getContext(), SecurityVerfiedFragment.class.getName(), bundle);

                }

            }
        });
        rl_wallet_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "walletPwd");
                UIHelper.showIsatCommonActivity(getContext(), SecurityVerfiedFragment.class.getName(), bundle);

            }
        });

        rl_account_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showIsatCommonActivity(getContext(), AccountManagerFragment.class.getName());

            }
        });
    }

    @Subscribe
    public void onEvent(MyBankMsgEvent event) {

        // Runs before the presenter check, so the progress dialog closes for every MyBankMsgEvent,
        // even one that this fragment then ignores.
        closeProgressDialog();
        if (presenter != null && event.presenter == presenter) {

            switch (event.eventType) {
                case AppConfig.LOAD_FAIL:
                    String errorMsg = UIHelper.getErrorMsg(getContext(), event);
                    ToastUtil.makeToast(ValsaviaApplication.getInstance(), errorMsg);
                    break;
                case AppConfig.LOAD_SUCCESS:

                    userBankData=event.data;
                    if(userBankData==null){
                        tv_bank_status.setText("去绑定");
                        tv_bank_status.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    }else{

                        // Status 0 shows "under review"; status 1 shows the bank name and
                        // StringUtil.showCardNo(bankCard) in black; any other value shows the
                        // rejection reason from desp. All non-approved states use the primary
                        // colour.
                        if(userBankData.status==0){
                            tv_bank_status.setText("审核中");
                            tv_bank_status.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                        }else{
                           if( userBankData.status==1){
                               tv_bank_status.setText(userBankData.bankName+"("+StringUtil.showCardNo(userBankData.bankCard)+")");
                               tv_bank_status.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_black));
                           }else{
                               tv_bank_status.setText("审核未通过："+userBankData.desp);
                               tv_bank_status.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                           }

                        }

                    }
                    break;
            }

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the bank status after the user comes back from the
        // verification and bank screens opened from this list.
        showProgressDialog();
        presenter.userBank();

    }

    @Override
    public UserCommonPresenter initPresenter() {
        return new UserCommonPresenter();
    }


    @Override
    public int getLayoutId() {

        return R.layout.fragment_setting;
    }

    @Override
    public String getTitleString() {
        return "设置";
    }

    @Override
    public void onClick(View v) {

    }
}
