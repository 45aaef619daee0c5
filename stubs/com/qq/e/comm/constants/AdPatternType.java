// Stand-in for the GDT (Tencent) SDK's ad pattern numbers.
package com.qq.e.comm.constants;

public class AdPatternType {
    public static final int NATIVE_VIDEO = 2;
}
