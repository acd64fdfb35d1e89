/*
 * Drives login by phone number and SMS code. It validates input, asks userCommonPresenter to send
 * a code, starts a 120-second countdown when the send succeeds, and submits number and code
 * through the LoginPresenter. Login is refused until the agreement checkbox (isCheck) is ticked;
 * the agreement text itself carries clickable ranges. At bind time a version check runs through
 * aboutPresenter, and an update dialog is shown when one is reported. Results come back as
 * event-bus events, each handler acts only on its own presenter's events, and a successful login
 * saves the user and opens the main screen.
 */
package com.valsavia.musician.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.valsavia.musician.model.business.UserService;
import com.valsavia.musician.model.event.CheckVerEvent;
import com.valsavia.musician.model.event.LoginEvent;
import com.valsavia.musician.model.event.SendCodeEvent;
import com.valsavia.musician.presenter.AboutPresenter;
import com.valsavia.musician.presenter.LoginPresenter;
import com.valsavia.musician.presenter.UserCommonPresenter;
import com.valsavia.musician.ui.fragment.user.MusicianVerfiedFragment;
import com.valsavia.musician.utils.PermissionsUtil;
import com.valsavia.musician.utils.StringUtil;
import com.valsavia.musician.utils.ToastUtil;
import com.valsavia.musician.utils.UIHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SmsLoginFragment extends ISatFragment<LoginPresenter> {

    @ViewInject(R.id.tv_get_sms_code)
    public TextView tv_get_sms_code;

    @ViewInject(R.id.mobile)
    public AppCompatEditText et_mobile;

    @ViewInject(R.id.et_sms_code)
    public AppCompatEditText et_sms_code;

    @ViewInject(R.id.ll_login_phone)
    public LinearLayout ll_login_phone;
    @ViewInject(R.id.ll_sms_code)
    public LinearLayout ll_sms_code;

    @ViewInject(R.id.img_ck_status)
    public ImageView img_ck_status;

    @ViewInject(R.id.tv_user_proxy)
    public TextView tv_user_proxy;

    /**
     * Countdown shown on the code button; it is created in onBindView and started only after the
     * send-code request succeeds.
     */
    public TimeCount time;
    /**
     * Time of the last successful code send, in epoch milliseconds; 0 means no code has been sent,
     * which disables the resend wait.
     */
    public long sendsMS = 0l;
    /**
     * Passed through unchanged to the password-login and verification screens.
     */
    public String from;

    /**
     * Agreement checkbox state, toggled by img_ck_status and, through performClick, by the leading
     * part of the agreement text.
     */
    public boolean isCheck = false;

    public AboutPresenter aboutPresenter;
    /**
     * Created with the fragment, unlike aboutPresenter, so it already exists before onBindView and
     * its events can be matched at any time.
     */
    public UserCommonPresenter userCommonPresenter = new UserCommonPresenter();

    @Event(type = View.OnClickListener.class, value = {R.id.tv_get_sms_code, R.id.tv_login_pwd, R.id.btn_login, R.id.img_logo})
    private void onTestClick(View v) {
        switch (v.getId()) {
            case R.id.img_logo:
                // count is never reset, so the fourth tap and every tap after it send a launch
                // request.
                if (++count > 3) {
                    IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                    req.path = "/pages/user/login/main?f=index";////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar&abc=def"
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;////可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                }
                break;
            case R.id.btn_login:
                // The permission outcome only decides whether a notice is shown; the checks below
                // run either way.
                PermissionsUtil.phoneStatePermissionRequest(getActivity(), new PermissionsUtil.PermissionCallBack() {
                    @Override
                    public void grant(boolean result) {
                        if (!result) {
                            ToastUtil.makeToast(getContext(), R.string.permission_phone_state);
                        }

                        // The checks run in the order agreement, code, phone number; the first
                        // failure shows its message and stops the login.
                        if (!isCheck) {
                            ToastUtil.makeToast(getContext(), "请勾选是否同意用户服务协议，隐私协议");
                            return;
                        }

                        if (TextUtils.isEmpty(getInputText(et_sms_code))) {
                            ToastUtil.makeToast(getContext(), "验证码不能为空");
                            return;
                        }

                        if (!StringUtil.isMobile(getInputText(et_mobile))) {
                            ToastUtil.makeToast(ValsaviaApplication.getInstance(), R.string.input_right_phone_tip);
                            return;
                        }

                        showProgressDialog();
                        // Both values are trimmed before sending; the result comes back as a
                        // LoginEvent.
                        presenter.smsLogin(getInputText(et_mobile).trim(), et_sms_code.getText().toString().trim());
                    }
                });
                break;
            case R.id.tv_login_pwd:
                Bundle bb = new Bundle();
                bb.putString("from", from);
                UIHelper.showIsatCommonActivity(getContext(), PwdLoginFragment.class.getName(), bb);
                // Closes this screen after starting the password screen, so the two do not stack.
                back();
                break;
            case R.id.tv_get_sms_code:
                if (!StringUtil.isMobile(getInputText(et_mobile))) {
                    ToastUtil.makeToast(getContext(), R.string.input_right_phone_tip);
                    return;
                }
                if (TextUtils.isEmpty(et_mobile.getText().toString().trim())) {
                    ToastUtil.makeToast(getContext(), "手机号码不能为空");
                    return;
                }

                // Within 120 s of the last send, the remaining wait is shown in whole seconds. For
                // example, 45,600 ms elapsed gives 120 - 45 = 75 seconds, because both divisions
                // truncate.
                if (sendsMS > 0 && (System.currentTimeMillis() - sendsMS) < totalTime) {
                    ToastUtil.makeToast(getContext(), "请" + ((totalTime / 1000) - ((System.currentTimeMillis() - sendsMS) / 1000)) + "秒后再试");
                    return;
                }
                showProgressDialog();
                // The dialog opened here is closed in the SendCodeEvent handler, and the countdown
                // starts only when that event reports success.
                userCommonPresenter.getCode(et_mobile.getText().toString().trim(), 2L);
                break;
        }
    }

    public String getInputText(EditText v) {
        return v.getText().toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// 8.0
            // Only request code 10086 on Android 8.0 and later is handled, and only when
            // aboutPresenter has recorded a file path that exists on disk; that file is then
            // passed to openAPKFile.
            if (requestCode == 10086 && !TextUtils.isEmpty(aboutPresenter.filePath) && new File(aboutPresenter.filePath).exists()) {
                aboutPresenter.openAPKFile(getActivity(), aboutPresenter.filePath);
            }
        }
    }

    @Override
    public void onBindView() {
        initTitle();
        if (getArguments() != null) {
            from = getArguments().getString("from");
        }
        fullScreenModel();
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        String string = getString(R.string.user_proxy);
        spannable.append(string);
        {
            // The string resource must contain 《, since an index of -1 would make the first span
            // end before it starts, and setSpan rejects such a range.
            int start = string.indexOf("《");
            // Text before the first 《 behaves like the checkbox: tapping it fires img_ck_status's
            // click listener.
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    img_ck_status.performClick();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.txt_darkgray));
                    ds.setUnderlineText(false); //去除高亮的下划线
                }
            }, 0, start, 0);

            // The eight characters starting at the first 《 open the user service agreement page.
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    UIHelper.showAdWebActivity(getContext(), "http://m.app.example/html/agreement.html", "用户服务协议");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.colorPrimary));
                    ds.setUnderlineText(false); //去除高亮的下划线
                }
            }, start, start + 8, 0);

            // lastIndexOf finds the second 《, and the six characters starting there open the
            // privacy agreement page.
            int start2 = string.lastIndexOf("《");
            spannable.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    UIHelper.showAdWebActivity(getContext(), "http://m.app.example/html/privacy.html", "用户隐私协议");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.colorPrimary));
                    ds.setUnderlineText(false); //去除高亮的下划线

                }
            }, start2, start2 + 6, 0);
        }

        // LinkMovementMethod routes taps on the text to the ClickableSpan handlers; without it the
        // spans are drawn but do not react.
        tv_user_proxy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_user_proxy.setText(spannable, TextView.BufferType.SPANNABLE);

        aboutPresenter = new AboutPresenter();
        // The result arrives as a CheckVerEvent, whose handler shows the update dialog when data
        // is present.
        aboutPresenter.checkVersionUpdateImpl();

        // Uses totalTime (120,000 ms) with one-second ticks; field initializers run at
        // construction, so totalTime is already set even though it is declared further down.
        time = new TimeCount(totalTime, 1000);

        ll_login_phone.setAlpha(0.15f);
        ll_sms_code.setAlpha(0.15f);

        img_ck_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheck) {
                    isCheck = false;
                    img_ck_status.setImageResource(R.drawable.ic_check_default1);
                } else {
                    isCheck = true;
                    img_ck_status.setImageResource(R.drawable.ic_check_checked1);
                }
            }
        });
        // The base binding runs last, after the spans, presenters, timer and listeners are in
        // place.
        super.onBindView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks that would otherwise keep updating tv_get_sms_code after
        // the fragment is destroyed.
        if (time != null) {
            time.cancel();
        }
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        // Any LoginEvent dismisses the progress dialog, even one from another presenter.
        closeProgressDialog();

        // presenter is checked for null as well, so events arriving before it exists are ignored.
        if (null == presenter || event.presenter != presenter) {
            return;
        }

        switch (event.eventType) {
            case AppConfig.LOAD_SUCCESS:
                UserService service = new UserService();
                service.saveUser(event.data.user);
                // Main is opened first, and the verification screen after it when verifiedStatus
                // is 0, so verification appears on top; this screen then closes in either case.
                UIHelper.showMain(getContext());
                //未认证
                if (event.data.user.verifiedStatus == 0) {
                    Bundle b = new Bundle();
                    b.putString("from", from);
                    UIHelper.showIsatCommonActivity(getContext(), MusicianVerfiedFragment.class.getName(), b);
                }
                back();
                break;
            case AppConfig.LOAD_FAIL:
                String errorMsg = UIHelper.getErrorMsg(getContext(), event);
                ToastUtil.makeToast(ValsaviaApplication.getInstance(), errorMsg);
                break;
        }
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_sms;
    }

    @Override
    public String getTitleString() {
        return null;
    }

    @Subscribe
    public void onEvent(SendCodeEvent event) {
        closeProgressDialog();

        // Same filtering as for login: only code requests made by this screen's
        // userCommonPresenter are handled.
        if (null == userCommonPresenter || event.presenter != userCommonPresenter) {
            return;
        }

        switch (event.eventType) {
            case AppConfig.LOAD_SUCCESS:
                ToastUtil.makeToast(getContext(), "验证码发送成功，请注意查收");
                // The time is recorded and the countdown started here, not when the button is
                // tapped, so a failed send imposes no wait.
                sendsMS = System.currentTimeMillis();
                time.start();
                break;
            case AppConfig.LOAD_FAIL:
                String errorMsg = UIHelper.getErrorMsg(getContext(), event);
                ToastUtil.makeToast(ValsaviaApplication.getInstance(), errorMsg);
                break;
        }
    }

    @Subscribe
    public void onEvent(CheckVerEvent event) {
        if (event.presenter != aboutPresenter) {
            return;
        }

        if (event.eventType == AppConfig.LOAD_SUCCESS) {
            if (event.data != null) {
                // Nothing is shown on failure or when no data came back.
                aboutPresenter.showDialog(event.data, getActivity());
            }
        }
    }

    /**
     * Resend wait and countdown length in milliseconds, shared by the tap check and TimeCount.
     */
    public int totalTime = 120 * 1000;//间隔时间


    /**
     * An inner, non-static class, so its callbacks can update tv_get_sms_code and read string
     * resources through the enclosing fragment.
     */
    public class TimeCount extends CountDownTimer {


        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            LogUtil.i("onFinish");
            // Restores the button label when the wait ends; the tap check uses sendsMS, not this
            // timer, to decide whether a resend is allowed.
            tv_get_sms_code.setText("重新获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            LogUtil.i("onTick millisUntilFinished:" + millisUntilFinished);
            // Shows the whole seconds left through the reacquire format string; for example,
            // 87,400 ms left shows 87.
            tv_get_sms_code.setText(getString(R.string.reacquire, millisUntilFinished / 1000));
        }
    }

    /**
     * Counts taps on the logo for the img_logo branch.
     */
    public int count = 0;
}
