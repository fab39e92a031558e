/*
 * Stand-in for the app's backend server: the data and the rules behind every path of the
 * contract (../shared/api.md). It is seeded from seed.json beside it and kept in memory; each method
 * answers one path from what is stored and what the request carries. ReplacementServer serves it.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

class Store {
    static final String TIME = "yyyy-MM-dd HH:mm";
    static final int PAGE_ROWS = 10;

    // 呼叫/订单状态: 1 等待接单, 2 司机取消, 3 已接单, 4 代驾中, 5 已完成, 6 已失效, 7 服务员取消
    static final int WAITING = 1, DRIVER_CANCELLED = 2, ACCEPTED = 3, DRIVING = 4, FINISHED = 5, EXPIRED = 6,
            WAITER_CANCELLED = 7;

    static class Waiter {
        long id;
        String account, password, waiterName, gender, path, restaurantName, restaurantAddr, shareDriver;
        double latitude, longitude, balance;
        String withdrawAccount = "", weChatAcount = "";
    }

    static class Driver {
        long id;
        String driverName, simpName, driverNative, path;
        int drivingYears;
        boolean onDuty;
        double latitude, longitude;
    }

    static class Evaluation {
        long driverId;
        int userEvaluate;
        String evaluateTime, content;
    }

    /** 一次呼叫，完成或取消后即为订单 */
    static class Call {
        long id, waiterId;
        Long driverId;
        String customerPhone, startPosition, finalPosition = "", orderTime, completeTime = "", cancelTime = "", cancel = "";
        int state, cancelObject, payWay;
        long mileage, mileage2;
        double drivingMoney, commission;
        boolean shared, told;
    }

    static class Booking {
        long id, waiterId;
        String customPhone, taskTime;
    }

    static class Withdrawal {
        long id, waiterId;
        int withdrawWay, state;
        String withdrawAccount, applyTime, payTime = "";
        double applyMoney;
    }

    /** 提成流水 */
    static class Commission {
        long waiterId, billId;
        String sendWayName, dt;
        double payMoney;
    }

    static class Feedback {
        long id, waiterId;
        String type, content, time;
    }

    static class Version {
        String versionNo, appPath, content;
    }

    /** seed.json 的内容 */
    static class Data {
        Map<String, String> contact, aboutUs;
        Map<String, Version> versions;
        int shareReward, friendReward;
        double nearKm;
        String defaultPic;
        List<String> pictures;
        List<Waiter> waiters;
        List<Driver> drivers;
        List<Evaluation> evaluations;
        List<Call> calls;
        List<Booking> bookings;
        List<Withdrawal> withdrawals;
        List<Commission> commissions;
        List<Feedback> feedback;
    }

    /** 拒绝请求: 答复 success 0 和这条消息 */
    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    final Data d;
    final String base;
    /** 短信验证码: 手机号 -> 最近一次记录的验证码 */
    final Map<String, String> sms = new HashMap<>();
    /** /upload/NAME -> 文件内容 */
    final Map<String, byte[]> files = new HashMap<>();
    /** 新记录的 id 从 1000 起，不与种子数据重复 */
    private long nextId = 1000;

    Store(String base) throws IOException {
        this.base = base;
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            d = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        for (String name : d.pictures) {
            try (InputStream in = Store.class.getResourceAsStream(name)) {
                files.put("/upload/" + name, readAll(in));
            }
        }
        for (Version v : d.versions.values()) {
            files.put(v.appPath, v.content.getBytes(StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- 答复与参数

    /** {k: v, ...}: 数字照原样 (Long/Integer 写成整数)，其余写成文本，null 写成 "" */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else {
                o.addProperty((String) kv[i], v == null ? "" : v.toString());
            }
        }
        return o;
    }

    static <T> JsonArray rows(List<T> list, Function<T, JsonObject> row) {
        JsonArray a = new JsonArray();
        list.forEach(t -> a.add(row.apply(t)));
        return a;
    }

    static JsonObject reply(int success, String message, JsonElement object, JsonElement object1) {
        JsonObject r = obj("success", success, "message", message);
        if (object != null) {
            r.add("object", object);
        }
        if (object1 != null) {
            r.add("object1", object1);
        }
        return r;
    }

    static JsonObject ok(String message, JsonElement object) {
        return reply(1, message, object, null);
    }

    static JsonObject fail(String message) {
        return reply(0, message, null, null);
    }

    static void check(boolean condition, String message) {
        if (!condition) {
            throw new Refused(message);
        }
    }

    /** 金额: 两位小数，整数写成整数 */
    static Number money(double v) {
        double r = Math.round(v * 100) / 100.0;
        return r == Math.rint(r) ? (Number) (long) r : (Number) r;
    }

    static String s(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    static long id(Map<String, String> p, String k) {
        return Long.parseLong(s(p, k));
    }

    static double dbl(Map<String, String> p, String k, double dflt) {
        return s(p, k).isEmpty() ? dflt : Double.parseDouble(s(p, k));
    }

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    static boolean phone(String v) {
        return v.matches("\\d{11}");
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    /** 第 page 页 (从 1 起，每页 10 条)，超出末尾为空 */
    static <T> List<T> page(List<T> all, Map<String, String> p) {
        int page = s(p, "page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(s(p, "page")));
        int from = (page - 1) * PAGE_ROWS;
        return from >= all.size() ? Collections.<T>emptyList() : all.subList(from, Math.min(all.size(), from + PAGE_ROWS));
    }

    long next() {
        return nextId++;
    }

    Waiter waiter(long id) {
        return d.waiters.stream().filter(w -> w.id == id).findFirst().orElse(null);
    }

    /** 参数 k 给出的服务员，没有则拒绝 */
    Waiter waiter(Map<String, String> p, String k) {
        Waiter w = waiter(id(p, k));
        check(w != null, "账号不存在");
        return w;
    }

    Waiter byAccount(String account) {
        return d.waiters.stream().filter(w -> w.account.equals(account)).findFirst().orElse(null);
    }

    Driver driver(Long id) {
        return d.drivers.stream().filter(r -> id != null && r.id == id).findFirst().orElse(null);
    }

    static boolean complete(Waiter w) {
        return !empty(w.waiterName) && !empty(w.restaurantName) && !empty(w.restaurantAddr);
    }

    /** 按时间倒序 (新的在前)，同一时间按 id 倒序 */
    static Comparator<Call> newest(Function<Call, String> time) {
        return Comparator.comparing(time).thenComparingLong(c -> c.id).reversed();
    }

    /** 该服务员处于给定状态的呼叫，按 order 排序 */
    List<Call> calls(long waiterId, Comparator<Call> order, int... states) {
        return d.calls.stream().filter(c -> c.waiterId == waiterId && IntStream.of(states).anyMatch(st -> st == c.state))
                .sorted(order).collect(Collectors.toList());
    }

    /** 参数 waiterKey 的服务员处于给定状态的订单 billId，没有则拒绝 */
    Call bill(Map<String, String> p, String waiterKey, int... states) {
        long billId = id(p, "billId");
        Call c = calls(id(p, waiterKey), newest(x -> x.orderTime), states).stream().filter(x -> x.id == billId)
                .findFirst().orElse(null);
        check(c != null, "订单不存在");
        return c;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** 服务员 nearKm 公里内上班的司机 */
    List<Driver> nearDrivers(Waiter w) {
        return d.drivers.stream().filter(r -> r.onDuty && km(w.latitude, w.longitude, r.latitude, r.longitude) <= d.nearKm)
                .collect(Collectors.toList());
    }

    /** 评价的平均分，取最近的半星（4.4 → 4.5，4.2 → 4.0），应用只画整星和半星；没有评价为 0 */
    double star(Driver dr) {
        double avg = d.evaluations.stream().filter(e -> e.driverId == dr.id).mapToInt(e -> e.userEvaluate).average().orElse(0);
        return Math.round(avg * 2) / 2.0;
    }

    String driverName(Call c) {
        Driver dr = driver(c.driverId);
        return dr == null ? "" : dr.driverName;
    }

    String driverPic(Call c) {
        Driver dr = driver(c.driverId);
        return dr == null ? "" : dr.path;
    }

    String customerPic(Call c) {
        return waiter(c.waiterId).path;
    }

    // ---------------------------------------------------------------- 账号

    JsonObject login(Map<String, String> p) {
        Waiter w = byAccount(s(p, "account"));
        check(w != null, "账号不存在");
        check(w.password.equals(s(p, "password")), "密码错误");
        if (!complete(w)) {
            return reply(2, "信息不完整", obj("id", w.id), null);
        }
        return ok("登录成功", obj("id", w.id, "restaurantAddr", w.restaurantAddr));
    }

    JsonObject register(Map<String, String> p) {
        String account = s(p, "account");
        check(phone(account), "手机号格式不正确");
        check(byAccount(account) == null, "该手机号已注册");
        check(!s(p, "password").isEmpty(), "密码不能为空");
        Waiter w = new Waiter();
        w.id = next();
        w.account = account;
        w.password = s(p, "password");
        w.waiterName = s(p, "waiterName");
        w.gender = s(p, "gender");
        w.path = s(p, "path").isEmpty() ? d.defaultPic : s(p, "path");
        w.restaurantName = s(p, "restaurantName");
        w.restaurantAddr = s(p, "restaurantAddr");
        w.latitude = dbl(p, "latitude", 0);
        w.longitude = dbl(p, "longitude", 0);
        w.shareDriver = s(p, "shareDriver");
        d.waiters.add(w);
        return ok("注册成功", obj("id", w.id));
    }

    JsonObject completeProfile(Map<String, String> p) {
        Waiter w = waiter(p, "id");
        check(!s(p, "waiterName").isEmpty() && !s(p, "restaurantName").isEmpty() && !s(p, "restaurantAddr").isEmpty(),
                "请填写完整信息");
        w.waiterName = s(p, "waiterName");
        w.restaurantName = s(p, "restaurantName");
        w.restaurantAddr = s(p, "restaurantAddr");
        w.gender = s(p, "gender").isEmpty() ? w.gender : s(p, "gender");
        w.path = s(p, "path").isEmpty() ? w.path : s(p, "path");
        w.latitude = dbl(p, "latitude", w.latitude);
        w.longitude = dbl(p, "longitude", w.longitude);
        return ok("信息已完善", obj("id", w.id, "restaurantAddr", w.restaurantAddr));
    }

    /** 不发短信，只记下 app 给出的验证码 */
    JsonObject shortMessage(Map<String, String> p) {
        check(phone(s(p, "phone")), "手机号格式不正确");
        check(!s(p, "verification").isEmpty(), "验证码不能为空");
        sms.put(s(p, "phone"), s(p, "verification"));
        return ok("验证码已发送", null);
    }

    JsonObject forgetPassword(Map<String, String> p) {
        Waiter w = byAccount(s(p, "account"));
        check(w != null, "账号不存在");
        check(!s(p, "password").isEmpty(), "密码不能为空");
        w.password = s(p, "password");
        return ok("修改成功", null);
    }

    JsonObject updatePassword(Map<String, String> p) {
        Waiter w = byAccount(s(p, "account"));
        check(w != null, "账号不存在");
        check(w.password.equals(s(p, "oldPassword")), "原密码错误");
        check(!s(p, "password").isEmpty(), "新密码不能为空");
        w.password = s(p, "password");
        return ok("修改成功", null);
    }

    /** 每个上传的文件存为新的 /upload/NAME.jpg；带 id 时第一个成为该服务员的头像 */
    JsonObject upload(Map<String, String> p, List<byte[]> uploaded) {
        Waiter w = s(p, "id").isEmpty() ? null : waiter(p, "id");
        check(!uploaded.isEmpty(), "没有收到图片");
        JsonArray paths = new JsonArray();
        for (byte[] f : uploaded) {
            String path = "/upload/u" + next() + ".jpg";
            files.put(path, f);
            paths.add(obj("path", path));
        }
        if (w != null) {
            w.path = paths.get(0).getAsJsonObject().get("path").getAsString();
        }
        return ok("上传成功", paths);
    }

    JsonObject personalData(Map<String, String> p) {
        Waiter w = waiter(p, "id");
        long callTimes = d.calls.stream().filter(c -> c.waiterId == w.id).count();
        return ok("", obj("path", w.path, "waiterName", w.waiterName, "gender", w.gender, "balance", money(w.balance),
                "callTimes", callTimes, "completeTimes", (long) calls(w.id, newest(c -> c.orderTime), FINISHED).size()));
    }

    JsonObject waiterMessage(Map<String, String> p) {
        Waiter w = waiter(p, "waiterId");
        return ok("", obj("path", w.path, "waiterName", w.waiterName, "gender", w.gender, "restaurantName", w.restaurantName,
                "restaurantAddr", w.restaurantAddr, "waiterLatitude", w.latitude, "waiterLongitude", w.longitude));
    }

    JsonObject updateRestaurant(Map<String, String> p) {
        Waiter w = waiter(p, "waiterId");
        check(!s(p, "restaurantName").isEmpty() && !s(p, "restaurantAddr").isEmpty(), "饭店名称和地址不能为空");
        w.restaurantName = s(p, "restaurantName");
        w.restaurantAddr = s(p, "restaurantAddr");
        w.latitude = dbl(p, "latitude", w.latitude);
        w.longitude = dbl(p, "longitude", w.longitude);
        return ok("修改成功", null);
    }

    JsonObject restaurantAddr(Map<String, String> p) {
        Waiter w = waiter(p, "waiterId");
        check(!empty(w.restaurantAddr), "未找到饭店地址");
        return ok("", obj("restaurantAddr", w.restaurantAddr));
    }

    // ---------------------------------------------------------------- 其他

    JsonObject contact(Map<String, String> p) {
        String c = d.contact.get(s(p, "type"));
        check(c != null, "暂无联系电话");
        return ok("", obj("contact", c));
    }

    /** 关于我们: 一个 HTML 页面 */
    Object aboutUs(Map<String, String> p) {
        String html = d.aboutUs.get(s(p, "type"));
        check(html != null, "暂无内容");
        return html;
    }

    JsonObject feedback(Map<String, String> p) {
        Feedback f = new Feedback();
        f.waiterId = waiter(p, "id").id;
        check(!s(p, "content").isEmpty(), "反馈内容不能为空");
        f.id = next();
        f.type = s(p, "type");
        f.content = s(p, "content");
        f.time = now();
        d.feedback.add(f);
        return ok("提交成功", null);
    }

    /** versionNo 与该类型的最新版本不同时 success 0 (有新版本)，相同时 1 */
    JsonObject sysVersion(Map<String, String> p) {
        Version v = d.versions.get(s(p, "type"));
        if (v == null || v.versionNo.equals(s(p, "versionNo"))) {
            return reply(1, "当前已是最新版本", null, null);
        }
        return reply(0, "发现新版本" + v.versionNo, obj("appPath", base + v.appPath, "size", (long) files.get(v.appPath).length), null);
    }

    // ---------------------------------------------------------------- 司机

    JsonObject findDrivers(Map<String, String> p) {
        Waiter w = waiter(p, "waiterId");
        return reply(1, "", rows(nearDrivers(w), r -> obj("id", r.id, "simpName", r.simpName, "driverLatitude", r.latitude,
                "driverLongitude", r.longitude, "driversPicPath", r.path, "feedbackStar", star(r))),
                obj("waiterLatitude", w.latitude, "waiterLongitude", w.longitude));
    }

    JsonObject driverDetails(Map<String, String> p) {
        Driver r = driver(id(p, "id"));
        check(r != null, "司机不存在");
        long deals = d.calls.stream().filter(c -> c.state == FINISHED && c.driverId != null && c.driverId == r.id).count();
        return ok("", obj("driversPicPath", r.path, "driverName", r.driverName, "driverNative", r.driverNative,
                "drivingYears", r.drivingYears, "dealBills", deals, "feedbackStar", star(r)));
    }

    JsonObject evaluations(Map<String, String> p) {
        long driverId = id(p, "driverId");
        List<Evaluation> all = d.evaluations.stream().filter(e -> e.driverId == driverId)
                .sorted(Comparator.comparing((Evaluation e) -> e.evaluateTime).reversed()).collect(Collectors.toList());
        return ok("", rows(page(all, p), e -> obj("userEvaluate", e.userEvaluate, "evaluateTime", e.evaluateTime,
                "content", e.content)));
    }

    // ---------------------------------------------------------------- 呼叫与预约

    /** 立即呼叫: 新呼叫 state 1；该客户已有进行中的呼叫 (1,3,4) 时答 2 */
    JsonObject reportDemand(Map<String, String> p) {
        Waiter w = waiter(p, "waiterId");
        String phone = s(p, "customerPhone");
        check(phone(phone), "客户手机号不正确");
        check(!s(p, "startPosition").isEmpty(), "出发地点不能为空");
        if (d.calls.stream().anyMatch(c -> c.customerPhone.equals(phone)
                && (c.state == WAITING || c.state == ACCEPTED || c.state == DRIVING))) {
            return reply(2, "该客户已有进行中的订单，请勿重复呼叫", null, null);
        }
        check(!nearDrivers(w).isEmpty(), "附近暂无上班的司机");
        Call c = new Call();
        c.id = next();
        c.waiterId = w.id;
        c.customerPhone = phone;
        c.startPosition = s(p, "startPosition");
        c.state = WAITING;
        c.orderTime = now();
        d.calls.add(c);
        return ok("呼叫成功，请等待司机接单", null);
    }

    /** 预约: taskTime 为 yyyy-MM-dd HH:mm，须晚于现在 */
    JsonObject insertBillTask(Map<String, String> p) {
        Waiter w = waiter(p, "waiterId");
        check(phone(s(p, "customerPhone")), "客户手机号不正确");
        SimpleDateFormat f = new SimpleDateFormat(TIME);
        f.setLenient(false);
        Date time;
        try {
            time = f.parse(s(p, "taskTime"));
        } catch (ParseException e) {
            throw new Refused("预约时间格式不正确");
        }
        check(time.after(new Date()), "预约时间必须晚于当前时间");
        Booking b = new Booking();
        b.id = next();
        b.waiterId = w.id;
        b.customPhone = s(p, "customerPhone");
        b.taskTime = f.format(time);
        d.bookings.add(b);
        return ok("预约成功", null);
    }

    JsonObject loadBillTask(Map<String, String> p) {
        Waiter w = waiter(p, "waiterId");
        List<Booking> all = d.bookings.stream().filter(b -> b.waiterId == w.id)
                .sorted(Comparator.comparing((Booking b) -> b.taskTime)).collect(Collectors.toList());
        return ok("", rows(all, b -> obj("id", b.id, "customPhone", b.customPhone, "taskTime", b.taskTime,
                "customerPicPath", w.path)));
    }

    JsonObject cancelBillTask(Map<String, String> p) {
        long waiterId = id(p, "waiterId"), id = id(p, "id");
        check(d.bookings.removeIf(b -> b.id == id && b.waiterId == waiterId), "预约单不存在");
        return ok("已取消预约", null);
    }

    JsonObject callTotals(Map<String, String> p) {
        return ok("", obj("total", (long) calls(id(p, "waiterId"), newest(c -> c.orderTime), WAITING, ACCEPTED, DRIVING).size()));
    }

    /** 进行中和已失效的呼叫，新的在前 */
    JsonObject callsOfBills(Map<String, String> p) {
        List<Call> all = calls(id(p, "waiterId"), newest(c -> c.orderTime), WAITING, ACCEPTED, DRIVING, EXPIRED);
        return ok("", rows(page(all, p), c -> obj("orderid", c.id, "state", c.state, "driverName", driverName(c),
                "orderTime", c.orderTime, "customerPicPath", customerPic(c), "driversPicPath", driverPic(c))));
    }

    /** 司机取消 (2) 或已失效 (6) 的呼叫，每个只告知一次 */
    JsonObject cancelOrLose(Map<String, String> p) {
        List<Call> news = calls(id(p, "waiterId"), newest(c -> c.orderTime), DRIVER_CANCELLED, EXPIRED).stream()
                .filter(c -> !c.told).collect(Collectors.toList());
        news.forEach(c -> c.told = true);
        return ok("", rows(news, c -> obj("state", c.state)));
    }

    /** 等待接单的呼叫全部失效 (真实服务器按超时做的事)，返回失效的个数 */
    int expireCalls() {
        int n = 0;
        for (Call c : d.calls) {
            if (c.state == WAITING) {
                c.state = EXPIRED;
                c.told = false;
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- 订单记录

    JsonObject dealAndNodeals(Map<String, String> p) {
        long w = id(p, "waiterId");
        Comparator<Call> order = newest(c -> c.orderTime);
        return ok("", obj("completeTimes", (long) calls(w, order, FINISHED).size(),
                "noDoneTimes", (long) calls(w, order, DRIVER_CANCELLED, WAITER_CANCELLED).size()));
    }

    JsonObject alreadyDealBill(Map<String, String> p) {
        List<Call> all = calls(id(p, "id"), newest(c -> c.completeTime), FINISHED);
        return ok("", rows(page(all, p), c -> obj("id", c.id, "customerPicPath", customerPic(c), "orderTime", c.orderTime,
                "completeTime", c.completeTime, "drivingMoney", money(c.drivingMoney))));
    }

    JsonObject noDealHisBill(Map<String, String> p) {
        List<Call> all = calls(id(p, "id"), newest(c -> c.cancelTime), DRIVER_CANCELLED, WAITER_CANCELLED);
        return ok("", rows(page(all, p), c -> obj("id", c.id, "customerPicPath", customerPic(c), "orderTime", c.orderTime,
                "cancelTime", c.cancelTime)));
    }

    JsonObject alreadyBillDetails(Map<String, String> p) {
        Call c = bill(p, "id", FINISHED);
        return ok("", obj("customerPicPath", customerPic(c), "driversPicPath", driverPic(c), "driverName", driverName(c),
                "orderTime", c.orderTime, "completeTime", c.completeTime, "startPosition", c.startPosition,
                "finalPosition", c.finalPosition, "mileage", c.mileage, "mileage2", c.mileage2, "payWay", c.payWay,
                "drivingMoney", money(c.drivingMoney), "commission", money(c.commission), "waiter_shared", c.shared ? 1 : 0));
    }

    JsonObject noDealBillDetails(Map<String, String> p) {
        Call c = bill(p, "id", DRIVER_CANCELLED, WAITER_CANCELLED);
        return ok("", obj("customerPicPath", customerPic(c), "driversPicPath", driverPic(c), "driverName", driverName(c),
                "orderTime", c.orderTime, "cancelTime", c.cancelTime, "cancel", c.cancel, "cancelObject", c.cancelObject));
    }

    // ---------------------------------------------------------------- 分享与提成

    /** 已完成且未分享的订单的奖励数额 */
    JsonObject shareStart(Map<String, String> p) {
        Call c = bill(p, "waiterId", FINISHED);
        check(!c.shared, "该订单已分享过");
        String url = base + "/othersFunctionMobileController/loadAboutUs.do?type=1&waiterId=" + c.waiterId + "&billId=" + c.id;
        return ok("", obj("shareUrl", url, "waiter_sharing_money", (long) d.shareReward,
                "waiter_waiter_money", (long) d.friendReward, "billmoney", Math.round(c.commission)));
    }

    /** 分享完成: 订单记为已分享，奖励计入余额和提成流水 */
    JsonObject shareEnd(Map<String, String> p) {
        Call c = bill(p, "waiterId", FINISHED);
        check(!c.shared, "该订单已分享过");
        c.shared = true;
        Waiter w = waiter(c.waiterId);
        w.balance += d.shareReward;
        Commission m = new Commission();
        m.waiterId = w.id;
        m.billId = c.id;
        m.sendWayName = "分享奖励";
        m.dt = now();
        m.payMoney = d.shareReward;
        d.commissions.add(m);
        return ok("分享成功", null);
    }

    JsonObject shareMoneys(Map<String, String> p) {
        long waiterId = id(p, "getManId");
        List<Commission> all = d.commissions.stream().filter(m -> m.waiterId == waiterId)
                .sorted(Comparator.comparing((Commission m) -> m.dt).reversed()).collect(Collectors.toList());
        double sum = all.stream().mapToDouble(m -> m.payMoney).sum();
        long bills = all.stream().mapToLong(m -> m.billId).distinct().count();
        return reply(1, "", rows(all, m -> obj("billId", m.billId, "sendWayName", m.sendWayName, "dt", m.dt,
                "payMoney", money(m.payMoney))), obj("sumMoney", Math.round(sum), "sumBillNum", bills));
    }

    // ---------------------------------------------------------------- 提现

    JsonObject isBindAccount(Map<String, String> p) {
        Waiter w = waiter(p, "id");
        return ok("", obj("withdrawAccount", w.withdrawAccount, "weChatAcount", w.weChatAcount));
    }

    /** 绑定支付宝 (withdrawAccount) 或微信 (weChatAcount) 账号，另一个为空 */
    JsonObject bindAccount(Map<String, String> p) {
        Waiter w = waiter(p, "id");
        String alipay = s(p, "withdrawAccount"), wx = s(p, "weChatAcount");
        check(!alipay.isEmpty() || !wx.isEmpty(), "账号不能为空");
        w.withdrawAccount = alipay.isEmpty() ? w.withdrawAccount : alipay;
        w.weChatAcount = wx.isEmpty() ? w.weChatAcount : wx;
        return ok("绑定成功", null);
    }

    /** 解绑给出的 (已绑定的) 账号 */
    JsonObject unbindAccount(Map<String, String> p) {
        Waiter w = waiter(p, "id");
        String alipay = s(p, "withdrawAccount"), wx = s(p, "weChatAcount");
        check(!alipay.isEmpty() || !wx.isEmpty(), "账号不能为空");
        check((alipay.isEmpty() || alipay.equals(w.withdrawAccount)) && (wx.isEmpty() || wx.equals(w.weChatAcount)),
                "该账号未绑定");
        w.withdrawAccount = alipay.isEmpty() ? w.withdrawAccount : "";
        w.weChatAcount = wx.isEmpty() ? w.weChatAcount : "";
        return ok("解绑成功", null);
    }

    /** 提现申请: 不超过余额；新记录 state 1 (处理中)，余额减少 */
    JsonObject withdraw(Map<String, String> p) {
        Waiter w = waiter(p, "id");
        int way = Integer.parseInt(s(p, "withdrawWay"));
        check(way == 1 || way == 2, "提现方式不正确");
        check(!s(p, "withdrawAccount").isEmpty(), "请填写收款账号");
        double amount = Double.parseDouble(s(p, "applyMoney"));
        check(amount > 0, "提现金额不正确");
        check(Math.round(amount * 100) <= Math.round(w.balance * 100), "余额不足");
        w.balance = money(w.balance - amount).doubleValue();
        Withdrawal r = new Withdrawal();
        r.id = next();
        r.waiterId = w.id;
        r.withdrawWay = way;
        r.withdrawAccount = s(p, "withdrawAccount");
        r.applyMoney = amount;
        r.applyTime = now();
        r.state = 1;
        d.withdrawals.add(r);
        return ok("提现申请已提交", null);
    }

    JsonObject withdrawRecord(Map<String, String> p) {
        long waiterId = id(p, "id");
        List<Withdrawal> all = d.withdrawals.stream().filter(r -> r.waiterId == waiterId)
                .sorted(Comparator.comparing((Withdrawal r) -> r.applyTime).thenComparingLong(r -> r.id).reversed())
                .collect(Collectors.toList());
        return ok("", rows(page(all, p), r -> obj("id", r.id, "withdrawWay", r.withdrawWay,
                "applyMoney", money(r.applyMoney), "applyTime", r.applyTime, "state", r.state)));
    }

    JsonObject withdrawBill(Map<String, String> p) {
        long waiterId = id(p, "id"), recordId = id(p, "recordId");
        Withdrawal r = d.withdrawals.stream().filter(x -> x.id == recordId && x.waiterId == waiterId).findFirst().orElse(null);
        check(r != null, "提现记录不存在");
        return ok("", obj("withdrawWay", r.withdrawWay, "applyMoney", money(r.applyMoney), "withdrawAccount", r.withdrawAccount,
                "applyTime", r.applyTime, "state", r.state, "payTime", r.payTime));
    }
}
