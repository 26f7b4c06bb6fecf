/*
 * Defines two executors for asynchronous work. One is a bounded pool for rule tasks that throws an
 * exception once it is saturated. The other is a fixed pool registered under the taskExecutor
 * name.
 */
package com.calnelor.bigproject.in.core.config;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;

@EnableAsync
@Configuration
public class AsyncThreadPoolConfig {

    /**
     * This is read once, when the class loads. On 4 processors the rule pool keeps 4 core threads
     * and grows to 9, and the fixed pool has 9 threads.
     */
    private static final int PROCESSORS_COUNT = Runtime.getRuntime().availableProcessors();

    @Bean
    public Executor ruleThreadPool() {
        AtomicInteger count = new AtomicInteger(0);
        // Threads beyond the core count start only after the 1000-slot queue is full. Idle threads
        // above the core count end after one minute.
        return new ThreadPoolExecutor(PROCESSORS_COUNT, PROCESSORS_COUNT * 2 + 1, 1, TimeUnit.MINUTES,
                new LinkedBlockingQueue<>(1000),
                r -> {
                    Thread thread = new Thread(r);
                    thread.setDaemon(false);
                    thread.setName("rule-" + count.getAndIncrement());
                    return thread;
                },
                (r, executor) -> {
                    // This runs when every thread is busy and 1000 tasks are queued. The exception
                    // reaches whoever submitted the task.
                    throw new RuntimeException("系统正忙,请稍后再试!");
                });
    }

    @Bean(name = "taskExecutor")
    public Executor defaultThreadPool() {
        // Its queue has no bound, so it never rejects work, and the backlog can grow without
        // limit.
        return Executors.newFixedThreadPool(PROCESSORS_COUNT * 2 + 1);
    }
}
