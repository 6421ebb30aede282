// Stand-in for the IM SDK's AdviceBinder: binds an app class (a subclass of the matching aop.custom base, with a
// constructor taking a Pointcut) to a kit part, which then draws and acts through it. Unbound parts use the
// base class, that is the kit's defaults.
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> bound = new EnumMap<>(PointCutEnum.class);
    private static final Map<PointCutEnum, Object> made = new EnumMap<>(PointCutEnum.class);

    public static synchronized void bindCustomAdvice(PointCutEnum pointcut, Class<?> advice) {
        bound.put(pointcut, advice);
        made.remove(pointcut);
    }

    /** Stand-in internals: the one instance of what is bound to pointcut (base when nothing is). */
    public static synchronized <T> T advice(PointCutEnum pointcut, Class<T> base) {
        Object advice = made.get(pointcut);
        if (advice == null) {
            Class<?> type = bound.containsKey(pointcut) ? bound.get(pointcut) : base;
            try {
                advice = type.getConstructor(Pointcut.class).newInstance(new Pointcut());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            made.put(pointcut, advice);
        }
        return base.cast(advice);
    }
}
