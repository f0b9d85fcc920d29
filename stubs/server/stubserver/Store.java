// Stand-in for the app's backend (stubs/server): the server's state, held in memory and seeded at
// start from stubs/server/data.json. Users, merchants, shops, cars, orders, comments, collections,
// publicity items, sell requests, merchant applications, verify codes, uploads and the brand tree.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Store {

    /** Every image URL the server hands out starts with this (relative seed paths are put under it). */
    static final String BASE = "http://www.app-host.example:8080/birdie/";

    static final class User {
        String userId, userName, passWord, tel, userType, imgUrl, signature, diverToken;
    }

    static final class Merchant {
        String userId, userName, passWord, tel, imgUrl, shopId;
    }

    static final class Shop {
        String shopId, name, imgUrl, address, tel, province, city, lon, lat, openTime, closeTime;
        /** Level shown while the shop has no comments. */
        String startLevel;
        /** Service codes "0".."3" (配件, 保养, 清洁, 快修). */
        List<String> serveType = new ArrayList<String>();
        /** Price per service code, in 元. */
        Map<String, String> prices = new LinkedHashMap<String, String>();
    }

    /** A car is the full detail record (CarDetailBean keys plus label fields), all strings. */
    static final class Car {
        final Map<String, String> f = new LinkedHashMap<String, String>();
        final List<String> images = new ArrayList<String>();
        int seq;

        String get(String key) {
            String v = f.get(key);
            return v == null ? "" : v;
        }
    }

    static final class Order {
        String shopOrderId, orderNum, userId, shopId, appointTime, serveType, isCompleted, createTime;
    }

    static final class Comment {
        String commentId, shopId, shopOrderId, userId, userName, comment, startLevel, createTime;
    }

    static final class Collect {
        String userId, carId, type, createTime;
    }

    /** Banner, activity or news item; its page lives at {@link #links()}. */
    static final class Publicity {
        String publicityId, title, imgUrl, createTime, content;
        int clicks;
        boolean news;

        String links() {
            return (news ? "birdie/news/" : "birdie/page/") + publicityId + ".html";
        }
    }

    static final class SellRequest {
        String id, userId, raw, createTime;
        Map<String, String> fields = new LinkedHashMap<String, String>();
    }

    static final class Application {
        String name, tel, createTime;
    }

    static final class Brand {
        String code, name, letter, imageUrl;
        List<Maker> makers = new ArrayList<Maker>();
    }

    static final class Maker {
        String code, name;
        List<String> series = new ArrayList<String>();
    }

    static final class Upload {
        final byte[] bytes;
        final String type;

        Upload(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** Shape of data.json, read by Gson (cars are read by hand, see {@link #load}). */
    private static final class Seed {
        List<User> users = new ArrayList<User>();
        List<Merchant> merchants = new ArrayList<Merchant>();
        List<Shop> shops = new ArrayList<Shop>();
        List<Order> orders = new ArrayList<Order>();
        List<Comment> comments = new ArrayList<Comment>();
        List<Collect> collections = new ArrayList<Collect>();
        List<Publicity> banners = new ArrayList<Publicity>();
        List<Publicity> activities = new ArrayList<Publicity>();
        List<Publicity> news = new ArrayList<Publicity>();
        List<SellRequest> sellRequests = new ArrayList<SellRequest>();
        List<Brand> brands = new ArrayList<Brand>();
    }

    final File dir;
    final List<User> users;
    final List<Merchant> merchants;
    final List<Shop> shops;
    final List<Car> cars = new ArrayList<Car>();
    final List<Order> orders;
    final List<Comment> comments;
    final List<Collect> collections;
    final List<Publicity> banners, activities, news;
    final List<SellRequest> sellRequests;
    final List<Brand> brands;
    final List<Application> applications = new ArrayList<Application>();
    final Map<String, String> codes = new HashMap<String, String>();
    final Map<String, Upload> uploads = new HashMap<String, Upload>();
    final Random random = new Random();
    int nextUser, nextOrder, nextComment, nextSell, nextUpload = 1;

    private Store(File dir, Seed s) {
        this.dir = dir;
        users = s.users;
        merchants = s.merchants;
        shops = s.shops;
        orders = s.orders;
        comments = s.comments;
        collections = s.collections;
        banners = s.banners;
        activities = s.activities;
        news = s.news;
        sellRequests = s.sellRequests;
        brands = s.brands;
        for (Publicity p : news) {
            p.news = true;
        }
        for (User u : users) {
            nextUser = Math.max(nextUser, suffix(u.userId));
        }
        for (Order o : orders) {
            nextOrder = Math.max(nextOrder, suffix(o.shopOrderId));
        }
        for (Comment c : comments) {
            nextComment = Math.max(nextComment, suffix(c.commentId));
        }
        for (SellRequest r : sellRequests) {
            nextSell = Math.max(nextSell, suffix(r.id));
        }
        nextUser++;
        nextOrder++;
        nextComment++;
        nextSell++;
    }

    /** Reads data.json from the given directory (stubs/server). */
    static Store load(File dir) throws IOException {
        String text = new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8);
        JsonObject root = JsonParser.parseString(text).getAsJsonObject();
        Store st = new Store(dir, new Gson().fromJson(root, Seed.class));
        int seq = 0;
        for (JsonElement e : root.getAsJsonArray("cars")) {
            Car c = new Car();
            c.seq = seq++;
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (en.getValue().isJsonArray()) {
                    for (JsonElement img : en.getValue().getAsJsonArray()) {
                        c.images.add(img.getAsString());
                    }
                } else if (!en.getValue().isJsonNull()) {
                    c.f.put(en.getKey(), en.getValue().getAsString());
                }
            }
            st.cars.add(c);
        }
        return st;
    }

    // ---- look-ups ----

    /** A personal user by user name or phone number. */
    User findUser(String nameOrTel) {
        for (User u : users) {
            if (nameOrTel.equals(u.userName) || nameOrTel.equals(u.tel)) {
                return u;
            }
        }
        return null;
    }

    User userById(String id) {
        for (User u : users) {
            if (u.userId.equals(id)) {
                return u;
            }
        }
        return null;
    }

    User userByTel(String tel) {
        for (User u : users) {
            if (tel.equals(u.tel)) {
                return u;
            }
        }
        return null;
    }

    Merchant findMerchant(String nameOrTel) {
        for (Merchant m : merchants) {
            if (nameOrTel.equals(m.userName) || nameOrTel.equals(m.tel)) {
                return m;
            }
        }
        return null;
    }

    Merchant merchantById(String id) {
        for (Merchant m : merchants) {
            if (m.userId.equals(id)) {
                return m;
            }
        }
        return null;
    }

    Shop shop(String id) {
        for (Shop s : shops) {
            if (s.shopId.equals(id)) {
                return s;
            }
        }
        return null;
    }

    Car car(String id) {
        for (Car c : cars) {
            if (c.get("carId").equals(id)) {
                return c;
            }
        }
        return null;
    }

    Order order(String id) {
        for (Order o : orders) {
            if (o.shopOrderId.equals(id)) {
                return o;
            }
        }
        return null;
    }

    Comment commentOfOrder(String shopOrderId) {
        for (Comment c : comments) {
            if (shopOrderId.equals(c.shopOrderId)) {
                return c;
            }
        }
        return null;
    }

    Publicity publicity(String id) {
        List<Publicity> all = new ArrayList<Publicity>(banners);
        all.addAll(activities);
        all.addAll(news);
        for (Publicity p : all) {
            if (p.publicityId.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** True when the series belongs to the brand, in the brand tree or among the cars. */
    boolean isSeriesOf(String brand, String series) {
        for (Brand b : brands) {
            if (b.name.equals(brand)) {
                for (Maker m : b.makers) {
                    for (String s : m.series) {
                        if (s.equalsIgnoreCase(series)) {
                            return true;
                        }
                    }
                }
            }
        }
        for (Car c : cars) {
            if (c.get("brand").equals(brand) && c.get("series").equalsIgnoreCase(series)) {
                return true;
            }
        }
        return false;
    }

    // ---- shop figures derived from orders and comments ----

    List<Comment> commentsOf(String shopId) {
        List<Comment> out = new ArrayList<Comment>();
        for (Comment c : comments) {
            if (c.shopId.equals(shopId)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Completed orders of the shop. */
    int orderCount(String shopId) {
        int n = 0;
        for (Order o : orders) {
            if (o.shopId.equals(shopId) && "1".equals(o.isCompleted)) {
                n++;
            }
        }
        return n;
    }

    /** Rounded average of the shop's comment stars; the seeded level while it has none. */
    String startLevel(Shop s) {
        List<Comment> cs = commentsOf(s.shopId);
        if (cs.isEmpty()) {
            return s.startLevel;
        }
        double sum = 0;
        for (Comment c : cs) {
            sum += Api.num(c.startLevel, 0);
        }
        return String.valueOf(Math.round(sum / cs.size()));
    }

    // ---- helpers ----

    /** An absolute URL for a seed path such as "img/car1.png"; absolute URLs and "" pass through. */
    static String abs(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        return BASE + path;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static int suffix(String id) {
        String digits = id == null ? "" : id.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
