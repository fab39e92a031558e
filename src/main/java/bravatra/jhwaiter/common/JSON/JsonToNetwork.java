package bravatra.jhwaiter.common.JSON;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 解析服务器返回的 object 字段。
 * Values reach the maps as the text the JSON wrote (a number 3 stays "3"); a JSON null becomes
 * null, like a missing key. A missing or empty object gives an empty list or map. The lists and
 * maps are new and mutable, the callers append to and put into them.
 */
public class JsonToNetwork {

    /** 附近上班的司机 */
    public static List<Map<String, String>> findDrivers(String json) {
        return list(json);
    }

    /** 进行中的呼叫数量 */
    public static String loadCallBillsTotals(String json) {
        return map(json).get("total");
    }

    /** 饭店地址 */
    public static String loadRestaurantAddrre(String json) {
        return map(json).get("restaurantAddr");
    }

    /** 司机详情 */
    public static Map<String, Object> getDriverInfromation(String json) {
        return new HashMap<String, Object>(map(json));
    }

    /** 司机评价列表 */
    public static List<Map<String, String>> loadDriverEvaluateList(String json) {
        return list(json);
    }

    /** 进行中的呼叫 */
    public static List<Map<String, String>> loadCallOfBills(String json) {
        return list(json);
    }

    /** 被司机取消或已失效的呼叫 */
    public static List<Map<String, String>> returnCacelOrLoseState(String json) {
        return list(json);
    }

    /** 已处理、未处理的订单数 */
    public static Map<String, String> loadDealAndNodealsForWaiters(String json) {
        return map(json);
    }

    /** 已完成订单 */
    public static List<Map<String, String>> loadAlreadyDealBill(String json) {
        return list(json);
    }

    /** 未完成订单 */
    public static List<Map<String, String>> loadNoDealHisBill(String json) {
        return list(json);
    }

    /** 已完成订单详情 */
    public static Map<String, String> loadAlreadyBilldetails(String json) {
        return map(json);
    }

    /** 未完成订单详情 */
    public static Map<String, String> loadNoDealBilldetails(String json) {
        return map(json);
    }

    /** 预约单 */
    public static List<Map<String, String>> loadAppointment(String json) {
        return list(json);
    }

    /** 绑定的提现账户 */
    public static Map<String, String> loadIsBindAccount(String json) {
        return map(json);
    }

    /** 提现记录 */
    public static List<Map<String, String>> loadWithdrawRecord(String json) {
        return list(json);
    }

    /** 提现详情 */
    public static Map<String, String> loadWithdrawBill(String json) {
        return map(json);
    }

    /** 分享佣金流水 */
    public static List<Map<String, String>> billShareCommission(String json) {
        return list(json);
    }

    /**
     * The reply's object, or null when the reply is not a JSON object or has none.
     */
    private static JsonElement object(String json) {
        JsonElement reply = JsonParser.parseString(json);
        return reply.isJsonObject() ? reply.getAsJsonObject().get("object") : null;
    }

    /**
     * An object reply as one map.
     */
    private static Map<String, String> map(String json) {
        JsonElement object = object(json);
        return object != null && object.isJsonObject()
                ? toMap(object.getAsJsonObject()) : new HashMap<String, String>();
    }

    /**
     * An array reply as one map per row.
     */
    private static List<Map<String, String>> list(String json) {
        List<Map<String, String>> list = new ArrayList<>();
        JsonElement object = object(json);
        if (object != null && object.isJsonArray()) {
            for (JsonElement row : object.getAsJsonArray()) {
                if (row.isJsonObject()) {
                    list.add(toMap(row.getAsJsonObject()));
                }
            }
        }
        return list;
    }

    private static Map<String, String> toMap(JsonObject row) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : row.entrySet()) {
            JsonElement value = entry.getValue();
            // getAsString keeps a number's own text; nested objects and arrays stay JSON text.
            map.put(entry.getKey(), value.isJsonNull() ? null
                    : value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }
}
