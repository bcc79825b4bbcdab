package com.zendavex.mobile.xversion.feature.main.module.search.module.start;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

/**
 * Lays the items out left to right, wrapping to a new row when one does not fit the width
 * (for the hot search words): the chips layout with its defaults (no row limit or breaks, top
 * gravity, no fill).
 */
public class FlowLayoutManager extends ChipsLayoutManager {
}
