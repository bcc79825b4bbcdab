/*
 * Supplies four fixed pages of bank transactions, each a BankTransactionFragment configured with
 * its own one-letter transaction type. Each page's fragment is created on first request and kept
 * in a field. Later requests for the same position return that same instance.
 */
package com.zendavex.mobile.v2.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zendavex.mobile.v2.ui.fragment.BankTransactionFragment;

public class BankTransactionPagerAdapter extends FragmentPagerAdapter {

    FragmentActivity activity;
    /**
     * One cached fragment per page, in page order 0 to 3; each stays null until its page is first
     * requested.
     */
    BankTransactionFragment fragmentC;
    BankTransactionFragment fragmentD;
    BankTransactionFragment fragmentP;
    BankTransactionFragment fragmentT;

    public BankTransactionPagerAdapter(FragmentActivity context) {
        super(context.getSupportFragmentManager());
        activity = context;
    }

	@Override
	public Fragment getItem(int pos) {
		Fragment fragment = null;
		// Positions outside 0 to 3 match no case and return null.
		switch (pos) {
			case 0:
                if (fragmentC == null) {
                    fragmentC = new BankTransactionFragment();
                    // The type is set right after creation, before the fragment is handed to the
                    // pager.
                    fragmentC.setTransactionType("C");
                }
                fragment = fragmentC;
                break;
			case 1:
                if (fragmentD == null) {
                    fragmentD = new BankTransactionFragment();
                    fragmentD.setTransactionType("D");
                }
                fragment = fragmentD;
                break;
            case 2:
                if (fragmentP == null) {
                    fragmentP = new BankTransactionFragment();
                    fragmentP.setTransactionType("P");
                }
                fragment = fragmentP;
                break;
            case 3:
                if (fragmentT == null) {
                    fragmentT = new BankTransactionFragment();
                    fragmentT.setTransactionType("T");
                }
                fragment = fragmentT;
                break;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		// Fixed at four to match the four cases in getItem.
		return 4;
	}
}
