/*
 * Lays out a list of member menus as swipeable pages of up to eight cells each, and passes a tap
 * on any cell to a listener together with that menu's position in the whole list. buildPages
 * creates empty page views up front whenever the menus are set. A page is filled in only when the
 * pager asks for it in instantiateItem, which looks up the page's cells and binds each one to its
 * slice of the list. getItemPosition lets the pager drop page views that a later rebuild no longer
 * holds.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.app.Activity;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.comm.widgets.CellView;
import com.zendavex.mobile.comm.widgets.MallMenuLarge;
import com.zendavex.mobile.comm.widgets.MallMenuSmall;
import com.zendavex.mobile.service.response.entity.MemberMenu;

import java.util.ArrayList;
import java.util.List;

public class MallMenuAdapter extends PagerAdapter {
    private Activity                        activity    = null;
    private List<View>                      pages       = new ArrayList<View>();
    /**
     * Stays null when the constructor receives null; menuCount is then 0 and no pages exist, so no
     * binding code reads it.
     */
    private List<MemberMenu>                menus       = null;
    private int                             menuCount   = 0;
    /**
     * One shared click listener serves every cell; the cell's own index tells which menu was
     * tapped.
     */
    private MenuClickListener               clickListener = new MenuClickListener();
    private OnMenuItemClickListener         itemListener  = null;

    /**
     * Stored on the page view as its tag, so a page that is instantiated again reuses the same
     * holder object.
     */
    private class CellHolder {
        public CellView     cell0;
        public CellView     cell1;
        public CellView     cell2;
        public CellView     cell3;
        public CellView     cell4;
        public CellView     cell5;
        public CellView     cell6;
        public CellView     cell7;
    }

    private class MenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (itemListener != null) {
                // bindCell set this index to the menu's position in the full list, not its
                // position within the page.
                int index = ((CellView)view).index;
                itemListener.onItemClick2(view, index);
            }
        }
    }

    public MallMenuAdapter(Activity activity, List<MemberMenu> menus) {
        this.activity = activity;
        if (menus != null) {
            this.menus = menus;
        }
        this.menuCount = (this.menus != null) ? this.menus.size() : 0;
        buildPages();
    }

    private void buildPages() {
        pages.clear();

        Logger.d(this, "menu count=" + menuCount);
        if (menuCount == 0) {
            return;
        } else if (menuCount <= 4) {
            MallMenuSmall mall = new MallMenuSmall(this.activity);
            pages.add(mall);
        } else {
            // eight menu cells per page
            int pageCount = (menuCount + 7) / 8;
            // pageCount above rounds up: 13 menus give (13 + 7) / 8 = 2 pages, 16 give 2, and 17
            // give 3.
            for (int i = 0; i < pageCount; i++) {
                MallMenuLarge mall = new MallMenuLarge(this.activity);
                pages.add(mall);
            }
        }
    }

    private void bindPage(View view, int pageIndex) {
        if (view != null) {
            CellHolder holder = (CellHolder) view.getTag();
            if (holder == null) {
                holder = new CellHolder();
                view.setTag(holder);
            }
            // findViewById returns null for an id the page layout lacks, and bindCell then skips
            // that slot. The lookups repeat on every bind, so the holder always matches the
            // current view.
            holder.cell0 = (CellView) view.findViewById(R.id.menu_0);
            holder.cell1 = (CellView) view.findViewById(R.id.menu_1);
            holder.cell2 = (CellView) view.findViewById(R.id.menu_2);
            holder.cell3 = (CellView) view.findViewById(R.id.menu_3);
            holder.cell4 = (CellView) view.findViewById(R.id.menu_4);
            holder.cell5 = (CellView) view.findViewById(R.id.menu_5);
            holder.cell6 = (CellView) view.findViewById(R.id.menu_6);
            holder.cell7 = (CellView) view.findViewById(R.id.menu_7);

            bindCells(holder, pageIndex);
        }
    }

    private void bindCells(CellHolder holder, int pageIndex) {
        // With 13 menus, page 1 covers menus 8 to 12 in cells 0 to 4; cells 5 to 7 get no menu and
        // keep whatever state the layout gave them.
        int startIndex = pageIndex * 8;
        for (int i = 0; i < 8; i++) {
            int menuIndex = startIndex + i;
            if (menuIndex < menus.size()) {
                bindCell(holder, menus.get(menuIndex), i, pageIndex);
            }
        }
    }

    private void bindCell(CellHolder holder, MemberMenu menu, int cellIndex, int pageIndex) {
        CellView cell = null;

        switch (cellIndex) {
            case 0:
                cell = holder.cell0;
                break;
            case 1:
                cell = holder.cell1;
                break;
            case 2:
                cell = holder.cell2;
                break;
            case 3:
                cell = holder.cell3;
                break;
            case 4:
                cell = holder.cell4;
                break;
            case 5:
                cell = holder.cell5;
                break;
            case 6:
                cell = holder.cell6;
                break;
            case 7:
                cell = holder.cell7;
                break;
            default:
                break;
        }
        if (cell != null) {
            cell.setOnClickListener(clickListener);
            // Global position: page 1, cell 3 gives 11, which the click listener reports.
            cell.index = pageIndex * 8 + cellIndex;
            cell.setVisibility(View.VISIBLE);
            cell.setText(menu.getName());
            String num = menu.getNotifyNum();
            // The bubble shows only a non-empty count other than the literal "0".
            if (StringUtils.isEmpty(num) || num.equals("0")) {
                cell.setBubbleVisiable(false);
            } else {
                cell.setBubbleText(num);
                cell.setBubbleVisiable(true);
            }
            // a numeric icon is a drawable resource id, anything else is an image url
            String icon = menu.getIcon();
            if (StringUtils.isEmpty(icon) || !StringUtils.isNumeric(icon)) {
                cell.setBackgroundUrl(menu.getIcon());
            } else {
                cell.setBackground(activity.getResources().getDrawable(Integer.parseInt(icon)));
            }
        }
    }

    public interface OnMenuItemClickListener {
        public void onItemClick2(View view, int position);
    }

    public void setItemListener(OnMenuItemClickListener listener) {
        this.itemListener = listener;
    }

    /**
     * Rebuilds the page list with new, empty page views, which are bound only when the pager
     * instantiates them; a null list leaves no pages.
     */
    public void setMenus(List<MemberMenu> menus) {
        this.menus = menus;
        this.menuCount = (this.menus == null) ? 0 : this.menus.size();
        buildPages();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The position can exceed the current pages after setMenus has produced fewer of them,
        // so the passed view itself is removed.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Views kept by the last build keep their position; any other view, such as one dropped by
        // setMenus, is reported as POSITION_NONE so the pager can remove it.
        int index = pages.indexOf(object);
        return (index >= 0) ? index : POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same stored view is added each time the pager needs the page, and it is bound again
        // so it reflects the current menus.
        View view = pages.get(position);
        container.addView(view, 0);
        bindPage(view, position);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
