package com.galdarix.haiqu.bean.event;

//自定义更新用户信息事件
public class UpdateUserInfoEvent{
   }
