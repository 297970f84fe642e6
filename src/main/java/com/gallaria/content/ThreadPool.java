/*
 * An eagerly created singleton wraps a fixed pool of three threads; further tasks wait in its
 * queue, and after shutdown() the shared pool rejects every later execute call.
 */
package com.gallaria.content;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    private static ThreadPool _instance = new ThreadPool();
    private ExecutorService _pool;

    private ThreadPool() {
        _pool = Executors.newFixedThreadPool(3);
    }

    public static ThreadPool getInstance() {
        return _instance;
    }

    public void execute(Runnable command) {
        _pool.execute(command);
    }

    public void shutdown() {
        _pool.shutdown();
    }
}
