package com.selrotia.technology.widget.city;

/**
 * A city of the picker: its name and the index letter it is sorted and grouped by.
 */
public class CityItem implements ContactItemInterface {
    private String name;
    private String index;

    public CityItem(String name, String index) {
        this.name = name;
        this.index = index;
    }

    @Override
    public String getDisplayInfo() {
        return name;
    }

    @Override
    public String getItemForIndex() {
        return index;
    }
}
