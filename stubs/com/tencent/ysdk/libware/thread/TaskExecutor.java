// Stand-in for the platform SDK's task executor: runs tasks on a background thread pool.
package com.tencent.ysdk.libware.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
