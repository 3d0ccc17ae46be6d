// Replacement of the mtop SDK's MtopSDKThreadPoolExecutorFactory: the SDK's background pool.
package mtopsdk.mtop.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MtopSDKThreadPoolExecutorFactory {
    private static final AtomicInteger count = new AtomicInteger();
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), r -> {
                Thread t = new Thread(r, "mtopsdk-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            });

    public static ThreadPoolExecutor getDefaulThreadPoolExecutor() {
        return executor;
    }
}
