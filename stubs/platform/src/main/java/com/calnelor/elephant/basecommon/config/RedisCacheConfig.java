// Stands in for the platform library (elephant basecommon): Redis wiring of RedisUtils and of the Spring cache.
package com.calnelor.elephant.basecommon.config;

import org.springframework.cache.CacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.cache.RedisCacheConfiguration;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * Values are stored with JDK serialization, so they come back with their Java types (String,
 * ArrayList of Long, fastjson JSONObject). Keys are plain strings. The connection is Spring Boot's
 * (spring.redis.*). Caching itself is switched on by the start class (@EnableCaching).
 */
@Configuration
public class RedisCacheConfig {

    @Bean
    public RedisTemplate<String, Object> platformRedisTemplate(RedisConnectionFactory connectionFactory) {
        RedisTemplate<String, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(connectionFactory);
        template.setKeySerializer(StringRedisSerializer.UTF_8);
        template.setValueSerializer(new JdkSerializationRedisSerializer(getClass().getClassLoader()));
        return template;
    }

    @Bean
    public CacheManager cacheManager(RedisConnectionFactory connectionFactory) {
        RedisCacheConfiguration config = RedisCacheConfiguration.defaultCacheConfig(getClass().getClassLoader());
        return RedisCacheManager.builder(connectionFactory).cacheDefaults(config).build();
    }
}
