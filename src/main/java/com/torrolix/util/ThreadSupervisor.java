package com.torrolix.util;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps track of threads and has the ability to stop all threads.
 */
public class ThreadSupervisor {

  /** Get the default instance of ThreadSupervisor. */
  public static ThreadSupervisor getDefaultSupervisor() {
    // The instance is created lazily. The check is repeated under the lock so a caller that waited
    // does not replace an instance made in the meantime.
    if (instance == null) {
      synchronized(ThreadSupervisor.class) {
        if (instance == null) {
          instance = new ThreadSupervisor();
        }
      }
    }

    return instance;
  }

  /**
   * Adds a SupervisableThread to the list of threads that get supervised.
   *
   * @param thread The SupervisableThread to add.
   */
  protected synchronized void addThread(SupervisableThread thread) {
    threads.add(thread);
  }

  /**
   * Removes a SupervisableThread from the list of threads that get
   * supervised. This method is called when the SupervisableThread is
   * finished running.  This method is called by the SupervisableThread.
   *
   * @param thread The SupervisableThread to remove.
   */
  protected synchronized void removeThread(SupervisableThread thread) {
    threads.remove(thread);
  }

  /** Gets the number of SupervisableThreads that are running. */
  public int getThreadCount() {
    return threads.size();
  }

  /**
   * Requests that each thread do its best to stop.
   */
  public void requestStopAllThreads() {
    ArrayList threadsClone;

    synchronized (this) {
      // The list is copied under the lock because requestStopThread calls removeThread, which
      // would change the list during iteration.
      threadsClone = (ArrayList)threads.clone();
    }

    Iterator iter = threadsClone.iterator();
    while (iter.hasNext()) {
      SupervisableThread thread = (SupervisableThread)iter.next();
      try {
        // Every Throwable from one thread, ThreadDeath included, is ignored so the remaining
        // threads still get a stop request.
        thread.requestStopThread();
      } catch (ThreadDeath td) {
      } catch (Throwable exc) {
      }
    }
  }

  public void finalize() {
    requestStopAllThreads();
  }

  private ArrayList threads = new ArrayList();

  private static volatile ThreadSupervisor instance;

}
