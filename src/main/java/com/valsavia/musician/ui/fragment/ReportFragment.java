/*
 * Lets the user report a work by picking a reason from a two-column grid, optionally typing text,
 * and sending both through the screen's WorksPresenter. Two presenters run side by side:
 * commandPresenter loads the reason list, and presenter submits the report. Each event handler
 * drops events raised by any other presenter instance. onBindView must run first, because it reads
 * workId from the arguments and creates commandPresenter and reportAdapter, which the handlers
 * use.
 */
package com.valsavia.musician.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valsavia.musician.R;
import com.valsavia.musician.constant.AppConfig;
import com.valsavia.musician.model.entity.DictInfo;
import com.valsavia.musician.model.event.DictListEvent;
import com.valsavia.musician.model.event.WorksReportEvent;
import com.valsavia.musician.model.request.ReportRequest;
import com.valsavia.musician.presenter.CommandPresenter;
import com.valsavia.musician.presenter.WorksPresenter;
import com.valsavia.musician.ui.adapter.ReportAdapter;
import com.valsavia.musician.utils.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ReportFragment extends ISatFragment<WorksPresenter> {

    @ViewInject(R.id.recycler_view)
    public RecyclerView recycler_view;

    @ViewInject(R.id.edt_content)
    public EditText edt_content;

    @ViewInject(R.id.tv_count)
    public TextView tv_count;

    public ReportAdapter reportAdapter;

    /**
     * The reason currently picked in the grid; it stays null until a cell is tapped, and
     * submission is refused while it is null.
     */
    public DictInfo dictInfo;

    public Long workId;
    public CommandPresenter commandPresenter;
    public ArrayList<DictInfo> data = new ArrayList<>();//举报内容

    @Event(type=View.OnClickListener.class,value = {R.id.btn_confirm})
    private void click(View v){
        int id = v.getId();
        if (id == R.id.btn_confirm) {//提交
            // Only a reason is required; the free text may be empty and is then sent as an empty
            // string.
            if(dictInfo==null){
                ToastUtil.makeToast(getContext(),"请选择举报内容");
                return;
            }
            // The dialog is closed in the WorksReportEvent handler, whichever presenter raised the
            // event.
            showProgressDialog();
            ReportRequest request = new ReportRequest();
            request.type = 1;
            request.id = workId;
            request.contact = dictInfo.label;
            request.contactId = dictInfo.id;
            request.content = edt_content.getText().toString();
            presenter.report(request);
        }
    }

    @Override
    public void onBindView() {
        super.onBindView();
        Bundle b = getArguments();
        // Bundle.getLong returns 0 when the key is absent, so a missing id is sent as 0 instead of
        // failing here.
        workId = b.getLong("workId");
        fullScreenModel();
        setAndroidNativeLightStatusBar(getActivity(), true);
        commandPresenter = new CommandPresenter();
        // The reasons arrive asynchronously as a DictListEvent and are appended to the grid in
        // that handler.
        commandPresenter.dictList(new String[]{"10013"});

        recycler_view.setLayoutManager(new GridLayoutManager(getContext(), 2));
        reportAdapter = new ReportAdapter(R.layout.item_report);
        reportAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Stores the tapped reason for submission, then refreshes every cell so the
                // adapter can redraw both the old and the new selection.
                dictInfo = reportAdapter.getItem(position);
                reportAdapter.setDictInfo(dictInfo);
                reportAdapter.notifyDataSetChanged();
            }
        });
        recycler_view.setAdapter(reportAdapter);

        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 500; for example, 12 typed characters give
                // "12/500".
                tv_count.setText(s.toString().length()+"/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Subscribe
    public void onEvent(DictListEvent event) {//获取举报内容
        // The event bus delivers to every subscriber, so lists requested by other presenters are
        // ignored here.
        if(event.presenter!=commandPresenter){
            return;
        }
        switch (event.eventType) {
            case AppConfig.LOAD_SUCCESS:
                // addData appends, so a second successful load would add the reasons again after
                // the first set.
                reportAdapter.addData(event.data);
                break;
            case AppConfig.LOAD_FAIL:
                onError(event);
                break;
        }
    }

    @Subscribe
    public void onEvent(WorksReportEvent event) {//举报结果
        // Closing happens before the presenter check, so a report event from another presenter
        // also dismisses this screen's dialog.
        closeProgressDialog();
        if(event.presenter!=presenter){
            return;
        }

        switch (event.eventType) {
            case AppConfig.LOAD_SUCCESS:
                ToastUtil.makeToast(getContext(),"举报成功");
                // On success the screen closes; on failure it stays open with the selection and
                // text intact so the user can retry.
                back();
                break;
            case AppConfig.LOAD_FAIL:
                onError(event);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    public String getTitleString() {
        return "举报";
    }

    @Override
    public WorksPresenter initPresenter() {
        return new WorksPresenter();
    }

}
