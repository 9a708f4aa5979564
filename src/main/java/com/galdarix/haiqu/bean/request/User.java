package com.galdarix.haiqu.bean.request;

//用户实体
public class User {

}
