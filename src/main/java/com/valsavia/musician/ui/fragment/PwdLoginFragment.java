/*
 * Password login screen. onBindView makes the page full screen, reads the optional "from"
 * argument, builds the agreement line with three clickable spans, starts a version check and wires
 * the consent checkbox. The login button checks consent, account and password in that order, then
 * passes the account and the MD5 digest of the password to LoginPresenter; the result comes back
 * as a LoginEvent over EventBus. The SendCodeEvent and CheckVerEvent handlers act only on events
 * from this fragment's own presenter instances. A version result may show an update dialog, and
 * onActivityResult can then open the downloaded package for install.
 */
package com.valsavia.musician.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.R;
import com.valsavia.musician.constant.AppConfig;
import com.valsavia.musician.model.event.CheckVerEvent;
import com.valsavia.musician.model.event.LoginEvent;
import com.valsavia.musician.model.event.SendCodeEvent;
import com.valsavia.musician.presenter.AboutPresenter;
import com.valsavia.musician.presenter.LoginPresenter;
import com.valsavia.musician.presenter.UserCommonPresenter;
import com.valsavia.musician.ui.fragment.user.MusicianVerfiedFragment;
import com.valsavia.musician.utils.ToastUtil;
import com.valsavia.musician.utils.UIHelper;

import com.valsavia.musician.utils.EncryptUtil;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PwdLoginFragment extends ISatFragment<LoginPresenter> {
    /**
     * Time of the last successful code send in milliseconds since the epoch; stays 0 until then.
     */
    public long sendsMS = 0;
    @ViewInject(R.id.mobile)
    public AppCompatEditText et_mobile;
    @ViewInject(R.id.et_pwd)
    public AppCompatEditText et_pwd;
    @ViewInject(R.id.tv_login_sms)
    public TextView tv_login_sms;

    @ViewInject(R.id.ll_login_phone)
    public LinearLayout ll_login_phone;
    @ViewInject(R.id.ll_sms_code)
    public LinearLayout ll_sms_code;
    @ViewInject(R.id.tv_user_proxy)
    public TextView tv_user_proxy;
    @ViewInject(R.id.img_ck_status)
    public ImageView img_ck_status;
    /**
     * Built with the field, so it exists before any event arrives; the SendCodeEvent handler
     * reacts only to events carrying this exact instance.
     */
    public UserCommonPresenter userCommonPresenter = new UserCommonPresenter();
    public AboutPresenter aboutPresenter;
    /**
     * Consent flag, false on start; toggled only by the checkbox image, and login is refused while
     * it is false.
     */
    public boolean isCheck = false;
    /**
     * Read from the arguments and forwarded unchanged to the verification screen after login.
     */
    public String from;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pwd_login;
    }

    @Override
    public String getTitleString() {
        // No title is used; initTitle is overridden to do nothing, so this value is never shown.
        return null;
    }

    @Override
    public void onBindView() {

        // initTitle here is the empty override below, so no title bar setup happens.
        fullScreenModel();
        initTitle();

        if(getArguments()!=null){
            from = getArguments().getString("from");
        }

        //构建SpanString
        SpannableStringBuilder spannableString=new SpannableStringBuilder();
        String proxyStr = getString(R.string.user_proxy);

        spannableString.append(proxyStr);
        // The string must contain 《, or the index is -1 and setSpan throws. Example: with the
        // first 《 at index 5, the first span covers 0 to 5 and the second covers 5 to 13.
        int pro_first_index = proxyStr.indexOf("《");
        //《用户服务协议》的下标
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View view) {
                                        // Clicking the lead text clicks the checkbox image, so the
                                        // same toggle listener runs.
                                        img_ck_status.performClick();
                                    }

                                    //设置文本样式
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(getResources().getColor(R.color.txt_darkgray));
                                        ds.setUnderlineText(false);
                                    }
                                }, 0, pro_first_index, 0);

        // Opens the service agreement page in the in-app web screen.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                UIHelper.showAdWebActivity(getContext(),"http://m.site.example/html/agreement.html","用户服务协议");
            }

            //设置文本样式
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        }, pro_first_index, pro_first_index+8, 0);//8为《用户服务协议》的长度

        //隐私协议的下标
        int pro_end_index = proxyStr.lastIndexOf("《");

        // lastIndexOf takes the last 《, so with only one 《 in the string this six-character span
        // overlaps the previous one.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                UIHelper.showAdWebActivity(getContext(),"http://m.site.example/html/privacy.html","用户隐私协议");
            }

            //设置文本样式
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        }, pro_end_index, pro_end_index+6, 0);

        //设置TextView可点击，然后赋值
        tv_user_proxy.setMovementMethod(LinkMovementMethod.getInstance());
        // The movement method set just before this is what lets the ClickableSpan onClick handlers
        // receive taps.
        tv_user_proxy.setText(spannableString, TextView.BufferType.SPANNABLE);

        aboutPresenter = new AboutPresenter();
        // The result arrives later as a CheckVerEvent matched by this presenter instance.
        aboutPresenter.checkVersionUpdateImpl();

        ll_login_phone.setAlpha(0.15f);
        ll_sms_code.setAlpha(0.15f);

        // Each click flips isCheck and swaps the checkbox image to match.
        img_ck_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isCheck){
                    isCheck = false;
                    img_ck_status.setImageResource(R.drawable.ic_check_default1);
                }else{
                    isCheck = true;
                    img_ck_status.setImageResource(R.drawable.ic_check_checked1);
                }
            }
        });

        // Called last so the base initData runs after all the views above are set up.
        super.onBindView();
    }

    /**
     * Bound by xUtils during view injection in onCreateView, which is why a private method works
     * here.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.btn_login, R.id.tv_login_sms})
    private void onTestClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:

                // The first failed check toasts and returns, so later checks and the request are
                // skipped.
                if(!isCheck){
                    ToastUtil.makeToast(getContext(),"请勾选是否同意用户服务协议，隐私协议");
                    return;
                }
                if (TextUtils.isEmpty(et_mobile.getText().toString())) {
                    ToastUtil.makeToast(getContext(), "账号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(et_pwd.getText().toString())) {
                    ToastUtil.makeToast(getContext(), "密码不能为空");
                    return;
                }

                // Only the MD5 digest of the password leaves this screen; the presenter answers
                // with a LoginEvent.
                presenter.accountLogin(et_mobile.getText().toString(), EncryptUtil.Encrypt(et_pwd.getText().toString(), "MD5"));

                break;

            case R.id.tv_login_sms:
                // Opens the SMS login screen, then closes this screen's activity.
                UIHelper.showIsatCommonActivity(getContext(), SmsLoginFragment.class.getName());
                back();
                break;
        }
    }

    public String getInputText(EditText object) {
        return object.getText().toString();
    }

    @Override
    public void initTitle() {
    }

    @Subscribe
    public void onEvent(LoginEvent loginEvent) {
        // Not filtered by presenter, so any posted LoginEvent reaches this handler while
        // registered.
        switch (loginEvent.eventType) {
            case AppConfig.LOAD_SUCCESS:
                UIHelper.showMain(getContext());
                // The main screen opens first, a status of 0 stacks the verification screen on top
                // with the "from" value, and back then closes the login activity.
                if(loginEvent.data.user.verifiedStatus==0){
                    Bundle bundle = new Bundle();
                    bundle.putString("from",from);
                    UIHelper.showIsatCommonActivity(getContext(), MusicianVerfiedFragment.class.getName(),bundle);
                }
                back();
                break;
            case AppConfig.LOAD_FAIL:

                String error = UIHelper.getErrorMsg(getContext(), loginEvent);
                // The application context is used so the toast can still be shown when the
                // fragment is detaching.
                ToastUtil.makeToast(ValsaviaApplication.getInstance(), error);

                break;
        }
    }

    @Subscribe
    public void onEvent(SendCodeEvent sendCodeEvent) {

        if(userCommonPresenter!=null){
            // Events from other presenters are ignored, and the progress dialog is closed only for
            // matching ones.
            if(sendCodeEvent.presenter==userCommonPresenter){
                closeProgressDialog();
                switch (sendCodeEvent.eventType) {
                    case AppConfig.LOAD_SUCCESS:
                        ToastUtil.makeToast(getContext(), "验证码发送成功，请注意查收");
                        // Recorded at the moment of success, just before the verification code
                        // screen opens with the entered phone number.
                        sendsMS = System.currentTimeMillis();

                        Bundle bundle = new Bundle();
                        bundle.putString("phone",et_mobile.getText().toString());
                        UIHelper.showIsatCommonActivity(getContext(), VerifyCodeFragment.class.getName(),bundle);

                        break;
                    case AppConfig.LOAD_FAIL:

                        String error = UIHelper.getErrorMsg(getContext(), sendCodeEvent);
                        ToastUtil.makeToast(ValsaviaApplication.getInstance(), error);

                        break;
                }
            }
        }
    }

    @Subscribe
    public void onEvent(CheckVerEvent event) {
        // Version results from other AboutPresenter instances are ignored.
        if (event.presenter != aboutPresenter) {
            return;
        }
        if (event.eventType == AppConfig.LOAD_SUCCESS) {

            if (event.data != null) {
                // A successful check with null data shows nothing.
                aboutPresenter.showDialog(event.data,getActivity());
            }
        }
    }


    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("onActivityResult requestCode:"+requestCode+" resultCode:"+resultCode);
        //安装应用的逻辑，10086 为请求码
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && requestCode == 10086 && !TextUtils.isEmpty(aboutPresenter.filePath) && new File(aboutPresenter.filePath).exists()) {
            // Runs only on API 26 and up, for request code 10086, when the presenter's file path
            // is non-empty and the file exists.
            aboutPresenter.openAPKFile(getActivity(),aboutPresenter.filePath);
        }
    }
}
