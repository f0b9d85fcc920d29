/*
 * Sets up process-wide services when the app starts and serves helpers that later screens read.
 * onCreate stores the singleton, captures the display metrics, configures the image loader, loads
 * city data from assets and hands the sort labels to LBDataManage. The static getContext and
 * getSharedPreferences depend on that stored instance, so they work only after onCreate has run.
 * Saved car ids live in the default preferences under "CAR_DETAIL_ID" as one string of
 * comma-terminated ids. saveCarDetailId appends to that string and deleteCarDetailId filters it.
 */
package com.selrotia.technology.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.selrotia.technology.bean.CarDetailBean;
import com.selrotia.technology.widget.city.CityData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LBApp extends Application {

    /**
     * Assigned only in onCreate and null before it runs.
     */
    private static LBApp instance;
    /**
     * Replaced in onCreate by the resources' metrics; every dp, sp and pixel conversion below
     * reads this object.
     */
    private DisplayMetrics dm = new DisplayMetrics();
    //保存各页面的activity
    public List<Activity> activityList = new ArrayList<Activity>();

    public Float titleheight = 0.075f;


    @Override
    public void onCreate() {

        // Set first so that the static accessors work for the startup steps that follow.
        instance = this;
        dm = getResources().getDisplayMetrics();
        initImageLoader();
        CityData.getFromAssets(this);
        // The list order fixes the positions 0 to 2 that screens read back through
        // LBDataManage.getSortList: default order, nearest distance, highest sales.
        List<String> sportLst = new ArrayList<String>();
        sportLst.add("默认排序");
        sportLst.add("距离最近");
        sportLst.add("销量最高");
        LBDataManage.getInstance().setSortList(sportLst);
    }


    public List<Activity> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<Activity> activityList) {
        this.activityList = activityList;
    }

    public static LBApp getInstance() {
        return instance;
    }

    /**
     * 检测网络好否通畅
     *
     * @return
     */
    public boolean isConnect() {
        try {
            // Returns true only when an active network exists, reports itself connected and is in
            // state CONNECTED. A missing service, missing info or any exception gives false.
            ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * The stored value has the form "12,34,". Saving id 34 finds a match and returns false without
     * writing anything. Saving 56 stores "12,34,56," and returns true. An empty stored value takes
     * the else branch and stores "56,".
     */
    public Boolean saveCarDetailId(CarDetailBean cardetailbean) {
        Log.d("tag", "保存的数据--------" + getSharedPreferences().getString("CAR_DETAIL_ID", "") + "=====" + cardetailbean.getCarId());
        if (!getSharedPreferences().getString("CAR_DETAIL_ID", "").equals("")) {


            String carstr = getSharedPreferences().getString("CAR_DETAIL_ID", "");
            // split drops the trailing empty piece left by the final comma, so "12,34," yields
            // exactly ["12", "34"].
            for (int i = 0; i < (carstr.split(",")).length; i++) {
                if (carstr.split(",")[i].equals(cardetailbean.getCarId())) {
                    return false;
                }
            }

            carstr = carstr + cardetailbean.getCarId() + ",";

            getSharedPreferences().edit().putString("CAR_DETAIL_ID",
                    carstr).commit();

            Log.d("tag", "保存完的数据----------" + getSharedPreferences().getString("CAR_DETAIL_ID",
                    ""));
            return true;


        } else {
            String carstr = "";
            carstr = carstr + cardetailbean.getCarId() + ",";

            getSharedPreferences().edit().putString("CAR_DETAIL_ID",
                    carstr.toString()).commit();

            return true;
        }
    }

    /**
     * Rebuilds the stored id string without any id that appears in list. For example, a stored
     * "12,34,56," with list ["34"] becomes "12,56,".
     */
    public void deleteCarDetailId(List<String> list) {

        String str = getSharedPreferences().getString("CAR_DETAIL_ID", "");
        List<String> idlist = new ArrayList<>();
        List<String> mlist = new ArrayList<>();
        for (int i = 0; i < str.split(",").length; i++) {
            idlist.add(str.split(",")[i]);

        }
        String newstr = "";
        //循环
        for (int i = 0; i < idlist.size(); i++) {
            // bo ends true unless an entry matched, so an empty list keeps every id.
            Boolean bo = true;
            Log.d("tag", "循环的次11111111111=======" + idlist.get(i));
            for (int j = 0; j < list.size(); j++) {
                Log.d("tag", "循环的次数=====" + list.get(j) + "====" + idlist.get(i));
                if (list.get(j).toString().equals(idlist.get(i).toString())) {
                    Log.d("tag", "要删除的ID========" + idlist.get(i));
                    bo = false;
                    break;
                } else {
                    bo = true;
                }
            }
            if (bo) {
                mlist.add(idlist.get(i));
            }

        }

        // Each kept id gets a trailing comma, which keeps the format saveCarDetailId parses. If no
        // id is kept, the stored value becomes "".
        for (int i = 0; i < mlist.size(); i++) {
            newstr += mlist.get(i) + ",";
        }
        Log.d("tag", "删除后的ID------------" + newstr);
        getSharedPreferences().edit().putString("CAR_DETAIL_ID",
                newstr).commit();


    }


    private void initImageLoader() {

        // Images are cached in memory and on disk, decoded as RGB_565 and scaled exactly. Three
        // loader threads run below normal priority, and LIFO order serves the newest request
        // first. This must run before any ImageLoader display call.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisc().cacheInMemory().resetViewBeforeLoading()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(3).tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options).build();
        ImageLoader.getInstance().init(config);
    }

    public float getDisplayDensity() {
        return dm.density;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest value: 3 dp at density 1.5 gives 4.5 +
     * 0.5 = 5 px.
     */
    public int dp2px(int dp) {
        return (int) (dp * getDisplayDensity() + 0.5f);
    }

    public int px2dp(int px) {
        return (int) (px / getDisplayDensity() + 0.5f);
    }

    /**
     * Unlike dp2px and px2dp, the two sp conversions truncate without rounding: 10 px at
     * scaledDensity 3 gives 3 sp.
     */
    public int pxToSp(int px) {
        return (int) (px / dm.scaledDensity);
    }

    public int spToPx(int sp) {
        return (int) (sp * dm.scaledDensity);
    }

    /**
     * The array holds height first, then width.
     */
    public int[] getDisplayHightAndWightPx() {
        return new int[]{dm.heightPixels, dm.widthPixels};
    }

    /**
     * Throws a NullPointerException if called before onCreate has set instance.
     */
    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static SharedPreferences getSharedPreferences() {
        return PreferenceManager
                .getDefaultSharedPreferences(LBApp.getContext());
    }

    public String getLoginUserId() {
        return getSharedPreferences().getString("USER_ID", "");
    }

    public String getUserName() {
        return getSharedPreferences().getString("USER_NAME", "");
    }

    /**
     * Returns true when "ISFIRST" has never been written.
     */
    public Boolean isFirst() {
        return getSharedPreferences().getBoolean("ISFIRST", true);
    }

    /**
     * 判断是否登录
     *
     * @return
     */
    public boolean isLogin() {
        // A user counts as logged in exactly when "USER_ID" is non-empty, the same key that
        // getLoginUserId reads.
        String userId = getSharedPreferences().getString("USER_ID", "");
        if (!userId.equals("")) {
            return true;
        } else {
            return false;
        }
    }


    public String getUserType() {
        return getSharedPreferences().getString("USER_TYPE", "");
    }

    public String getUserTel() {
        return getSharedPreferences().getString("USER_TEL", "");
    }

    public String getShangjiaId() {
        return getSharedPreferences().getString("SHANGJIA_ID", "");
    }

    public String getShangJiaName() {
        return getSharedPreferences().getString("SHANGJIA_NAME", "");
    }

    /**
     * 获取当前本地apk的版本
     *
     * @return
     */
    public String getVersion() {
        // Reads versionName from this app's own package entry.
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info.versionName;

    }

    /**
     * 判断给定的字符串是不是手机号
     *
     * @param num
     * @return
     */
    public static boolean isPhoneNum(String num) {
        // The whole input must be 11 digits that start with 13x, 147, 15 followed by any digit
        // except 4, or 18 followed by 0, 2 or 5 to 9. For example, "13812345678" matches and
        // "15412345678" does not. The pattern is compiled again on every call.
        String check = "^((13[0-9])|(147)|(15[^4,\\D])|(18[0,2,5-9]))\\d{8}$";
        Pattern p = Pattern.compile(check);

        Matcher m = p.matcher(num);
        return m.matches();
    }

}
