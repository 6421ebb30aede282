// Stand-in for the platform's hidden com.android.internal.util.Predicate, which the image library
// (Fresco 0.x) was built against and which newer Android versions no longer ship.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
