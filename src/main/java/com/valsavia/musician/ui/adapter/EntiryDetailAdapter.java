package com.valsavia.musician.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsavia.musician.R;
import com.valsavia.musician.model.entity.BillData;
import com.valsavia.musician.utils.StringUtil;

/**
 * 分润明细 rows of one song: month, channel and the amounts. The type (cooperation) decides
 * which amount columns show, as in the header item_entiry_detail_header.
 */
public class EntiryDetailAdapter extends BaseQuickAdapter<BillData, BaseViewHolder> {

    public int type = 1;//2 隐藏核销应付   3 隐藏抵扣成本   其他都显示

    public EntiryDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder helper, BillData item) {
        helper.setText(R.id.tv_date, item.month);
        helper.setText(R.id.tv_channel, item.channelValue);
        helper.setText(R.id.tv_hxyf, item.deductAmount == null ? "0.00" : StringUtil.showNumber(item.deductAmount));
        helper.setText(R.id.tv_dkcb, item.cost == null ? "0.00" : StringUtil.showNumber(item.cost));
        helper.setText(R.id.tv_income, item.realShareAmount == null ? "0.00" : StringUtil.showNumber(item.realShareAmount));
        // Both columns are set on every bind so recycled rows follow the current type.
        helper.setGone(R.id.tv_hxyf, type == 2);
        helper.setGone(R.id.tv_dkcb, type == 3);
    }
}
