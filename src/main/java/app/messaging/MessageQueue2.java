/*
 * Delayed message queue in which each target handler runs at most as many messages as its
 * tryOccupy allows. next() takes the earliest due message from a singly linked list sorted by when
 * and asks its target to accept it. Messages whose target is busy are parked in pending and
 * retried first on every pass. The monitor `this` guards the list, pending and quitting, while
 * `lock` with needWake puts the consumer to sleep and wakes it. enqueueMessage, and recycleAndWake
 * after a dispatched message ends and frees its target, wake the consumer only while quitting
 * shows it is about to sleep.
 */
package app.messaging;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageQueue2 {
    /**
     * Monitor used only for sleeping and waking; it is separate from `this`, so producers can lock
     * `this` while the consumer waits here.
     */
    public final Object lock = new Object();
    /**
     * True once next() has found nothing to dispatch and is about to wait; it is cleared whenever
     * next() returns a message.
     */
    public boolean quitting;
    /**
     * Latched wake signal: set by wakeUp, so a wake-up that comes before the consumer reaches wait
     * is not lost, and cleared after each wait.
     */
    public boolean needWake;
    /**
     * Sorted by when, ascending; messages with equal when keep insertion order, except that when 0
     * always goes to the front.
     */
    public PooledMessage head;
    /**
     * Messages already unlinked from head whose target refused them; created lazily on first use.
     */
    public List<PooledMessage> pending;

    /**
     * 从队列当中获取下一条消息。可能会阻塞(Sleep)
     * @return 下一条消息，线程被中断时返回null
     */
    public PooledMessage next() {
        // The first pass skips waitNext, because a timeout of 0 returns at once.
        int nextPollTimeoutMillis = 0;
        do {
            waitNext(nextPollTimeoutMillis);
            // waitNext restores the interrupt status after an InterruptedException, so an
            // interrupt during or before the wait ends up here.
            if (Thread.currentThread().isInterrupted()) {
                return null;
            }
            synchronized (this) {
				//暂存的消息进行分派
				if(null!=pending && pending.size()>0){
					// Parked messages are tried before the list, and the first one whose target
					// now accepts is returned.
					Iterator<PooledMessage> iterator = pending.iterator();
					while (iterator.hasNext()) {
						PooledMessage msg = iterator.next();
						if (tryDispatch(msg)) {
							iterator.remove();
							this.quitting = false;
							return msg;
						}
					}
				}
                // Try to retrieve the next instruction.  Return if found.
                final long now = SystemClock.uptimeMillis();
                PooledMessage msg = head;
                if (msg != null) {
                    // If head.when is 1500 and now is 1200, the next wait lasts 300 ms; the min
                    // clamps gaps above Integer.MAX_VALUE ms.
                    if (now < msg.when) {
                        // 当前线程下一个任务是在特定的时间才触发的，所以只能等一等
                        nextPollTimeoutMillis = (int) Math.min(msg.when - now, Integer.MAX_VALUE);
                    } else {
                        // Got a message.
                        head = msg.next;
                        msg.next = null;
                        // Marked in use, so enqueueMessage rejects the same object until it is
                        // recycled and obtained again.
                        msg.markInUse();
                        this.quitting = false;
                        // On success the target stays occupied until recycleAndWake frees it after
                        // dispatch.
                        if (tryDispatch(msg)) {
                            return msg;
                        }else{
                            if (pending == null) {
								pending = new ArrayList<PooledMessage>();
                            }
							pending.add(msg);
							// 目标被占用，暂存后不等待，立即再取
							nextPollTimeoutMillis = 0;
							// Loops with no wait, so a due message for another target behind this
							// one can be taken at once.
							continue;
                        }
                    }
                } 
				else {
                    // -1 means wait with no limit until wakeUp.
                    nextPollTimeoutMillis = -1;
                }
                // Reached when nothing can be dispatched now: the list is empty, head is not yet
                // due, or every parked target is busy.
                this.quitting = true;
            }
        } while (true);
    }

    /**
     * 等待唤醒
     * @param timeout 单位毫秒，小于0则无限等待
     */
    private void waitNext(int timeout) {
        // A zero timeout returns without reading or clearing needWake, so a latched signal
        // survives until a real wait.
        if (timeout != 0) {
            synchronized (lock) {
                try {
                    // A wake-up that already arrived skips the wait entirely.
                    if (!this.needWake) {
                        if (timeout < 0) {
                            lock.wait();
                        } else {
                            lock.wait(timeout);
                        }
                    }
                    // Cleared after any wake-up, whether it came from notify, the timeout or the
                    // latch.
                    this.needWake = false;
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * 唤醒队列线程
     */
    private void wakeUp() {
        synchronized (lock) {
            this.needWake = true;
            // notify wakes a single thread waiting on lock.
            lock.notify();
        }
    }

    /**
     * 尝试分发消息
     */
    private boolean tryDispatch(PooledMessage msg) {
        InstructionHandler target = msg.getTarget();
        // Returns exactly what the target's tryOccupy reports; the message itself is not changed.
        if (target.tryOccupy()) {
            return true;
        }
        return false;
    }

    /**
     * 释放上一个任务的占用、下一次执行 可以被分发的任务
     */
    private void release(PooledMessage msg) {
        InstructionHandler target = msg.getTarget();
        // Frees the target so that a parked message for it can be accepted on the next pass.
        target.free();
    }

    /**
     * 释放目标的占用并回收消息，有暂存消息时唤醒队列线程
     */
    public void recycleAndWake(PooledMessage msg) {
        synchronized (this) {
            // The target is freed before recycling, because recycleUnchecked sets target to null.
            release(msg);
            msg.recycleUnchecked();
            // A freed target may make a parked message dispatchable, so the consumer is woken only
            // if it is sleeping and something is parked.
            if (this.quitting && pending != null && pending.size() > 0) {
                wakeUp();
            }
        }
    }


    /**
     * 多线程安全的
     */
    public void removeMessages(InstructionHandler target, int what, Object token) {
        // A null target removes nothing; a null token matches any obj, and obj is compared by
        // identity.
        if (target == null) {
            return;
        }
        synchronized (this) {
            // Remove all matching messages at the front of the message queue.
            PooledMessage p = head;
            // The first loop moves head past leading matches. The second keeps p on a node that
            // does not match and re-checks p.next after each unlink. For A(match) B C(match)
            // D(match), A goes first, head becomes B, then C and D are unlinked.
            while (p != null
                    && p.getTarget() == target && p.what == what
                    && (token == null || p.obj == token)) {
                PooledMessage n = p.next;
                head = n;
                p.recycleUnchecked();
                p = n;
            }

            // Remove all matching messages after the head of the queue.
            while (p != null) {
                PooledMessage n = p.next;
                if (n != null) {
                    if (n.getTarget() == target && n.what == what
                            && (token == null || n.obj == token)) {
                        PooledMessage nn = n.next;
                        n.recycleUnchecked();
                        p.next = nn;
                        continue;
                    }
                }
                p = n;
            }
			//暂存的消息进行移除
			if(null!=pending && pending.size()>0){
				Iterator<PooledMessage> iterator = pending.iterator();
				while (iterator.hasNext()) {
					PooledMessage next = iterator.next();
					if (next.getTarget() == target && next.what == what
						&& (token == null || next.obj == token)) {
						next.recycleUnchecked();
						iterator.remove();
					}
				}
			}
        }
    }

    /**
     * Same removal as the overload above, but matches any what; a null obj removes every message
     * for the target.
     */
    public void removeMessages(InstructionHandler target, Object obj) {
    	if (target == null) {
    		return;
    	}
    	synchronized (this) {
    		// Remove all matching messages at the front of the message queue.
    		PooledMessage p = head;
    		while (p != null
    				&& p.getTarget() == target 
                    && (obj == null || p.obj == obj)) {
    			PooledMessage n = p.next;
    			head = n;
    			p.recycleUnchecked();
    			p = n;
    		}

    		// Remove all matching messages after the head of the queue.
    		while (p != null) {
    			PooledMessage n = p.next;
    			if (n != null) {
    				if (n.getTarget() == target 
	                        && (obj == null || n.obj == obj)) {
    					PooledMessage nn = n.next;
    					n.recycleUnchecked();
    					p.next = nn;
    					continue;
    				}
    			}
    			p = n;
    		}
			//暂存的消息进行移除
			if(null!=pending && pending.size()>0){
				Iterator<PooledMessage> iterator = pending.iterator();
				while (iterator.hasNext()) {
					PooledMessage next = iterator.next();
					if (next.getTarget() == target 
                        && (obj == null || next.obj == obj)) {
						next.recycleUnchecked();
						iterator.remove();
					}
				}
			}
    	}
    }

    public boolean enqueueMessage(PooledMessage msg, long when) {
        // Both checks run before locking, so a rejected message leaves the queue untouched.
        if (msg.getTarget() == null) {
            throw new IllegalArgumentException("Instruction must have a target.");
        }
        if (msg.isInUse()) {
            throw new IllegalStateException(msg + " This instruction is already in use.");
        }

        synchronized (this) {
            msg.markInUse();
            msg.when = when;
            PooledMessage p = head;
            boolean needWake;
            // when 0 always becomes the new head, ahead of messages that are already due.
            if (p == null|| when == 0 || when < p.when) {
                // New head, wake up the event queue if blocked.
                msg.next = p;
                head = msg;
                // A new head may be due earlier than the deadline the consumer is sleeping toward,
                // so it is woken only if quitting says it is waiting.
                needWake = this.quitting;
            } else {
                // Inserted within the middle of the queue, no need to wake up.
                needWake = false;
                PooledMessage prev;
                for (;;) {
                    prev = p;
                    p = p.next;
                    // The loop stops before the first later entry, so for whens 100, 200, 200, 300
                    // a new 200 lands after the second 200.
                    if (p == null || when < p.when) {
                        break;
                    }
                }
                msg.next = p; // invariant: p == prev.next
                prev.next = msg;
            }

            if (needWake) {
                wakeUp();
            }
        }
        // Always true; a failure is reported by an exception instead.
        return true;
    }

    /**
     * Scans both the list and pending; it matches by target, what and the identity of obj, and a
     * null object matches any obj.
     */
    public boolean hasMessages(InstructionHandler target, int what, Object object) {

        if (target == null) {
            return false;
        }

        synchronized (this) {
            PooledMessage p = head;
            while (p != null) {
                if (p.getTarget() == target && p.what == what
                        && (object == null || p.obj == object)) {
                    return true;
                }
                p = p.next;
            }
			if(null!=pending && pending.size()>0){
				for ( PooledMessage next : pending) {
					if (next.getTarget() == target && next.what ==what
						&& (object == null || next.obj == object)) {
						return true;
					}
				}
			}
            return false;
        }
    }

    /**
     * 判断是否含有指定消息消息
     */
    public boolean hasMessages(InstructionHandler target, Runnable r, Object object) {
        if (target == null) {
            return false;
        }

        synchronized (this) {
            PooledMessage p = head;
            while (p != null) {
                if (p.getTarget() == target && p.callback == r
                        && (object == null || p.obj == object)) {
                    return true;
                }
                p = p.next;
            }
			if(null!=pending && pending.size()>0){
				for ( PooledMessage next : pending) {
					if (next.getTarget() == target && next.callback ==r
						&& (object == null || next.obj == object)) {
						return true;
					}
				}
			}
            return false;
        }
    }

    /**
     * 判断是否含有指定任务
     */
    public boolean hasMessages(InstructionHandler target) {
        if (target == null) {
            return false;
        }

        synchronized (this) {
            PooledMessage p = head;
            while (p != null) {
                if (p.getTarget() == target ) {
                    return true;
                }
                p = p.next;
            }
			if(null!=pending && pending.size()>0){
				for ( PooledMessage next : pending) {
					if (next.getTarget() == target ) {
						return true;
					}
				}
			}
            return false;
        }
    }

    public void removeCallbacks(InstructionHandler target, Runnable r, Object token) {
        // A null runnable removes nothing, unlike a null token, which matches any obj.
        if (target == null || r == null) {
            return;
        }
        synchronized (this) {
            // Remove all matching messages at the front of the message queue.
            PooledMessage p = head;
            while (p != null && p.getTarget() == target && p.callback == r
                   && (token == null || p.obj == token)) {
                PooledMessage n = p.next;
                head = n;
                p.recycleUnchecked();
                p = n;
            }

            // Remove all matching messages after the head of the queue.
            while (p != null) {
                PooledMessage n = p.next;
                if (n != null) {
                    if (n.getTarget() == target && n.callback == r
                            && (token == null || n.obj == token)) {
                        PooledMessage nn = n.next;
                        n.recycleUnchecked();
                        p.next = nn;
                        continue;
                    }
                }
                p = n;
            }
			if(null!=pending && pending.size()>0){
				Iterator<PooledMessage> iterator = pending.iterator();
				while (iterator.hasNext()) {
					PooledMessage next = iterator.next();
					if (next.getTarget() == target && next.callback ==r
						&& (token == null || next.obj == token)) {
						next.recycleUnchecked();
						iterator.remove();
					}
				}
			}
        }
    }
}
