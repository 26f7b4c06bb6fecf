// Stands in for the platform library (elephant basecommon): Redis helper (values and distributed locks) over Spring Data Redis.
package com.calnelor.elephant.basecommon.help;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;
import org.springframework.stereotype.Component;

import java.time.Duration;
import java.util.Collections;

@Component
public class RedisUtils {

    private static final Logger logger = LoggerFactory.getLogger(RedisUtils.class);

    /** Deletes the lock only while it still holds the caller's request id. */
    private static final DefaultRedisScript<Long> RELEASE_SCRIPT = new DefaultRedisScript<>(
            "if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end",
            Long.class);

    @Autowired
    @Qualifier("platformRedisTemplate")
    private RedisTemplate<String, Object> redisTemplate;

    /** The value as it was stored, or null. */
    public Object get(String key) {
        return redisTemplate.opsForValue().get(key);
    }

    public void set(String key, Object value) {
        redisTemplate.opsForValue().set(key, value);
    }

    /**
     * Takes the lock (key set to requestId, expiring after expireMillis) if nobody holds it; else
     * tries again up to retryTimes more times, sleeping sleepMillis between tries.
     */
    public boolean tryGetDistributedLock(String lockKey, String requestId, int expireMillis, int retryTimes, long sleepMillis) {
        for (int attempt = 0; attempt <= retryTimes; attempt++) {
            Boolean acquired = redisTemplate.opsForValue().setIfAbsent(lockKey, requestId, Duration.ofMillis(expireMillis));
            if (Boolean.TRUE.equals(acquired)) {
                return true;
            }
            if (attempt < retryTimes) {
                try {
                    Thread.sleep(sleepMillis);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
        logger.info("lock {} not acquired", lockKey);
        return false;
    }

    /** Releases the lock only if it is still held by requestId. */
    public boolean releaseDistributedLock(String lockKey, String requestId) {
        Long deleted = redisTemplate.execute(RELEASE_SCRIPT, Collections.singletonList(lockKey), requestId);
        return deleted != null && deleted > 0;
    }
}
