/*
 * Wraps a ThreadPoolExecutor whose settings come from the constructor but which is only built on
 * the first call to executor, submit or remove. Each of those three methods calls the lazy
 * initializer first, so callers need no setup step.
 */
package factory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolProxy {
	ThreadPoolExecutor executor;
	private long mKeepAliveTime;
	private int mMaximumPoolSize;
	private int mCorePoolSize;
	
	//通过构造函数为线程池参数赋初始值
	public ThreadPoolProxy(int corePoolSize,int maximumPoolSize,long keepAliveTime){
		this.mCorePoolSize=corePoolSize;
		this.mMaximumPoolSize=maximumPoolSize;
		this.mKeepAliveTime=keepAliveTime;
	}
	//初始化线程池，双重加锁机制
	private void initThreadPoolThreadPoolExecutor() {
		
		if(executor==null){
			synchronized (this) {
				if(executor==null){
					
					//时间单位设置为毫秒
					TimeUnit unit = TimeUnit.MILLISECONDS;
					//等待队列设置为无界等待队列
					BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
					//设置一个默认的线程工厂
					ThreadFactory threadFactory = Executors.defaultThreadFactory();
					//设置一个线程池被拒绝后的策略方式，“直接丢失”方式。
					RejectedExecutionHandler handler = new ThreadPoolExecutor.DiscardPolicy();
					
					// ThreadPoolExecutor throws IllegalArgumentException here, on first use rather
					// than in the constructor, if corePoolSize is negative, maximumPoolSize is
					// zero or below corePoolSize, or keepAliveTime is negative. Because the queue
					// is unbounded, tasks wait in it once the core threads are busy instead of
					// starting more threads.
					executor = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, mKeepAliveTime, unit, workQueue, threadFactory, handler);
				}
				
			}
		}
		
	}
	//往线程池里添加一个Runnable task任务
	public void executor(Runnable task){
		
		initThreadPoolThreadPoolExecutor();
		executor.execute(task);
	}
	//提交一个任务并且返回对应的Future
	public Future<?> submit(Runnable task){
		
		initThreadPoolThreadPoolExecutor();
		return executor.submit(task);
		
	}
	//移除一个任务
	public void remove(Runnable task){
		initThreadPoolThreadPoolExecutor();
		// Only matches a Runnable queued through executor(); submit queues a FutureTask wrapper,
		// so a task given to submit is not found by this call.
		executor.remove(task);
	}
	
}
