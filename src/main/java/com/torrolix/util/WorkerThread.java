/*
 * Runs a settable runnable once per start on a thread managed by SupervisableThread. setRunnable
 * picks the work only while no thread is alive, and startWork starts the thread. Each loop
 * iteration runs the runnable and then clears the more-work flag, and handleLoopIterationError
 * prints any failure.
 */
package com.torrolix.util;

/** A supervised background thread that runs one piece of work each time it is started. */
public class WorkerThread extends SupervisableThread {

  /** The runnable may be null and set later with setRunnable. */
  public WorkerThread(Runnable runnable, int priority) {
    super(priority);
    this.runnable = runnable;
  }

  /**
   * Sets what the next startWork runs.
   *
   * @throws IllegalStateException if the previous work is still running, whose thread may not have
   * taken its runnable yet
   */
  public synchronized void setRunnable(Runnable r) {
    if (isAlive()) {
      throw new IllegalStateException(MSG_ALREADY_RUNNING);
    }
    runnable = r;
  }

  /**
   * Runs the runnable once on a new thread.
   *
   * @throws IllegalStateException if the previous work is still running
   */
  public void startWork() {
    startThread();
  }

  protected void performThreadLoopIteration() {
    // The loop goes on after an iteration that threw, so the work is marked done either way.
    try {
      // The runnable must have been set, by the constructor or by setRunnable, before startWork is
      // called.
      runnable.run();
    } finally {
      setHasMoreWork(false);
    }
  }

  protected void handleLoopIterationError(Exception e) {
    // It only prints the stack trace and rethrows nothing.
    e.printStackTrace();
  }

  private Runnable runnable;

}
