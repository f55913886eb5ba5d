/*
 * Turns an API reply string into an ApiResult using Jackson, and treats code 0 as success.
 */
package com.valvodor.mobile.scene.api.request;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class ResultParser {
    /**
     * Returns null for blank text or when Jackson cannot read it. Otherwise code and values are
     * copied into a new ApiResult.
     */
    public static ApiResult parseResult(String json) {
        if (StringUtil.isNotBlank(json)) {
            ApiResult result = new ApiResult();
            try {
                ObjectMapper mapper = new ObjectMapper();
                Map<String, Object> values = mapper.readValue(json, Map.class);
                result.setCode(StringUtil.parseIntOrZero(values.get("code")));
                // In an untyped read Jackson gives JSON objects as LinkedHashMap, which this cast
                // relies on. A missing values key yields null.
                result.setValues((LinkedHashMap) values.get("values"));
                return result;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean isSuccess(ApiResult result) {
        // A null result from parseResult counts as failure.
        return result != null && result.getCode() == 0;
    }
}
