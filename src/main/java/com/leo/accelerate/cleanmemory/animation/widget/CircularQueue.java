/*
 * A fixed ring buffer of ten slots, with head pointing at the next element to remove and tail at
 * the next slot to fill; both wrap back to zero at capacity. Empty and full both have head equal
 * to tail, and the two are told apart by whether the slot at that index holds an element. For that
 * reason null must never be added, because a null slot is what marks the queue empty.
 */
package com.leo.accelerate.cleanmemory.animation.widget;

import java.io.Serializable;

public class CircularQueue<T> implements Serializable {
    // 队列容量
    private int capacity;

    // 默认容量为10
    private int defaultCapacity = 10;

    // 用数组来保存队列元素
    private Object[] elements;

    // 头索引
    private int head;

    // 尾索引
    private int tail;

    public CircularQueue() {
        this.head = 0;
        this.tail = 0;
        this.capacity = defaultCapacity;
        elements = new Object[this.capacity];
    }

    // 获取队列的当前元素个数
    public int size(){
        // Wrapped example: capacity 10, head 7, tail 2 gives 10 - (7 - 2) = 5 elements (slots 7,
        // 8, 9, 0, 1). A full queue has head equal to tail with a filled slot, so it also lands in
        // the last branch and gives 10.
        int size;
        if(isEmpty()){
            size = 0;
        }else if(tail > head){
            size = tail - head;
        }else{
            // 切圈了
            size = capacity - (head - tail);
        }
        return size;
    }

    // 入队
    public void add(T element) {
        // The queue is full when the indices meet and the head slot is occupied. This check has to
        // come before the write, or the oldest element would be overwritten.
        if(tail == head && elements[head] != null){
            throw new IndexOutOfBoundsException("队列已满的异常");
        }

        elements[tail++] = element;

        // Tail wraps to slot 0 after the last slot; for example, adding at tail 9 leaves tail at
        // 0.
        tail = tail == capacity ? 0 : tail;
    }

    // 出队
    @SuppressWarnings("unchecked")
    public T remove() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("空队列异常");
        }
        T t = (T) elements[head];
        // Clearing the slot is required, because isEmpty and add read a null slot as free; a stale
        // reference would make a drained queue look full.
        elements[head++] = null;
        head =  head == capacity ? 0 : head;
        return t;
    }

    // 判断队列是否为空
    public boolean isEmpty() {
        return tail == head && elements[tail] == null;
    }

    // 重写toString方法
    @Override
    public String toString(){
        String s;
        if (isEmpty()){
            s = "[]";
        }else{
            // 没切圈
            if (head < tail){
                StringBuilder sb = new StringBuilder("[");
                for (int i = head; i < tail; i++) {
                    sb.append(elements[i].toString() + ", ");
                }
                int len = sb.length();
                // Removes the trailing comma and space left after the last element.
                s = sb.delete(len - 2, len).append("]").toString();
            }else{
                StringBuilder sb = new StringBuilder("[");
                // Wrapped layout: print from head to the end of the array, then from slot 0 up to
                // tail. A full queue also comes here, since head equals tail.
                for (int i = head; i < capacity; i++) {
                    sb.append(elements[i].toString() + ", ");
                }
                for (int i = 0; i < tail; i++) {
                    sb.append(elements[i].toString() + ", ");
                }
                int len = sb.length();
                s = sb.delete(len - 2, len).append("]").toString();
            }
        }
        return s;
    }
}
