// Stands in for the platform library (tenant security): sign-in taken from request headers.
package com.calnelor.tenant.security.filter;

import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.AuthorizedUser;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads the user from {@link #USER_ID_HEADER}, {@link #USER_NAME_HEADER} and {@link #TENANT_ID_HEADER}
 * and puts it into {@link UserInfoHolder} for this request. Without a user id there is no user and the
 * request goes on; the endpoints' own checks answer.
 */
@Component
@Order(Ordered.HIGHEST_PRECEDENCE + 10)
public class HeaderUserFilter extends OncePerRequestFilter {

    public static final String USER_ID_HEADER = "X-User-Id";
    public static final String USER_NAME_HEADER = "X-User-Name";
    public static final String TENANT_ID_HEADER = "X-Tenant-Id";

    private static final Logger logger = LoggerFactory.getLogger(HeaderUserFilter.class);

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        Long userId = toLong(request.getHeader(USER_ID_HEADER), USER_ID_HEADER);
        if (userId != null) {
            Long tenantId = toLong(request.getHeader(TENANT_ID_HEADER), TENANT_ID_HEADER);
            UserInfoHolder.put(new AuthorizedUser(userId, tenantId, toText(request.getHeader(USER_NAME_HEADER))));
        }
        try {
            chain.doFilter(request, response);
        } finally {
            UserInfoHolder.clearContext();
        }
    }

    /** The container reads header bytes as ISO-8859-1; names are sent as UTF-8. */
    private static String toText(String value) {
        return value == null ? null : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static Long toLong(String value, String header) {
        if (StringUtils.isBlank(value)) {
            return null;
        }
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            logger.warn("header {} is not a number: {}", header, value);
            return null;
        }
    }
}
