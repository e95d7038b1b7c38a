/*
 * Unchecked exception for encryption errors; code stays null when only a message is given.
 */
package atlas.cloud.encrypt.exception;

/**
 * 加密相关异常
 */
public class EncryptException extends RuntimeException {
    /**
     * 错误代码
     */
    private Integer code;

    public EncryptException(String msg){
        super(msg);
    }

    public EncryptException(Integer code, String msg) {
        super(msg);
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
