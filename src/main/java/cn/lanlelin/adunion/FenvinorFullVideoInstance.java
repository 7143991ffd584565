/*
 * Holds one lazily created instance of the base ad class built with type argument 4, created under
 * double-checked locking on the class.
 */
package cn.lanlelin.adunion;

public class FenvinorFullVideoInstance extends AdInstanceBase{

  public static FenvinorFullVideoInstance instance;

  private FenvinorFullVideoInstance() {
    super(4);
  }

  public static FenvinorFullVideoInstance getInstance(){
    if(instance == null){
      synchronized (FenvinorFullVideoInstance.class){
        if(instance == null){
          instance = new FenvinorFullVideoInstance();
        }
      }
    }
    return instance;
  }
}
