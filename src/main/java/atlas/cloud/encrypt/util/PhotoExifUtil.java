/*
 * Checks that a certificate's public key was signed by the issuing authority: it decodes the
 * Base64 JSON certificate and passes the key bytes and signature to the RSA verifier.
 */
package atlas.cloud.encrypt.util;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import org.springframework.util.Base64Utils;

public class PhotoExifUtil {

    /**
     * 数字证书校验：SZZS为Base64编码的JSON(publickey, signature)，
     * signature为颁发机构私钥对publickey的签名，ZSBFJGGY为颁发机构公钥；空值、格式错误或签名不符时返回false
     */
    public static Boolean verifyOrgCert(String szzs, String zsbfjggy) {
        try {
            JSONObject cert = JSONObject.parseObject(new String(Base64Utils.decodeFromString(szzs), StandardCharsets.UTF_8));
            // The key is verified as its UTF-8 text bytes, not decoded. A missing field throws
            // here and gives false.
            byte[] publicKey = cert.getString("publickey").getBytes(StandardCharsets.UTF_8);
            return RsaSignatureUtil.verify(zsbfjggy, cert.getString("signature"), publicKey);
        } catch (Exception e) {
            return false;
        }
    }
}
