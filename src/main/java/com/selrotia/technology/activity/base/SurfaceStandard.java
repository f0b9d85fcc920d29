package com.selrotia.technology.activity.base;

/**
 * Hooks called by the base classes during creation in the order initValues, initViews,
 * initViewAdapter, initControl; updateData on each resume, recovery on destroy.
 */
public interface SurfaceStandard {

    /**
     * @return void
     * @Title: initValues
     * @Description: 初始化数据
     */
    void initValues();

    /**
     * @return void
     * @Title: initViews
     * @Description: 初始化View控件
     */
    void initViews();

    /**
     * @return void
     * @Title: initControl
     * @Description: 设置监听事件
     */
    void initControl();

    /**
     * @return void
     * @Title: recovery
     * @Description: 回收数据的方法
     */
    void recovery();

    /**
     * @return void
     * @Title: updateData
     * @Description: 刷新数据
     */
    void updateData();

    /**
     * @return void
     * @Title: initViewAdapter
     * @Description: 设置适配器
     */
    void initViewAdapter();
}
