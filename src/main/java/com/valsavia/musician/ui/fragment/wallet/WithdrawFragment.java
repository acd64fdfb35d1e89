/*
 * Shows the user's withdrawable balance, tax, estimated arrival time and the split by payer, and
 * only lets a withdrawal go ahead when a usable bank card and a wallet password exist. Each
 * onResume shows a progress dialog and asks the presenter for the bank card and for the balance
 * detail. The two answers come back as EventBus events that fill the shared userBankData and
 * request fields and redraw the card section. checkBtnStatus recolors the continue button from
 * both fields, so it runs after either event. The continue button checks the same state again,
 * then hands the request as a Parcelable to WithdrawPwdVerfiedFragment, which adds the password
 * and submits it.
 */
package com.valsavia.musician.ui.fragment.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.R;
import com.valsavia.musician.constant.AppConfig;
import com.valsavia.musician.model.entity.UserBankData;
import com.valsavia.musician.model.event.MyBankMsgEvent;
import com.valsavia.musician.model.event.WalletWithdrawBalanceEvent;
import com.valsavia.musician.model.request.WithdrawRequest;
import com.valsavia.musician.presenter.UserCommonPresenter;
import com.valsavia.musician.ui.adapter.WithdrawPayerAdapter;
import com.valsavia.musician.ui.fragment.ISatFragment;
import com.valsavia.musician.ui.fragment.sys.BankSettingFragment;
import com.valsavia.musician.ui.fragment.sys.FeedbackFragment;
import com.valsavia.musician.ui.fragment.sys.SecurityVerfiedFragment;
import com.valsavia.musician.ui.widget.DividerItemDecoration;
import com.valsavia.musician.ui.widget.dialog.MusicianAlertDialog;
import com.valsavia.musician.ui.widget.dialog.WalletAlertDialog;
import com.valsavia.musician.utils.DateUtil;
import com.valsavia.musician.utils.StringUtil;
import com.valsavia.musician.utils.ToastUtil;
import com.valsavia.musician.utils.UIHelper;

import java.math.BigDecimal;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @ClassName: WithdrawFragment
 * @Description: 提现
 */
public class WithdrawFragment extends ISatFragment<UserCommonPresenter>
        implements View.OnClickListener {

    /**
     * The background of this button only signals readiness; taps always reach its listener, which
     * repeats every check itself.
     */
    @ViewInject(R.id.btn_continue)
    public Button btn_continue;

    @ViewInject(R.id.tv_feedback)
    public TextView tv_feedback;

    @ViewInject(R.id.rl_bind)
    public RelativeLayout rl_bind;

    @ViewInject(R.id.rl_unbind)
    public RelativeLayout rl_unbind;

    @ViewInject(R.id.tv_bind_title3)
    public TextView tv_bind_title3;

    @ViewInject(R.id.tv_bind_bank_name)
    public TextView tv_bind_bank_name;


    /**
     * Visible only while the card is in status 0, as set in the bank event handler and reset in
     * failView.
     */
    @ViewInject(R.id.tv_pending_status_hin)
    public TextView tv_pending_status_hin;

    @ViewInject(R.id.tv_unbind_title2)
    public TextView tv_unbind_title2;

    @ViewInject(R.id.tv_unbind_title3)
    public TextView tv_unbind_title3;

    @ViewInject(R.id.tv_withdraw_num)
    public TextView tv_withdraw_num;

    @ViewInject(R.id.tv_withdraw_money)
    public TextView tv_withdraw_money;

    @ViewInject(R.id.tv_personal_income_tax)
    public TextView tv_personal_income_tax;

    @ViewInject(R.id.tv_estimated_arrival_time_value)
    public TextView tv_estimated_arrival_time_value;

    @ViewInject(R.id.ll_withdraw_time)
    public LinearLayout ll_withdraw_time;

    @ViewInject(R.id.ll_withdraw_company_list)
    public LinearLayout ll_withdraw_company_list;

    /**
     * 付款方列表
     */
    @ViewInject(R.id.rv_list)
    public RecyclerView rv_list;
    public WithdrawPayerAdapter withdrawDetailAdapter;

    /**
     * Shared withdrawal state: bankNo comes from a status-1 card, and cashOutMoney and personalTax
     * come from the balance event. The whole object is passed on to the password screen.
     */
    public WithdrawRequest request = new WithdrawRequest();

    /**
     * Null until the first successful bank event, then replaced on each successful reload; a
     * failed load keeps the previous value.
     */
    public UserBankData userBankData;

    /**
     * Kept in a field so the inner click listener can dismiss it; each prompt branch overwrites it
     * with a new dialog.
     */
    public WalletAlertDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_withdraw;
    }

    @Override
    public String getTitleString() {
        return "提现";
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
        // The unbound row opens bank settings directly, while the bound row goes through
        // SecurityVerfiedFragment first.
        rl_unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showIsatCommonActivity(getContext(), BankSettingFragment.class.getName());
            }
        });


        rl_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the card is in status 0 the row cannot be edited; the user only gets a
                // toast.
                if (userBankData != null && userBankData.status == 0) {
                    ToastUtil.makeToast(getContext(), "银行账号审核中，请耐心等候");
                    return;
                }

                Bundle bundle = new Bundle();
                // The "from" value is the only thing that separates this route from the
                // wallet-password route further down.
                bundle.putString("from", "bankSetting");
                UIHelper.showIsatCommonActivity(getContext(), SecurityVerfiedFragment.class.getName(), bundle);
            }
        });

        tv_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "withdraw");
                UIHelper.showIsatCommonActivity(getContext(), FeedbackFragment.class.getName(), bundle);
            }
        });


        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This check runs first, so a card in status 0 gets this toast rather than the
                // bind dialog below.
                if (userBankData != null && userBankData.status == 0) {
                    ToastUtil.makeToast(getContext(), "银行账号审核中，请耐心等候");
                    return;
                }

                // A null card or any status but 1 (usable) leads to the bind prompt. Status 0 has
                // already returned above.
                if (userBankData == null || userBankData.status != 1) {
                    dialog = new WalletAlertDialog(getContext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "bankSetting");
                            UIHelper.showIsatCommonActivity(getContext(), SecurityVerfiedFragment.class.getName(), bundle);
                            dialog.dismiss();
                        }
                    }, "您还未设置提现银行卡，请前往设置");
                    dialog.startShow();
                    return;
                }

                // The password check comes after the card check, so a user with neither a card nor
                // a password sees the card prompt first.
                if (!ValsaviaApplication.isSettingWalletPwd()) {
                    dialog = new WalletAlertDialog(getContext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "walletPwd");
                            UIHelper.showIsatCommonActivity(getContext(), SecurityVerfiedFragment.class.getName(), bundle);
                            dialog.dismiss();
                        }
                    }, getString(R.string.wallet_pwd_not_found));
                    dialog.startShow();
                    return;
                }

                // 判断提现金额是否大于0
                if (request.cashOutMoney == null || request.cashOutMoney.compareTo(BigDecimal.ZERO) <= 0) {
                    // This branch is also reached when the button is tapped before the balance
                    // event arrives, because cashOutMoney starts as null.
                    ToastUtil.makeToast(getContext(), "提现金额需要大于0");
                    return;
                }


                Bundle bundle = new Bundle();
                // The password screen reads this back under the "req" key and fills in only the
                // password.
                bundle.putParcelable("req", request);
                UIHelper.showIsatCommonActivity(getContext(), WithdrawPwdVerfiedFragment.class.getName(), bundle);

            }
        });

        // The adapter starts empty; the balance event fills it through setNewInstance.
        withdrawDetailAdapter = new WithdrawPayerAdapter(R.layout.item_withdraw_payer);
        rv_list.addItemDecoration(
                new DividerItemDecoration(R.color.gary_4, getContext(), R.dimen.divider, R.dimen.divider));
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list.setAdapter(withdrawDetailAdapter);

    }

    @Override
    public void onClick(View view) {


    }

    @Override
    public void onResume() {
        super.onResume();

        // Both requests run at once with one progress dialog, and each event handler closes it, so
        // it goes away at the first reply.
        showProgressDialog();
        presenter.userBank();
        presenter.walletWitdrawBalanceDetail();
    }

    @Subscribe
    public void onEvent(MyBankMsgEvent event) {
        // This runs before the presenter check, so a matching event from another presenter also
        // dismisses the dialog.
        closeProgressDialog();
        // Events from other screens' presenters travel on the same bus type; only replies to this
        // fragment's own presenter are handled.
        if (presenter != null && event.presenter == presenter) {

            switch (event.eventType) {
                case AppConfig.LOAD_SUCCESS:
                    userBankData = event.data;
                    // A successful load with no data is treated as "no card": failView(null) shows
                    // the unbound text.
                    if (userBankData == null) {
                        failView(null);
                    } else if (userBankData.status == 0) {

                        // Status 0 shows the card with the pending hint, without the "修改" link and
                        // without the arrival time row.
                        tv_bind_bank_name.setText(userBankData.bankName + "("
                                + StringUtil.showCardNo(userBankData.bankCard) + ")");
                        rl_bind.setVisibility(View.VISIBLE);
                        rl_unbind.setVisibility(View.GONE);
                        ll_withdraw_time.setVisibility(View.GONE);

                        tv_pending_status_hin.setVisibility(View.VISIBLE);
                        tv_bind_title3.setVisibility(View.GONE);

                    } else if (userBankData.status == 1) {
                        // Status 1 is the only branch that sets request.bankNo and shows the
                        // arrival time.
                        tv_bind_bank_name.setText(userBankData.bankName + "("
                                + StringUtil.showCardNo(userBankData.bankCard) + ")");
                        tv_bind_title3.setVisibility(View.VISIBLE);
                        tv_bind_title3.setText("修改");
                        request.bankNo = userBankData.bankCard;
                        rl_bind.setVisibility(View.VISIBLE);
                        rl_unbind.setVisibility(View.GONE);
                        ll_withdraw_time.setVisibility(View.VISIBLE);

                        tv_pending_status_hin.setVisibility(View.GONE);

                    } else {
                        // Any other status is shown as a rejection with desp as the reason; an
                        // empty desp falls back to the unbound text.
                        failView(userBankData.desp);
                    }
                    // The button color depends on the card, so it is refreshed after every
                    // successful card load.
                    checkBtnStatus();
                    break;
                case AppConfig.LOAD_FAIL:
                    String msg = UIHelper.getErrorMsg(getContext(), event);
                    ToastUtil.makeToast(ValsaviaApplication.getInstance(), msg);
                    break;
            }
        }
    }

    /**
     * The button turns red only when the amount is above zero and the card status is 1. For
     * example, an amount of 100 with status 0 stays gray, and an amount of 0 with status 1 also
     * stays gray.
     */
    private void checkBtnStatus() {
        if (request.cashOutMoney != null
                && request.cashOutMoney.compareTo(BigDecimal.ZERO) > 0) {
            if (userBankData != null && userBankData.status == 1) {
                btn_continue.setBackgroundResource(R.drawable.btn_common_red_selector);
                return;
            }
        }
        btn_continue.setBackgroundResource(R.drawable.btn_common_gray_selector);
    }

    /**
     * Switches to the unbound row. A non-empty reason shows it as a rejection with "修改"; otherwise
     * it shows "未绑定银行卡" with "去绑定".
     */
    private void failView(String reason) {
        rl_bind.setVisibility(View.GONE);
        rl_unbind.setVisibility(View.VISIBLE);
        // This is set gray here directly, and the caller's checkBtnStatus then sets the same color
        // again.
        btn_continue.setBackgroundResource(R.drawable.btn_common_gray_selector);

        tv_pending_status_hin.setVisibility(View.GONE);
        tv_bind_title3.setVisibility(View.GONE);
        ll_withdraw_time.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(reason)) {
            tv_unbind_title2.setText("审核未通过(" + reason + ")");
            tv_unbind_title2.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            tv_unbind_title3.setText("修改");
            tv_unbind_title3.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else {
            tv_unbind_title2.setText("未绑定银行卡");
            tv_unbind_title2.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_darkgray));
            tv_unbind_title3.setText("去绑定");
            tv_unbind_title3.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }
    }

    @Subscribe
    public void onEvent(WalletWithdrawBalanceEvent event) {
        closeProgressDialog();
        if (presenter != null && event.presenter == presenter) {

            switch (event.eventType) {
                case AppConfig.LOAD_SUCCESS:
                    // A missing amount becomes zero, so a later tap on continue gives the "greater
                    // than 0" toast instead of reading null.
                    if (event.data != null && event.data.amount != null) {
                        request.cashOutMoney = event.data.amount;
                    } else {
                        request.cashOutMoney = BigDecimal.ZERO;
                        tv_withdraw_money.setText("0");
                    }

                    if (event.data != null && event.data.tax != null) {
                        request.personalTax = event.data.tax;
                    } else {
                        request.personalTax = BigDecimal.ZERO;
                    }

                    // This overwrites the "0" set just above with the showNumber formatting of the
                    // same value.
                    tv_withdraw_money.setText(StringUtil.showNumber(request.cashOutMoney));
                    tv_personal_income_tax.setText(StringUtil.showNumber(request.personalTax));

                    /*
                     * 预计到账时间是：每月24～30日为财务清账时间，
                     * 打款顺延至下个月。其他时间3个工作日内完成打款
                     */
                    if (event.data != null && event.data.arrivalTime != null) {
                        // arrivalTime is passed to DateUtil as a timestamp; when it is absent, the
                        // previous text stays as it was.
                        tv_estimated_arrival_time_value.setText(DateUtil.timeStampToYMDHHMM(Long.valueOf(event.data.arrivalTime)));
                    }

                    // 按付款方分笔打款
                    if (event.data != null && event.data.detail != null && event.data.detail.size() > 0) {
                        // For example, 3 payer entries give "本次提现将分3笔打款".
                        tv_withdraw_num.setText("本次提现将分"
                                + event.data.detail.size() + "笔打款");
                        ll_withdraw_company_list.setVisibility(View.VISIBLE);
                        withdrawDetailAdapter.setNewInstance(event.data.detail);
                    } else {
                        // Only the section is hidden; the adapter keeps any items from an earlier
                        // load.
                        ll_withdraw_company_list.setVisibility(View.GONE);
                    }

                    // Both the amount and the card decide the color, so this is refreshed after
                    // the balance changes too.
                    checkBtnStatus();
                    break;
                case AppConfig.LOAD_FAIL:
                    String msg = UIHelper.getErrorMsg(getContext(), event);
                    ToastUtil.makeToast(ValsaviaApplication.getInstance(), msg);
                    break;
            }
        }
    }

    // 解释点击事件
    @Event(type = View.OnClickListener.class,
            value = {R.id.img_help1, R.id.img_help2, R.id.img_help3}
    )
    private void onTestClick(View view) {
        // Each help icon opens a one-button dialog with its explanation; the continue button only
        // closes it.
        switch (view.getId()) {
            case R.id.img_help1: {
                // Declared final so the listener can dismiss this same dialog instance.
                final MusicianAlertDialog musicianAlertDialog = new MusicianAlertDialog(getContext(), this,
                        "根据法律规定，提现必须缴纳个人所得税。此处显示的是应缴总额，根据协议不同，每个人承担的税点不同，您的实际收入以到账金额为准。");
                musicianAlertDialog.setContinueListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        musicianAlertDialog.dismiss();
                    }
                });
                musicianAlertDialog.startShow();
                break;
            }
            case R.id.img_help2: {
                final MusicianAlertDialog musicianAlertDialog = new MusicianAlertDialog(getContext(), this,
                        "每个月24~30日为财务清账时间，打款顺延至下个月。其他时间3个工作日内完成打款。");
                musicianAlertDialog.setContinueListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        musicianAlertDialog.dismiss();
                    }
                });
                musicianAlertDialog.startShow();
                break;
            }
            case R.id.img_help3: {
                final MusicianAlertDialog musicianAlertDialog = new MusicianAlertDialog(getContext(), this,
                        "付款方由合同规定，如果您与示例企业下多家公司签署合同，一次提现可能会分为不同公司打款。");
                musicianAlertDialog.setContinueListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        musicianAlertDialog.dismiss();
                    }
                });
                musicianAlertDialog.startShow();
                break;
            }
        }
    }
}
