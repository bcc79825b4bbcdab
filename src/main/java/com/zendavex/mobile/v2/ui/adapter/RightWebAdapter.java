/*
 * Shows one full-size WebView page for each MenuEntity in the list, loading that entry's link_url.
 * onCreateViewHolder builds each WebView in code with JavaScript enabled, PageHolder keeps a
 * reference to it, and onBindViewHolder loads the URL for the bound position. A null list yields
 * zero pages, so binding never runs without a list.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.service.response.entity.MenuEntity;

import java.util.List;

/**
 * 会员权益详情的分页：每项权益一页，页面是加载该权益链接(link_url)的WebView。
 */
public class RightWebAdapter extends RecyclerView.Adapter<RightWebAdapter.PageHolder> {

    private final Context context;
    private final List<MenuEntity> rights;

    public RightWebAdapter(Context context, List<MenuEntity> rights) {
        this.context = context;
        this.rights = rights;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        WebView webView = new WebView(context);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        // A default WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        return new PageHolder(webView);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        // A recycled holder is reused by loading the new position's URL into the same WebView.
        holder.webView.loadUrl(rights.get(position).getLink_url());
    }

    @Override
    public int getItemCount() {
        return rights == null ? 0 : rights.size();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final WebView webView;

        PageHolder(@NonNull WebView webView) {
            super(webView);
            this.webView = webView;
        }
    }
}
