/*
 * Runs sprite refreshes for models on one background thread. addWork queues a type and model pair
 * under the queue's lock and starts the thread the first time. run takes items one at a time from
 * the front and passes each to doWork, which dispatches on the type. closeWorker clears the queue
 * and the thread reference, which ends the loop; a later addWork then starts a new thread.
 */
package com.hz.main;

import java.util.Vector;

import com.hz.actor.Model;

/**
 * 后台工作线程：逐个生成玩家形象，避免在消息处理中一次生成太多精灵。
 * 工作类型 32：刷新角色形象；64：刷新角色宠物的形象。
 */
public class Worker implements Runnable {
	private static final int WORK_MODEL_SPRITE = 32;
	private static final int WORK_PET_SPRITE = 64;

	/** 待处理工作，每项 Object[]{Integer 类型, Model} */
	private static Vector works = new Vector();
	private static Thread thread;
	private static boolean isRunning;

	/** 加入一项工作，需要时启动线程 */
	public static void addWork(int type, Model model) {
		if (model == null) {
			return;
		}
		synchronized (works) {
			works.addElement(new Object[] { new Integer(type), model });
			if (thread == null) {
				isRunning = true;
				thread = new Thread(new Worker());
				thread.start();
			}
			// Wakes the thread if it is waiting on an empty queue.
			works.notify();
		}
	}

	/** 停止线程并丢弃未处理的工作 */
	public static void closeWorker() {
		synchronized (works) {
			isRunning = false;
			works.removeAllElements();
			works.notify();
			thread = null;
		}
	}

	public void run() {
		while (true) {
			Object[] work;
			synchronized (works) {
				// Checking thread against the current thread makes an old thread exit after
				// closeWorker, even if addWork has already started a new one.
				while (isRunning && thread == Thread.currentThread() && works.isEmpty()) {
					try {
						works.wait();
					} catch (InterruptedException e) {
						isRunning = false;
					}
				}
				if (!isRunning || thread != Thread.currentThread()) {
					return;
				}
				work = (Object[]) works.elementAt(0);
				works.removeElementAt(0);
			}
			// The work runs outside the lock, so addWork is not blocked meanwhile. An exception is
			// printed and the loop goes on to the next item.
			try {
				doWork(((Integer) work[0]).intValue(), (Model) work[1]);
			} catch (Exception e) {
				System.out.println("Worker: " + e);
			}
		}
	}

	private static void doWork(int type, Model model) {
		// Unknown types are ignored.
		switch (type) {
		case WORK_MODEL_SPRITE:
			model.refreshWorldSprite();
			break;
		case WORK_PET_SPRITE:
			Model pet = model.getPet();
			if (pet != null) {
				pet.refreshWorldSprite();
			}
			break;
		}
	}
}
