package com.galdarix.haiqu.ui.my.bean;

/**
 * A group offered for choice.
 */
public class ChooseGroupBean {
}
