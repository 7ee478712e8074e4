/*
 * Checks by JUnit 3 assertions how Utilities splits qualified names and file names, how
 * WrapperIOException builds its message, that Copier copies with a zero third argument, and how
 * WorkerThread starts, refuses and stops work. suite() lists the test methods by name, so a new
 * test runs only once it is added there. The worker tests poll isRunning and isAlive with short
 * sleeps rather than joining the thread.
 */
package com.torrolix.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/** Tests the name rules of Utilities, WrapperIOException's message, Copier and WorkerThread. */
public class TestUtilities extends TestCase {

  public TestUtilities(String name) {
    super(name);
  }

  public static Test suite() {
    TestSuite suite = new TestSuite("com.torrolix.util.TestUtilities tests");
    // Each instance runs the one method whose name it is given; JUnit 3's TestCase looks that
    // method up by reflection.
    suite.addTest(new TestUtilities("testQualifiedNames"));
    suite.addTest(new TestUtilities("testFileNames"));
    suite.addTest(new TestUtilities("testWrapperMessage"));
    suite.addTest(new TestUtilities("testCopyUnbuffered"));
    suite.addTest(new TestUtilities("testWorkerThread"));
    suite.addTest(new TestUtilities("testStopWorkerThread"));
    return suite;
  }

  /** A name without a dot has no package; callers strip packages until the name is empty. */
  public void testQualifiedNames() {
    Assert.assertEquals("D", Utilities.getClassName("a.b.c.D"));
    Assert.assertEquals("D", Utilities.getClassName("D"));
    // No trimming is done, so the space before the last dot stays in the package name.
    Assert.assertEquals("a.b ", Utilities.getPackageName("a.b .c"));
    Assert.assertEquals("", Utilities.getPackageName("a"));
  }

  /**
   * The extension is upper-cased and a name without a dot is its own extension, so that a spec
   * written back through it stays the same. Both separators count.
   */
  public void testFileNames() {
    Assert.assertEquals("JAVA", Utilities.getFileExtension("a.b/abc.java"));
    Assert.assertEquals("JAVA", Utilities.getFileExtension("JAVA"));
    // A wildcard has no dot, so it is its own extension, and upper-casing leaves it unchanged.
    Assert.assertEquals("*", Utilities.getFileExtension("*"));
    Assert.assertEquals("", Utilities.getFileExtension(null));
    // The last separator wins whatever its kind, so the earlier '/' stays in the path and only the
    // part after the final back-slash is dropped.
    Assert.assertEquals("X:\\XYZ/PROJ", Utilities.getFilePath("X:\\XYZ/PROJ\\abc.XML"));
    Assert.assertEquals("", Utilities.getFilePath("abc.java"));
    Assert.assertEquals("1.ZIP", Utilities.getFileName("X:/XYZ\\1.ZIP"));
    Assert.assertEquals('\\', Utilities.getFileSeparator("a\\b"));
    Assert.assertEquals('/', Utilities.getFileSeparator("ab"));
  }

  /** Without a message of its own the wrapper shows its cause's message, not its class name. */
  public void testWrapperMessage() {
    Assert.assertEquals("x.txt (Permission denied)", new WrapperIOException(
      new FileNotFoundException("x.txt (Permission denied)"), null).getMessage());
    Assert.assertEquals("read-only", new WrapperIOException(null, "read-only").getMessage());
  }

  /** A Copier without a buffer still copies to the end. */
  public void testCopyUnbuffered() throws IOException {
    StringWriter out = new StringWriter();
    // The third argument is 0, the no-buffer case; the copy must still run until the reader is
    // exhausted.
    new Copier(new StringReader("abc"), out, 0).copy();
    Assert.assertEquals("abc", out.toString());
  }

  /**
   * Each start runs the work once on a new supervised thread, also when the work throws; a start
   * or new work while it runs is refused, also before the thread has taken up its work.
   */
  public void testWorkerThread() throws InterruptedException {
    // One-element arrays let the anonymous Runnables, which can only capture final locals, change
    // the run count.
    final int[] runs = {0};
    final Object lock = new Object();
    ThreadSupervisor supervisor = ThreadSupervisor.getDefaultSupervisor();
    // Thread count before any work; every finished run must bring the supervisor back to it, also
    // when the work ended by an exception.
    int threads = supervisor.getThreadCount();
    WorkerThread worker = new WorkerThread(null, Thread.MIN_PRIORITY);
    worker.setRunnable(new Runnable() {
      public void run() {
        synchronized (lock) {
          runs[0]++;
        }
        throw new RuntimeException("failing work");
      }
    });
    for (int i = 1; i <= 2; i++) {
      worker.startWork();
      waitUntilDone(worker);
      Assert.assertEquals(i, runs[0]);
      Assert.assertEquals(threads, supervisor.getThreadCount());
    }
    worker.setRunnable(new Runnable() {
      public void run() {
        synchronized (lock) {
          try {
            // Blocks the work for up to 5 seconds or until the notifyAll in the finally below, so
            // the worker stays busy while the refusals are tested.
            lock.wait(5000);
          } catch (InterruptedException e) {
          }
        }
      }
    });
    worker.startWork();
    try {
      // Called right after startWork without waiting, so it checks the refusal before the thread
      // may have taken up the work.
      worker.setRunnable(null);
      Assert.fail();
    } catch (IllegalStateException e) {
    }
    // Polls up to 500 times 10 ms, about 5 seconds, until the worker reports running, so the next
    // refusal is checked while the work really runs.
    for (int i = 0; i < 500 && !worker.isRunning(); i++) {
      Thread.sleep(10);
    }
    try {
      // The work runs until the notify below.
      worker.startWork();
      Assert.fail();
    } catch (IllegalStateException e) {
    } finally {
      // Releasing the lock in finally frees the blocked work even when an assertion fails, so the
      // thread does not linger into later tests.
      synchronized (lock) {
        lock.notifyAll();
      }
    }
    waitUntilDone(worker);
  }

  /** A stop request lets the running work finish its loop and clean up, without force. */
  public void testStopWorkerThread() throws InterruptedException {
    final boolean[] cleanedUp = {false};
    WorkerThread worker = new WorkerThread(null, Thread.MIN_PRIORITY) {
      protected void afterThreadLoop() {
        cleanedUp[0] = true;
      }
    };
    worker.setRunnable(new Runnable() {
      public void run() {
        try {
          // Each run sleeps 50 ms, so the work is still in progress when the stop request arrives.
          Thread.sleep(50);
        } catch (InterruptedException e) {
        }
      }
    });
    worker.startWork();
    for (int i = 0; i < 500 && !worker.isRunning(); i++) {
      Thread.sleep(10);
    }
    worker.requestStopThread();
    // Checked right after the request with no wait, so the test expects requestStopThread to
    // return only after afterThreadLoop has run.
    Assert.assertTrue(cleanedUp[0]);
  }

  /**
   * Waits up to about 5 seconds (500 polls of 10 ms) while the thread is alive or still marked
   * running, then fails if the thread has not ended.
   */
  private void waitUntilDone(WorkerThread worker) throws InterruptedException {
    for (int i = 0; i < 500 && (worker.isAlive() || worker.isRunning()); i++) {
      Thread.sleep(10);
    }
    Assert.assertFalse(worker.isAlive());
  }

}
