package unnamed;

/**
 * What the steps of a data path share: the buffer in flight and the step that comes next.
 */
public class SinkChain {
    /**
     * The step that receives this buffer once the current step is done.
     */
    public TaskSink next;
    /**
     * The buffer in flight, handed along the chain with next.
     */
    public DataBuffer buffer;
}
