/*
 * Runs the SMS-code login step for the phone number passed in the fragment arguments, with a
 * 120-second countdown label beside the code field. onBindView reads the "phone" and "from"
 * arguments, starts the TimeCount on the next UI pass and opens the keyboard; a finished code
 * entry taps the login button for the user. The login click asks for phone-state permission,
 * checks the code and the number, and calls presenter.smsLogin. The answer comes back as a
 * LoginEvent on the EventBus and is handled only if it carries this fragment's presenter. On
 * success the next screen depends on "from"; on failure an error toast is shown and the code field
 * is cleared.
 */
package com.valsavia.musician.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.R;
import com.valsavia.musician.constant.AppConfig;
import com.valsavia.musician.model.event.LoginEvent;
import com.valsavia.musician.presenter.LoginPresenter;
import com.valsavia.musician.ui.fragment.user.MusicianVerfiedFragment;
import com.valsavia.musician.ui.widget.CodeEditText;
import com.valsavia.musician.utils.PermissionsUtil;
import com.valsavia.musician.utils.StringUtil;
import com.valsavia.musician.utils.ToastUtil;
import com.valsavia.musician.utils.UIHelper;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 验证码输入界面
 */
public class VerifyCodeFragment extends ISatFragment<LoginPresenter> {

    @ViewInject(R.id.tv_send_phone)
    public TextView tv_send_phone;
    @ViewInject(R.id.et_sms_code)
    public CodeEditText et_sms_code;
    @ViewInject(R.id.btn_login)
    public Button btn_login;
    @ViewInject(R.id.tv_time_left)
    public TextView tv_time_left;

    public String phone;
    /**
     * Milliseconds given to TimeCount, so 120000 is 120 s; timeLeft only fills the label before
     * the first tick, so the two values are kept in step by hand.
     */
    public int totalTime=120000;
    public int timeLeft=120;
    /**
     * Created in onBindView and cancelled in onDestroy, so it is null only if binding never ran.
     */
    public TimeCount time;
    /**
     * Optional argument; when non-empty, a successful login opens the musician verification screen
     * instead of closing this one.
     */
    public String from;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_verify_code;
    }

    @Override
    public String getTitleString() {
        return "输入验证码";
    }

    @Override
    public void onBindView() {
        super.onBindView();
        // A 1000 ms interval makes onTick fire about once a second until totalTime runs out.
        time = new TimeCount(totalTime,1000);
        phone = getArguments().getString("phone");
        from=getArguments().getString("from");
        // The formatted resource is parsed as HTML, so any markup in the sms_send_success string
        // is rendered around the inserted phone number.
        tv_send_phone.setText(Html.fromHtml(getString(R.string.sms_send_success,phone)));
        tv_time_left.setText(getString(R.string.reacquire,timeLeft));
        titleView.setLeftImageRes(R.mipmap.icon_back_black);
        // Posting to the view queues the start behind the current UI work, so the countdown begins
        // after binding has finished rather than in the middle of it.
        tv_send_phone.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("time.start()");
                time.start();
            }
        });

        et_sms_code.setOnTextFinishListener(new CodeEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(CharSequence text, int number) {
                // Routes a completed code through the same click handler, so the permission
                // request and the checks below run exactly as for a manual tap.
                btn_login.performClick();
            }
        });
        // Opens the soft keyboard on the code field 500 ms after binding, not at once.
        et_sms_code.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInput(et_sms_code);
            }
        },500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, which would otherwise keep writing to tv_time_left after
        // the fragment is destroyed.
        if(time!=null){
            time.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }


    /**
     * xUtils binds clicks on both views to this one method, which branches on the view id.
     */
    @Event(value = {R.id.btn_login,R.id.tv_time_left},type = View.OnClickListener.class)
    private void onTestClick(View view){
        switch (view.getId()){
            case R.id.btn_login:
                PermissionsUtil.phoneStatePermissionRequest(getActivity(), new PermissionsUtil.PermissionCallBack() {
                    @Override
                    public void grant(boolean isAllGranted) {
                        // A denied permission only brings a warning; the login below still goes
                        // ahead.
                        if (!isAllGranted) {
                            ToastUtil.makeToast(getContext(), R.string.permission_phone_state);
                        }
                        if (TextUtils.isEmpty(getInputText(et_sms_code))) {
                            ToastUtil.makeToast(getContext(), "验证码不能为空");
                            return;
                        }
                        if (!StringUtil.isMobile(phone)) {
                            ToastUtil.makeToast(ValsaviaApplication.getInstance(), R.string.input_right_phone_tip);
                            return ;
                        }
                        // Left open until onEvent receives the matching LoginEvent and closes it.
                        showProgressDialog();
                        presenter.smsLogin(phone.trim(), et_sms_code.getText().toString().trim());
                    }
                });
                break;
            case R.id.tv_time_left:
                // CountDownTimer.start resets the end time to a full 120 s from now and resumes
                // the label updates.
                time.start();
                break;
        }

    }

    public String getInputText(EditText editText) {
        return editText.getText().toString();
    }

    /**
     * 用户登录成功后判断
     * event.eventType == 1000 成功
     * eventType == 1001 登录失败
     */
    @Subscribe
    public void onEvent(LoginEvent event) {
        // Events that come from any other LoginPresenter instance, or that carry no presenter, are
        // dropped, so another screen's login cannot close this dialog or move this screen.
        if (event.presenter == null || event.presenter != presenter) {
            return;
        }
        closeProgressDialog();
        switch (event.eventType) {
            case AppConfig.LOAD_SUCCESS:
                // Any non-empty "from" sends the user on to MusicianVerfiedFragment with the same
                // value, and back() is not called on that path.
                if(!TextUtils.isEmpty(from)){
                    Bundle bundle=new Bundle();
                    bundle.putString("from",from);
                    UIHelper.showIsatCommonActivity(getContext(), MusicianVerfiedFragment.class.getName(),bundle);
                }else {
                    UIHelper.loginSuccess(getContext());
                    back();
                }
                break;
            case AppConfig.LOAD_FAIL:
                String msg = UIHelper.getErrorMsg(getContext(), event);
                ToastUtil.makeToast(ValsaviaApplication.getInstance(), msg);
                // Empties the code field after a failure, so the next code is typed from the
                // start.
                et_sms_code.setText("");
                break;
        }
    }

    /**
     * Declared as an inner class so the callbacks can reach tv_time_left and the fragment's
     * getString.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            LogUtil.i("onFinish");
            tv_time_left.setText("重新获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            LogUtil.i("onTick millisUntilFinished:"+millisUntilFinished);
            // Integer division truncates, so 119400 ms left is shown as 119.
            tv_time_left.setText(getString(R.string.reacquire,millisUntilFinished/1000));
        }
    }
}
