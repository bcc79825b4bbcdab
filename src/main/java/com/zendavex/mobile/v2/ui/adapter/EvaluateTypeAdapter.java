/*
 * Supplies single-select tag views for a FlowTagLayout from a list of EvaluateType entries,
 * treating a tag as selected when its id equals that of selectedTag. getView renders the selected
 * tag with the selected state and orange text, and every other tag in common black. Both setters
 * only store their value, so the caller must refresh the layout after changing the tags or the
 * selection.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.FlowTagLayout;
import com.zendavex.mobile.service.response.entity.EvaluateType;

import java.util.List;

public class EvaluateTypeAdapter extends BaseAdapter implements FlowTagLayout.OnInitSelectedPosition {
    private final Context context;
    private final LayoutInflater inflater;
    private List<EvaluateType> tags;
    private EvaluateType selectedTag;


    public EvaluateTypeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    //判断某个TAG是否被选中
    @Override
    public boolean isSelected(int position) {
        // With no selection every position reports false. Otherwise tags must already be set,
        // since the entry at position is read. The match is by id rather than by object, so a
        // selection taken from an earlier tags list still highlights the entry with the same id.
        if (selectedTag == null)
            return false;
        return tags.get(position).getId() == selectedTag.getId();
    }

    public EvaluateType getSelectedTag() {
        return selectedTag;
    }

    public void setSelectedTag(EvaluateType selectedTag) {
        this.selectedTag = selectedTag;
    }

    public void setTags(List<EvaluateType> tags) {
        this.tags = tags;
    }

    @Override
    public int getCount() {

        return StringUtils.isEmpty(tags) ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {

        return StringUtils.isEmpty(tags) ? null : tags.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A fresh item_tag view is inflated on every call and the recycled view is ignored, so the
        // state below is always applied to a new view.
        view = inflater.inflate(R.layout.item_tag, null);
        EvaluateType tag = tags.get(position);
        TextView tagLabelText = view.findViewById(R.id.tv_tag);
        tagLabelText.setText(tag.getName());
        //view文字的呈色根据选择状态呈现
        if (isSelected(position)) {
            tagLabelText.setSelected(true);
            tagLabelText.setTextColor(context.getResources().getColor(R.color.global_orange));
        } else {
            tagLabelText.setSelected(false);
            tagLabelText.setTextColor(context.getResources().getColor(R.color.global_color_common_black));
        }
        return view;
    }
}
