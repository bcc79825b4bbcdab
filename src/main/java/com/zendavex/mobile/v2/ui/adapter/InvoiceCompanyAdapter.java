/*
 * Shows a list of invoice companies in a classic list view, one row per company with its name and
 * tax ID. setCompanies fills the adapter's own list. getView inflates a new row or reuses an old
 * one, keeping the row's holder in the view tag. bindView then writes the company's fields into
 * that holder's text views.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.InvoiceCompany;

import java.util.ArrayList;
import java.util.List;

public class InvoiceCompanyAdapter extends BaseAdapter {

    List<InvoiceCompany> companies = new ArrayList<>();
    LayoutInflater inflater = null;


    /**
     * Holds the two row text views; its constructor binds them from the row view through
     * ButterKnife.
     */
    static class InvoiceCompanyHolder {
        @BindView(R.id.tv_company_name)
        TextView tvCompanyName;
        @BindView(R.id.tv_company_tin)
        TextView tvCompanyTin;

        InvoiceCompanyHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * A null or empty name or tax ID becomes an empty string, so a reused row never keeps the
     * previous company's text.
     */
    private void bindView(InvoiceCompanyHolder holder, InvoiceCompany data) {
        String name = "";
        String tin = "";
        if (!StringUtils.isEmpty(data.getName())) {
            name = data.getName();
        }
        if (!StringUtils.isEmpty(data.getTaxId())) {
            tin = data.getTaxId();
        }

        holder.tvCompanyName.setText(name);
        holder.tvCompanyTin.setText(tin);
    }

    /**
     * Replaces the contents of the adapter's own list instead of keeping the caller's list; a null
     * argument leaves it empty.
     */
    public void setCompanies(List<InvoiceCompany> dataList) {
        this.companies.clear();
        if (dataList != null) {
            companies.addAll(dataList);
        }
    }

    @Override
    public int getCount() {
        return companies.size();
    }

    @Override
    public Object getItem(int position) {
        if (companies == null) {
            return null;
        }
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvoiceCompanyHolder holder;
        // The inflater is created once, from the parent's context, the first time a row must be
        // built; reused rows bring their holder back through the tag.
        if (convertView == null) {
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            convertView = inflater.inflate(R.layout.holder_invoice_company, null, false);
            holder = new InvoiceCompanyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InvoiceCompanyHolder) convertView.getTag();
        }

        bindView(holder, companies.get(position));
        return convertView;
    }
}
