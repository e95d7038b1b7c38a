/*
 * Fetches a URL with a new RestTemplate on each call and parses the response body as a JSON
 * object.
 */
package atlas.cloud.encrypt.util;

import com.alibaba.fastjson.JSONObject;

import org.springframework.web.client.RestTemplate;

public class RestTemplateUtil {

    /**
     * GET请求，返回JSON
     */
    public static JSONObject getJson(String url) {
        String body = new RestTemplate().getForObject(url, String.class);
        return JSONObject.parseObject(body);
    }
}
