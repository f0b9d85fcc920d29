package com.selrotia.technology.widget.city;

/**
 * 实现这个接口，显示你的详细信息
 */
public interface ContactItemInterface {

    /**
     * 用于在列表中显示详细项
     * @return display
     */
    public String getDisplayInfo();

    /**
     * 显示索引字符串标记。示例：“A”表示Alan，“J”表示Jason，“D”表示Darren。
     * @return index
     */
    public String getItemForIndex();

}
