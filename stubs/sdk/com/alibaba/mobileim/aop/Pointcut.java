// Stand-in for the IM SDK's Pointcut: handed to each customisation class's constructor by AdviceBinder.
package com.alibaba.mobileim.aop;

public class Pointcut {
}
