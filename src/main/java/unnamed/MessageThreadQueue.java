/*
 * Posts messages and runnables to a background HandlerThread and accepts them even before that
 * thread's looper exists. Until the looper thread builds its Handler, enqueueMessage parks each
 * message with its absolute uptime in queuedMessages. Once the Handler is set under lock, a
 * Dispatcher posted on it replays the parked messages with their original times. start must be
 * called for the thread to run; until then, sent messages stay parked. removeCallbacks clears
 * matches both in the parked queues and in the Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MessageThreadQueue {
   /**
    * Matches parked entries by callback equality. A null runnable matches entries that have no
    * callback, so removeCallbacks(null) drops callback-less messages from the parked queue.
    */
   static final QueueUtils.Matcher<QueuedMessage, Runnable> CALLBACK_MATCHER = new QueueUtils.Matcher<QueuedMessage, Runnable>() {
      @Override
      public boolean matches(QueuedMessage queued, Runnable runnable) {
         if (runnable == null) {
            return queued == null || queued.message == null || queued.message.getCallback() == null;
         } else {
            return queued != null && queued.message != null && runnable.equals(queued.message.getCallback());
         }
      }
   };
   static final QueueUtils.Matcher<Message, Runnable> MESSAGE_MATCHER = new QueueUtils.Matcher<Message, Runnable>() {
      @Override
      public boolean matches(Message message, Runnable runnable) {
         if (runnable == null) {
            return message == null || message.getCallback() == null;
         } else {
            return message != null && runnable.equals(message.getCallback());
         }
      }
   };
   private final Queue<Message> frontMessages = new ConcurrentLinkedQueue();
   /**
    * volatile because it is written on the looper thread and read by any sender thread. The write
    * happens under lock.
    */
   private volatile Handler handler;
   private final Object lock = new Object();
   private final Queue<MessageThreadQueue.QueuedMessage> queuedMessages = new ConcurrentLinkedQueue();
   private final HandlerThread thread;

   public MessageThreadQueue(String name) {
      this.thread = new MessageThreadQueue.LooperThread(name);
   }

   public final boolean enqueueMessage(Message message, long uptimeMillis) {
      // Double-checked: the unlocked read skips the lock once the handler exists. The recheck
      // under lock parks a message only while the looper thread has not yet set the handler, so
      // the Dispatcher replays every parked message.
      if (this.handler == null) {
         synchronized(this.lock) {
            if (this.handler == null) {
               this.queuedMessages.add(new MessageThreadQueue.QueuedMessage(message, uptimeMillis));
               return true;
            }
         }
      }

      return this.handler.sendMessageAtTime(message, uptimeMillis);
   }

   public final void removeCallbacks(Runnable runnable) {
      if (!this.queuedMessages.isEmpty() || !this.frontMessages.isEmpty()) {
         QueueUtils.removeMatching(this.queuedMessages, runnable, CALLBACK_MATCHER);
         QueueUtils.removeMatching(this.frontMessages, runnable, MESSAGE_MATCHER);
      }

      if (this.handler != null) {
         this.handler.removeCallbacks(runnable);
      }

   }

   private Message obtainMessage(Runnable runnable) {
      // Before start the handler is still null, so the message has no target yet.
      // Handler.sendMessageAtTime sets the target when the message is finally sent.
      return Message.obtain(this.handler, runnable);
   }

   public final boolean sendMessageDelayed(Message message, long delayMillis) {
      // Negative delays are clamped: a delay of -50 at uptime 1000 schedules the message for 1000,
      // not 950.
      if (delayMillis < 0L) {
         delayMillis = 0L;
      }

      return this.enqueueMessage(message, SystemClock.uptimeMillis() + delayMillis);
   }

   public final boolean postDelayed(Runnable runnable, long delayMillis) {
      return this.sendMessageDelayed(this.obtainMessage(runnable), delayMillis);
   }

   public void start() {
      this.thread.start();
   }

   public final boolean post(Runnable runnable) {
      return this.sendMessageDelayed(this.obtainMessage(runnable), 0L);
   }

   class Dispatcher implements Runnable {
      void drainFrontMessages() {
         while(!MessageThreadQueue.this.frontMessages.isEmpty()) {
            if (MessageThreadQueue.this.handler != null) {
               MessageThreadQueue.this.handler.sendMessageAtFrontOfQueue((Message)MessageThreadQueue.this.frontMessages.poll());
            }
         }

      }

      void drainQueuedMessages() {
         while(!MessageThreadQueue.this.queuedMessages.isEmpty()) {
            MessageThreadQueue.QueuedMessage queued = (MessageThreadQueue.QueuedMessage)MessageThreadQueue.this.queuedMessages.poll();
            if (MessageThreadQueue.this.handler != null) {
               MessageThreadQueue.this.handler.sendMessageAtTime(queued.message, queued.time);
            }
         }

      }

      @Override
      public void run() {
         this.drainFrontMessages();
         this.drainQueuedMessages();
      }
   }

   class LooperThread extends HandlerThread {
      LooperThread(String name) {
         super(name);
      }

      @Override
      protected void onLooperPrepared() {
         super.onLooperPrepared();
         synchronized(MessageThreadQueue.this.lock) {
            // new Handler() binds to this thread's looper, because onLooperPrepared runs on the
            // looper thread after the looper is prepared.
            MessageThreadQueue.this.handler = new Handler();
         }

         // Posted after the lock is released, when senders already see the handler and no longer
         // park messages, so the Dispatcher's drain covers every parked message.
         MessageThreadQueue.this.handler.post(new MessageThreadQueue.Dispatcher());

         // Restart the looper whenever it exits or throws.
         while(true) {
            try {
               Looper.loop();
            } catch (Throwable e) {
               continue;
            }
         }
      }
   }

   static class QueuedMessage {
      Message message;
      long time;

      QueuedMessage(Message message, long time) {
         this.message = message;
         this.time = time;
      }
   }
}
