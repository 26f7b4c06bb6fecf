/*
 * Declares an email-address lookup by login name and a templated email send to a recipient list.
 */
package com.calnelor.bigproject.in.core.expand;

import java.util.List;
import java.util.Map;

public interface JanusService {

    String queryUserEmail(String loginName);

    void sendEmail(String uniqueId, String templateNumber, Map<String,String> parameters, List<String> toList);
}
