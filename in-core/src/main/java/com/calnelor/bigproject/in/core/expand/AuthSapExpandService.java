/*
 * Declares one operation that takes a fastjson JSONArray and returns a String.
 */
package com.calnelor.bigproject.in.core.expand;

import com.alibaba.fastjson.JSONArray;

public interface AuthSapExpandService {
    String authSap(JSONArray param);
}
