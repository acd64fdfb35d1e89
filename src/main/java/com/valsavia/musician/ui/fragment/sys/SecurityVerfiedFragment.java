/*
 * Runs an SMS verification step in front of several sensitive settings. The "from" argument picks
 * the SMS code type and the screen opened afterwards. The user requests a code for the current
 * user's mobile number. A successful send starts a 120-second countdown that hides the request
 * button, and only then can the entered code be submitted for validation. Both server replies come
 * back as event-bus events, filtered by presenter. A successful validation either opens the next
 * settings screen or returns RESULT_OK to the caller, and then this screen closes.
 */
package com.valsavia.musician.ui.fragment.sys;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.R;
import com.valsavia.musician.constant.AppConfig;
import com.valsavia.musician.model.event.CodeVeryEvent;
import com.valsavia.musician.model.event.SendCodeEvent;
import com.valsavia.musician.presenter.UserCommonPresenter;
import com.valsavia.musician.ui.fragment.ISatFragment;
import com.valsavia.musician.utils.StringUtil;
import com.valsavia.musician.utils.ToastUtil;
import com.valsavia.musician.utils.UIHelper;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class SecurityVerfiedFragment extends ISatFragment<UserCommonPresenter> {


    @ViewInject(R.id.edt_phone_number)
    public TextView edt_phone_number;

    @ViewInject(R.id.edt_code)
    public EditText edt_code;

    @ViewInject(R.id.btn_get_code)
    public TextView btn_get_code;

    @ViewInject(R.id.tv_time_count)
    public TextView tv_time_count;

    /**
     * Built in onBindView but started only when a send succeeds; onDestroy cancels it.
     */
    public TimeCount time;
    /**
     * Countdown length in milliseconds: 120000 ms is 120 one-second ticks.
     */
    public int totalTime = 120000;
    public int timeLeft = 120;
    public String code;
    /**
     * 任务来源
     * 区分是设置  【银行卡】    还是【支付密码】  还是【更改密码】  还是【注销账号】
     */
    public  String from;

    /**
     * 验证码类型
     */
    public  int type=1;

    /**
     * Wall-clock time of the last successful send. It stays 0 until then, and the continue button
     * uses that 0 to refuse validation before any code was sent.
     */
    public long sendsMS;
    @Override
    public void onBindView() {
        super.onBindView();
        // Callers must pass a "from" string; without it, the equals call on the next line throws a
        // NullPointerException.
        Bundle bundle=getArguments();
        from=bundle.getString("from");
        // Maps the caller to the SMS code type sent to the server: updatePwd→6, walletPwd→5,
        // bankSetting→7, accountDestory→1. Any other value keeps the default 1.
        if(from.equals("updatePwd")){
            type=6;
        }else  if(from.equals("walletPwd")){
            type=5;
        }else  if(from.equals("bankSetting")){
            type=7;
        }else  if(from.equals("accountDestory")){
            type=1;
        }
        // The number is shown through StringUtil.phoneReplace. When no mobile is set, a
        // placeholder text is shown, but the raw (empty) value is still what gets sent when a code
        // is requested.
        if(!TextUtils.isEmpty(ValsaviaApplication.getCurrentUser().mobile)) {
            String phone = StringUtil.phoneReplace(ValsaviaApplication.getCurrentUser().mobile);
            edt_phone_number.setText(phone);
        }else{
            edt_phone_number.setText("未设置手机号");
        }

        btn_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No toast or timer starts here; both happen only in the SendCodeEvent handler
                // once the server accepts the request.
                presenter.getCode(ValsaviaApplication.getCurrentUser().mobile,type);
            }
        });

       // Posted onto the code field's message queue so showInput runs on the UI thread 500 ms
       // after binding, rather than during it.
       edt_code.postDelayed(new Runnable() {
           @Override
           public void run() {
               showInput(edt_code);
           }
       },500);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Blocks validation until a send has succeeded at least once.
                if(sendsMS<=0){
                    ToastUtil.makeToast(getContext(),"请先获取验证码");
                    return;
                }

                if(TextUtils.isEmpty(edt_code.getText().toString())){
                    ToastUtil.makeToast(getContext(),"验证码不能为空");
                    return;
                }

                // The dialog is closed again in the CodeVeryEvent handler.
                showProgressDialog();
                presenter.validateSmsCode(ValsaviaApplication.getCurrentUser().mobile, edt_code.getText().toString(), type);
            }
        };
        rootView.findViewById(R.id.btn_continue).setOnClickListener(onClickListener);
        // Fires onTick once per second for 120 s. Creating it here, not in the send handler, means
        // repeated sends reuse one timer object.
        time = new TimeCount(totalTime, 1000);// 构造CountDownTimer对象

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick/onFinish callbacks from touching this fragment's views
        // after it is destroyed.
        if (time != null) {
            time.cancel();
        }
    }


    @Subscribe
    public void onEvent(SendCodeEvent event) {

        // Ignores events raised by other presenters' requests.
        if (presenter != null && event.presenter == presenter) {
            closeProgressDialog();
            switch (event.eventType) {
                case AppConfig.LOAD_FAIL:
                    String errorMsg = UIHelper.getErrorMsg(getContext(), event);
                    ToastUtil.makeToast(ValsaviaApplication.getInstance(), errorMsg);

                    break;
                case AppConfig.LOAD_SUCCESS:
                    ToastUtil.makeToast(getContext(), "验证码发送成功，请注意查收");
                    // Setting sendsMS above zero is what unlocks the continue button.
                    sendsMS = System.currentTimeMillis();
                    // The request button stays hidden until TimeCount.onFinish, so a new code can
                    // be requested only after the full countdown.
                    btn_get_code.setVisibility(View.GONE);
                    tv_time_count.setVisibility(View.VISIBLE);
                    tv_time_count.setText("");
                    time.start();
                    break;
            }

        }
    }

    @Override
    public UserCommonPresenter initPresenter() {
        return new UserCommonPresenter();
    }

    @Subscribe
    public void onEvent(CodeVeryEvent event) {

        if (presenter != null && event.presenter == presenter) {
            closeProgressDialog();
            switch (event.eventType) {
                case AppConfig.LOAD_FAIL:

                        String errorMsg = UIHelper.getErrorMsg(getContext(), event);
                        ToastUtil.makeToast(ValsaviaApplication.getInstance(), errorMsg);

                    break;
                case AppConfig.LOAD_SUCCESS:
                    // The countdown is stopped before leaving, so it cannot fire on this screen
                    // afterwards.
                    time.cancel();
                    if(!TextUtils.isEmpty(from)){
                        if(from.equals("updatePwd")){
                            UIHelper.showIsatCommonActivity(getContext(),LoginPwdSettingFragment.class.getName());
                        }else if(from.equals("walletPwd")){
                            UIHelper.showIsatCommonActivity(getContext(),WallectPwdSettingFragment.class.getName());
                        }
                        else if(from.equals("bankSetting")){
                            UIHelper.showIsatCommonActivity(getContext(),BankSettingFragment.class.getName());
                        }
                        else if(from.equals("accountDestory")){
                            // For account deletion no new screen opens: the host activity gets
                            // RESULT_OK and finishes, handing the result to whoever started it.
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    }
                    // Runs for every successful validation, so this verification screen is removed
                    // from the navigation stack behind the next screen.
                    back();
                    break;
            }

        }
    }


    /**
     * Inner class, so its callbacks can reach the fragment's views directly.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            LogUtil.i("onFinish");
            tv_time_count.setVisibility(View.GONE);
            btn_get_code.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            LogUtil.i("onTick millisUntilFinished:" + millisUntilFinished);
            if (tv_time_count != null) {
                // Integer division turns milliseconds into whole seconds for the reacquire string,
                // e.g. 119500 ms shows as 119.
                tv_time_count.setText(getString(R.string.reacquire, millisUntilFinished / 1000));
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_phone_sms_verfied;
    }

    @Override
    public String getTitleString() {
        return "安全验证";
    }
}
