package com.pelrinex.wavebrain.baseImpl;

/**
 * Model层基类
 */
public class BaseModel {

}
