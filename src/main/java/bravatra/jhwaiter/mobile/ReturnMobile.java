package bravatra.jhwaiter.mobile;

import com.google.gson.JsonElement;

/**
 * 服务器返回的统一外层，由 Gson 填充。
 * success: 1 成功，0 失败（message 为提示），其他值见各接口；object: 数据，保留为 Gson 的
 * JsonElement，toString() 即其 JSON，调用方用 toString() 或 toJson 读取。
 */
public class ReturnMobile {
    private int success;
    private String message;
    private JsonElement object;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getObject() {
        return object;
    }
}
