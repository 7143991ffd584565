/*
 * Holds one lazily created instance of the base ad class built with type argument 5, created under
 * double-checked locking on the class.
 */
package cn.lanlelin.adunion;

/**
 * 激励
 */
public class FenvinorRewardVideoInstance extends AdInstanceBase {

  public static FenvinorRewardVideoInstance instance;

  private FenvinorRewardVideoInstance() {
    super(5);
  }

  public static FenvinorRewardVideoInstance getInstance(){
    if(instance == null){
      synchronized (FenvinorRewardVideoInstance.class){
        if(instance == null){
          instance = new FenvinorRewardVideoInstance();
        }
      }
    }
    return instance;
  }
}
