/*
 * Checks two sources of city data: the province list LBDataManage holds once the app has started,
 * and the sample city list of the picker with each city's index letter. Both tests only read these
 * lists; neither changes them.
 */
package com.selrotia.technology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.bean.CityValueBean;
import com.selrotia.technology.widget.city.CityData;
import com.selrotia.technology.widget.city.ContactItemInterface;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The provinces read from city.json at LBApp's start, and the pinyin letters of the city picker. */
@RunWith(RobolectricTestRunner.class)
public class CityDataTest {

    @Test
    public void appStartFillsProvincesFromAssets() {
        List<CityValueBean> provinces = LBDataManage.getInstance().getCityBean().getData();
        // 全国 must come first and hold no cities; every other province's list starts with the 全部
        // entry.
        assertEquals("全国", provinces.get(0).getName());
        assertTrue(provinces.get(0).getCities().isEmpty());
        CityValueBean guangdong = null;
        for (CityValueBean bean : provinces) {
            assertTrue(bean.getName().equals("全国") || bean.getCities().get(0).equals("全部"));
            if (bean.getName().equals("广东")) {
                guangdong = bean;
            }
        }
        // If 广东 were absent guangdong stays null and this line throws instead of failing an
        // assertion.
        assertTrue(guangdong.getCities().contains("深圳"));
    }

    @Test
    public void eachCityGetsItsPinyinLetter() {
        List<ContactItemInterface> cities = CityData.getSampleContactList();
        assertTrue(cities.size() > 200);
        for (ContactItemInterface city : cities) {
            if (city.getDisplayInfo().equals("北京")) {
                assertEquals("B", city.getItemForIndex());
            } else if (city.getDisplayInfo().equals("重庆")) {
                assertTrue(city.getItemForIndex().equals("C") || city.getItemForIndex().equals("Z"));
            } else if (city.getDisplayInfo().equals("厦门")) {
                assertTrue(city.getItemForIndex().equals("X") || city.getItemForIndex().equals("S"));
            }
            // Every city, these three included, must get one capital letter A to Z.
            assertTrue(city.getItemForIndex().matches("[A-Z]"));
        }
    }
}
