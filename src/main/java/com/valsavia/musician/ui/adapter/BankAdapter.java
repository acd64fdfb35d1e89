/*
 * Binds each DictInfo row to its label and a check image. setSelect stores the chosen label and
 * rebinds every row, so only rows with a matching label show the checked icon.
 */
package com.valsavia.musician.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsavia.musician.R;
import com.valsavia.musician.model.entity.DictInfo;

/**
 * Bank list of the bank picker. The row whose label equals the selected label is checked.
 */
public class BankAdapter extends BaseQuickAdapter<DictInfo, BaseViewHolder> {
    public String select;

    public BankAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSelect(String select) {
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, DictInfo item) {
        helper.setText(R.id.tv_bank_name, item.label);
        ImageView cb = helper.getView(R.id.cb);
        // Rows are matched by label text, so two banks with the same label both show as checked,
        // and a null select leaves every row unchecked.
        if (select != null && select.equals(item.label)) {
            cb.setImageResource(R.drawable.ic_check_green_checked);
        } else {
            cb.setImageResource(R.drawable.ic_check_green_default);
        }
    }
}
