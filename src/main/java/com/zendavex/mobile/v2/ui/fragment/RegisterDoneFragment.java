/*
 * Shows the last registration screen. init inflates the layout, findControls wraps the root in a
 * ViewHolder that binds the next button, and setListener routes that button's clicks back here. A
 * click on the button finishes the host activity.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;

public class RegisterDoneFragment extends BaseFragment {

    ViewHolder holder;

    class ViewHolder {
        @BindView(R.id.tv_next)
        TextView tvNext;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    @Override
    protected void doViewClick(View v) {
        super.doViewClick(v);
        super.doViewClick(v);
        switch (v.getId()) {
            case R.id.tv_next:
                activity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void findControls(View v) {
        // setListener reads holder.tvNext, so holder must be set here before listeners are
        // attached or that call fails with a NullPointerException.
        holder = new ViewHolder(v);
    }

    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_done, container, false);
    }

    @Override
    protected void setListener(View v) {
        super.setListener(v);
        holder.tvNext.setOnClickListener(this);
    }

}
