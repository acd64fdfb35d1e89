/*
 * Collects the wallet password and submits the withdrawal request that WithdrawFragment built.
 * onBindView swaps the default request for the parceled one under "req", and the continue button
 * adds the hashed password and calls presenter.withdraw. A WithdrawEvent from this fragment's own
 * presenter either opens the success screen and leaves this one, or shows the error and stays so
 * the user can try again.
 */
package com.valsavia.musician.ui.fragment.wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.R;
import com.valsavia.musician.constant.AppConfig;
import com.valsavia.musician.model.event.WithdrawEvent;
import com.valsavia.musician.model.request.WithdrawRequest;
import com.valsavia.musician.presenter.UserCommonPresenter;
import com.valsavia.musician.ui.fragment.ISatFragment;
import com.valsavia.musician.utils.ToastUtil;
import com.valsavia.musician.utils.UIHelper;

import com.valsavia.musician.utils.EncryptUtil;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * @ClassName: WithdrawPwdVerfiedFragment
 * @Description: 钱包密码校验
 */
public class WithdrawPwdVerfiedFragment extends ISatFragment<UserCommonPresenter>
        implements View.OnClickListener {

    @ViewInject(R.id.btn_continue)
    public Button btn_continue;

    @ViewInject(R.id.edt_new_pwd1)
    public EditText edt_new_pwd1;

    /**
     * The default instance is replaced in onBindView by the copy passed from WithdrawFragment.
     */
    public WithdrawRequest request = new WithdrawRequest();
    @Override
    public int getLayoutId() {
        return R.layout.fragment_wallect_pwd_verfied;
    }

    @Override
    public String getTitleString() {
        return "钱包密码";
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public UserCommonPresenter initPresenter() {
        return new UserCommonPresenter();
    }

    @Override
    public void onBindView() {
        super.onBindView();

        request = getArguments().getParcelable("req");
        presenter.userBank();

        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked here; any length or format rule is left to the
                // withdraw call.
                if (TextUtils.isEmpty(edt_new_pwd1.getText().toString())) {
                    ToastUtil.makeToast(getContext(), "钱包密码不能为空");
                    edt_new_pwd1.setFocusable(true);
                    return;
                }

                // request.pwd stores the MD5 of the typed text, not the typed text.
                // The rest of the request is left as WithdrawFragment built it.
                request.pwd = EncryptUtil.Encrypt(edt_new_pwd1.getText().toString(), "MD5");
                showProgressDialog();
                presenter.withdraw(request);

            }
        });

        // Opens the keyboard on the password field 500 ms after binding instead of at once.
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEvent(WithdrawEvent event) {
        // Unlike WithdrawFragment, the progress dialog is closed only for events from this
        // fragment's own presenter.
        if (presenter != null && event.presenter == presenter) {
            closeProgressDialog();
            switch (event.eventType) {
                case AppConfig.LOAD_SUCCESS:
                    // The success screen is opened before back() closes this one.
                    UIHelper.showIsatCommonActivity(getContext(),
                            WithdrawSuccessFragment.class.getName());
                    back();
                    break;
                case AppConfig.LOAD_FAIL:
                    // On failure the screen stays open with the typed password, so the user can
                    // correct it and submit again.
                    String msg = UIHelper.getErrorMsg(getContext(), event);
                    ToastUtil.makeToast(ValsaviaApplication.getInstance(), msg);
                    break;
            }
        }
    }
}
