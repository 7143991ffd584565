/*
 * BaseModel with one extra public string field, bd_vid, and an empty constructor.
 */
package com.baidu.appwalle;

import cn.lanlelin.adlibrary.custom.bean.BaseModel;

class BDModel extends BaseModel {

    public String bd_vid;

    public BDModel() {

    }
}
