package com.zendavex.mobile.v2.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zendavex.mobile.v2.ui.fragment.InvoiceRecordFragment;
import com.zendavex.mobile.v2.ui.fragment.UseGiftCardRecordFragment;

/**
 * The two pages of the gift card records, in the order of the tabs: the invoice record, then the
 * use record.
 */
public class GiftCardRecordAdapter extends FragmentStateAdapter {

    public GiftCardRecordAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return new InvoiceRecordFragment();
        }
        return new UseGiftCardRecordFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
