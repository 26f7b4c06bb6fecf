package com.calnelor.bigproject.in.core.common;

import com.calnelor.elephant.basecommon.process.response.CommonResponse;

/**
 * Response envelope of the open-API gateway (Janus). It is the platform's CommonResponse shape:
 * code ("1" success, as YesOrNoEnum.YES), message and result. The no-argument constructor and the
 * inherited setters let fastjson read it; read with the raw class, a JSON object result comes back
 * as a JSONObject.
 */
public class OpenApiResponse<T> extends CommonResponse<T> {

    public OpenApiResponse() {
        super();
    }
}
