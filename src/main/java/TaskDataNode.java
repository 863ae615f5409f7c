/**
 * A task's data in a buffer, paired with the var source it is read against
 * (TaskDefinition.createTaskDataNode, which nothing calls). The tree shows no more of it than this
 * constructor.
 */
public class TaskDataNode {

   TaskDataNode(RS2Buffer buffer, VarSource source) {
   }
}
