package com.belrozo.viewpagerindicator;

/**
 * Implemented by adapters that give each pager page an icon resource.
 */
public interface IconPagerAdapter
{
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    int getCount();
}
