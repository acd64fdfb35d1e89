/*
 * Builds one song's detail screen. onBindView reads songId and songName from the arguments, shows
 * a progress dialog, requests the work detail from WorksPresenter, and sets up a line chart and
 * three lists. The single WorksDetailEvent handler closes the dialog and spreads the result over
 * the views: issue data goes into the publish date, the total and the release list; income goes
 * into the chart; bill rows go into the entry-detail list and its header; rights go into the
 * rights list. The entity-detail area and any bill row open SongIncomeFragment, and a rights row
 * opens its contract PDFs.
 */
package com.valsavia.musician.ui.fragment.song;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.R;
import com.valsavia.musician.constant.AppConfig;
import com.valsavia.musician.model.entity.BillData;
import com.valsavia.musician.model.entity.ReleaseData;
import com.valsavia.musician.model.entity.WorkIncomeEntity;
import com.valsavia.musician.model.entity.WorkRightEntity;
import com.valsavia.musician.model.event.WorksDetailEvent;
import com.valsavia.musician.presenter.WorksPresenter;
import com.valsavia.musician.ui.adapter.EntiryDetailAdapter;
import com.valsavia.musician.ui.adapter.ReleaseRecordAdapter;
import com.valsavia.musician.ui.adapter.SongRightAdapter;
import com.valsavia.musician.ui.fragment.ISatFragment;
import com.valsavia.musician.ui.fragment.contract.PdfViewFragment2;
import com.valsavia.musician.ui.widget.MyMarkerView;
import com.valsavia.musician.utils.FileUtils;
import com.valsavia.musician.utils.ToastUtil;
import com.valsavia.musician.utils.UIHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description: 歌曲详情
 */
public class SongDetailFragment extends ISatFragment<WorksPresenter> implements View.OnClickListener, OnChartValueSelectedListener {

    /**
     * Looked up by id in initChatView rather than injected; setChartData assumes it has already
     * been set.
     */
    public LineChart chart;

    @ViewInject(R.id.rv_release_record)
    public RecyclerView rv_release_record;

    @ViewInject(R.id.tv_publish_date_value)
    public TextView tv_publish_date_value;

    @ViewInject(R.id.tv_total_money)
    public TextView tv_total_money;

    @ViewInject(R.id.rl_entity_detail)
    public RelativeLayout rl_entity_detail;

    @ViewInject(R.id.rv_entry_details)
    public RecyclerView rv_entry_details;

    @ViewInject(R.id.rv_right_list)
    public RecyclerView rv_right_list;

    public ReleaseRecordAdapter releaseRecordAdapter;

    public EntiryDetailAdapter entiryDetailAdapter;

    public SongRightAdapter songRightAdapter;

    /**
     * Read from the arguments in onBindView (getLong gives 0 when the key is missing) and
     * forwarded unchanged to SongIncomeFragment.
     */
    public long songId;

    /**
     * Read from the arguments in onBindView; used as the screen title and forwarded to
     * SongIncomeFragment.
     */
    public String songName;

    /**
     * Month labels by index, refilled in setChartData and read by the x-axis formatter each time
     * the chart draws, so label i belongs to the point at x = i.
     */
    public List<String> titleList = new ArrayList<>();

    /**
     * Chart points, one per income row, each with x equal to the row's index.
     */
    public List<Entry> entries = new ArrayList<>();

    /**
     * Header of the entry-detail list, inflated in initEntryDetailsView; tv_dkcb and tv_hxyf are
     * the two views in it whose visibility refushHeaderView switches.
     */
    public View headerView;

    public TextView tv_dkcb;

    public TextView tv_hxyf;
    @Override
    public WorksPresenter initPresenter() {
        return new WorksPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_song_detail;
    }

    @Override
    public String getTitleString() {
        return "歌曲详情";
    }

    @Override
    public void onBindView() {
        super.onBindView();

        songId = getArguments().getLong("songId");
        songName = getArguments().getString("songName");
        // The dialog stays up until onEvent runs, and onEvent closes it for every event type.
        showProgressDialog();
        presenter.workDetail(songId);
        titleView.setTitleText(songName);
        //初始化图表
        initChatView();
        //初始化发行
        initReleaseRecordView();
        //初始化分润详情
        initEntryDetailsView();
        //初始化版权
        initMyRightView();
        rl_entity_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSongIncomeFragment();
            }
        });
    }

    /**
     * Used both by the entity-detail area and by every bill row; no row data is passed, so any row
     * opens the same screen for this song.
     */
    private void goSongIncomeFragment(){
        Bundle bundle = new Bundle();
        bundle.putLong("songId",songId);
        bundle.putString("songName",songName);
        UIHelper.showIsatCommonActivity(getContext(),SongIncomeFragment.class.getName(),bundle);
    }

    /**
     * 初始化折线图
     */
    private void initChatView(){
        chart = (LineChart)rootView.findViewById(R.id.chart1);
        chart.setBackgroundColor(Color.WHITE);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setOnChartValueSelectedListener(this);
        chart.setDrawGridBackground(false);
        MyMarkerView mv = new MyMarkerView(getContext(), R.layout.custom_marker_view);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(true);

        chart.getDescription().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        //左坐标轴
        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setEnabled(true);
        yAxisLeft.setTextColor(Color.parseColor("#333333"));
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#333333"));
        xAxis.setTextSize(11);
        // The x axis starts at 0 with granularity 1, so ticks fall on whole indices that match
        // positions in titleList; setSpaceMin adds one unit of padding before the first point.
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(true);
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceMin(1f);
        xAxis.setLabelCount(13);

        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.NONE);
        // The legend has no form and white text on the white chart background set above, so it
        // does not show.
        l.setTextColor(Color.WHITE);

        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);
    }

    /**
     * 初始化分润详情
     */
    private void initEntryDetailsView(){
        entiryDetailAdapter = new EntiryDetailAdapter(R.layout.item_entiry_detail);
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_entiry_detail_header,null);
        tv_dkcb = headerView.findViewById(R.id.tv_dkcb);
        tv_hxyf = headerView.findViewById(R.id.tv_hxyf);
        // The header is added only once here; refushHeaderView later just toggles its two views.
        entiryDetailAdapter.addHeaderView(headerView);
        rv_entry_details.setLayoutManager(new LinearLayoutManager(getContext()));
        entiryDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                goSongIncomeFragment();
            }
        });
        rv_entry_details.setAdapter(entiryDetailAdapter);
    }

    /**
     * 初始化版权
     */
    private void initMyRightView(){
        songRightAdapter = new SongRightAdapter(R.layout.item_song_right);
        rv_right_list.setLayoutManager(new LinearLayoutManager(getContext()));
        songRightAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                WorkRightEntity data = songRightAdapter.getItem(i);
                // A right with no files has no contract to open, so a toast is shown instead.
                if(data.files == null || data.files.length == 0){
                    ToastUtil.makeToast(getContext(),ValsaviaApplication.getInstance().getString(R.string.contract_file_not_found));
                    return;
                }
                Bundle bundle = new Bundle();

                // The labels are built on a clone so that data.files keeps the original paths,
                // which the dialog callback passes as pdfUrl.
                String[] fileName = data.files.clone();
                // A single file opens directly; several files go through a picker dialog first.
                if(data.files.length==1){
                    bundle.putString("pdfUrl",data.files[0]);
                    UIHelper.showIsatCommonActivity(getContext(),PdfViewFragment2.class.getName(),bundle);
                }else if(data.files.length>0){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setTitle("请选择一个合同");
                    for(int s=0;s<fileName.length;s++){
                        // Each label is its 1-based position, a dot, then FileUtils.getFileName of
                        // the path; for example, the second path becomes "2." followed by its file
                        // name.
                        fileName[s] = (s+1)+"."+FileUtils.getFileName(fileName[s]);
                    }
                    builder.setItems(fileName, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the index of the tapped label, and the labels follow the
                            // order of data.files, so it selects the matching original path.
                            bundle.putString("pdfUrl",data.files[which]);
                            UIHelper.showIsatCommonActivity(getContext(),PdfViewFragment2.class.getName(),bundle);

                        }
                    });
                    builder.show();
                }
            }
        });
        rv_right_list.setAdapter(songRightAdapter);
    }

    /**
     * 初始化发行记录
     */
    private void initReleaseRecordView(){
        releaseRecordAdapter = new ReleaseRecordAdapter(R.layout.item_release);
        rv_release_record.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_release_record.setAdapter(releaseRecordAdapter);
    }


    @Subscribe
    public void onEvent(WorksDetailEvent event){
        // Closed before the type is checked, so neither a success nor a failure leaves the dialog
        // showing.
        closeProgressDialog();
        if(event.eventType == AppConfig.LOAD_SUCCESS){
            if(event.songIssue != null){
                tv_publish_date_value.setText(event.songIssue.releaseDay);
                tv_total_money.setText(event.songIssue.income);
                List<ReleaseData> list = event.songIssue.release;
                if(list != null){
                    releaseRecordAdapter.setNewInstance(list);
                }else{
                    releaseRecordAdapter.setNewInstance(new ArrayList<>());
                }
            }else{
                // Without issue data, the date and total show "0" and the release list is emptied,
                // so no earlier values remain.
                tv_publish_date_value.setText("0");
                tv_total_money.setText("0");
                releaseRecordAdapter.setNewInstance(new ArrayList<>());
            }
            // Missing income leaves the chart as it was; setChartData is called only when there is
            // a list.
            if(event.songIncome != null){
                setChartData(event.songIncome);
            }
            if(event.songBill != null){
                // The cooperation value decides the header views in refushHeaderView, so it is
                // stored before the list is set and before that call.
                entiryDetailAdapter.setType(event.songBill.cooperation);
                List<BillData> list = event.songBill.list;
                if(list != null){
                    entiryDetailAdapter.setNewInstance(list);
                }else{
                    entiryDetailAdapter.setNewInstance(new ArrayList<>());
                }
            }
            // Null rights leave the rights list unchanged.
            if(event.songRight != null){
                songRightAdapter.setNewInstance(event.songRight);
            }
            // Runs even when songBill is null; in that case it uses whatever type the adapter
            // already holds.
            refushHeaderView();
        }else if(event.eventType == AppConfig.LOAD_FAIL){

            String msg = UIHelper.getErrorMsg(getContext(),event);
            ToastUtil.makeToast(ValsaviaApplication.getInstance(),msg);
        }

    }

    /**
     * 更新表头
     */
    private void refushHeaderView(){
        // Type 2 shows only tv_dkcb, type 3 shows only tv_hxyf, and any other value shows both.
        if(entiryDetailAdapter.getType() == 2){
            tv_dkcb.setVisibility(View.VISIBLE);
            tv_hxyf.setVisibility(View.GONE);
        }else if(entiryDetailAdapter.getType() == 3){
            tv_dkcb.setVisibility(View.GONE);
            tv_hxyf.setVisibility(View.VISIBLE);
        }else{
            tv_dkcb.setVisibility(View.VISIBLE);
            tv_hxyf.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Rebuilds the chart data. Both shared lists are cleared before they are filled, so a second
     * call keeps none of the old points or labels.
     */
    private void setChartData(List<WorkIncomeEntity> list){
        titleList.clear();
        entries.clear();
        if(list != null && list.size() > 0){
            for(int i=0;i<list.size();i++){
                WorkIncomeEntity dataEntity = list.get(i);
                titleList.add(dataEntity.month);
                // Income goes through BigDecimal to a float y value; for example, rows for three
                // months give points at x = 0, 1 and 2, with titleList holding the three month
                // strings in the same order.
                entries.add(new Entry(i,new BigDecimal(dataEntity.income).floatValue()));
            }
        }
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Maps an axis position back to its month. With three months, 2 gives the third
                // month and 1.5 truncates to the second, while 3 or any negative value gives an
                // empty label.
                if(value >= 0 && value < titleList.size()){
                    return titleList.get((int)value);
                }else{
                    return "";
                }
            }
        });
        //设置数据
        LineDataSet set1;

        set1 = new LineDataSet(entries, "Label");

        set1.setColor(ContextCompat.getColor(getContext(), R.color.chat_line_color));
        set1.setDrawValues(false);
        set1.setDrawCircles(false);
        set1.setCircleColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        set1.setCircleRadius(3f);
        set1.setFillColor(Color.parseColor("#AABCC6"));
        set1.setLineWidth(1f);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);
        //左坐标轴
        YAxis yAxisLeft = chart.getAxisLeft();

        // Both y axes start at 0, so the line is drawn from zero upward.
        yAxisLeft.setAxisMinimum(0f);
        yAxisLeft.setEnabled(true);

        yAxisLeft.setTextColor(Color.parseColor("#333333"));
        yAxisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // The int cast cuts labels to whole numbers; for example, 12.7 shows as "12".
                return String.valueOf((int)value);
            }
        });

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#333333"));
        xAxis.setTextSize(11);
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(true);
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceMin(1f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                if(value >= 0 && value < titleList.size()){
                    return titleList.get((int)value);
                }else{
                    return "";
                }
            }
        });

        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.NONE);
        l.setTextColor(Color.WHITE);

        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);

        // With an empty list, the chart still receives a data object holding one empty set.
        LineData data = new LineData(set1);
        chart.setData(data);
        // invalidate makes the chart redraw with the new data.
        chart.invalidate();
    }
}
