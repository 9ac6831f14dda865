/*
 * Lists task processing states, each pairing a numeric-string code from "0" to "3" with a Chinese
 * display label.
 */
package cn.com.minovex.hive.oec.enums;

public enum TaskStatusEnum {
    UNHANDLED("0", "待处理"),
    HANDLED("1", "已处理"),
    HANDLE_FAIL("2", "处理失败"),
    NO_HANDLE("3", "已作废或无需处理");


    private String name;
    private String code;

    /**
     * Arguments come code first, then label.
     */
    TaskStatusEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
