/*
 * Exposes a GET endpoint that empties the two user extended-authority caches.
 */
package com.calnelor.bigproject.in.controller.common;

import com.calnelor.bigproject.in.controller.BaseController;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 缓存清理控制器
 *
 */
@RestController
@RequestMapping("/cache/clean")
public class CacheCleanController extends BaseController {
    /**
     * allEntries = true evicts every entry in both caches, since the method has no arguments to
     * build a single key from.
     */
    @CacheEvict(cacheNames = {"getUserExtendAuthorityHitCache","getUserExtendAuthorityMissCache"},allEntries = true)
    @RequestMapping(value = "/userExtendAuthority", method = RequestMethod.GET)
    public CommonResponse cleanUserExtendAuthorityCache() {
        return CommonResponse.ok("清理用户扩展权限缓存成功");
    }
}
