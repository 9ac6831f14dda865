/*
 * Names the id categories a caller requests from the id service: each constant holds its
 * business-type code, a distinct numeric string from "1" to "21", and the app id is one class-wide
 * value sent alongside it, as IdGenerator does with OEC_EMPOWER_EFFECTIVE_TASK_ID and code "21".
 */
package cn.com.minovex.hive.oec.enums;

public enum OecIdCatalogEnum {
    /**
     * 授权码 业务类型
     */
    AUTHORIZATIONCODE("1"),
    /**
     * 授权信息id
     */
    LEASE_EMPOWER_INFO_ID("2"),
    /**
     * 租赁票产品授权明细id
     */
    LEASE_EMPOWER_HOLDER_DETAIL_ID("3"),
    CONSUME_HANDLE_RECORD_ID("4"),
    LEASE_EMPOWER_DETAIL_HOLDER_RELATION_ID("5"),
    LEASE_EMPOWER_HOLDER_LOG_ID("6"),
    CONSUME_PTS_ORIGINAL_RECORD_ID("7"),
    CONSUME_HANDLE_PTS_EXTEND_RECORD_ID("8"),
    EMPOWER_INFO_OPERATION_LOG_ID("9"),
    CONSUMABLE_EMPOWER_CONSUME_DETAIL_ID("10"),
    CONSUMABLE_EMPOWER_INFO_ID("11"),
    CONSUME_EMPOWER_HOLDER_DETAIL("12"),
    OLD_BUSINESS_MQ_RECORD_ID("13"),
    AUDIT_FLOW_INFO_LOG_ID("14"),
    EMPOWER_MANUAL_OPERATE_LOG_ID("15"),
    EMPOWER_RESERVE_DETAIL_ID("16"),
    EMPOWER_HANG_DETAIL_ID("17"),
    LEASE_EMPOWER_INFO_DETAIL_ID("18"),
    INSTANCE_CHANGE_NOTIFY_INFO_ID("19"),
    OEC_SYNCHR_EXCETION_RECORD_ID("20"),
    OEC_EMPOWER_EFFECTIVE_TASK_ID("21"),
    ;
    /**
     * Shared by every constant; getAppId is static, so callers read it without picking a category.
     */
    private static final String appId = "YOUR_APP_ID";


    private String bizType;

    OecIdCatalogEnum(String bizType) {
        this.bizType = bizType;
    }

    public String getBizType() {
        return bizType;
    }

    public static String getAppId() {
        return appId;
    }

}
