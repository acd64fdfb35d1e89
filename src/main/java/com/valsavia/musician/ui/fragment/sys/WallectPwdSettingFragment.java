/*
 * Lets the user set a wallet password: two fields are checked on the continue button, and the
 * first is sent through the presenter's updateWalletPwd. Results come back as bus events that
 * carry the presenter that made the request, and only this fragment's own presenter is handled. On
 * success the current user is flagged as having a pay password, saved and the screen closes. On
 * binding it also requests the user's info, and only a failure of that request is reported.
 */
package com.valsavia.musician.ui.fragment.sys;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.R;
import com.valsavia.musician.constant.AppConfig;
import com.valsavia.musician.model.business.UserService;
import com.valsavia.musician.model.event.UpdateWalletPwdEvent;
import com.valsavia.musician.model.event.UserInfoEvent;
import com.valsavia.musician.presenter.UserCommonPresenter;
import com.valsavia.musician.ui.fragment.ISatFragment;
import com.valsavia.musician.utils.ToastUtil;
import com.valsavia.musician.utils.UIHelper;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

public class WallectPwdSettingFragment extends ISatFragment<UserCommonPresenter> implements View.OnClickListener {


    @ViewInject(R.id.btn_continue)
    public Button btn_continue;
    @ViewInject(R.id.edt_new_pwd1)
    public EditText edt_new_pwd1;
    @ViewInject(R.id.edt_new_pwd2)
    public EditText edt_new_pwd2;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onBindView() {
        super.onBindView();
        // The reply arrives as a UserInfoEvent in the second onEvent, which reports a failure and
        // does nothing on success.
        presenter.myUserInfo();
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: empty, any space, fewer than
                // 6 characters, empty confirmation, mismatch. For example "abc12" stops at the
                // length check, while "abc123" with confirmation "abc124" passes four checks and
                // stops at the mismatch.
                if (TextUtils.isEmpty(edt_new_pwd1.getText().toString())) {
                    ToastUtil.makeToast(getContext(), "钱包密码不能为空");
                    edt_new_pwd1.setFocusable(true);
                    return;
                }else if(edt_new_pwd1.getText().toString().contains(" ")){
                    ToastUtil.makeToast(getContext(), "钱包密码不能输入空格");
                    edt_new_pwd1.setFocusable(true);
                    return;
                }else if (edt_new_pwd1.getText().toString().length()<6) {
                    ToastUtil.makeToast(getContext(), "钱包密码不能低于6位");
                    edt_new_pwd1.setFocusable(true);
                    return;
                }else if (TextUtils.isEmpty(edt_new_pwd2.getText().toString())) {
                    ToastUtil.makeToast(getContext(), "确认钱包密码不能为空");
                    edt_new_pwd2.setFocusable(true);
                    return;
                }else if(!edt_new_pwd2.getText().toString().equals(edt_new_pwd1.getText().toString())){
                    ToastUtil.makeToast(getContext(), "两次密码输入不一致");
                    return;
                }
                // Only the first field is sent, because it is known to equal the confirmation
                // here.
                presenter.updateWalletPwd(edt_new_pwd1.getText().toString());
            }
        });
        // showInput is called for the first field 500 ms after onBindView has returned.
        edt_new_pwd1.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInput(edt_new_pwd1);
            }
        }, 500);
    }

    @Override
    public void onClick(View view) {
    }

    @Subscribe
    public void onEvent(UpdateWalletPwdEvent event) {
        // A null presenter or an event from another presenter is ignored, so replies meant for
        // other screens on the same bus do nothing here.
        if(presenter !=null && event.presenter == presenter) {
            // The progress dialog is closed before either outcome is handled.
            closeProgressDialog();
            switch (event.eventType) {
                case AppConfig.LOAD_SUCCESS:
                    ToastUtil.makeToast(getContext(),"钱包密码设置成功");
                    // The stored user now has a wallet password, so Wallet and Withdraw stop
                    // asking for one.
                    ValsaviaApplication.getCurrentUser().isPayPassword = 1;
                    new UserService().saveUser(ValsaviaApplication.getCurrentUser());
                    back();
                    break;
                case AppConfig.LOAD_FAIL:
                    // The failure text is taken from the event, and the toast is shown on the
                    // application instance rather than the fragment's context.
                    String msg = UIHelper.getErrorMsg(getContext(), event);
                    ToastUtil.makeToast(ValsaviaApplication.getInstance(), msg);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wallect_pwd;
    }

    @Override
    public UserCommonPresenter initPresenter() {
        return new UserCommonPresenter();
    }

    @Override
    public String getTitleString() {
        return "钱包密码设置";
    }

    /**
     * Success is accepted silently, and a failure is shown as a toast.
     */
    @Subscribe
    public void onEvent(final UserInfoEvent event) {
        if(presenter ==null || event.presenter != presenter)
            return ;
        closeProgressDialog();
        switch (event.eventType) {
            case AppConfig.LOAD_SUCCESS:
                break;
            case AppConfig.LOAD_FAIL:
                String msg = UIHelper.getErrorMsg(getContext(), event);
                ToastUtil.makeToast(ValsaviaApplication.getInstance(), msg);
                break;
            default:
                break;
        }
    }

}
