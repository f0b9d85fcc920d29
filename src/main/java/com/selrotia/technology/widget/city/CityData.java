/*
 * Supplies list data for city and car-brand pickers and loads grouped city data from assets.
 * getSampleContactList parses the embedded city JSON into CityItem entries keyed by the first
 * pinyin character. getSampleContactBrandList wraps each brand bean with its full pinyin.
 * getFromAssets reads city.json, builds a CityBean of named groups and stores it in the
 * LBDataManage singleton. Every method logs and swallows the exceptions it catches, so a failure
 * shows up as a partial or empty list, or as no new CityBean stored.
 */
package com.selrotia.technology.widget.city;

import android.content.Context;
import android.text.TextUtils;

import com.selrotia.technology.activity.carbrands.BrandItem;
import com.selrotia.technology.activity.carbrands.ContactItemBrandInterface;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.bean.CityBean;
import com.selrotia.technology.bean.CityValueBean;
import com.selrotia.technology.bean.carbrands.ListBrandDtosBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityData {
    /**
     * org.json accepts the single-quoted strings, so this parses as one object holding the array
     * 'cities'; each entry becomes one item, repeated names included.
     */
    static String cityJson = "{'cities':['北京','天津','上海','重庆','香港','澳门','乌鲁木齐','哈密','喀什','巴音郭楞','昌吉','伊犁','阿勒泰','克拉玛依','博尔塔拉'," +
            "'广州','深圳','东莞','佛山','珠海','汕头','韶关','江门','梅州','揭阳','中山','河源','惠州','茂名','湛江','阳江','潮州','云浮','汕尾','潮阳','肇庆','顺德','清远'," +
            "'杭州','金华','宁波','温州','嘉兴','绍兴','丽水','湖州','台州','舟山','衢州'," +
            "'南宁','桂林','柳州','梧州','来宾','贵港','玉林','贺州','呼和浩特','赤峰','通辽','锡林郭勒','兴安','银川','吴忠','南昌','景德镇','上饶','萍乡','九江','吉安','宜春','鹰潭','新余','赣州',"+
            "'合肥','马鞍山','蚌埠','黄山','芜湖','淮南','铜陵','阜阳','宣城','安庆','贵阳','遵义','安顺','黔西南','都匀','西安','咸阳','延安','汉中','榆林','商南','略阳','宜君','麟游',"+
            "'白河','大连','沈阳','鞍山','抚顺','营口','锦州','丹东','朝阳','辽阳','阜新','铁岭','盘锦','本溪','葫芦岛','太原','大同','长治','晋中','阳泉','朔州','运城','临汾','黄南','海南',"+
            "'西宁','海东','海西','海北','果洛','玉树','成都','达州','南充','乐山','绵阳','德阳','内江','遂宁','宜宾','巴中','自贡','康定','攀枝花','南京','苏州','无锡','常州','扬州','徐州','南通','镇江','泰州','淮安',"+
            "'连云港','宿迁','盐城','淮阴','沐阳','张家港','石家庄','秦皇岛','廊坊','保定','邯郸','唐山','邢台','衡水','张家口','承德','沧州','衡水','拉萨','林芝','日喀则','昌都',"+
            "'福州','厦门','泉州','漳州','南平','龙岩','莆田','三明','宁德','长春','吉林','四平','辽源','通化','延吉','白城','辽源','松原','临江','珲春','武汉','襄樊','孝感','十堰','荆州','黄石','宜昌','黄冈','恩施','鄂州','江汉','随枣','荆沙','咸宁',"+
            "'海口','三亚','昆明','丽江','昭通','玉溪','临沧','文山','红河','楚雄','大理','兰州','金昌','天水','武威','张掖','平凉','酒泉'," +
            "'长沙','湘潭','岳阳','株洲','怀化','永州','益阳','张家界','常德','衡阳','湘西','邵阳','娄底','郴州'," +
            "'青岛','济南','淄博','烟台','泰安','临沂','日照','德州','威海','东营','荷泽','济宁','潍坊','枣庄','聊城','郑州','洛阳','开封','平顶山','濮阳','安阳','许昌','南阳','信阳','周口','新乡','焦作','三门峡','商丘','哈尔滨','齐齐哈尔','大庆','牡丹江','鹤岗','佳木斯','绥化'"+
            "]}";

    /**
     * 生成测试数据
     * @return List
     */
    public static List<ContactItemInterface> getSampleContactList() {

        List<ContactItemInterface> list = new ArrayList<ContactItemInterface>();

        try{
             JSONObject json=new JSONObject(cityJson);
             JSONArray cities=json.getJSONArray("cities");
             for(int i=0;i<cities.length();i++){
                 String cityName=cities.getString(i);
                 String cityNamePin=PinYin.getPinYin(cityName);
                 // The index key is only the first character of the pinyin, so all cities whose
                 // pinyin starts with the same letter share one section.
                 list.add(new CityItem(cityName,cityNamePin.substring(0,1) ));
             }
    
        }catch(JSONException e){
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 生成品牌测试数据
     * @return List
     */
    public static List<ContactItemBrandInterface> getSampleContactBrandList(List<ListBrandDtosBean> brandList) {

        List<ContactItemBrandInterface> list = new ArrayList<ContactItemBrandInterface>();

        try{
            // The catch takes any Exception, so a null brandList returns an empty list, and a
            // failure partway keeps the items already added.
            for(int i=0;i<brandList.size();i++){
                // Each BrandItem gets the full pinyin, not just its first letter.
                String brandName=brandList.get(i).getName();
                String brandNamePin=PinYin.getPinYin(brandName);
                list.add(new BrandItem(brandNamePin,brandList.get(i) ));
            }

        }catch(Exception e){
            e.printStackTrace();
        }

        return list;
    }

    //得到assets中数据
    public static void getFromAssets(Context context) {
        try {
            // available() is taken as the whole file length and one read() fills the buffer, so
            // this relies on the asset stream reporting its full size and delivering it in a
            // single read.
            InputStream is = context.getResources().getAssets().open("city.json");
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            is.close();
            String result = EncodingUtils.getString(buffer, "UTF-8");
            // An empty file skips parsing and leaves the CityBean already stored untouched.
            if (!TextUtils.isEmpty(result)) {
                CityBean reg_city = new CityBean();
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    CityValueBean bean = new CityValueBean();
                    JSONObject object = jsonArray.getJSONObject(i);
                    bean.setName(object.getString("name"));
                    // The 'cities' value is read as a string and parsed again as an array of city
                    // names.
                    JSONArray cityarray = new JSONArray(object.getString("cities"));
                    for (int j = 0; j < cityarray.length(); j++) {
                        bean.getCities().add(cityarray.getString(j));
                    }
                    reg_city.getData().add(bean);
                }
                // Reached only after every group has parsed, so any exception earlier leaves the
                // singleton's previous CityBean in place.
                LBDataManage.getInstance().setCityBean(reg_city);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
