package atlas.cloud.encrypt.importerror;

/**
 * 导入时错误类型
 */
public enum ImportErrorType {

    /**
     * 空值
     */
    NULL_VALUE,

    /**
     * 字典不在范围
     */
    NOT_IN_DIC,

    /**
     * 审核结束
     */
    REVIEW_END,

    /**
     * 数据校验不通过
     */
    CHECK_NOT_PASS,

    /**
     * 生成台账失败
     */
    OUTCOME_FAIL,
    /**
     * 其他错误
     */
    OTHER_ERROR,

    /**
     * 不存在该地块
     */
    NOT_EXIST_SPOT,

    /**
     * 附件已存在
     */
    MEDIA_EXIST;
}
