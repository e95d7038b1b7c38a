package atlas.cloud.encrypt.scope;

/**
 * 证书使用范围
 */
public class Scope {
    // 客户端使用
    public static final String CLIENT = "client";

    // 服务端使用
    public static final String SERVER = "server";

    // 公钥
    public static final String PUBLIC = "public";

    // 私钥
    public static final String PRIVATE = "private";
}
