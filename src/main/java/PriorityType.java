/**
 * The ten priority levels, 0 (lowest) to 9.
 */
public final class PriorityType {
   public static final PriorityType PRIORITY_0 = new PriorityType(0);
   public static final PriorityType PRIORITY_1 = new PriorityType(1);
   public static final PriorityType PRIORITY_2 = new PriorityType(2);
   public static final PriorityType PRIORITY_3 = new PriorityType(3);
   public static final PriorityType PRIORITY_4 = new PriorityType(4);
   public static final PriorityType PRIORITY_5 = new PriorityType(5);
   public static final PriorityType PRIORITY_6 = new PriorityType(6);
   public static final PriorityType PRIORITY_7 = new PriorityType(7);
   public static final PriorityType PRIORITY_8 = new PriorityType(8);
   public static final PriorityType PRIORITY_9 = new PriorityType(9);

   public final int level;

   PriorityType(int level) {
      this.level = level;
   }
}
