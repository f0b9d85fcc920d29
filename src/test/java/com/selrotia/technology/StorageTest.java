/*
 * Checks three stores the app keeps on the device. CacheJsonDao keeps the reply cache by URL, in
 * the app's database or in one at a given path, and keeps the compare list of car details in its
 * own table. LBApp keeps the compared car ids in the preferences. Each test works on its own
 * store, and car() builds the detail beans the compare tests insert.
 */
package com.selrotia.technology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.bean.CarDetailBean;
import com.selrotia.technology.bean.CarDetailContrastBean;
import com.selrotia.technology.database.CacheJsonDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reply cache, the compare list in SQLite and the compared-car ids in the preferences. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    /**
     * Brand and series are set as well, so the compare list can be checked for fields beyond the
     * id and title.
     */
    private static CarDetailBean car(String id, String title) {
        CarDetailBean bean = new CarDetailBean();
        bean.setCarId(id);
        bean.setTitle(title);
        bean.setBrand("宝马");
        bean.setSeries("X6");
        return bean;
    }

    @Test
    public void cacheKeepsTheLastBodyPerUrl() {
        CacheJsonDao dao = new CacheJsonDao(LBApp.getInstance());
        dao.insertCacheData("http://a/car/findList", "{\"n\":1}");
        // A second body for the same URL replaces the first, so the lookup returns the body stored
        // last.
        dao.insertCacheData("http://a/car/findList", "{\"n\":2}");
        dao.insertCacheData("http://a/shop/findList", "{\"s\":1}");
        assertEquals("{\"n\":2}", dao.getCacheData("http://a/car/findList"));
        assertEquals("{\"s\":1}", dao.getCacheData("http://a/shop/findList"));
        dao.clearCacheData();
        // After clearing, a lookup of a URL that was cached returns null.
        assertEquals(null, dao.getCacheData("http://a/car/findList"));
    }

    @Test
    public void aCacheOnItsOwnPathIsKeptApartFromTheAppsOwn() {
        // The second database lives at its own path in the app's database folder, and a cache
        // opened without a path does not see its rows.
        String path = LBApp.getInstance().getDatabasePath("other.db").getPath();
        CacheJsonDao other = new CacheJsonDao(LBApp.getInstance(), path);
        other.insertCacheData("http://a/car/findList", "{\"n\":3}");
        assertEquals("{\"n\":3}", other.getCacheData("http://a/car/findList"));
        assertEquals(null, new CacheJsonDao(LBApp.getInstance()).getCacheData("http://a/car/findList"));
    }

    @Test
    public void comparedCarIsStoredListedAndDeleted() {
        CacheJsonDao dao = new CacheJsonDao(LBApp.getInstance());
        // The compare table is created before any insert.
        dao.createCarDetailTable();
        dao.insertUserCarData(car("7", "宝马X6"));
        // A second insert for id 7 replaces the first, so two cars remain, and id 7 shows the
        // later title.
        dao.insertUserCarData(car("7", "宝马X6 改"));
        dao.insertUserCarData(car("9", "奥迪A6L"));
        List<CarDetailContrastBean> list = dao.getCarContrast();
        assertEquals(2, list.size());
        // The test does not rely on the order of the rows, so it picks id 7 out of whichever slot
        // holds it.
        CarDetailContrastBean replaced = list.get(0).getCarId().equals("7") ? list.get(0) : list.get(1);
        assertEquals("宝马X6 改", replaced.getTitle());
        assertEquals("X6", replaced.getSeries());
        dao.deleteCarDetailItemData("7");
        list = dao.getCarContrast();
        assertEquals(1, list.size());
        assertEquals("9", list.get(0).getCarId());
    }

    @Test
    public void comparedIdsRefuseDuplicatesAndDeleteKeepsOthers() {
        LBApp app = LBApp.getInstance();
        assertTrue(app.saveCarDetailId(car("1", "a")));
        assertTrue(app.saveCarDetailId(car("2", "b")));
        assertTrue(app.saveCarDetailId(car("3", "c")));
        // An id already stored is refused with false and is not added again.
        assertFalse(app.saveCarDetailId(car("2", "b")));
        app.deleteCarDetailId(Arrays.asList("2"));
        // Ids are kept as one string with a comma after each; saving 1, 2 and 3 gives "1,2,3,",
        // and deleting 2 gives "1,3,".
        assertEquals("1,3,", LBApp.getSharedPreferences().getString("CAR_DETAIL_ID", ""));
        // An empty list deletes nothing and leaves the string as it was.
        app.deleteCarDetailId(new ArrayList<String>());
        assertEquals("1,3,", LBApp.getSharedPreferences().getString("CAR_DETAIL_ID", ""));
        // A deleted id counts as new again and is accepted.
        assertTrue(app.saveCarDetailId(car("2", "b")));
    }
}
