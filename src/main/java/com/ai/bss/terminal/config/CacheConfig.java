package com.ai.bss.terminal.config;

import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Configuration;

/**
 * Turns on the caches that the repositories declare, for any service that scans com.ai.bss.terminal.
 */
@Configuration
@EnableCaching
public class CacheConfig {
}
