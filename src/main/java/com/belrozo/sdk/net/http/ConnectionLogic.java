/*
 * Holds one process-wide queue of ConnectionTasks and one daemon worker thread that runs them in
 * arrival order, each to completion before the next starts, so requests never overlap; getInstance
 * creates both on first use.
 */
package com.belrozo.sdk.net.http;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The request queue of the process, served in order by one worker thread.
 */
public class ConnectionLogic {

	private static ConnectionLogic instance;

	private final BlockingQueue<ConnectionTask> queue = new LinkedBlockingQueue<ConnectionTask>();

	private ConnectionLogic() {
		Thread worker = new Thread("ConnectionLogic") {
			@Override
			public void run() {
				while (true) {
					try {
						// take blocks while the queue is empty; an interrupt ends the worker loop
						// for good.
						queue.take().run();
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		worker.setDaemon(true);
		worker.start();
	}

	public static synchronized ConnectionLogic getInstance() {
		if (instance == null) {
			instance = new ConnectionLogic();
		}
		return instance;
	}

	public void addRequest(ConnectionTask task) {
		queue.add(task);
	}
}
