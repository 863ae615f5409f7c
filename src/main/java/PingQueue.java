import belrebex.ping.Ping;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.LinkedList;

/**
 * Measures the round trip to hosts on its own daemon thread: a caller queues a host
 * (resolve/createRequest) and polls the returned request, whose generation turns from -1 into the
 * round trip in milliseconds. The world list pings each world this way, and the frame loop its
 * own server for the GC report.
 */
public class PingQueue implements Runnable {

   /** How long one ping waits for the answer, in milliseconds. */
   static final long TIMEOUT = 3000L;

   /** The figure a host that gives no answer gets, so that callers waiting on it go on. */
   static final int NO_ANSWER = 9999;

   final LinkedList queue = new LinkedList();

   public PingQueue() {
      Thread thread = new Thread(this);
      thread.setDaemon(true);
      thread.start();
   }

   /** Queues a ping of host and returns its request. */
   public ScriptOps5 resolve(String host, byte unused) {
      ScriptOps5 request = new ScriptOps5(host);
      synchronized (this.queue) {
         this.queue.addLast(request);
         this.queue.notifyAll();
      }

      return request;
   }

   /** The same as resolve. */
   public ScriptOps5 createRequest(String host, byte unused) {
      return this.resolve(host, unused);
   }

   @Override
   public void run() {
      while (true) {
         ScriptOps5 request;
         synchronized (this.queue) {
            while (this.queue.isEmpty()) {
               try {
                  this.queue.wait();
               } catch (InterruptedException e) {
                  return;
               }
            }

            request = (ScriptOps5) this.queue.removeFirst();
         }

         // generation is stored multiplied by 755628833 and read with -914798367.
         request.generation = ping(request.name) * 755628833;
      }
   }

   /**
    * The round trip to host in milliseconds, through the ping library when the host has an IPv4
    * address and through InetAddress.isReachable otherwise; NO_ANSWER when it does not answer.
    */
   static int ping(String host) {
      try {
         InetAddress address = InetAddress.getByName(host);
         long millis;
         if (address instanceof Inet4Address) {
            byte[] ip = address.getAddress();
            try {
               millis = Ping.method808(ip[0], ip[1], ip[2], ip[3], TIMEOUT);
            } catch (Throwable t) {
               millis = -1L;
            }
         } else {
            millis = -1L;
         }

         if (millis < 0L) {
            long start = System.nanoTime();
            millis = address.isReachable((int) TIMEOUT) ? (System.nanoTime() - start) / 1000000L : -1L;
         }

         return millis < 0L ? NO_ANSWER : (int) Math.min(millis, NO_ANSWER);
      } catch (Exception e) {
         return NO_ANSWER;
      }
   }
}
