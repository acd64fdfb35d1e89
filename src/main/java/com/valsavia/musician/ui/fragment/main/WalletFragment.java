/*
 * Shows a musician's wallet: the withdrawable balance, withdrawal and prepaid totals, cumulative
 * income and a monthly income line chart. The fragment asks the presenter for wallet details in
 * initData, which runs on every resume. The reply arrives as a WalletDetailEvent in onEvent, which
 * fills the text views, stores canWithdrawMoney, tints the withdraw button and passes the month
 * list to setData. The chart must first be set up by initChatView, called from onBindView. The
 * withdraw button's listener reads the canWithdrawMoney that onEvent stored, after it checks
 * verification status and the wallet password.
 */
package com.valsavia.musician.ui.fragment.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.R;
import com.valsavia.musician.constant.AppConfig;
import com.valsavia.musician.model.dto.IncomeMonthData;
import com.valsavia.musician.model.event.WalletDetailEvent;
import com.valsavia.musician.presenter.UserCommonPresenter;
import com.valsavia.musician.ui.fragment.ISatFragment;
import com.valsavia.musician.ui.fragment.sys.SecurityVerfiedFragment;
import com.valsavia.musician.ui.fragment.user.MusicianVerfiedFragment;
import com.valsavia.musician.ui.fragment.wallet.IncomeRecordFragment;
import com.valsavia.musician.ui.fragment.wallet.WithdrawFragment;
import com.valsavia.musician.ui.fragment.wallet.WithdrawRecordFragment;
import com.valsavia.musician.ui.widget.MyMarkerView;
import com.valsavia.musician.ui.widget.dialog.WalletAlertDialog;
import com.valsavia.musician.utils.StringUtil;
import com.valsavia.musician.utils.ToastUtil;
import com.valsavia.musician.utils.UIHelper;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.jaeger.library.StatusBarUtil;
import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * <pre>
 *     desc   : 我的钱包
 * </pre>
 */
public class WalletFragment extends ISatFragment<UserCommonPresenter> implements View.OnClickListener, OnChartValueSelectedListener {

  /**
   * xUtils fills these fields from the ids in R.layout.fragment_wallet; onBindView and onEvent use
   * them without null checks.
   */
  @ViewInject(R.id.btn_withdraw)
  public Button btn_withdraw;
  @ViewInject(R.id.tv_money)
  public TextView tv_money;
  @ViewInject(R.id.tv_total_income)
  public TextView tv_total_income;
  @ViewInject(R.id.tv_total_withdraw)
  public TextView tv_total_withdraw;
  @ViewInject(R.id.tv_prepaid_written_off)
  public TextView tv_prepaid_written_off;
  @ViewInject(R.id.tv_remaining_prepaid_amount)
  public TextView tv_remaining_prepaid_amount;
  @ViewInject(R.id.rl_income_record)
  public RelativeLayout rl_income_record;
  @ViewInject(R.id.rl_withdraw_record)
  public RelativeLayout rl_withdraw_record;
  @ViewInject(R.id.ll_empty)
  public LinearLayout ll_empty;
  /**
   * Not injected: initChatView looks it up by id, so it is null until onBindView has run.
   */
  public LineChart chart;
  /**
   * Kept in a field so that the dialog's own click listener can dismiss it.
   */
  public WalletAlertDialog dialog;
  public UserCommonPresenter userCommonPresenter = new UserCommonPresenter();
  /**
   * Parallel lists that setData rebuilds: index i holds month label i and chart point i. The
   * x-axis formatters read titleList each time the chart draws.
   */
  public List<String> titleList = new ArrayList<>();
  public List<Entry> entries = new ArrayList<>();
  /**
   * Set only by a successful onEvent and read by the withdraw click. It stays zero until the first
   * load, so an early tap shows the minimum-balance toast.
   */
  public BigDecimal canWithdrawMoney = BigDecimal.ZERO;

  /**
   * One-time chart setup, with no data yet: touch, drag and pinch zoom, a marker popup for the
   * highlighted point, and this fragment as selection listener.
   */
  private void initChatView() {
    chart = rootView.findViewById(R.id.chart1);
    chart.setBackgroundColor(Color.WHITE);
    chart.getDescription().setEnabled(false);

    // enable touch gestures
    chart.setTouchEnabled(true);
    chart.setOnChartValueSelectedListener(this);
    chart.setDrawGridBackground(false);

    // The marker needs the chart reference, set below, before the chart can show it.
    MarkerView mv = new MyMarkerView(getContext(), R.layout.custom_marker_view);

    // set the marker to the chart
    mv.setChartView(chart);
    chart.setMarker(mv);


    // enable scaling and dragging
    chart.setDragEnabled(true);
    chart.setScaleEnabled(true);

    // force pinch zoom along both axis
    chart.setPinchZoom(true);

    chart.getDescription().setEnabled(false);

  }

  /**
   * Turns month records into chart points. Record i becomes Entry(x=i, y=income as float) and
   * keeps the exact BigDecimal as the entry's data. For example, [{month 3, income 120.5}, {month
   * 4, income 80}] gives points (0,120.5) and (1,80) with labels "3" and "4". A null or empty list
   * leaves both lists empty, so the chart gets an empty data set.
   */
  private void setData(List<IncomeMonthData> incomeList) {
    titleList.clear();
    entries.clear();
    if (incomeList != null && incomeList.size() > 0) {
      for (int i = 0; i < incomeList.size(); i++) {
        IncomeMonthData data = incomeList.get(i);
        titleList.add(String.valueOf(data.month));
        Entry e = new Entry(i, data.income.floatValue(), data.income);
        entries.add(e);
      }
    }
    chart.getXAxis().setValueFormatter(new ValueFormatter() {
      @Override
      public String getAxisLabel(float value, AxisBase axis) {
        // Any x that does not index a month, such as a negative value or one past the last point,
        // gets an empty label rather than an IndexOutOfBoundsException.
        if (value >= 0 && value < titleList.size()) {
          return titleList.get((int) value);
        }
        return "";
      }
    });

    //定义单条线
    LineDataSet set1;
    // The set's label appears only in the legend, which is hidden further down.
    set1 = new LineDataSet(entries, "Label");
    set1.setColor(ContextCompat.getColor(getContext(), R.color.chat_line_color));
    set1.setDrawValues(false);
    set1.setDrawCircles(false);
    set1.setCircleColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    set1.setCircleRadius(3);
    set1.setFillColor(Color.parseColor("#AABCC6"));
    set1.setLineWidth(1f);

    //设置右Y轴属性
    YAxis rightYAxis = chart.getAxisRight();
    // Both y axes start at zero, so incomes are plotted from a zero baseline; only the left axis
    // is drawn.
    rightYAxis.setAxisMinimum(0);
    rightYAxis.setEnabled(false);

    //设置左Y轴属性
    YAxis leftYAxis = chart.getAxisLeft();
    leftYAxis.setAxisMinimum(0);
    leftYAxis.setEnabled(true);
    leftYAxis.setTextColor(Color.parseColor("#333333"));
    leftYAxis.setValueFormatter(new ValueFormatter() {
      @Override
      public String getAxisLabel(float value, AxisBase axis) {
        // Truncates toward zero, so a tick at 12.5 is labelled "12".
        int i = (int) value;

        return String.valueOf(i);
      }
    });

    // 设置底部X轴属性
    XAxis xAxis = chart.getXAxis();
    xAxis.setTextColor(Color.parseColor("#333333"));
    xAxis.setTextSize(11);
    xAxis.setAxisMinimum(0);
    xAxis.setDrawGridLines(false);
    xAxis.setDrawAxisLine(false);
    xAxis.setDrawLabels(true);
    // A granularity of 1 keeps labels on whole indices, so each label names exactly one month.
    xAxis.setGranularity(1);
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setSpaceMin(1f);
    xAxis.setValueFormatter(new ValueFormatter() {
      @Override
      public String getAxisLabel(float value, AxisBase axis) {
        if (value >= 0 && value < titleList.size()) {
          return titleList.get((int) value);
        }
        return "";
      }
    });

    //设置线的各个小标签
    Legend legend = chart.getLegend();
    // With no legend form and white text on the white chart background, the legend entry does not
    // show.
    legend.setForm(Legend.LegendForm.NONE);
    legend.setTextColor(Color.WHITE);

    //设置chat描述信息
    Description chat_array = new Description();
    chat_array.setEnabled(false);
    chart.setDescription(chat_array);

    // Replaces any earlier data. invalidate() forces a redraw so that a second load is shown
    // straight away.
    LineData data = new LineData(set1);

    chart.setData(data);
    chart.invalidate();
  }

  /**
   * Starts the wallet-detail request. The result is handled in onEvent, not returned here. Because
   * onResume calls this method, the screen reloads when the user comes back from the withdraw or
   * record screens.
   */
  @Override
  public void initData() {
    LogUtil.i("initData userCommonPresenter:" + userCommonPresenter);
    if (userCommonPresenter != null) {
      userCommonPresenter.walletDetail();
    }
  }

  @Override
  public void onBindView() {
    LogUtil.i("onBindView");

    // The chart must be configured before any onEvent can call setData.
    initChatView();

    btn_withdraw.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        //判断是否认证成功
        if (ValsaviaApplication.isNotVerfied()) {
          ToastUtil.makeToast(getContext(),
              getString(R.string.musician_verfied_not_submit));
          UIHelper.showIsatCommonActivity(getContext(),
              MusicianVerfiedFragment.class.getName());
          return;
        } else if (ValsaviaApplication.isVerfieding()) {
          ToastUtil.makeToast(getContext(),
              getString(R.string.musician_verfied_wait));
          return;
        } else if (!ValsaviaApplication.isSettingWalletPwd()) {
          dialog = new WalletAlertDialog(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Bundle bundle = new Bundle();
              bundle.putString("from", "walletPwd");
              UIHelper.showIsatCommonActivity(getContext(),
                  SecurityVerfiedFragment.class.getName(), bundle);
              dialog.dismiss();
            }
          }, getString(R.string.wallet_pwd_not_found));
          dialog.startShow();
          return;
        }

        // The balance must be strictly above 100. compareTo ignores scale, so 100.00 counts as
        // equal and shows the toast, while 100.01 opens WithdrawFragment.
        if (canWithdrawMoney.compareTo(new BigDecimal(100)) <= 0) {
          ToastUtil.makeToast(getContext(), "可提现余额大于100才能提现");
        } else {
          UIHelper.showIsatCommonActivity(getContext(), WithdrawFragment.class.getName());
        }
      }
    });

    rl_income_record.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UIHelper.showIsatCommonActivity(getContext(), IncomeRecordFragment.class.getName());
      }
    });

    rl_withdraw_record.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UIHelper.showIsatCommonActivity(getContext(), WithdrawRecordFragment.class.getName());
      }
    });
    // The base class's onBindView runs only after every listener is in place.
    super.onBindView();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public String getTitleString() {
    return null;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_wallet;
  }

  /**
   * EventBus delivers the wallet-detail result here. The progress dialog is closed for every event
   * type, including failure and unknown types.
   */
  @Subscribe
  public void onEvent(WalletDetailEvent event) {
    closeProgressDialog();
    LogUtil.i("WalletDetailEvent");
    switch (event.eventType) {
      case AppConfig.LOAD_SUCCESS:

        // When cashOutData is missing, the balance and all three totals fall back to zero. A
        // missing nowMoney on its own also gives a zero balance.
        if (event.cashOutData != null) {
          canWithdrawMoney = event.cashOutData.nowMoney == null ? BigDecimal.ZERO : event.cashOutData.nowMoney;
          tv_total_withdraw.setText(getString(R.string.money_symbol) +
              StringUtil.showNumber(event.cashOutData.totalMoney));
          tv_prepaid_written_off.setText(getString(R.string.money_symbol) +
              StringUtil.showNumber(event.cashOutData.deductAmount));
          tv_remaining_prepaid_amount.setText(getString(R.string.money_symbol) +
              StringUtil.showNumber(event.cashOutData.residueAmount));
        } else {
          canWithdrawMoney = BigDecimal.ZERO;
          tv_total_withdraw.setText(getString(R.string.money_symbol) + "0");
          tv_prepaid_written_off.setText(getString(R.string.money_symbol) + "0");
          tv_remaining_prepaid_amount.setText(getString(R.string.money_symbol) + "0");
        }

        tv_money.setText(StringUtil.showNumber(canWithdrawMoney));
        // Uses the same strictly-greater-than-100 rule as the click handler, so a gray button
        // always matches the toast path.
        if (canWithdrawMoney.compareTo(new BigDecimal(100)) <= 0) {
          btn_withdraw.setBackgroundResource(R.drawable.btn_common_gray_selector);
        } else {
          btn_withdraw.setBackgroundResource(R.drawable.btn_common_red_selector);
        }

        // A null total income is shown as zero.
        tv_total_income.setText("累计收益：￥" + StringUtil.showNumber(
            event.totalIncome == null ? BigDecimal.ZERO : event.totalIncome));

        // The chart is shown only when there is at least one month; otherwise the empty
        // placeholder takes its place.
        if (event.incomeList != null && event.incomeList.size() > 0) {
          chart.setVisibility(View.VISIBLE);
          ll_empty.setVisibility(View.GONE);
          setData(event.incomeList);

        } else {
          chart.setVisibility(View.GONE);
          ll_empty.setVisibility(View.VISIBLE);
        }
        break;

      // On failure the previously shown values stay as they are; only an error toast appears,
      // built with the application context.
      case AppConfig.LOAD_FAIL:
        String errorMsg = UIHelper.getErrorMsg(getContext(), event);
        ToastUtil.makeToast(ValsaviaApplication.getInstance(), errorMsg);

        break;

      default:
        break;
    }
  }

  @Override
  public UserCommonPresenter initPresenter() {
    return new UserCommonPresenter();
  }


  /**
   * Makes the status bar transparent and then reloads the data each time the fragment resumes.
   */
  @Override
  public void onResume() {
    super.onResume();
    StatusBarUtil.setTransparentForImageViewInFragment(getActivity(), null);
    LogUtil.i("onResume presenter:" + userCommonPresenter);
    initData();
  }

  /**
   * Apart from the super call and logging, visibility changes change no state here.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    LogUtil.i("setUserVisibleHint isVisibleToUser:" + isVisibleToUser);
    if (isVisibleToUser) {
      getActivity();
    }
  }

  /**
   * The selection callbacks have empty bodies. Highlighting is shown by the marker view set in
   * initChatView.
   */
  @Override
  public void onValueSelected(Entry e, Highlight h) {

  }

  @Override
  public void onNothingSelected() {

  }


  /**
   * No view in this fragment registers the fragment itself as its click listener; each view uses
   * its own anonymous listener.
   */
  @Override
  public void onClick(View v) {

  }
}
