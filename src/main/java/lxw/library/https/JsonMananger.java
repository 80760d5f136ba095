/*
 * Parses JSON into a new instance of the given class through fastjson.
 */
package lxw.library.https;

import com.alibaba.fastjson.JSON;

/**
 * JSON to bean mapping for the NoHttp requests.
 */
public class JsonMananger {

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
