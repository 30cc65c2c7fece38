package android.support.v7.g;

import android.support.v7.util.ListUpdateCallback;

/**
 * A callback implementation that can batch events dispatched to it and forward them to the
 * wrapped callback.
 * <p>
 * If more than one event type is dispatched to this callback successively, the previous one will
 * be dispatched as the type changes. You can also control that by manually calling
 * {@link #dispatchLastEvent()}.
 * 如果这个时候 调用了 不同类型的位置改动，那么就会 马上改动上一次列表。然后开始 记录缓存当前 位置类型的。
 * For instance, assume we've received the following callback calls:
 * <p>
 * insert(0,1), insert(1,1), change(3,1), change(3,1), insert(4,1)
 * <p>
 * with the same payload, they will be dispatched as:
 * insert(0,2), change(3,1), insert(4,1)
 */
public class BatchingListUpdateCallback implements ListUpdateCallback {
    final ListUpdateCallback wrapped;

    // 最后一个事件的类型：0 无，1 新增，2 删除，3 修改
    // 缓存的最后一个事件。
    int lastEventType = 0;
    /**
     * Start position and item count of the held event. lastEventPayload is its
     * payload and matters only for changes.
     */
    int lastEventPosition = -1;
    int lastEventCount = -1;
    Object lastEventPayload = null;

    public BatchingListUpdateCallback(ListUpdateCallback callback) {
        wrapped = callback;
    }

    /**
     * This callback holds onto the last event to see if it can be merged with the
     * next one. When batch is called, last held event is dispatched and it is not held onto.
     * 实际上是把最后调用的事件 作为参考，准备处理/ 准备等待更多数据 进入。进而判定如何合并或者下一步操作。
     * 当调用这个之后，最后一个事件会马上处理掉，并且再也不会被准备了。
     */
    public void dispatchLastEvent() {
        if (lastEventType == 0) {
            return;
        }
        switch (lastEventType) {
            case 1:
                wrapped.onInserted(lastEventPosition, lastEventCount);
                break;
            case 2:
                wrapped.onRemoved(lastEventPosition, lastEventCount);
                break;
            case 3:
                wrapped.onChanged(lastEventPosition, lastEventCount, lastEventPayload);
                break;
        }
        // Drops the payload reference. With type 0, the next event starts a fresh batch.
        lastEventPayload = null;
        lastEventType = 0;
    }

    @Override
    public void onInserted(int position, int count) {
        // 如果 位置 在 开始位置 到 结束 之间，那么就合并。
        if (lastEventType == 1 && position >= lastEventPosition &&
                position <= lastEventPosition + lastEventCount) {
            lastEventCount += count;
            lastEventPosition = Math.min(position, lastEventPosition);
            return;
        }
        dispatchLastEvent();
        lastEventPosition = position;
        lastEventCount = count;
        lastEventType = 1;
    }

    @Override
    public void onRemoved(int position, int count) {
        // A remove merges when its range covers the held start. remove(5,1) then remove(4,1) holds
        // (4,2).
        if (lastEventType == 2 && lastEventPosition >= position
                && lastEventPosition <= position + count) {
            lastEventCount += count;
            lastEventPosition = position;
            return;
        }
        dispatchLastEvent();
        lastEventPosition = position;
        lastEventCount = count;
        lastEventType = 2;
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // Moves are never batched. Flushing first keeps the events in order.
        dispatchLastEvent();
        wrapped.onMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        // Payloads match by reference only. Overlap example: change(3,2) then change(4,3) holds
        // (3,4).
        if (lastEventType == 3 &&
                !(position > lastEventPosition + lastEventCount
                        || position + count < lastEventPosition || lastEventPayload != payload)) {
            // take potential overlap into account
            int previousEnd = lastEventPosition + lastEventCount;
            lastEventPosition = Math.min(position, lastEventPosition);
            lastEventCount = Math.max(previousEnd, position + count) - lastEventPosition;
            return;
        }
        dispatchLastEvent();
        lastEventPosition = position;
        lastEventCount = count;
        lastEventPayload = payload;
        lastEventType = 3;
    }
}
