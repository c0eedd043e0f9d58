/*
 * Hands callbacks from SDK threads over to another thread: addTask puts them on a thread-safe
 * queue, and checkForCallbacks runs every queued task on its caller's thread.
 */
package com.pelribex;

import android.util.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

public class F84PlatformManager {
	
	private static ConcurrentLinkedQueue<Runnable> runQueue;
	
	public static void addTask(Runnable r) {
		// Tasks added before init are dropped.
		if(runQueue != null) {
			runQueue.add(r);
		}
	}
	
	private static void init() {
		Log.i("F84", "JAV: F84PlatformManager.init(): " + Thread.currentThread().getId() + " - " + Thread.currentThread().getName());
		runQueue = new ConcurrentLinkedQueue<Runnable>();
	}
	

	private static void checkForCallbacks() {
		while(!runQueue.isEmpty()) {
			runQueue.remove().run();
		}
	}
}
