/*
 * Stand-in for the app's backend server (URL.IP; the contract in ../shared/api.md): a small HTTP server on
 * 127.0.0.1 that answers every path of the contract from the in-memory Store, serves the stored
 * pictures and the update file under /upload/, and records each request for the tests.
 * Run by itself: java stubserver.ReplacementServer [port] (or -Djhwaiter.port=...; default 8080).
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReplacementServer {
    static final String CONTEXT = "/aggregateGenerationOfDriving";

    /** 一个接口: 用请求参数 (和上传的文件) 在 Store 上做事，答复 JsonObject 或 HTML 文本 */
    interface Endpoint {
        Object call(Store s, Map<String, String> p, List<byte[]> files);
    }

    private final HttpServer http;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, Map<String, String>> last = new ConcurrentHashMap<>();
    private Store store;

    private ReplacementServer(HttpServer http) {
        this.http = http;
        reset();
        String w = "/waitersMobileController/", b = "/driversHisBillMobileController/", r = "/withdrawRecordMobileController/";
        on(w + "loginByWaiters.do", (s, p, f) -> s.login(p));
        on(w + "registerByWaiters.do", (s, p, f) -> s.register(p));
        on(w + "registerComleteByWaiters.do", (s, p, f) -> s.completeProfile(p));
        on(w + "shortMessage.do", (s, p, f) -> s.shortMessage(p));
        on(w + "updateForgetPassword.do", (s, p, f) -> s.forgetPassword(p));
        on(w + "updatePasswordByWaiters.do", (s, p, f) -> s.updatePassword(p));
        on(w + "updateWaitersPic.do", Store::upload);
        on(w + "loadWaiterPersonalData.do", (s, p, f) -> s.personalData(p));
        on(w + "loadWaiterMessageAboutPersonalData.do", (s, p, f) -> s.waiterMessage(p));
        on(w + "updateWaiterRestanAndAddre.do", (s, p, f) -> s.updateRestaurant(p));
        on(w + "findDrivers.do", (s, p, f) -> s.findDrivers(p));
        on(w + "loadRestaurantAddrre.do", (s, p, f) -> s.restaurantAddr(p));
        on(w + "reportDemand.do", (s, p, f) -> s.reportDemand(p));
        on(w + "insertBillTask.do", (s, p, f) -> s.insertBillTask(p));
        on(w + "loadBillTask.do", (s, p, f) -> s.loadBillTask(p));
        on(w + "cancelBillTask.do", (s, p, f) -> s.cancelBillTask(p));
        on(w + "loadDealAndNodealsForWaiters.do", (s, p, f) -> s.dealAndNodeals(p));
        on("/othersFunctionMobileController/loadConnection.do", (s, p, f) -> s.contact(p));
        on("/othersFunctionMobileController/loadAboutUs.do", (s, p, f) -> s.aboutUs(p));
        on("/opinionfeedbackMobileController/loadopinionfeedback.do", (s, p, f) -> s.feedback(p));
        on("/driversMobileController/loadDriversDeatails.do", (s, p, f) -> s.driverDetails(p));
        on("/driversMobileController/loadDriverEvaluateList.do", (s, p, f) -> s.evaluations(p));
        on(b + "loadCallBillsTotals.do", (s, p, f) -> s.callTotals(p));
        on(b + "loadCallOfBills.do", (s, p, f) -> s.callsOfBills(p));
        on(b + "returnCacelOrLoseState.do", (s, p, f) -> s.cancelOrLose(p));
        on(b + "loadAlreadyDealBill.do", (s, p, f) -> s.alreadyDealBill(p));
        on(b + "loadNoDealHisBill.do", (s, p, f) -> s.noDealHisBill(p));
        on(b + "loadAlreadyBilldetails.do", (s, p, f) -> s.alreadyBillDetails(p));
        on(b + "loadNoDealBilldetails.do", (s, p, f) -> s.noDealBillDetails(p));
        on(b + "loadShareMoneys.do", (s, p, f) -> s.shareMoneys(p));
        on("/shareMobileController/waiterShareWaiterStart.do", (s, p, f) -> s.shareStart(p));
        on("/shareMobileController/waiterShareWaiterEnd.do", (s, p, f) -> s.shareEnd(p));
        on(r + "loadIsBindAccount.do", (s, p, f) -> s.isBindAccount(p));
        on(r + "bindOfAccount.do", (s, p, f) -> s.bindAccount(p));
        on(r + "tiedOfAccount.do", (s, p, f) -> s.unbindAccount(p));
        on(r + "insertByWithdraw.do", (s, p, f) -> s.withdraw(p));
        on(r + "loadWithdrawRecord.do", (s, p, f) -> s.withdrawRecord(p));
        on(r + "loadWithdrawBill.do", (s, p, f) -> s.withdrawBill(p));
        on("/sysVersionMobileController/updateSysVersion.do", (s, p, f) -> s.sysVersion(p));
    }

    private void on(String path, Endpoint e) {
        routes.put(path, e);
    }

    /** 在 127.0.0.1 上启动；port 为 0 时取一个空闲端口 */
    public static ReplacementServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final ReplacementServer server = new ReplacementServer(http);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** URL.IP for the app */
    public String base() {
        return "http://127.0.0.1:" + port() + CONTEXT;
    }

    public void stop() {
        http.stop(0);
    }

    /** 回到种子数据: 清掉新账号、呼叫、上传的文件、短信验证码和记下的请求 */
    public synchronized void reset() {
        try {
            store = new Store(base());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        last.clear();
    }

    /** 路径 (去掉 /aggregateGenerationOfDriving，不带查询串) 最近一次请求的参数；上传的文件记为 字段名 -> 文件名 */
    public Map<String, String> lastRequest(String path) {
        return last.get(path);
    }

    /** shortMessage.do 为该手机号记下的验证码 */
    public synchronized String smsCode(String phone) {
        return store.sms.get(phone);
    }

    /** 让所有等待接单的呼叫失效 (state 6)，下次 returnCacelOrLoseState 会告知；返回失效的个数 */
    public synchronized int expireCalls() {
        return store.expireCalls();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            path = path.startsWith(CONTEXT + "/") ? path.substring(CONTEXT.length()) : "";
            byte[] body = Store.readAll(ex.getRequestBody());
            byte[] file;
            synchronized (this) {
                file = store.files.get(path);
            }
            Endpoint e = routes.get(path);
            if (file != null) {
                send(ex, 200, path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", file);
                return;
            }
            if (e == null) {
                send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = new LinkedHashMap<>();
            List<byte[]> files = new ArrayList<>();
            form(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher m = Pattern.compile("(?i)multipart/form-data.*;\\s*boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
            if (m.find()) {
                multipart(body, m.group(1), p, files);
            } else {
                form(new String(body, StandardCharsets.ISO_8859_1), p);
            }
            last.put(path, Collections.unmodifiableMap(p));
            Object reply;
            synchronized (this) {
                try {
                    reply = e.call(store, p, files);
                } catch (Store.Refused refused) {
                    reply = Store.fail(refused.getMessage());
                } catch (NumberFormatException bad) {
                    reply = Store.fail("参数错误");
                }
            }
            send(ex, 200, reply instanceof JsonObject ? "application/json;charset=UTF-8" : "text/html;charset=UTF-8",
                    reply.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** application/x-www-form-urlencoded (UTF-8) 或查询串 */
    static void form(String text, Map<String, String> p) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    /** multipart/form-data: 有 filename 的部分是文件 (字段名 -> 文件名 记入参数)，其余是文本字段 */
    static void multipart(byte[] body, String boundary, Map<String, String> p, List<byte[]> files) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // 第一个分隔线前面没有 CRLF
        int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0) - 2;
        while (at >= -2) {
            int start = at + delimiter.length;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2;
            int end = indexOf(body, delimiter, start);
            int head = indexOf(body, headEnd, start);
            if (end < 0 || head < 0 || head > end) {
                break;
            }
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            Matcher name = NAME.matcher(headers), filename = FILENAME.matcher(headers);
            if (name.find()) {
                byte[] data = Arrays.copyOfRange(body, head + 4, end);
                if (filename.find()) {
                    files.add(data);
                    p.put(name.group(1), filename.group(1));
                } else {
                    p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            at = end;
        }
    }

    static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** 单独运行: 端口取 args[0]、系统属性 jhwaiter.port 或 8080，打印 base()，直到进程被结束 */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("jhwaiter.port", 8080);
        System.out.println(start(port).base());
    }
}
