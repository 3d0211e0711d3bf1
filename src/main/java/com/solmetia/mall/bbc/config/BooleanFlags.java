/*
 * Boxed Integer flags: trueFlag holds 1 and falseFlag holds 0.
 */
package com.solmetia.mall.bbc.config;

public final class BooleanFlags
{

    public static Integer trueFlag = 1;
    public static Integer falseFlag = 0;

}
