// Stand-in for the app's backend (stubs/server): one method per endpoint of shared/notes/api.md.
// Every reply is computed from the Store's state and the request; every scalar is a JSON string,
// every list is present (never null) and every error carries errMsg.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Api {

    /** Parameters and files of one request (query string, form body and multipart parts together). */
    static final class Req {
        final Map<String, String> params = new LinkedHashMap<String, String>();
        final Map<String, Part> files = new LinkedHashMap<String, Part>();

        /** The raw value, or null when absent. */
        String get(String name) {
            return params.get(name);
        }

        /** The trimmed value, "" when absent. */
        String str(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        /** The trimmed value, or null when absent, empty or 不限 (a filter that is not set). */
        String opt(String name) {
            String v = str(name);
            return v.isEmpty() || "不限".equals(v) ? null : v;
        }

        int integer(String name, int dflt) {
            return (int) num(str(name), dflt);
        }
    }

    static final class Part {
        final String filename, type;
        final byte[] bytes;

        Part(String filename, String type, byte[] bytes) {
            this.filename = filename;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final String[] SERVICE_NAMES = {"汽车配件", "汽车保养", "汽车清洁", "汽车快修"};

    private final Store st;

    Api(Store st) {
        this.st = st;
    }

    /** Answers the route (the path after its first segment); null when the route is unknown. */
    Object handle(String route, Req r) {
        switch (route) {
            case "user/getVerifyCode": return getVerifyCode(r);
            case "user/saveUser": return saveUser(r);
            case "user/login": return login(r);
            case "user/shopLogin": return shopLogin(r);
            case "user/editUser": return editUser(r);
            case "shop/applyShop": return applyShop(r);
            case "image/upload": return upload(r);
            case "publicity/findList": return publicityList(r);
            case "publicity/findList2": return newsList(r);
            case "publicity/clickRate": return clickRate(r);
            case "car/findList": return carList(r);
            case "car/queryLike": return queryLike(r);
            case "car/get": return carGet(r);
            case "userCar/addCollect": return addCollect(r);
            case "userCar/typeList": return collectList(r);
            case "useCar/typeDel": return collectDelete(r);
            case "shop/findList": return shopList(r);
            case "shop/getShopById": return shopDetail(r);
            case "userShop/commentList": return commentList(r);
            case "userShop/comment": return comment(r);
            case "userShop/myBusiness": return myBusiness(r);
            case "userShop/confirmOrder": return confirmOrder(r);
            case "userShop/appointServe": return appointServe(r);
            case "appointSellCar/addSellInfo": return addSellInfo(r);
            case "appointSellCar/sellCount": return sellCount(r);
            case "json/getCarPort": return brandTree();
            default: return null;
        }
    }

    // ---------------------------------------------------------------- users and merchants

    /** E1. Success is errCode "1" with the code itself in errMsg. */
    private Object getVerifyCode(Req r) {
        String mobile = r.str("mobile");
        if (!mobile.matches("\\d{11}")) {
            return msg("2", "手机号格式不正确");
        }
        String code = String.format("%04d", st.random.nextInt(10000));
        st.codes.put(mobile, code);
        return msg("1", code);
    }

    /** E2. Registers a new mobile, or sets a new password for a mobile already registered. */
    private Object saveUser(Req r) {
        String mobile = r.str("mobile");
        String name = r.str("userName");
        String pw = r.get("passWord");
        if (!mobile.matches("\\d{11}")) {
            return msg("1", "手机号格式不正确");
        }
        String issued = st.codes.get(mobile);
        if (issued == null || !issued.equals(r.str("verifyCode"))) {
            return msg("1", "验证码错误");
        }
        if (pw == null || pw.isEmpty()) {
            return msg("1", "请输入密码");
        }
        Store.User u = st.userByTel(mobile);
        if (u != null) {
            u.passWord = pw;
            st.codes.remove(mobile);
            return userReply("密码已重置", u);
        }
        if (name.isEmpty()) {
            return msg("1", "请输入用户名");
        }
        if (st.findUser(name) != null || st.findMerchant(name) != null) {
            return msg("1", "用户名已存在");
        }
        u = new Store.User();
        u.userId = "u" + st.nextUser++;
        u.userName = name;
        u.passWord = pw;
        u.tel = mobile;
        u.userType = "个人";
        u.imgUrl = "";
        u.signature = "";
        st.users.add(u);
        st.codes.remove(mobile);
        return userReply("注册成功", u);
    }

    /** E3. Personal login by user name or phone number. */
    private Object login(Req r) {
        String name = r.str("userName");
        String pw = r.get("passWord");
        if (name.isEmpty() || pw == null || pw.isEmpty()) {
            return msg("1", "请输入用户名和密码");
        }
        Store.User u = st.findUser(name);
        if (u == null || !pw.equals(u.passWord)) {
            return msg("1", "用户名或密码错误");
        }
        if (!r.str("diver_token").isEmpty()) {
            u.diverToken = r.str("diver_token");
        }
        return userReply("登录成功", u);
    }

    /** E4. Merchant login by user name or phone number; shop.userId is the id myBusiness takes. */
    private Object shopLogin(Req r) {
        String name = r.str("userName");
        String pw = r.get("passWord");
        if (name.isEmpty() || pw == null || pw.isEmpty()) {
            return msg("1", "请输入用户名和密码");
        }
        Store.Merchant m = st.findMerchant(name);
        if (m == null || !pw.equals(m.passWord)) {
            return msg("1", "用户名或密码错误");
        }
        Store.Shop s = st.shop(m.shopId);
        Map<String, Object> shop = new LinkedHashMap<String, Object>();
        shop.put("userId", m.userId);
        shop.put("userName", m.userName);
        shop.put("imgUrl", Store.abs(m.imgUrl));
        shop.put("tel", s == null ? m.tel : s.tel);
        shop.put("shopId", m.shopId);
        shop.put("name", s == null ? "" : s.name);
        Map<String, Object> out = msg("0", "登录成功");
        out.put("shop", shop);
        return out;
    }

    /** E6. Form field User is the JSON of the user object; known keys are updated, the password kept. */
    private Object editUser(Req r) {
        JsonObject in;
        try {
            in = JsonParser.parseString(r.str("User")).getAsJsonObject();
        } catch (RuntimeException e) {
            return msg("1", "用户资料格式错误");
        }
        Store.User u = st.userById(text(in, "userId"));
        if (u == null) {
            return msg("1", "用户不存在");
        }
        String name = text(in, "userName");
        if (!name.isEmpty() && !name.equals(u.userName)) {
            Store.User other = st.findUser(name);
            if ((other != null && other != u) || st.findMerchant(name) != null) {
                return msg("1", "用户名已存在");
            }
            u.userName = name;
        }
        if (in.has("userType")) {
            u.userType = text(in, "userType");
        }
        if (in.has("tel")) {
            u.tel = text(in, "tel");
        }
        if (in.has("imgUrl")) {
            u.imgUrl = text(in, "imgUrl");
        }
        if (in.has("signature")) {
            u.signature = text(in, "signature");
        }
        return userReply("修改成功", u);
    }

    /** E5. Stores a merchant application. */
    private Object applyShop(Req r) {
        String name = r.str("name");
        String tel = r.str("tel");
        if (name.isEmpty() || tel.isEmpty()) {
            return msg("1", "请填写商家名称和电话");
        }
        for (Store.Application a : st.applications) {
            if (a.tel.equals(tel)) {
                return msg("1", "该电话已提交过申请");
            }
        }
        Store.Application a = new Store.Application();
        a.name = name;
        a.tel = tel;
        a.createTime = Store.now("yyyy-MM-dd HH:mm");
        st.applications.add(a);
        return msg("0", "已提交");
    }

    /** E7. Keeps the multipart file "image" and answers the absolute URL it is served at. */
    private Object upload(Req r) {
        Part p = r.files.get("image");
        if (p == null || p.bytes.length == 0) {
            return msg("1", "没有收到图片");
        }
        String fn = p.filename == null ? "" : p.filename.toLowerCase();
        String ext = fn.endsWith(".png") ? ".png" : fn.endsWith(".gif") ? ".gif" : ".jpg";
        String type = ext.equals(".png") ? "image/png" : ext.equals(".gif") ? "image/gif" : "image/jpeg";
        String name = "img" + st.nextUpload++ + ext;
        st.uploads.put(name, new Store.Upload(p.bytes, type));
        Map<String, Object> out = msg("0", "");
        out.put("imageUrl", Store.BASE + "upload/" + name);
        return out;
    }

    // ---------------------------------------------------------------- publicity and news

    /** E8. The 4 banners and a page (page number) of activities. */
    private Object publicityList(Req r) {
        List<Object> kv = new ArrayList<Object>();
        for (Store.Publicity p : st.banners.subList(0, Math.min(4, st.banners.size()))) {
            kv.add(publicityItem(p));
        }
        List<Object> data = new ArrayList<Object>();
        for (Store.Publicity p : pageNo(st.activities, r)) {
            data.add(publicityItem(p));
        }
        Map<String, Object> out = msg("0", "");
        out.put("total", String.valueOf(st.activities.size()));
        out.put("datakv", kv);
        out.put("data", data);
        return out;
    }

    /** E9. News, newest first, paged by page number. */
    private Object newsList(Req r) {
        List<Store.Publicity> all = new ArrayList<Store.Publicity>(st.news);
        Collections.sort(all, new Comparator<Store.Publicity>() {
            public int compare(Store.Publicity a, Store.Publicity b) {
                return b.createTime.compareTo(a.createTime);
            }
        });
        List<Object> data = new ArrayList<Object>();
        for (Store.Publicity p : pageNo(all, r)) {
            data.add(publicityItem(p));
        }
        return list(String.valueOf(all.size()), data);
    }

    /** E10. Counts one click of a publicity item. */
    private Object clickRate(Req r) {
        Store.Publicity p = st.publicity(r.str("publicityId"));
        if (p == null) {
            return msg("1", "资讯不存在");
        }
        p.clicks++;
        Map<String, Object> out = msg("0", "");
        out.put("clickRate", String.valueOf(p.clicks));
        return out;
    }

    private Map<String, Object> publicityItem(Store.Publicity p) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("publicityId", p.publicityId);
        m.put("title", p.title);
        m.put("imgUrl", Store.abs(p.imgUrl));
        m.put("createTime", p.createTime);
        m.put("links", p.links());
        m.put("clickRate", String.valueOf(p.clicks));
        return m;
    }

    /** The page behind a publicity item's links ("news/3.html" or "page/k1.html"); null if none. */
    String page(String route) {
        String id = route.substring(route.indexOf('/') + 1, route.length() - ".html".length());
        Store.Publicity p = st.publicity(id);
        if (p == null || p.news != route.startsWith("news/")) {
            return null;
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + html(p.title) + "</title></head>"
                + "<body><h1>" + html(p.title) + "</h1><p>" + html(p.createTime) + " · 阅读 " + p.clicks + "</p>"
                + "<img src=\"" + html(Store.abs(p.imgUrl)) + "\" alt=\"\"><p>"
                + html(p.content == null ? "" : p.content) + "</p></body></html>\n";
    }

    // ---------------------------------------------------------------- cars

    /**
     * E11. Filters (absent, "" and 不限 ignored), sorts and pages by page number.
     * Sort codes, as CarMarketFragment sends them (first tap, then second tap):
     * 1 price high→low, 2 price low→high; 4 age high→low, 6 age low→high;
     * 5 mileage high→low, 7 mileage low→high; 0 (and anything else) the seeded order.
     */
    private Object carList(Req r) {
        CarFilter f = new CarFilter(r);
        List<Store.Car> hits = new ArrayList<Store.Car>();
        for (Store.Car c : st.cars) {
            if (f.accepts(c)) {
                hits.add(c);
            }
        }
        int sort = r.integer("sort", 0);
        final String key = sort == 1 || sort == 2 ? "preSalePrice"
                : sort == 4 || sort == 6 ? "vehicleAge" : sort == 5 || sort == 7 ? "mileage" : null;
        final int dir = sort == 1 || sort == 4 || sort == 5 ? -1 : 1;
        if (key != null) {
            Collections.sort(hits, new Comparator<Store.Car>() {
                public int compare(Store.Car a, Store.Car b) {
                    int c = Double.compare(num(a.get(key), 0), num(b.get(key), 0)) * dir;
                    return c != 0 ? c : a.seq - b.seq;
                }
            });
        }
        return carPage(hits, pageNo(hits, r));
    }

    /** E12. Title (or brand or series) containing the text; offset paging. */
    private Object queryLike(Req r) {
        String q = r.str("title").toLowerCase();
        List<Store.Car> hits = new ArrayList<Store.Car>();
        for (Store.Car c : st.cars) {
            if (q.isEmpty() || c.get("title").toLowerCase().contains(q) || c.get("brand").toLowerCase().contains(q)
                    || c.get("series").toLowerCase().contains(q)) {
                hits.add(c);
            }
        }
        return carPage(hits, offset(hits, r));
    }

    /** E13. The full detail record. */
    private Object carGet(Req r) {
        Store.Car c = st.car(r.str("id"));
        if (c == null) {
            return msg("1", "车辆不存在");
        }
        Map<String, Object> out = msg("0", "");
        out.putAll(c.f);
        out.put("carImageUrl", Store.abs(c.get("carImageUrl")));
        List<Object> images = new ArrayList<Object>();
        for (String img : c.images) {
            images.add(Store.abs(img));
        }
        out.put("images", images);
        return out;
    }

    private Map<String, Object> carPage(List<Store.Car> all, List<Store.Car> page) {
        List<Object> data = new ArrayList<Object>();
        for (Store.Car c : page) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("errCode", "0");
            for (String k : new String[] {"carId", "title", "brand", "series", "preSalePrice", "dayPrice",
                    "buyingPrice", "hitAPrice", "vehicleAge", "mileage", "displacement", "city", "color"}) {
                m.put(k, c.get(k));
            }
            m.put("carImageUrl", Store.abs(c.get("carImageUrl")));
            data.add(m);
        }
        return list(String.valueOf(all.size()), data);
    }

    /**
     * The filters of E11. brand may be "品牌.车系"; series applies only when it names a series of the
     * brand given. color is a Chinese name matched against the car's code 1..11. Ranges are
     * inclusive: price 万元, mileage 万公里, age years, displacement litres. level, speedChangingBox,
     * inCome and source are compared with the car's field of that name when the car has one
     * (either text containing the other); maintain matters only when its label names 4S: then
     * cars with maintain "1" (4S店保养) match, or those without it when the label starts with 非/不/无.
     */
    private final class CarFilter {
        final String brand, series, city, maintain;
        final Set<String> colors;
        final Map<String, String> labels = new LinkedHashMap<String, String>();
        final List<Object[]> ranges = new ArrayList<Object[]>();

        CarFilter(Req r) {
            String b = r.opt("brand");
            String s = null;
            if (b != null && b.contains(".")) {
                s = b.substring(b.indexOf('.') + 1).trim();
                b = b.substring(0, b.indexOf('.')).trim();
                if (s.isEmpty() || "不限".equals(s)) {
                    s = null;
                }
            } else if (b != null && r.opt("series") != null && st.isSeriesOf(b, r.opt("series"))) {
                s = r.opt("series");
            }
            brand = b;
            series = s;
            city = r.opt("city") == null ? null : region(r.opt("city"));
            colors = colorCodes(r.opt("color"));
            String m = r.opt("maintain");
            maintain = m != null && m.toUpperCase().contains("4S") ? m : null;
            for (String k : new String[] {"level", "speedChangingBox", "inCome", "source"}) {
                if (r.opt(k) != null) {
                    labels.put(k, r.opt(k));
                }
            }
            range(r, "PreSalePrice", "preSalePrice");
            range(r, "Mileage", "mileage");
            range(r, "VehicleAge", "vehicleAge");
            range(r, "Displacement", "displacement");
        }

        private void range(Req r, String param, String field) {
            double lo = num(r.opt("start" + param), Double.NaN);
            double hi = num(r.opt("end" + param), Double.NaN);
            if (!Double.isNaN(lo) || !Double.isNaN(hi)) {
                ranges.add(new Object[] {field, lo, hi});
            }
        }

        boolean accepts(Store.Car c) {
            if (brand != null && !brand.equals(c.get("brand"))) {
                return false;
            }
            if (series != null && !series.equalsIgnoreCase(c.get("series"))) {
                return false;
            }
            if (city != null && !city.equals(region(c.get("city"))) && !city.equals(region(c.get("province")))) {
                return false;
            }
            if (colors != null && !colors.contains(c.get("color"))) {
                return false;
            }
            for (Map.Entry<String, String> e : labels.entrySet()) {
                String have = c.get(e.getKey());
                if (!have.isEmpty() && !have.contains(e.getValue()) && !e.getValue().contains(have)) {
                    return false;
                }
            }
            if (maintain != null) {
                boolean want = !(maintain.startsWith("非") || maintain.startsWith("不") || maintain.startsWith("无"));
                if ("1".equals(c.get("maintain")) != want) {
                    return false;
                }
            }
            for (Object[] rg : ranges) {
                double v = num(c.get((String) rg[0]), Double.NaN);
                double lo = (Double) rg[1];
                double hi = (Double) rg[2];
                if (Double.isNaN(v) || (!Double.isNaN(lo) && v < lo) || (!Double.isNaN(hi) && v > hi)) {
                    return false;
                }
            }
            return true;
        }
    }

    /** Colour name → car colour codes (1黑 2白 3红 4黄 5蓝 6绿 7紫 8银灰 9深灰 10香槟 11其他). */
    private static Set<String> colorCodes(String name) {
        if (name == null) {
            return null;
        }
        String[][] table = {{"黑", "1"}, {"白", "2"}, {"红", "3"}, {"黄", "4"}, {"蓝", "5"}, {"绿", "6"}, {"紫", "7"},
                {"银", "8", "9"}, {"灰", "8", "9"}, {"香槟", "10"}, {"粉", "11"}, {"其他", "11"}};
        Set<String> out = new HashSet<String>();
        for (String[] row : table) {
            if (name.startsWith(row[0])) {
                for (int i = 1; i < row.length; i++) {
                    out.add(row[i]);
                }
            }
        }
        if (out.isEmpty() && name.matches("\\d{1,2}")) {
            out.add(name);
        }
        return out.isEmpty() ? null : out;
    }

    // ---------------------------------------------------------------- collections

    /** E14. */
    private Object addCollect(Req r) {
        String userId = r.str("userId");
        String carId = r.str("carId");
        String type = r.str("type").isEmpty() ? "2" : r.str("type");
        if (userId.isEmpty()) {
            return msg("1", "请先登录");
        }
        if (st.userById(userId) == null) {
            return msg("1", "用户不存在");
        }
        if (st.car(carId) == null) {
            return msg("1", "车辆不存在");
        }
        for (Store.Collect c : st.collections) {
            if (c.userId.equals(userId) && c.carId.equals(carId) && c.type.equals(type)) {
                return msg("1", "已收藏");
            }
        }
        Store.Collect c = new Store.Collect();
        c.userId = userId;
        c.carId = carId;
        c.type = type;
        c.createTime = Store.now("yyyy-MM-dd HH:mm:ss");
        st.collections.add(c);
        return msg("0", "收藏成功");
    }

    /** E15. The user's collected cars, newest first, offset paging. */
    private Object collectList(Req r) {
        String userId = r.str("userId");
        String type = r.str("type");
        List<Store.Car> cars = new ArrayList<Store.Car>();
        for (int i = st.collections.size() - 1; i >= 0; i--) {
            Store.Collect c = st.collections.get(i);
            Store.Car car = st.car(c.carId);
            if (c.userId.equals(userId) && (type.isEmpty() || type.equals(c.type)) && car != null) {
                cars.add(car);
            }
        }
        return carPage(cars, offset(cars, r));
    }

    /** E16. Removes the user's collections of carId (a comma list). */
    private Object collectDelete(Req r) {
        String userId = r.str("userId");
        String type = r.str("type");
        if (userId.isEmpty()) {
            return msg("1", "请先登录");
        }
        Set<String> ids = new HashSet<String>();
        for (String id : r.str("carId").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            return msg("1", "请选择要删除的车辆");
        }
        int n = 0;
        for (int i = st.collections.size() - 1; i >= 0; i--) {
            Store.Collect c = st.collections.get(i);
            if (c.userId.equals(userId) && ids.contains(c.carId) && (type.isEmpty() || type.equals(c.type))) {
                st.collections.remove(i);
                n++;
            }
        }
        Map<String, Object> out = msg("0", "删除成功");
        out.put("total", String.valueOf(n));
        return out;
    }

    // ---------------------------------------------------------------- shops

    /**
     * E17. Filters by province, city (names compared without 省/市) and service code; key 0 seeded
     * order, 1 distance ascending from nowLon/nowLat, 2 completed-order count descending; page number.
     */
    private Object shopList(Req r) {
        String province = r.opt("province") == null ? null : region(r.opt("province"));
        String city = r.opt("city") == null ? null : region(r.opt("city"));
        String serve = r.opt("serveType");
        final double lon = num(r.str("nowLon"), Double.NaN);
        final double lat = num(r.str("nowLat"), Double.NaN);
        final boolean located = !Double.isNaN(lon) && !Double.isNaN(lat);
        List<Store.Shop> hits = new ArrayList<Store.Shop>();
        for (Store.Shop s : st.shops) {
            if ((province == null || province.equals(region(s.province))) && (city == null || city.equals(region(s.city)))
                    && (serve == null || s.serveType.contains(serve))) {
                hits.add(s);
            }
        }
        int key = r.integer("key", 0);
        if (key == 1 && located) {
            Collections.sort(hits, new Comparator<Store.Shop>() {
                public int compare(Store.Shop a, Store.Shop b) {
                    return Double.compare(distance(a, lon, lat), distance(b, lon, lat));
                }
            });
        } else if (key == 2) {
            Collections.sort(hits, new Comparator<Store.Shop>() {
                public int compare(Store.Shop a, Store.Shop b) {
                    return st.orderCount(b.shopId) - st.orderCount(a.shopId);
                }
            });
        }
        List<Object> data = new ArrayList<Object>();
        for (Store.Shop s : pageNo(hits, r)) {
            Map<String, Object> m = shopItem(s);
            m.put("distance", located ? String.valueOf(Math.round(distance(s, lon, lat))) : "0");
            data.add(m);
        }
        return list(String.valueOf(hits.size()), data);
    }

    /**
     * E18. The shop with its derived figures. servePrice carries the per-service prices as the text
     * of a JSON object over all four codes in order, e.g. {"0":"120","1":"200","2":"","3":"80"}
     * ("" for a service the shop does not offer), the shape ServiceReservationActivity.hashMap is
     * filled from by splitting on "," and ":".
     */
    private Object shopDetail(Req r) {
        Store.Shop s = st.shop(r.str("shopId"));
        if (s == null) {
            return msg("1", "门店不存在");
        }
        Map<String, Object> out = msg("0", "");
        out.putAll(shopItem(s));
        out.put("openTime", s.openTime);
        out.put("closeTime", s.closeTime);
        List<Store.Comment> cs = newestFirst(st.commentsOf(s.shopId));
        if (!cs.isEmpty()) {
            out.put("lastComment", commentItem(cs.get(0)));
        }
        StringBuilder price = new StringBuilder("{");
        for (int code = 0; code < SERVICE_NAMES.length; code++) {
            String p = s.prices.get(String.valueOf(code));
            String v = s.serveType.contains(String.valueOf(code)) && p != null ? p : "";
            price.append(code == 0 ? "" : ",").append('"').append(code).append("\":\"").append(v).append('"');
        }
        out.put("servePrice", price.append('}').toString());
        return out;
    }

    private Map<String, Object> shopItem(Store.Shop s) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("shopId", s.shopId);
        m.put("name", s.name);
        m.put("imgUrl", Store.abs(s.imgUrl));
        m.put("startLevel", st.startLevel(s));
        m.put("orderCount", String.valueOf(st.orderCount(s.shopId)));
        m.put("commentCount", String.valueOf(st.commentsOf(s.shopId).size()));
        m.put("address", s.address);
        m.put("tel", s.tel);
        m.put("province", s.province);
        m.put("city", s.city);
        m.put("serveType", join(s.serveType));
        m.put("lon", s.lon);
        m.put("lat", s.lat);
        return m;
    }

    /** Great-circle distance in metres from (lon, lat) to the shop. */
    private static double distance(Store.Shop s, double lon, double lat) {
        double la1 = Math.toRadians(lat);
        double la2 = Math.toRadians(num(s.lat, 0));
        double dLat = la2 - la1;
        double dLon = Math.toRadians(num(s.lon, 0) - lon);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ---------------------------------------------------------------- comments

    /** E19. The shop's comments, newest first, offset paging. */
    private Object commentList(Req r) {
        Store.Shop s = st.shop(r.str("shopId"));
        if (s == null) {
            Map<String, Object> out = list("0", new ArrayList<Object>());
            out.put("errCode", "1");
            out.put("errMsg", "门店不存在");
            return out;
        }
        List<Store.Comment> all = newestFirst(st.commentsOf(s.shopId));
        List<Object> data = new ArrayList<Object>();
        for (Store.Comment c : offset(all, r)) {
            data.add(commentItem(c));
        }
        return list(String.valueOf(all.size()), data);
    }

    /** E20. Reviews the shop of a completed order of this user, once per order. */
    private Object comment(Req r) {
        String userId = r.str("userId");
        if (userId.isEmpty()) {
            return msg("1", "请先登录");
        }
        Store.User u = st.userById(userId);
        if (u == null) {
            return msg("1", "用户不存在");
        }
        Store.Order o = st.order(r.str("shopOrderId"));
        if (o == null) {
            return msg("1", "订单不存在");
        }
        if (!o.userId.equals(userId)) {
            return msg("1", "只能评价自己的订单");
        }
        if (!"1".equals(o.isCompleted)) {
            return msg("1", "订单尚未完成");
        }
        if (st.commentOfOrder(o.shopOrderId) != null) {
            return msg("1", "该订单已评价");
        }
        String text = r.str("comment");
        if (text.isEmpty()) {
            return msg("1", "请填写评价内容");
        }
        Store.Comment c = new Store.Comment();
        c.commentId = "c" + st.nextComment++;
        c.shopId = o.shopId;
        c.shopOrderId = o.shopOrderId;
        c.userId = userId;
        c.userName = u.userName;
        c.comment = text;
        c.startLevel = String.valueOf(Math.max(0, Math.min(5, r.integer("startLevel", 0))));
        c.createTime = Store.now("yyyy-MM-dd HH:mm:ss");
        st.comments.add(c);
        return msg("0", "评价成功");
    }

    private Map<String, Object> commentItem(Store.Comment c) {
        Store.User u = st.userById(c.userId);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("commentId", c.commentId);
        m.put("shopId", c.shopId);
        m.put("shopOrderId", c.shopOrderId == null ? "" : c.shopOrderId);
        m.put("userId", c.userId);
        m.put("userName", u != null ? u.userName : c.userName == null ? "" : c.userName);
        m.put("comment", c.comment);
        m.put("startLevel", c.startLevel);
        m.put("createTime", c.createTime);
        return m;
    }

    private static List<Store.Comment> newestFirst(List<Store.Comment> cs) {
        List<Store.Comment> out = new ArrayList<Store.Comment>(cs);
        Collections.sort(out, new Comparator<Store.Comment>() {
            public int compare(Store.Comment a, Store.Comment b) {
                int c = b.createTime.compareTo(a.createTime);
                return c != 0 ? c : Double.compare(num(b.commentId.substring(1), 0), num(a.commentId.substring(1), 0));
            }
        });
        return out;
    }

    // ---------------------------------------------------------------- orders

    /** E21. A merchant's shop orders or a user's own orders, by isCompleted, newest first, page number. */
    private Object myBusiness(Req r) {
        String userId = r.str("userId");
        Store.Merchant m = st.merchantById(userId);
        Store.User u = st.userById(userId);
        if (m == null && u == null) {
            Map<String, Object> out = list("0", new ArrayList<Object>());
            out.put("errCode", "1");
            out.put("errMsg", "请先登录");
            return out;
        }
        String done = r.opt("isCompleted");
        List<Store.Order> hits = new ArrayList<Store.Order>();
        for (int i = st.orders.size() - 1; i >= 0; i--) {
            Store.Order o = st.orders.get(i);
            boolean mine = m != null ? o.shopId.equals(m.shopId) : o.userId.equals(userId);
            if (mine && (done == null || done.equals(o.isCompleted))) {
                hits.add(o);
            }
        }
        List<Object> data = new ArrayList<Object>();
        for (Store.Order o : pageNo(hits, r)) {
            data.add(orderItem(o));
        }
        return list(String.valueOf(hits.size()), data);
    }

    /** E22. The merchant confirms (completes) an order of its shop. */
    private Object confirmOrder(Req r) {
        Store.Order o = st.order(r.str("shopOrderId"));
        if (o == null) {
            return msg("1", "订单不存在");
        }
        if (!r.str("shopId").isEmpty() && !r.str("shopId").equals(o.shopId)) {
            return msg("1", "订单不属于该门店");
        }
        if (!r.str("userId").isEmpty() && !r.str("userId").equals(o.userId)) {
            return msg("1", "订单用户不符");
        }
        if ("1".equals(o.isCompleted)) {
            return msg("1", "订单已完成");
        }
        o.isCompleted = "1";
        return msg("0", "确认成功");
    }

    /** Books services (serveType, a comma list of codes) at a shop for a time: a new pending order. */
    private Object appointServe(Req r) {
        String userId = r.str("userId");
        if (userId.isEmpty() || st.userById(userId) == null) {
            return msg("1", "请先登录");
        }
        Store.Shop s = st.shop(r.str("shopId"));
        if (s == null) {
            return msg("1", "门店不存在");
        }
        List<String> codes = new ArrayList<String>();
        for (String code : r.str("serveType").split(",")) {
            code = code.trim();
            if (code.isEmpty() || codes.contains(code)) {
                continue;
            }
            if (!s.serveType.contains(code)) {
                return msg("1", "该门店不提供此服务");
            }
            codes.add(code);
        }
        if (codes.isEmpty()) {
            return msg("1", "请选择服务项目");
        }
        if (r.str("appointTime").isEmpty()) {
            return msg("1", "请选择预约时间");
        }
        Collections.sort(codes);
        Store.Order o = new Store.Order();
        int n = st.nextOrder++;
        o.shopOrderId = "o" + n;
        o.orderNum = Store.now("yyyyMMdd") + String.format("%04d", n);
        o.userId = userId;
        o.shopId = s.shopId;
        o.serveType = join(codes);
        o.appointTime = r.str("appointTime");
        o.isCompleted = "0";
        o.createTime = Store.now("yyyy-MM-dd HH:mm:ss");
        st.orders.add(o);
        Map<String, Object> out = msg("0", "预约成功");
        out.put("data", orderItem(o));
        return out;
    }

    private Map<String, Object> orderItem(Store.Order o) {
        Store.Shop s = st.shop(o.shopId);
        Store.User u = st.userById(o.userId);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("shopOrderId", o.shopOrderId);
        m.put("orderNum", o.orderNum);
        m.put("appointTime", o.appointTime);
        m.put("serveType", o.serveType);
        m.put("shopId", o.shopId);
        m.put("shopName", s == null ? "" : s.name);
        m.put("userId", o.userId);
        m.put("userName", u == null ? "" : u.userName);
        m.put("userTel", u == null ? "" : u.tel);
        m.put("isCompleted", o.isCompleted);
        m.put("isCommented", st.commentOfOrder(o.shopOrderId) == null ? "0" : "1");
        return m;
    }

    // ---------------------------------------------------------------- selling

    /** E23. Stores a sell request; data is JSON text, kept raw when it does not parse. */
    private Object addSellInfo(Req r) {
        String data = r.str("data");
        if (data.isEmpty()) {
            return msg("1", "预约信息为空");
        }
        Store.SellRequest s = new Store.SellRequest();
        try {
            JsonObject o = JsonParser.parseString(data).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                s.fields.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
            String tel = s.fields.get("tel");
            if (tel == null || tel.trim().isEmpty()) {
                return msg("1", "请填写手机号");
            }
        } catch (RuntimeException e) {
            s.fields.clear();
        }
        s.id = "s" + st.nextSell++;
        s.userId = r.str("userId");
        s.raw = data;
        s.createTime = Store.now("yyyy-MM-dd HH:mm:ss");
        st.sellRequests.add(s);
        return msg("0", "预约成功");
    }

    /** E24. The number of sell requests (all users), as digits in errMsg. */
    private Object sellCount(Req r) {
        return msg("0", String.valueOf(st.sellRequests.size()));
    }

    // ---------------------------------------------------------------- brands

    /** E25. The brand tree as a top-level array grouped by letter (§3). */
    private Object brandTree() {
        Map<String, List<Object>> byLetter = new TreeMap<String, List<Object>>();
        for (Store.Brand b : st.brands) {
            List<Object> makers = new ArrayList<Object>();
            for (Store.Maker mk : b.makers) {
                List<Object> series = new ArrayList<Object>();
                for (int i = 0; i < mk.series.size(); i++) {
                    series.add(brandNode(mk.code + "-" + (i + 1), "", mk.series.get(i), "3", null));
                }
                makers.add(brandNode(mk.code, "", mk.name, "2", series));
            }
            List<Object> group = byLetter.get(b.letter);
            if (group == null) {
                group = new ArrayList<Object>();
                byLetter.put(b.letter, group);
            }
            group.add(brandNode(b.code, Store.abs(b.imageUrl), b.name, "1", makers));
        }
        List<Object> out = new ArrayList<Object>();
        for (Map.Entry<String, List<Object>> e : byLetter.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("letter", e.getKey());
            m.put("listBrandDtos", e.getValue());
            out.add(m);
        }
        return out;
    }

    private static Map<String, Object> brandNode(String code, String img, String name, String type, List<Object> kids) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("imageUrl", img);
        m.put("name", name);
        m.put("type", type);
        if (kids != null) {
            m.put("brandDtos", kids);
        }
        return m;
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> msg(String code, String text) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("errCode", code);
        m.put("errMsg", text);
        return m;
    }

    private static Map<String, Object> list(String total, List<Object> data) {
        Map<String, Object> m = msg("0", "");
        m.put("total", total);
        m.put("data", data);
        return m;
    }

    private Map<String, Object> userReply(String text, Store.User u) {
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("userId", u.userId);
        user.put("userName", u.userName);
        user.put("userType", u.userType);
        user.put("tel", u.tel);
        user.put("imgUrl", Store.abs(u.imgUrl));
        user.put("signature", u.signature == null ? "" : u.signature);
        Map<String, Object> out = msg("0", text);
        out.put("user", user);
        return out;
    }

    /** Page number paging: pageIndex 0,1,2… of pageSize rows. */
    private static <T> List<T> pageNo(List<T> all, Req r) {
        int size = pageSize(r);
        return slice(all, (long) Math.max(0, r.integer("pageIndex", 0)) * size, size);
    }

    /** Offset paging: pageIndex is the first row, 0,10,20… */
    private static <T> List<T> offset(List<T> all, Req r) {
        return slice(all, Math.max(0, r.integer("pageIndex", 0)), pageSize(r));
    }

    private static int pageSize(Req r) {
        int size = r.integer("pageSize", 10);
        return size <= 0 ? 10 : Math.min(size, 100);
    }

    private static <T> List<T> slice(List<T> all, long from, int size) {
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    static double num(String s, double dflt) {
        if (s == null) {
            return dflt;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** A province or city name without its 省/市 suffix, so 上海市 and 上海 compare equal. */
    private static String region(String name) {
        String n = name.trim();
        return n.length() > 2 && (n.endsWith("省") || n.endsWith("市")) ? n.substring(0, n.length() - 1) : n;
    }

    private static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            sb.append(sb.length() == 0 ? "" : ",").append(p);
        }
        return sb.toString();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
