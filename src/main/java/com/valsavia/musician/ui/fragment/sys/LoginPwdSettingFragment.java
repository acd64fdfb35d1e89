/*
 * Lets the user set a new login password: the new password is typed twice and checked locally,
 * then sent through the presenter. The result comes back as an UpdateUserPwdEvent on the event
 * bus. On success the screen shows a message and goes back; on failure it shows the server's error
 * text. The old-password field is injected but is not read by this code.
 */
package com.valsavia.musician.ui.fragment.sys;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.R;
import com.valsavia.musician.constant.AppConfig;
import com.valsavia.musician.model.event.UpdateUserPwdEvent;
import com.valsavia.musician.presenter.UserCommonPresenter;
import com.valsavia.musician.ui.fragment.ISatFragment;
import com.valsavia.musician.utils.ToastUtil;
import com.valsavia.musician.utils.UIHelper;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

public class LoginPwdSettingFragment extends ISatFragment<UserCommonPresenter> implements View.OnClickListener{

    @ViewInject(R.id.edt_old_pwd)
    public EditText edt_old_pwd;

    @ViewInject(R.id.edt_new_pwd1)
    public EditText edt_new_pwd1;

    @ViewInject(R.id.edt_new_pwd2)
    public EditText edt_new_pwd2;

    @ViewInject(R.id.btn_continue)
    public Button btn_continue;


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onBindView() {
        super.onBindView();

        // The checks run in a fixed order and the first failure shows a toast and stops: empty,
        // too short, too long, too weak, confirmation empty, confirmation mismatch. Only input
        // that passes all six reaches the presenter.
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(edt_new_pwd1.getText().toString())){
                    ToastUtil.makeToast(getContext(),"登录密码不能为空");
                    edt_new_pwd1.setFocusable(true);
                    return;
                }else if(edt_new_pwd1.getText().toString().length()<6){
                    ToastUtil.makeToast(getContext(),"登录密码不能低于6位");
                    edt_new_pwd1.setFocusable(true);
                    return;
                }else if(edt_new_pwd1.getText().toString().length()>20){
                    ToastUtil.makeToast(getContext(),"登录密码不能大于20位");
                    edt_new_pwd1.setFocusable(true);
                    return;
                }else if(!validatePassword(edt_new_pwd1.getText().toString())){
                    ToastUtil.makeToast(getContext(),"登录密码至少应包含数字、字母、符号两种组合");
                    return;
                }else if(TextUtils.isEmpty(edt_new_pwd2.getText().toString())){
                    ToastUtil.makeToast(getContext(),"确认登录密码不能为空");
                    edt_new_pwd2.setFocusable(true);
                    return;
                }else if(!edt_new_pwd2.getText().toString().equals(edt_new_pwd1.getText().toString())){
                    ToastUtil.makeToast(getContext(),"两次密码输入不一致");
                    return;
                }

                // Only the new password is sent. The outcome arrives asynchronously in onEvent,
                // not as a return value.
                presenter.updateUserPwd(edt_new_pwd1.getText().toString());

            }
        });

    }

    @Subscribe
    public void onEvent(UpdateUserPwdEvent event) {

        // Every subscriber receives each UpdateUserPwdEvent. Comparing presenter identity ensures
        // only the request made by this fragment's own presenter is handled.
        if(presenter != null && event.presenter == presenter){

            closeProgressDialog();
            switch (event.eventType){
                case AppConfig.LOAD_FAIL:
                    String errorMsg = UIHelper.getErrorMsg(getContext(), event);
                    ToastUtil.makeToast(ValsaviaApplication.getInstance(), errorMsg);
                    break;
                case AppConfig.LOAD_SUCCESS:
                    ToastUtil.makeToast(getContext(), "登录密码设置成功");
                    // The screen is left only after the server confirms success; a failure keeps
                    // the entered values so the user can retry.
                    back();
                    break;
            }

        }
    }


    /**
     * 校验密码强度
     */
    public static boolean validatePassword(String password){
        // Pattern.matches needs the whole string to match. The lookaheads reject strings made only
        // of uppercase letters, only of lowercase letters, only of digits, or only of other
        // symbols. \S+ then requires at least one character and forbids whitespace. For example,
        // "abcdef" and "123456" fail, while "abc123", "Abcdef" and "abc!@#" pass.
        String pattern = "^(?![A-Z]*$)(?![a-z]*$)(?![0-9]*$)(?![^a-zA-Z0-9]*$)\\S+$";
        boolean matches = Pattern.matches(pattern, password);
        if(matches){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public UserCommonPresenter initPresenter() {
        return new UserCommonPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_loginpwd;
    }

    @Override
    public String getTitleString() {
        return "设置登录密码";
    }

    @Override
    public void onClick(View v) {

    }


}
