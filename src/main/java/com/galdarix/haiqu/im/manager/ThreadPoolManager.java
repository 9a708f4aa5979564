/*
 * An eagerly created singleton that holds one fixed-size pool shared by every caller of
 * getExecutorService.
 */
package com.galdarix.haiqu.im.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for the chat's background work.
 */
public class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    /**
     * Uses one thread per processor, with a minimum of 2. For example, 8 cores give 8 threads and
     * 1 core gives 2.
     */
    private final ExecutorService executorService =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }
}
