/*
 * Single-method interface returning a boxed Boolean, which allows null.
 */
package cn.lanlelin.adunion.export;

public interface FSAdCustomController
{
    Boolean isAllowed();
}
