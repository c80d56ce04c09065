/*
 * Minimal fluent list wrapper: of wraps a list, map builds a new Linq over transformed elements,
 * and first reads the head, so a chain like Linq.of(list).map(f).first() needs no null checks.
 */
package com.dravetix.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * 简单的列表链式操作
 */
public class Linq<T> {
    private final List<T> list;

    private Linq(List<T> list) {
        // A null list becomes empty; a non-null list is kept as given, not copied.
        this.list = list == null ? new ArrayList<>() : list;
    }

    public static <T> Linq<T> of(List<T> list) {
        return new Linq<>(list);
    }

    public <R> Linq<R> map(Function<T, R> function) {
        List<R> result = new ArrayList<>();
        for (T t : list) {
            result.add(function.apply(t));
        }
        return new Linq<>(result);
    }

    /**
     * 第一个元素，没有则为null
     */
    public T first() {
        // Also returns null when the first element itself is null.
        return list.isEmpty() ? null : list.get(0);
    }
}
