/*
 * Feeds an ExpandableListView with a two-level list. Each MallGroup is a group row showing its
 * city name, and each MallEntity in that group's company list is a child row showing the company
 * name and address. The caller supplies data through setGroups and the selection through
 * setSelectedEntities. The list then calls getGroupCount, getChildrenCount and the two view
 * getters, and both view getters go through bindView. The fromRegister flag, fixed at
 * construction, decides whether child rows show a selection marker or a trailing icon. The setters
 * do not notify the list, so the caller must refresh it after changing groups or the selection.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.service.response.entity.MallGroup;

import java.util.List;

public class MallAdapter extends BaseExpandableListAdapter {

    private String TAG = "MallAdapter";
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Backing data, replaced as a whole by setGroups; null counts as zero groups.
     */
    private List<MallGroup> groups = null;

    private MallEntity selectedEntity;
    private List<MallEntity> selectedEntities;

    /**
     * When true, child rows show the selector and mark entries whose company number appears in
     * selectedEntities; when false they show the right icon instead.
     */
    private boolean fromRegister;

    public MallAdapter(Context context, boolean fromRegister) {
        super();
        this.context = context;
        this.fromRegister = fromRegister;
        // The inflater is fetched once from the context and reused for every row.
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<MallGroup> getGroups() {
        return groups;
    }

    public void setSelectedEntity(MallEntity selectedEntity) {
        this.selectedEntity = selectedEntity;
    }

    /**
     * bindView compares only the company numbers of these entries, so they need not be the same
     * instances as those in groups.
     */
    public void setSelectedEntities(List<MallEntity> selectedEntities) {
        this.selectedEntities = selectedEntities;
    }

    public void setGroups(List<MallGroup> groups) {
        this.groups = groups;
    }

    /**
     * Returns null when groups is unset, when the group index is past the end, or when that group
     * has no company list.
     */
    public Object getChild(int groupPosition, int childPosition) {
        MallEntity children = null;
        List<MallEntity> mallEntities = null;
        if(groups != null && groups.size() > groupPosition) {
            mallEntities = groups.get(groupPosition).getCompany_list();
        }

        if(mallEntities != null) {
            children = mallEntities.get(childPosition);
        }
        return children;
    }

    /**
     * Ids are plain positions and hasStableIds returns false, so an id changes whenever the data
     * shifts.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        return bindView(convertView, groupPosition, childPosition, false);
    }

    /**
     * The count is zero when groups is unset, when the index is out of range, or when the company
     * list is null.
     */
    public int getChildrenCount(int groupPosition) {
        List<MallEntity> mallEntities = null;
        if(groups != null && groups.size() > groupPosition) {
            mallEntities = groups.get(groupPosition).getCompany_list();
        }
        int count = 0;
        if(mallEntities != null) {
            count = mallEntities.size();
        }
        return count;
    }

    public Object getGroup(int groupPosition) {
        return groups == null ? null : groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // -1 stands for "no child position"; bindView does not read it for group rows.
        return bindView(convertView, groupPosition, -1, true);
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // Shared by group (city) and child (mall) rows.
    private View bindView(View convertView, int groupPostion, int childPosition, boolean isGroup) {
        // With no data at all, this logs and returns null instead of a view.
        if(groups == null || groups.size() == 0) {
            LogUtils.log(TAG, "null columns data");
            return null;
        }

        MallViewHolder mallViewHolder = null;
        // A new row is inflated only when there is no view to recycle. Group and child layouts
        // share one holder type, so ids absent from the inflated layout leave those holder fields
        // null, and only the fields for that row kind are used later.
        if (convertView == null) {
            if(isGroup) {
                convertView = inflater.inflate(R.layout.item_mall_group, null);
            } else {
                convertView = inflater.inflate(R.layout.item_mall_child, null);
            }
            mallViewHolder = new MallViewHolder();

            mallViewHolder.groupName = (TextView) convertView.findViewById(R.id.tv_mall_name_group);
            mallViewHolder.childName = (TextView) convertView.findViewById(R.id.tv_mall_name_child);
            mallViewHolder.childAddress = (TextView) convertView.findViewById(R.id.tv_mall_address_child);
            mallViewHolder.rightIcon = (TextView) convertView.findViewById(R.id.iv_right_icon);
            mallViewHolder.selector = (TextView) convertView.findViewById(R.id.iv_right_selector);
            // The holder rides on the view's tag so that a recycled view skips the id lookups.
            convertView.setTag(mallViewHolder);
        } else {
            mallViewHolder = (MallViewHolder) convertView.getTag();
        }

        if(isGroup) {
            mallViewHolder.groupName.setText(groups.get(groupPostion).getCity_name());
        } else {
            List<MallEntity> mallEntities = groups.get(groupPostion).getCompany_list();
            // Nothing is bound when the company list is null or empty.
            if(mallEntities != null && mallEntities.size() > 0) {
                MallEntity entity = mallEntities.get(childPosition);
                mallViewHolder.childName.setText(entity.getCompany_name());
                mallViewHolder.childAddress.setText(entity.getCompany_address());
                if(fromRegister) {
                    mallViewHolder.rightIcon.setVisibility(View.GONE);
                    mallViewHolder.selector.setVisibility(View.VISIBLE);

                    // The selector is reset first because recycled views keep their earlier
                    // selected state. The loop then selects the row for any matching company
                    // number: a row for company number 1002 turns selected when selectedEntities
                    // holds an entry with 1002, and stays unselected otherwise.
                    mallViewHolder.selector.setSelected(false);
                    if (!StringUtils.isEmptyList(selectedEntities)){
                        for (int i = 0; i < selectedEntities.size(); i++) {
                            if (entity.getCompany_no().equals(selectedEntities.get(i).getCompany_no())) {
                                mallViewHolder.selector.setSelected(true);
                            }
                        }
                    }
                } else {
                    // Outside register mode, the row shows only the right icon and hides the
                    // selector.
                    mallViewHolder.rightIcon.setVisibility(View.VISIBLE);
                    mallViewHolder.selector.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    private class MallViewHolder {
        public TextView groupName;
        public TextView childName;
        public TextView childAddress;
        public TextView rightIcon;
        public TextView selector;
    }
}
