/*
 * Declares a two-way hook: one method transforms outgoing parameters, the other transforms
 * response text.
 */
package cn.lanlelin.adlibrary.okhttp.intercept;

public interface EncryptDelegate {

  //加密请求参数
  public String encrypt(String params);

  //解密返回数据
  public String decrypt(String result);
}
