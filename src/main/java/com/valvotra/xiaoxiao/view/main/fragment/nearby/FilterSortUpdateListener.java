/*
 * Implemented by DiscoverFragment, where each false flag removes its header control.
 */
package com.valvotra.xiaoxiao.view.main.fragment.nearby;

/**
 * 当前fragment的标题栏是否含有 排序和筛选，要把信息传到父框架
 * <br>
 * 用于发现fragment
 */
public interface FilterSortUpdateListener {


    void updateFilterSort(boolean showFilter, boolean showSortBy);
}
