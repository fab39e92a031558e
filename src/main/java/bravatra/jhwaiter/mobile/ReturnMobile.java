package bravatra.jhwaiter.mobile;

/**
 * 服务器返回的统一外层，由 Gson 填充。
 * success: 1 成功，0 失败（message 为提示），其他值见各接口；object: 数据，Gson 按内容填成
 * Map、List 或基本值，调用方用 toString() 或重新 toJson 读取。
 */
public class ReturnMobile {
    private int success;
    private String message;
    private Object object;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Object getObject() {
        return object;
    }
}
