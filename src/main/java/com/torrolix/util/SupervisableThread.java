package com.torrolix.util;

/**
 * A thread that can be globally stopped by a supervisor.
 * <p/>
 * This class is a good choice for a thread when something tracks all threads
 * and when a list of all threads can be retrieved (such as when a frame is
 * closed and all threads need to be stopped).
 */
public abstract class SupervisableThread implements Runnable {

  /** A priority that tells the thread to ignore its priority. */
  public static final int IGNORE_PRIO = -1;

  public static final String MSG_ALREADY_RUNNING =
    "Can't perform this action - thread is already running";

  public SupervisableThread() {
    this(IGNORE_PRIO);
  }

  public SupervisableThread(int prio) {
    this(prio, ThreadSupervisor.getDefaultSupervisor());
  }

  /**
   * Creates a new SupervisableThread.
   *
   * @param prio The thread's priority. Pass in SupervisableThread.IGNORE_PRIO
   * to use the default priority
   * @param supervisor A ThreadSupervisor
   */
  public SupervisableThread(int prio, ThreadSupervisor supervisor) {
    this.prio = prio;
    this.supervisor = supervisor;
  }

  /** DON'T USE.  THIS METHOD IS FOR THREAD MANAGEMENT ONLY. */
  public void run() {
    // Setup registers the thread and sets running before the loop. Cleanup clears running and
    // deregisters after it.
    doBeforeThreadLoop();
    threadLoop();
    doAfterThreadLoop();
  }

  /**
   * Starts a new thread (must be stopped from the requestStopThread() method).
   *
   * @throws IllegalStateException if the thread is already running
   */
  protected synchronized void startThread() throws IllegalStateException {
    // A thread that is started but has not yet reached its setup counts as running too.
    if (isRunning() || isAlive()) {
      throw(new IllegalStateException(MSG_ALREADY_RUNNING));
    } else {
      thread = new Thread(this, this.getClass().toString());
      if (prio != IGNORE_PRIO) {
        thread.setPriority(prio);
      }
      thread.start();
    }
  }

  /**
   * Runs the thread in the current thread.
   *
   * @throws IllegalStateException if the thread is already running
   */
  protected void runInCurrentThread() throws IllegalStateException {
    if (isRunning()) {
      throw(new IllegalStateException(MSG_ALREADY_RUNNING));
    } else {
      // With no Thread object, requestStopThread returns at once and isAlive reports false while
      // this runs on the caller's thread.
      thread = null;
      run();
    }
  }

  /** Stops the thread forcefully, if necessary. */
  protected synchronized void requestStopThread() {
    if (thread == null) {
      return;
    }

    // Clearing running ends the loop at its next check. The steps escalate: wait up to 100 ms,
    // then interrupt and wait again, then force a stop.
    running = false;
    waitForThreadToTerminate();

    if (isAlive()) {
      thread.interrupt();
      waitForThreadToTerminate();
    }

    if (isAlive()) {
      thread.stop();
    }

    // The thread is deregistered even when it had to be stopped by force.
    supervisor.removeThread(this);
  }

  private void waitForThreadToTerminate() {
    try {
      // Waits at most 100 ms. The wait gives up the lock, so the thread can see running cleared,
      // end its loop and clean up, which clears thread and wakes this wait. An interrupt of the
      // waiting thread is ignored.
      if (isAlive()) {
        wait(100);
      }
    } catch (InterruptedException ie) {}
  }

  /** Code to run when thread begins running. */
  private synchronized void doBeforeThreadLoop() {
    // Registration happens on the running thread itself, so a thread that has been started but has
    // not reached this point is not yet listed.
    supervisor.addThread(this);
    hasMoreWork = true;
    // Starts at -1 so that the first loop iteration sees 0.
    loopIterationCounter = -1;

    // A failure in beforeThreadLoop goes to the handler but does not stop the loop from starting.
    try {
      beforeThreadLoop();
    } catch (Exception exc) {
      try {
        handleBeforeLoopError(exc);
      } catch (Exception exc2) {
        exc2.printStackTrace();
      }
    }

    // running becomes true only after setup, so the loop cannot begin before beforeThreadLoop
    // finishes.
    running = true;
  }

  /** Code to run before the thread runs. */
  protected void beforeThreadLoop() throws Exception {}

  /** Code to run when the thread finishes running. */
  private synchronized void doAfterThreadLoop() {
    running = false;

    try {
      afterThreadLoop();
    } catch (Exception exc) {
      try {
        handleAfterLoopError(exc);
      } catch (Exception exc2) {
        exc2.printStackTrace();
      }
    }

    supervisor.removeThread(this);
    // Clearing the thread makes isAlive report false and makes a later requestStopThread return at
    // once.
    thread = null;
    notifyAll();
  }

  /** Code to run after the thread is done running. */
  protected void afterThreadLoop() throws Exception {}

  /** Generic thread logic. */
  protected void threadLoop() {

    while (true) {
      // The condition and the counter are read under the lock so changes from setHasMoreWork and
      // requestStopThread are seen. The iteration itself runs outside the lock so those methods
      // are not held up by it.
      synchronized (this) {
        if (!(isRunning() && hasMoreWork())) {
          break;
        }

        loopIterationCounter++;
      }

      try {
        performThreadLoopIteration();
      } catch (Exception exc) {
        try {
          // A failing iteration does not end the loop. If the handler fails too, its stack trace
          // is printed and the loop goes on.
          handleLoopIterationError(exc);
        } catch (Exception exc2) {
          exc2.printStackTrace();
        }
      }
    }
  }

  /**
   * Performs a single iteration of the thread logic.  This method should
   * not block.  getLoopIterationCounter() can be used to determine the
   * current loop iteration.
   */
  protected abstract void performThreadLoopIteration() throws Exception;

  /**
   * By default this goes to the per-iteration handler.
   */
  protected void handleBeforeLoopError(Exception exc) {
    handleLoopIterationError(exc);
  }

  protected void handleAfterLoopError(Exception exc) {
    handleLoopIterationError(exc);
  }

  protected abstract void handleLoopIterationError(Exception exc);


  /** Returns whether the thread is currently running. */
  public boolean isRunning() {
    return running;
  }

  /** Returns whether the thread has more work to complete. */
  public boolean hasMoreWork() {
    return hasMoreWork;
  }

  protected synchronized void setHasMoreWork(boolean hasMoreWork) {
    this.hasMoreWork = hasMoreWork;
  }

  public boolean isAlive() {
    if (thread == null) {
      return false;
    }

    return thread.isAlive();
  }

  public void finalize() {
    requestStopThread();
  }

  public long getLoopIterationCounter() {
    return loopIterationCounter;
  }

  private boolean running;
  private boolean hasMoreWork;
  private Thread thread;
  private int prio;
  private ThreadSupervisor supervisor;
  private long loopIterationCounter;

}
