package atlas.cloud.encrypt.util;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.Base64Utils;

public class PhotoExifUtil {

    /**
     * 数字证书校验：SZZS为Base64编码的JSON(publickey, signature)，
     * signature为颁发机构私钥对publickey的签名，ZSBFJGGY为颁发机构公钥
     */
    public static Boolean verifyOrgCert(String szzs, String zsbfjggy) {
        if (StringUtils.isBlank(szzs) || StringUtils.isBlank(zsbfjggy)) {
            return false;
        }
        try {
            String certText = new String(Base64Utils.decodeFromString(szzs), StandardCharsets.UTF_8);
            JSONObject cert = JSONObject.parseObject(certText);
            String publicKey = cert.getString("publickey");
            String signature = cert.getString("signature");
            if (StringUtils.isBlank(publicKey) || StringUtils.isBlank(signature)) {
                return false;
            }
            return RsaSignatureUtil.verify(zsbfjggy, signature, publicKey.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return false;
        }
    }
}
